/*
 * Shows a fixed explanation page chosen by the integer Page_Type argument. Each value from 20 to
 * 26 sets the top bar title and fills the heading and body text views from string resources.
 * buildTitleTopBar keeps the top bar in topBar so that initView can retitle it later. If topBar is
 * still null when initView runs, initView returns without filling any text. Any other page type
 * leaves both text views unset. The back key and the left button both finish the activity.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class DescFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {

    @BindView(R.id.desc_tv_what)
    TextView tvWhat;

    @BindView(R.id.desc_tv_content)
    TextView tvContent;


    /**
     * Shown as the title in buildTitleTopBar only when non-empty. The local title in initView is a
     * separate variable and does not change this field.
     */
    String title;
    /**
     * Saved in buildTitleTopBar so that initView can set a per-page title.
     */
    TitleTopBar topBar;

    private void setTexts(String what, String content){
        tvWhat.setText(what);
        tvContent.setText(content);
    }


    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        topBar = titleTopBar;
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        if(!TextUtils.isEmpty(title)){
            titleTopBar.setTitle(title);
        }


        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);

    }


    @Override
    protected int fragmentResId() {
        return R.layout.desc_show;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A missing key reads as 0, which matches no branch and leaves the page empty.
        int pageType = getArguments().getInt("Page_Type");
        EZLog.d("DescFragment pageType:"+pageType);

        String title;
        String content;
        // Every branch follows the same pattern. For example, 26 sets the running_stamina title
        // with the gomore_title_new_stamina heading and the total_run_start_desc body.
        if(pageType == 20) {
            if(topBar==null){
                return;
            }
            topBar.setTitle(getString(R.string.home_card_gomore_training_load));
            title = getString(R.string.gomore_title_load);
            content = getString(R.string.gomore_content_load);
            setTexts(title, content);
        }else if(pageType == 21) {
            if(topBar==null){
                return;
            }
            topBar.setTitle(getString(R.string.home_card_gomore_train_status));
            title = getString(R.string.gomore_title_status);
            content = getString(R.string.gomore_content_status);
            setTexts(title, content);
        }else if(pageType == 22) {
            if(topBar==null){
                return;
            }
            topBar.setTitle(getString(R.string.home_card_gomore_stamina));
            title = getString(R.string.gomore_title_stamina);
            content = getString(R.string.gomore_content_stamina);
            setTexts(title, content);
        }else if(pageType == 26) {
            if(topBar==null){
                return;
            }
            topBar.setTitle(getString(R.string.running_stamina));
            title = getString(R.string.gomore_title_new_stamina);
            content = getString(R.string.total_run_start_desc);
            setTexts(title, content);
        }else if(pageType == 23) {
            if(topBar==null){
                return;
            }
            topBar.setTitle(getString(R.string.text_rest_hr));
            title = getString(R.string.gomore_title_silince_hr);
            content = getString(R.string.gomore_content_silence_hr);
            setTexts(title, content);
        }else if(pageType == 24) {
            if(topBar==null){
                return;
            }
            topBar.setTitle(getString(R.string.home_card_gomore_sport_stress));
            title = getString(R.string.gomore_title_stress);
            content = getString(R.string.gomore_content_stress);
            setTexts(title, content);
        }else if(pageType == 25) {
            if(topBar==null){
                return;
            }
            topBar.setTitle(getString(R.string.home_card_gomore_silence_breath));
            title = getString(R.string.gomore_title_breath);
            content = getString(R.string.gomore_content_breath);
            setTexts(title, content);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the left button. Returning true consumes the event so the
        // superclass does not handle it too.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }
}
