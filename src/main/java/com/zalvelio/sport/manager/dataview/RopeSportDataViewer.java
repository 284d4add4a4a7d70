package com.zalvelio.sport.manager.dataview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;

import sport.view.BaseSportView;

public class RopeSportDataViewer extends BaseSportView {
    private TextView continuousJumpText;
    private TextView maxContinuousJumpText;
    private TextView freqJumpText;
    private TextView breakJumpText;
    private ObjectAnimator jumpAnimator;

    private int lastAvgStep;
    private int maxStamina;

    private int sportType;
    private int layoutType;
    private HeartRateZoneCalculator callback;

    private TextView leftText;
    private TextView leftUnitText;
    private TextView leftSubText;
    private TextView rightText;
    private TextView rightSubText;
    private TextView mainText;
    private TextView mainSubText;

    private TextView centerText;
    private TextView centerUnitText;
    private TextView centerSubText;

    private View leftParent;
    private View rightParent;

    private TextView valueText;
    private TextView valueUnitText;
    private ImageView iconView;
    private int rateThreshold = 0;

    private float jumpScale = 0.5f;
    private float maxJumpScale = 0.6f;
    private float baseTextSize;

    public RopeSportDataViewer(ViewGroup parent, HeartRateZoneCalculator callback, int layoutType, int sportType) {
        this.sportType = sportType;
        this.layoutType = layoutType;
        this.callback = callback;

        continuousJumpText = parent.findViewById(R.id.tvContineJump);
        maxContinuousJumpText = parent.findViewById(R.id.tvMaxContineJump);
        freqJumpText = parent.findViewById(R.id.tvFreqJump);
        breakJumpText = parent.findViewById(R.id.tvBreakJump);

        leftText = parent.findViewById(R.id.tv_left);
        leftUnitText = parent.findViewById(R.id.tv_left_unit);
        leftSubText = parent.findViewById(R.id.tv_left_sub);
        leftParent = parent.findViewById(R.id.parentLeft);
        rightParent = parent.findViewById(R.id.parentRight);
        rightText = parent.findViewById(R.id.tv_right);
        rightSubText = parent.findViewById(R.id.tv_right_sub);
        mainText = parent.findViewById(R.id.tv_main);
        mainSubText = parent.findViewById(R.id.tv_main_sub);

        centerText = parent.findViewById(R.id.tv_center);
        centerUnitText = parent.findViewById(R.id.tv_centerUnit);
        centerSubText = parent.findViewById(R.id.tv_center_sub);

        valueText = parent.findViewById(R.id.tv_value);
        valueUnitText = parent.findViewById(R.id.tv_valueUnit);
        iconView = parent.findViewById(R.id.iv_yi_hr);

        valueText.setText(LibApplication.getResString(R.string.com_gen_text372));
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mainText.setText("0");
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp64));

        leftParent.setVisibility(View.VISIBLE);
        rightParent.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("0");
        rightText.setText("00:00");
        leftUnitText.setText("kcal");

        rightText.setVisibility(View.VISIBLE);
        centerText.setVisibility(View.GONE);

        rateThreshold = SportFormatter.getTargetHeartRate();

        leftSubText.setText(LibApplication.getResString(R.string.com_gen_text182));
        baseTextSize = continuousJumpText.getTextSize();
    }

    private void startJumpAnimation() {
        if(jumpAnimator != null && jumpAnimator.isRunning()){
            return ;
        }

        jumpScale = (float) (Math.random()*0.5f);
        jumpAnimator = ObjectAnimator.ofFloat(this, "JumpTextValue", 1f,0f);
        jumpAnimator.setDuration(600);
        jumpAnimator.setStartDelay((long) (Math.random()*100));
        jumpAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        jumpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setJumpTextValue(0f);
            }
        });
        jumpAnimator.start();
    }


    private ObjectAnimator maxJumpAnimator;
    private void startMaxJumpAnimation() {
        if(maxJumpAnimator != null && maxJumpAnimator.isRunning()){
            return ;
        }

        maxJumpScale = (float) (Math.random()*0.6f);
        maxJumpAnimator = ObjectAnimator.ofFloat(this, "MaxJumpTextValue", 1f,0f);
        maxJumpAnimator.setDuration(700);
        maxJumpAnimator.setStartDelay((long) (Math.random()*150));
        maxJumpAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        maxJumpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setMaxJumpTextValue(0f);
            }
        });
        maxJumpAnimator.start();
    }

    @Override
    public void reset() {
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        valueText.setText(LibApplication.getResString(R.string.com_gen_text372));
        iconView.setVisibility(View.GONE);
        valueUnitText.setVisibility(View.GONE);
    }


    @Override
    public void clear() {
        if(jumpAnimator != null){
            jumpAnimator.cancel();
        }
    }

    @Override
    public void showValue(int value) {
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        // The icon is shown only when the value lies within 10 below the threshold
        boolean hdVisible = false;
        if (value>rateThreshold){
        }else if (value<rateThreshold-10){

        }else{
            hdVisible = true;
        }
        iconView.setVisibility(hdVisible ? View.VISIBLE:View.GONE);
        valueText.setText(String.valueOf(value));
        valueUnitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSportData(AppSportDataInfo sportDataInfo) {
        EZLog.d("viewAppSportDataInfo ............. sportDataInfo :" + sportDataInfo);
        if(sportDataInfo.getAnaerobicStaminaSurplus() == 0 ||sportDataInfo.getAnaerobicStaminaSurplus() == 2) {
            mainText.setText(String.valueOf((int)sportDataInfo.getDistance()));
            rightText.setText(DateUtils.convertTime(sportDataInfo.getTime()));
            mainSubText.setText(sportDataInfo.getAnaerobicStaminaSurplus() == 2 ? LibApplication.getResString(R.string.text_rope_surplus_num) :LibApplication.getResString(R.string.text_total_rope));
            rightSubText.setText(LibApplication.getResString(R.string.text_duration));
        } else {
            mainText.setText(DateUtils.convertTime(sportDataInfo.getTime()));
            rightText.setText(String.valueOf((int)sportDataInfo.getDistance()));
            mainSubText.setText(LibApplication.getResString(R.string.text_duration));
            rightSubText.setText(LibApplication.getResString(R.string.text_total_rope));

        }

        leftText.setText(String.valueOf((int)sportDataInfo.getKcal()));

        freqJumpText.setText(String.valueOf(sportDataInfo.getAerobicStaminaSurplus()));

        maxContinuousJumpText.setText(String.valueOf(sportDataInfo.getStamina()));

        continuousJumpText.setText(String.valueOf(sportDataInfo.getAvgStep()));

        breakJumpText.setText(String.valueOf(sportDataInfo.getSportStep()));

        if(sportDataInfo.getAvgStep()>lastAvgStep){
            startJumpAnimation();
        }
        lastAvgStep = sportDataInfo.getAvgStep();
        if (sportDataInfo.getStamina()> maxStamina){
            startMaxJumpAnimation();
            maxStamina = sportDataInfo.getStamina();
        }
    }

    // Called by ObjectAnimator through the "JumpTextValue" property
    @Keep
    public void setJumpTextValue(float value){
        float scale = value*jumpScale;
        float textSize = baseTextSize +baseTextSize*scale;
        continuousJumpText.setAlpha(0.5f+(1-value)*0.5f );
        continuousJumpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize );
    }

    // Called by ObjectAnimator through the "MaxJumpTextValue" property
    @Keep
    public void setMaxJumpTextValue(float value){
        float scale = value*maxJumpScale;
        float textSize = baseTextSize +baseTextSize*scale;
        maxContinuousJumpText.setAlpha(0.5f+(1-value)*0.5f );
        maxContinuousJumpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize );
    }
}
