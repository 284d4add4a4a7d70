/*
 * Shows a male/female radio choice preset from the cached user's gender and closes as soon as the
 * user picks one. initView checks the matching button before registering the change listener.
 * onCheckedChanged puts the chosen code into the result intent and finishes through onLeftClick.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class UserGenderFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;

    @BindView(R.id.radio_group_gender)
    RadioGroup radioGroupGender;

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar){
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(getString(R.string.text_gender));

        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);

    }
    @Override
    protected int fragmentResId() {
        return R.layout.fragment_user_gender_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Gender codes: 0 leaves both buttons unchecked, 1 checks male and 2 checks female. Any
        // other value leaves the buttons as the layout set them.
        int sex = UserCacheManager.getInstance().getUserInfo().getGenderValue();
        switch (sex){
            case 0:
                rbMale.setChecked(false);
                rbFemale.setChecked(false);
                break;
            case 1:
                rbFemale.setChecked(false);
                rbMale.setChecked(true);
                break;
            case 2:
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
                break;
        }
        // The listener is registered only after the preset, so checking a button above does not at
        // once return a result and close the screen.
        radioGroupGender.setOnCheckedChangeListener(this);
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Intent intent = new Intent();
        if(R.id.rb_male==checkedId){
            // Male maps to 1 and female to 2, the same codes read in initView; any other id sends
            // the intent without a gender extra.
            intent.putExtra("gender",1);
        }else if(R.id.rb_female == checkedId){
            intent.putExtra("gender",2);
        }
        setResult(Activity.RESULT_OK,intent);
        // Reuses the back action, so choosing a gender closes the activity right after the result
        // is set.
        onLeftClick();
    }
}
