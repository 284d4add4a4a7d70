/*
 * Activity that gives its base class a layout id, a top bar id and a translucent-status flag.
 * initView, onLeftClick and both static show overloads have empty bodies, so all setup comes from
 * the base class.
 */
package com.zalvelio.sport.archmvvm.ui.uservip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.ui.base.BaseActivity;

public class UserVipActivity extends BaseActivity {

    public static void show(Context context){
    }

    public static void show(Activity context, View imageView,String icon){
    }


    @Override
    protected int activityResId() {
        return R.layout.activity_user_vip;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
    }

    @Override
    protected int topBarId() {
        // The top bar id comes from another module's R class, so the layout must contain a view
        // with that id.
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    protected boolean isTranslucentStatus() {
        // Returning true asks the base class for a translucent status bar.
        return true;
    }

    @Override
    public void onLeftClick() {

    }
}
