/*
 * Shows the analysis page for one recorded sport session. initView reads a SportMovementEntity
 * from the arguments, lays out summary tiles in a three-column grid, and asks MovementSyncManager
 * for the session's movement data by server id. On a successful load, showData either draws the
 * radar, power, will, training-effect and lactate views from the analysis, or, when there is none,
 * shows the VIP prompt and fixed sample values. showPage starts the view animations once, 1500 ms
 * later. Tapping a section opens EzonSystemAxisActivity with that section's code.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.MovementSyncManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import com.zalvelio.sport.archmvvm.ui.uservip.UserVipActivity;
import com.zalvelio.sport.aspect.LoginChecker;
import com.zalvelio.sport.aspect.NeedLogin;
import com.zalvelio.sport.ui.adapter.SportInfoAdapter;
import com.zalvelio.sport.ui.entity.SportInfo;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.RadarChartRenderer;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.ExerciseEffectView;
import com.zalvelio.sport.view.LactateView;
import com.zalvelio.sport.view.RadarView;
import com.zalvelio.sport.view.RunPowerView;
import com.zalvelio.sport.view.WillView;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AnalyzeFragment extends ShareBaseFragment {
    @BindView(R.id.ll_analyze)
    LinearLayout llAnalyze;
    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.analyzeIntroduce)
    RelativeLayout analyzeIntroduce;
    @BindView(R.id.ll_will)
    LinearLayout llWill;
    @BindView(R.id.willView)
    WillView willView;
    @BindView(R.id.willIntroduce)
    RelativeLayout willIntroduce;
    @BindView(R.id.ll_power)
    LinearLayout llPower;
    @BindView(R.id.runPowerView)
    RunPowerView runPowerView;
    @BindView(R.id.powerIntroduce)
    RelativeLayout powerIntroduce;
    @BindView(R.id.lactateView)
    LactateView lactateView;
    @BindView(R.id.analyzeView)
    ExerciseEffectView analyzeView;
    @BindView(R.id.textViewAnalyze)
    TextView textViewAnalyze;
    @BindView(R.id.textViewWill)
    TextView textViewWill;
    @BindView(R.id.textViewPower)
    TextView textViewPower;
    @BindView(com.crrepa.ble.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_not_vip)
    TextView tv_not_vip;
    /**
     * Number of grid columns: six tiles fill two rows, and five tiles, when heart rate is null,
     * leave the second row one short.
     */
    private final int lineCount = 3;
    /**
     * Keeps showPage to a single scheduled animation run per fragment instance.
     */
    private boolean isDraw = false;
    /**
     * Stays null until a load returns code 0; showPage checks this before rendering the radar.
     */
    private Movement.MovementData data;
    private SportMovementEntity entity;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_analyze;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments must carry the entity under this key, since every tile below reads from
        // it.
        entity = (SportMovementEntity) getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), lineCount);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        SportInfoAdapter adapter = new SportInfoAdapter(getContext());
        Vector<SportInfo> list = new Vector<>();
        list.add(new SportInfo(getResources().getString(R.string.text_duration), DateUtils.convertTime(entity.getDuration().intValue()), getColorResIdFromAttr(R.attr.ic_time)));
        list.add(new SportInfo(getResources().getString(R.string.text_distance), NumberUtils.formatKeepTwoNumber(entity.getTotalMetres().intValue()), getColorResIdFromAttr(R.attr.ic_distance)));
        list.add(new SportInfo(getResources().getString(R.string.text_kcal), String.valueOf(entity.getTotalKcals()), getColorResIdFromAttr(R.attr.ic_cal)));
        if (entity.getAvgHeartRate() != null) {
            // A null average heart rate leaves out the tile entirely, while a zero value keeps the
            // tile and shows "---".
            list.add(new SportInfo(getResources().getString(R.string.text_hr), entity.getAvgHeartRate().intValue() == 0 ? "---" : String.valueOf(entity.getAvgHeartRate()), getColorResIdFromAttr(R.attr.ic_hr)));
        }
        list.add(new SportInfo(getResources().getString(R.string.text_pace), SportFormatter.formatPace(entity.getAvgPace().intValue()), getColorResIdFromAttr(R.attr.ic_pace)));
        list.add(new SportInfo(getResources().getString(R.string.text_step_num), String.valueOf(entity.getAvgSteps()), getColorResIdFromAttr(R.attr.ic_step)));
        adapter.setData(list);
        // requireView means this step must run after the fragment's view exists.
        RecyclerView recycleview = requireView().findViewById(R.id.recycleview);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
        MovementSyncManager.getInstance().loadMovementData(entity.getServerIdd(), new MovementSyncManager.MovementDataListener() {
            @Override
            public void onResult(int code, String message, Movement.MovementData data) {
                // Only code 0 counts as success. Any other code shows a toast and leaves data
                // null, so no analysis is drawn.
                if (code == 0) {
                    AnalyzeFragment.this.data = data;
                    showData();
                } else {
                    showToast(getString(R.string.load_failed));
                }
            }
        });
    }

    private void showData() {
        // With no analysis data, the VIP prompt is shown and the charts get placeholder values
        // instead of staying empty.
        if (!data.hasAnalyzeData()) {    //无数据
            noValidData();
            showTestData();
        } else {
            tv_not_vip.setVisibility(View.GONE);
            // The last argument is true only when the heart-rate pie list exists and has at least
            // one entry.
            new RadarChartRenderer(radarView, data.getRadarList(), -1, data.getHrPieList() != null && data.getHrPieCount() > 0).refresh();
            Movement.EzonAnalyzeData analyzeData = data.getAnalyzeData();
            // Vdot and stamina are null-checked before use, but training-effect and
            // lactate-threshold data are read directly.
            if (analyzeData.getVdot() != null) {
                runPowerView.setData(analyzeData.getVdot().getRate(), analyzeData.getVdot().getColor(), analyzeData.getVdot().getValue());
            }
            if (analyzeData.getStamina() != null) {
                willView.setWill(analyzeData.getStamina());
            }
            analyzeView.setAvg_te(analyzeData.getTrainingEffectData().getAvgTe());
            analyzeView.setValues(analyzeData.getTrainingEffectData().getAerobicTe(), analyzeData.getTrainingEffectData().getAnaerobicTe());
            List<Float> list = new ArrayList<>();
            // The lactate list holds the lower threshold heart rate first and the upper one
            // second.
            list.add((float) analyzeData.getLtHeartRate().getLactateThresholdHeartRateDown());
            list.add((float) analyzeData.getLtHeartRate().getLactateThresholdHeartRateUp());
            lactateView.setList(list);

        }
    }

    /**
     * Fixed sample values are used: will 29.5 before and 30.4 after, training effect 3.3 and 4.4,
     * lactate bounds 143 and 165.
     */
    private void showTestData() { //没有数据 则使用模拟数据进行显示
        runPowerView.startProgressAnimation();
        willView.setWill(Movement.WillPower.newBuilder().setBefore(29.5f).setAfter(30.4f).setColorAfter("5c6273").setColorBefore("b8bdcc").build());
        willView.startAnimation();
        analyzeView.setValues(3.3f, 4.4f);
        List<Float> list = new ArrayList<>();
        list.add(143f);
        list.add(165f);
        lactateView.setList(list);
    }

    private void noValidData() {
        tv_not_vip.setVisibility(View.VISIBLE);
        tv_not_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoVipActivity();
            }
        });

    }

    @NeedLogin
    private void gotoVipActivity() {
        // Opening the VIP page is handed to LoginChecker.needLogin as a callback rather than
        // called directly.
        LoginChecker.needLogin(getActivity(), false, false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                UserVipActivity.show(getActivity());
                // Returning null is enough to satisfy Function0<Unit>, since the return value is
                // not used here.
                return null;
            }
        });
    }

    @OnClick({R.id.radarView, R.id.ll_analyze, R.id.ll_will, R.id.ll_power, R.id.ll_lactate})
    public void onClick(View v) {
        // Section codes passed to EzonSystemAxisActivity: radar 10, lactate 20, training effect
        // 30, will 40, running power 50.
        switch (v.getId()) {
            case R.id.radarView: //游戏化入口
                EzonSystemAxisActivity.show(getContext(), 10);
                break;
            case R.id.ll_analyze: //训练效果
                EzonSystemAxisActivity.show(getContext(), 30);
                break;
            case R.id.ll_will: //持久力
                EzonSystemAxisActivity.show(getContext(), 40);
                break;
            case R.id.ll_power: //跑步成绩
                EzonSystemAxisActivity.show(getContext(), 50);
                break;
            case R.id.ll_lactate: //乳酸阈心率
                EzonSystemAxisActivity.show(getContext(), 20);
                break;
        }

    }

    @Override
    public void showPage() {
        if (isDraw == false) {
            isDraw = true;
            // If data arrives after this runnable runs, the radar is drawn only by showData's
            // refresh, not by this animated render.
            postRunable(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        // Here the radar is drawn with render(true) from the delayed runnable,
                        // while showData uses refresh when data arrives.
                        new RadarChartRenderer(radarView, data.getRadarList(), -1, data.getHrPieList() != null && data.getHrPieCount() > 0).render(true);
                    }
                    runPowerView.startProgressAnimation();
                    willView.startAnimation();
                    analyzeView.startAnimation();
                }
            }, 1500);
        }
    }

}
