/*
 * Shows a page with a translucent status bar whose background image depends on whether the app
 * language is Chinese, and routes taps on seven views. Five of them go through clickItem, which
 * opens the axis screen with a fixed id when user info exists, otherwise the VIP screen or login;
 * the other two open training directly. Screenshot listening runs from onStart to onStop, while
 * the Analytics callback is attached only between onResume and onPause. A second right image on
 * the top bar opens a QR-code help page.
 */
package com.zalvelio.sport.archmvvm.ui.sport;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.OnClick;

import analytics.Analytics;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity;
import com.zalvelio.sport.archmvvm.ui.uservip.UserVipActivity;
import com.zalvelio.sport.manager.common.ScreenshotListenManager;
import com.zalvelio.sport.ui.LoginActivity;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.MetaDataUtils;

/**
 * EzonSystem界面
 */
public class EZONSystemActivity extends BaseActivity {
    /**
     * Indexed by the pos that onClick passes to clickItem; for example tapping tvv3 calls
     * clickItem(2), which passes 30 to the axis screen. Any pos outside 0 to 4 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] clickIds = {50,20,30,70,110};

    private void clickItem(int pos){
        // The checks run in order: user info present opens the axis screen, a bound account
        // without user info opens UserVipActivity, and anything else shows the login screen.
        if(UserCacheManager.getInstance().hasUserInfo()){
            EzonSystemAxisActivity.show(this,clickIds[pos],true);
        }else if(UserCacheManager.getInstance().hasBindingAccount()){
            UserVipActivity.show(this);
        }else {
            show(LoginActivity.class);
        }
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_sport_system;
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The image comes from a theme attribute, so the drawn resource follows the current theme
        // as well as the language.
        findViewById(R.id.bg_view).setBackgroundResource(getColorResIdFromAttr(MetaDataUtils.isZhLanguage() ? R.attr.img_ezon_system_zh : R.attr.img_ezon_system_en));
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @OnClick({R.id.tvv1,R.id.tvv12,R.id.tvv2,R.id.tvv22,R.id.tvv3,R.id.tvv4,R.id.tvv42})
    public void onClick(View v){
        // 位置对应 clickIds 的下标
        switch (v.getId()){
            case R.id.tvv1:
                clickItem(0);
                break;
            case R.id.tvv12:
                clickItem(1);
                break;
            case R.id.tvv2:
            case R.id.tvv22:
                // tvv2 and tvv22 skip the account checks in clickItem and open the training screen
                // directly.
                TrainingDirectActivity.show(this);
                break;
            case R.id.tvv3:
                clickItem(2);
                break;
            case R.id.tvv4:
                clickItem(3);
                break;
            case R.id.tvv42:
                clickItem(4);
                break;
        }
    }
    @Override
    public void onLeftClick(){
        // Finishes after any shared-element exit transition instead of a plain finish.
        ActivityCompat.finishAfterTransition(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the callback while paused means no screenshot is reported through this page
        // until onResume sets it again.
        ScreenshotListenManager.getInstance().setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenshotListenManager.getInstance().setListener(s -> Analytics.onScreenshot());
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts here and stops in onStop, so it covers the whole visible span, while
        // the callback itself is only present while resumed.
        ScreenshotListenManager.getInstance().startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListening();
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // Runs after super.setupPage so the base setup is done before the top bar's second right
        // image is replaced.
        getTitleTopBar().setRightSecondImage(getColorResIdFromAttr(R.attr.icon_ask_selector));
        getTitleTopBar().getRightSecondImageView().setOnClickListener(view->{
            FragmentLoaderActivity.show(this, "FRAGMENT_ASK_QRCODE");
        });
    }
}
