/*
 * Builds a vertical column of sport charts for one recorded movement and can export that column as
 * a single bitmap for sharing. The record arrives as fragment arguments and the chart data arrives
 * from two LiveData streams on the injected view model. showData checks the data and the sport
 * type, then fills infoList with one SportChartFillInfo per chart, whose pieType picks the layout.
 * The private adapter is used only as a factory: each holder it builds goes into the scroll view's
 * LinearLayout, and a parallel list keeps the holders. Each chart's animation starts once, on the
 * first showPage or on a scroll, and positions that have animated are tracked so they never replay
 * until the page is cleared.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.CommentManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.app.ViewExtKt;
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import com.zalvelio.sport.archmvvm.ui.uservip.UserVipActivity;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.LandscapeSportDataActivity;
import com.zalvelio.sport.ui.WebActivity;
import com.zalvelio.sport.ui.adapter.sportchart.AlitPieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.BarChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.BaseChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.ChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.DefaultBgViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.DotChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.HrFaqViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.HrPieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.LactateViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.PacePieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.SportLoadViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.StaminaViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.StepPieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.TEViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.VO2MaxViewHolder;
import com.zalvelio.sport.ui.entity.SportChartFillInfo;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.MovementEntityConverter;
import com.zalvelio.sport.view.HeightScrollView;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import app.callbacks.ScreenshotCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.chart.ChartEmptyViewHolder;
import app.chart.ChartItemViewHolder;

import org.jetbrains.annotations.Nullable;

import app.di.DataFeatureComponent;

import app.di2.SportModule;

import executor.TaskExecutor;

import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_03;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_07;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_08;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_10;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_11;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_12;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_13;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_16;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_18;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_19;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_21;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_22;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_23;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_25;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_26;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_30;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_33;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_34;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_35;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_36;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_37;
import static com.zalvelio.sport.manager.sport.SportConstants.SPORT_FIELD_SPEED_ALT;

public class CirclePageFragment extends ShareBaseFragment {

    /**
     * Record passed in the arguments, and later merged with uploaded data. Its sport type decides
     * which charts showData adds, and a chart click can overwrite that type.
     */
    private SportMovementEntity entity;
    /**
     * Latest movement data from the view model. showData, the holders' bind, appendPaceStr and
     * getShareBitmap all read it, so it must be set before showData runs.
     */
    private Movement.MovementData data;
    /**
     * Ordered chart list. Index i here is also adapter position i, child i of scrollView_content
     * and entry i of viewHolderList. Each entry's pieType serves as the adapter view type.
     */
    private List<SportChartFillInfo> infoList = new ArrayList<>();
    /**
     * Becomes true once upload data with a summary has been shown. clearUIAndValue does not reset
     * it, so it stays true for the life of the fragment.
     */
    private boolean isTieSport = false;

    /**
     * These three flags are set by showData while it adds charts. They decide whether the no-data
     * panel appears for SPORT_FIELD_07 and SPORT_FIELD_08.
     */
    private boolean haveHr = false;
    private boolean havePace = false;
    private boolean haveStep = false;

   /**
    * Holders in the same order as infoList. checkAnimationScrollView uses each holder's index as
    * its position.
    */
   private List<BaseChartViewHolder> viewHolderList = new ArrayList<>();

    // positions whose animation has already been started
    private List<Integer> animVHPosList=new ArrayList<>();
    /**
     * Recreated on every showData call. checkAnimation does nothing while this is still null.
     */
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.scrollView)
    HeightScrollView scrollView;
    @BindView(R.id.scrollView_content)
    LinearLayout scrollView_content;
    @BindView(R.id.parent_nodata)
    FrameLayout parent_nodata;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Filled by the Dagger component in initView and null until then.
     */
    @Inject
    SportDataViewModel viewModel;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_circle_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must supply the record under this key. showData dereferences entity
        // throughout, so a missing record fails on the first chart check.
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        // Injection must come before the observers below, because they read viewModel.
        DataFeatureComponent.builder().sportModule(new SportModule(requireActivity())).build().inject(this);
        // Emissions whose summary type is 30 are ignored on this stream. No clearing happens here,
        // so the charts from an earlier emission stay and new ones are appended after them.
        viewModel.getMovementData().observe(this, movementData -> {
            if (movementData.getSummary().getTypeValue() != 30) {
                this.data = movementData;
                showData();
            }
        });
        // Upload data always clears the page first. It then rebuilds only when a summary is
        // present, so an emission without a summary leaves the page empty.
        viewModel.getUploadData().observe(this, movementData -> {
            EZLog.d("dev tie \u9009\u62e9\u90a3\u4e2aitem");
            clearUIAndValue();
            if (movementData.getSummary() != null) {
                isTieSport = true;
                // Merges the uploaded values into the record, so the sport-type checks in showData
                // see the converted entity.
                entity = MovementEntityConverter.fillSportEntity(entity, movementData);
                this.data = movementData;
                showData();
            }
        });
    }

    /**
     * Empties every per-build list and view so that showData can rebuild from nothing. isTieSport,
     * isDraw, the no-data panel's visibility and the layout manager are left as they are.
     */
    private void clearUIAndValue(){
        scrollView_content.removeAllViews();
        // Calling removeAll with the list itself empties that list, and the same holds for the
        // other two lists below.
        viewHolderList.removeAll(viewHolderList);

        recycleview.removeAllViews();
        infoList.removeAll(infoList);

        // After this reset the rebuilt charts can animate again. Because isDraw stays true,
        // showPage will not trigger them, so they start on the next scroll callback.
        animVHPosList.removeAll(animVHPosList);
        haveHr = false;
        havePace = false;
        haveStep = false;
    }


    /**
     * The order of the checks below is the order of the charts on screen: heart-rate line (2),
     * heart-rate pie (1), comment card (3), speed or pace line (8), pace pie (0), cadence-like
     * dots (9), step length (22), altitude (20), power (23), the bar charts 24 and 26, temperature
     * (36), then the dot charts 27 to 30.
     */
    private void showData() {
        PieAdapter adapter = new PieAdapter();
        EZLog.d("dev CirclePageFragment HrRangeListSize:"+data.getHrRangeList().size()+",HrListListSize:"+data.getHrListList().size()+",\u6570\u636e\u662f\u5426\u5168\u4e3a0\uff1a"+NumberUtils.checkListIsAllZero(data.getHrListList()));
        // The heart-rate line needs samples, and at least one of them must be non-zero. A list
        // made only of zeros adds no chart and leaves haveHr false.
        if (data.getHrRangeList() != null && data.getHrListCount() > 0&&!NumberUtils.checkListIsAllZero(data.getHrListList())) {
            haveHr = true;
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr), 2));
            EZLog.d("dev CirclePageFragment --- \u7ed8\u5236\u5fc3\u7387 ---");
        }
       EZLog.d("dev CirclePageFragment HrPieList:"+data.getHrPieList().size()+",HrPieCount:"+data.getHrPieCount());
        // The comment card (type 3) is added only alongside the pie, and only when CommentManager
        // holds a comment for this record's server id. It is the only entry here that carries the
        // entity.
        if (data.getHrPieList() != null && data.getHrPieCount() > 0) {
            haveHr = true;
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr), 1));
            if(CommentManager.getInstance().existsComment(entity.getServerIdd())) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr), 3,entity));
            }
        }

        EZLog.d("dev CirclePageFragment \u7ed8\u5236\u901f\u5ea6 SportType:"+entity.getSportType());
        // Speed sports need both a speed list and speed ranges. For example, 120 speed samples
        // with 0 ranges add no chart for SPORT_FIELD_07, but the same data adds a type-8 chart for
        // SPORT_FIELD_10 in the next branch.
        if (entity.getSportType() == SPORT_FIELD_07 || entity.getSportType().intValue() == SPORT_FIELD_SPEED_ALT) {
            EZLog.d("dev ride SpeedListCount:"+data.getSpeedListCount()+",SpeedRangeCount:"+data.getSpeedRangeCount());
            if (data.getSpeedListCount() > 0 && data.getSpeedRangeCount() > 0) {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_speed), 8));
            }
        }
        else if(entity.getSportType()==SPORT_FIELD_10 || entity.getSportType()==SPORT_FIELD_08) {
            EZLog.d("dev walk getSpeedListCount:"+data.getSpeedListCount()+",getPaceRangeCount:"+data.getPaceRangeCount());
            if (data.getSpeedListCount() > 0 ) {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_speed), 8));
            }
        }
        else {
            EZLog.d("dev other sports getPaceListCount:"+data.getPaceListCount()+",getPaceRangeCount:"+data.getPaceRangeCount()+",SpeedListCount:"+data.getSpeedListCount()+",SpeedRangeCount:"+data.getSpeedRangeCount());
            // All other sports use pace instead. The line needs pace samples, pace ranges and at
            // least one non-zero sample, and only this line sets havePace. The pace pie below is
            // added on its own test and leaves havePace false.
            if (data.getPaceListCount() > 0 && data.getPaceRangeCount() > 0&&!NumberUtils.checkListIsAllZero(data.getPaceListList())) {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace), 8));
            }

            if (data.getPacePieList() != null && data.getPacePieCount() > 0) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace), 0));
            }
        }

        EZLog.d("dev getCadenceListCount:"+data.getCadenceListCount()+",getCadenceRangeCount:"+data.getCadenceRangeCount()+",type:"+entity.getSportType());
         // Every branch adds type 9 with the same data test, and only the label changes:
         // frequency, plus_rate, jump frequency or step count. Only the step-count branch sets
         // haveStep.
         if(entity.getSportType() == SPORT_FIELD_12 || entity.getSportType() == SPORT_FIELD_11 ||entity.getSportType()==SPORT_FIELD_13||entity.getSportType()==SPORT_FIELD_37
                 ||entity.getSportType()==SPORT_FIELD_36||entity.getSportType()==SPORT_FIELD_35) {

            if (data.getCadenceListCount() > 0 && !NumberUtils.checkListIsAllZeroT(data.getCadenceListList())&&data.getCadenceRangeCount() > 0) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.frequency), 9));
            }
        }
        else if(entity.getSportType() == SPORT_FIELD_33||entity.getSportType() == SPORT_FIELD_34) {
            EZLog.d("dev getCadenceListCount checkListIsAllZero:"+!NumberUtils.checkListIsAllZeroT(data.getCadenceListList()));
            if (data.getCadenceListCount() > 0 && !NumberUtils.checkListIsAllZeroT(data.getCadenceListList())&&data.getCadenceRangeCount() > 0) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.plus_rate), 9));
            }
        }
        else if(entity.getSportType()==SPORT_FIELD_26){
            if (data.getCadenceListCount() > 0 &&!NumberUtils.checkListIsAllZeroT(data.getCadenceListList())&& data.getCadenceRangeCount() > 0) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_data_jump_freq), 9));
            }
        }
        else if(entity.getSportType()!=SPORT_FIELD_07
                &&entity.getSportType()!=SPORT_FIELD_SPEED_ALT&&entity.getSportType()!=SPORT_FIELD_36&&entity.getSportType()!=SPORT_FIELD_37&&entity.getSportType()!=SPORT_FIELD_18
                &&entity.getSportType()!=SPORT_FIELD_16&&entity.getSportType()!=SPORT_FIELD_23
                &&entity.getSportType()!=SPORT_FIELD_12&&entity.getSportType()!=SPORT_FIELD_11&&entity.getSportType()!=SPORT_FIELD_13&&entity.getSportType()!=SPORT_FIELD_33
                &&entity.getSportType()!=SPORT_FIELD_34&&entity.getSportType()!=SPORT_FIELD_26&&entity.getSportType()!=SPORT_FIELD_30&&entity.getSportType()!=SPORT_FIELD_30
                &&entity.getSportType()!=SPORT_FIELD_19&&entity.getSportType()!=SPORT_FIELD_22&&entity.getSportType()!=SPORT_FIELD_21&&entity.getSportType()!=SPORT_FIELD_25){
                if (data.getCadenceListCount() > 0 && !NumberUtils.checkListIsAllZeroT(data.getCadenceListList())&&data.getCadenceRangeCount() > 0) {
                    haveStep = true;
                    infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_step_num), 9));
                }
        }

        // Step length is checked for every sport type.
        if (data.getStepSizeListCount() > 0 && !NumberUtils.checkListIsAllZeroT(data.getStepSizeListList())&&data.getStepSizeRangeCount() > 0) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_step_len), 22));
        }

        EZLog.d("dev AltitudeListCount:"+data.getAltitudeListCount()+",AltitudeMax:"+data.getAltitudeMax()+",AltitudeMin:"+data.getAltitudeMin()+",AltitudeRangeCount:"+data.getAltitudeRangeCount());
        // max >= min lets a flat record such as max 0 and min 0 through. The all-zero test that
        // follows then rejects a list made only of zeros.
        if (data.getAltitudeListCount() > 0 && data.getAltitudeMax() >= data.getAltitudeMin() && data.getAltitudeRangeCount() > 0&&!NumberUtils.checkListIsAllZeroT(data.getAltitudeListList())) {
            EZLog.d("dev AltitudeListCount -- \u6d77\u62d4\u56fe ----");
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_altitude), 20));
        }

        // Power also needs a positive average, so samples with avgPower 0 add no chart.
        if (data.getPowerListCount() > 0&&!NumberUtils.checkListIsAllZero(data.getPowerListList())&&data.getPowerRangeCount() > 0 &&data.getAvgPower()>0) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_common_power), 23));
        }

        if((entity.getSportType() == SportConstants.SPORT_FIELD_12 || entity.getSportType() == SportConstants.SPORT_FIELD_11||entity.getSportType()==SPORT_FIELD_13
            ||entity.getSportType()==SPORT_FIELD_37||entity.getSportType()==SPORT_FIELD_36)
            ) {
            // This bar chart needs both auto laps and stroke ranges.
            if(data.getAutoLapListCount() > 0&&data.getStrokeRangeCount()>0) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.frequency_time), 24));
            }
        }

        EZLog.d("dev CirclePageFragment getAutoLapListCount:"+data.getAutoLapListCount());
        if((entity.getSportType() == SportConstants.SPORT_FIELD_12 || entity.getSportType() == SportConstants.SPORT_FIELD_11||entity.getSportType()==SPORT_FIELD_13)) {
            // Water temperature comes from the lap list and not from a sample list, so it is
            // tested with the swim-specific all-zero check.
            if (data.getAutoLapListCount() > 0&&!NumberUtils.checkListIsAllZeroSwim(data.getAutoLapListList())) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.temperature_water), 26));
            }
        }

        EZLog.d("dev CirclePageFragment getTemperatureListCount:"+data.getTemperatureListCount());
        if((entity.getSportType() == SportConstants.SPORT_FIELD_12)) {
            // The temperature line is limited to SPORT_FIELD_12 and needs both samples and ranges.
            if (data.getTemperatureListCount() > 0&&data.getTemperatureRangeCount() >0&&!NumberUtils.checkListIsAllZeroF(data.getTemperatureListList())) {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.temperature), 36));
            }
        }

        EZLog.d("dev CirclePageFragment StanceListSize:"+data.getStanceListCount()+",\u6570\u636e\u662f\u5426\u5168\u4e3a0\uff1a"+NumberUtils.checkListIsAllZero(data.getStanceListList()));
        // Each of the four dot charts 27 to 30 follows the same rule: its range list must be
        // non-null, and it needs samples, at least one of them non-zero.
        if (data.getStanceRangeList() != null && data.getStanceListCount() > 0 && !NumberUtils.checkListIsAllZero(data.getStanceListList())) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.gomore_tk_time), 27));
        }

        EZLog.d("dev CirclePageFragment StaFlightRatioListSize:"+data.getStaFlightRatioListCount()+",\u6570\u636e\u662f\u5426\u5168\u4e3a0\uff1a"+NumberUtils.checkListIsAllZero(data.getStaFlightRatioListList()));
        if (data.getStaFlightRatioRangeList() != null && data.getStaFlightRatioListCount() > 0 && !NumberUtils.checkListIsAllZero(data.getStaFlightRatioListList())) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.gomore_tk_radio), 28));
        }

        EZLog.d("dev CirclePageFragment VerticalOscillationListSize:"+data.getVerticalOscillationListCount()+",\u6570\u636e\u662f\u5426\u5168\u4e3a0\uff1a"+NumberUtils.checkListIsAllZero(data.getVerticalOscillationListList()));
        if (data.getVerticalOscillationRangeList() != null && data.getVerticalOscillationListCount() > 0 && !NumberUtils.checkListIsAllZero(data.getVerticalOscillationListList())) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.gomore_vertical_swing), 29));
        }


        EZLog.d("dev CirclePageFragment StaBalanceListSize:"+data.getStaBalanceListCount()+",\u6570\u636e\u662f\u5426\u5168\u4e3a0\uff1a"+NumberUtils.checkListIsAllZero(data.getStaBalanceListList()));
        if (data.getStaBalanceRangeList() != null && data.getStaBalanceListCount() > 0 && !NumberUtils.checkListIsAllZero(data.getStaBalanceListList())) {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.gomore_left_right), 30));
        }

        // The panel is only ever made visible, never hidden, here or in clearUIAndValue. Once
        // shown, it stays visible through later rebuilds.
        if (entity.getSportType() == SPORT_FIELD_07 && !haveHr && !havePace) {
            parent_nodata.setVisibility(View.VISIBLE);
        }
        // SPORT_FIELD_08 can set haveStep because it falls through to the step-count branch above.
        if(entity.getSportType()==SPORT_FIELD_08&&!haveHr&&!havePace&&!haveStep){
            parent_nodata.setVisibility(View.VISIBLE);
        }

        linearLayoutManager = new LinearLayoutManager(getActivity());

        // Replaced on every build. Each scroll position change re-runs the animation check over
        // the current holders.
        scrollView.setOnScrollHeightListener(new HeightScrollView.OnScrollHeightListener() {
            @Override
            public void onScroll(int scrollY) {
                checkAnimationScrollView();
            }

            @Override
            public void onScrollStop() {

            }
        });

        // the charts are laid out directly in the scroll view, using the adapter only to build them
        EZLog.d("dev adapter.getItemCount:"+adapter.getItemCount());
        // Holders are created and bound in infoList order, so child i, viewHolderList entry i and
        // infoList entry i always line up.
        for(int i = 0; i < adapter.getItemCount(); i++) {
            EZLog.d("dev adapter.getItemViewType:"+adapter.getItemViewType(i));
            BaseChartViewHolder viewHolder = adapter.onCreateViewHolder(scrollView_content,adapter.getItemViewType(i));
            if(viewHolder==null){
                EZLog.d("dev adapter viewHolder == null");
            }
            // Each chart fills the container's width and wraps its own height. getShareBitmap
            // later relies on these measured sizes.
            scrollView_content.addView(viewHolder.itemView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.onBindViewHolder(viewHolder,i);
            viewHolderList.add(viewHolder);
        }

    }

    /**
     * Queues a full-width divider entry (type 15), which the adapter builds as an empty holder.
     * getShareBitmap gives tag 15 special treatment.
     */
    private void addLineDivider() {
        infoList.add(new SportChartFillInfo("", 15));
    }
    /**
     * Queues the smaller divider entry (type 14).
     */
    private void addLineDividerSmall() {
        infoList.add(new SportChartFillInfo("", 14));
    }

    /**
     * Makes the first showPage call start the animations and mark comments read. It is never
     * reset, so later calls do nothing.
     */
    private boolean isDraw=false;
    @Override
    public void showPage() {
        if(!isDraw) {
            isDraw=true;
            checkAnimationScrollView();
            if(entity!=null) {
                // Marks this record's comments read at most once per fragment instance, and only
                // when a record is present.
                CommentManager.getInstance().requestMarkRead(entity.getServerIdd());
            }
        }
    }

    /**
     * RecyclerView-based version of the animation check. It walks layout positions from the first
     * visible item to the last completely visible one and shares animVHPosList with the
     * scroll-view check.
     */
    private void checkAnimation(){
        if(linearLayoutManager == null){
            return;
        }
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so the start is
        // clamped to 0. With a last position of -1 the loop does not run.
        firstPosition = Math.max(0,firstPosition);
        for(int i = firstPosition; i <= lastPosition; i++) {
            final BaseChartViewHolder viewHolder = (BaseChartViewHolder) recycleview.findViewHolderForLayoutPosition(i);
            if(viewHolder != null ) {
                if(!animVHPosList.contains(i)) {
                    viewHolder.reset();
                    viewHolder.initOnce();
                    animVHPosList.add(i);
                }
            }
        }
    }

    /**
     * On the first pass, chart 0 always animates, because position 0 is not yet recorded when it
     * is checked. For later charts the check then applies: with three charts where isCovered
     * reports the third as covered, charts 0 and 1 start and chart 2 waits for a scroll.
     */
    private void checkAnimationScrollView() {
        for (int i = 0; i< viewHolderList.size(); i++) {
            final BaseChartViewHolder viewHolder = viewHolderList.get(i);
            if(viewHolder != null ) {
                if(!animVHPosList.contains(i)) {
                    // once the first chart has animated, wait until a chart is no longer covered
                    if(animVHPosList.contains(0) && ViewExtKt.isCovered(viewHolder.itemView)) {
                        continue;
                    }
                    // reset puts the chart back to its starting state before initOnce runs the
                    // animation. Adding the position afterwards stops any replay until
                    // clearUIAndValue.
                    viewHolder.reset();
                    viewHolder.initOnce();
                    animVHPosList.add(i);
                }
            }
        }
    }

    /**
     * Maps each pieType to a holder class and layout, and binds holders with the matching infoList
     * entry. The view type is always the pieType itself.
     */
    private class PieAdapter extends RecyclerView.Adapter<BaseChartViewHolder> {

        @Override
        public BaseChartViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Types with no branch here, such as 4, 17, 18 or 21, fall through to the final null
            // return.
            if (viewType == 0) {
                return new PacePieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_pace, viewGroup, false));
            } else if (viewType == 1) {
                return new HrPieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr, viewGroup, false));
            } else if (viewType == 3) {
               return new HrFaqViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr_faq, viewGroup, false));
            } else if (viewType == 5) {
                return new StepPieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_step, viewGroup, false));
            } else if (viewType == 6) {
                return new AlitPieViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_alit, viewGroup, false));
            } else if (viewType == 7) {
                return new DefaultBgViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_default_bg, viewGroup, false));
            } else if (viewType == 8) {
             // Type 8 shares the line-chart layout with types 2, 23, 20 and 36. It alone passes
             // true as the last argument, except for SPORT_FIELD_07, and the others pass false.
             return new ChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr_chart, viewGroup, false), viewType, entity.getSportType() != SportConstants.SPORT_FIELD_07);
            } else if (viewType == 9 || viewType == 22) {
                // Step cadence (9) and step length (22) use the dot chart with false as the last
                // argument. The running-dynamics types 27 to 30 further down pass true.
                return new DotChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_dot_chart, viewGroup, false), viewType, false);
            } else if (viewType == 10) {
                return new StaminaViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_stamina, viewGroup, false));
            } else if (viewType == 11) {
              return new TEViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_te, viewGroup, false));
            } else if (viewType == 13) {  // VO2max
                return new VO2MaxViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_vo2max, viewGroup, false));
            } else if (viewType == 12) {
                return new LactateViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_rusuan, viewGroup, false));
            } else if (viewType == 14) {
                return new ChartEmptyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_divider_small, viewGroup, false));
            } else if (viewType == 15) {
                return new ChartEmptyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_divider, viewGroup, false));
            } else if (viewType == 16) {
                return new ChartItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_card_more, viewGroup, false));
            }else if (viewType == 19) {
                return new SportLoadViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_load, viewGroup, false));
            } else if (viewType == 2 || viewType == 23) {
                return new ChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr_chart, viewGroup, false), viewType, false);
            } else if (viewType == 24 || viewType == 25 || viewType == 26) {
                return new BarChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_bar_chart, viewGroup, false), viewType, false);
            } else if (viewType == 27 || viewType == 28 || viewType == 29 || viewType == 30) {
                return new DotChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_dot_chart, viewGroup, false), viewType, true);
            }else if (viewType==20||viewType==36){
                return new ChartViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_hr_chart, viewGroup, false), viewType, false);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(BaseChartViewHolder viewHolder, int position) {
            // position must be below infoList.size(), because it indexes infoList directly.
            SportChartFillInfo fillInfo = infoList.get(position);
            // The pieType tag is what getShareBitmap reads back with an int cast, so every child
            // of scrollView_content must go through this bind.
            viewHolder.itemView.setTag(fillInfo.pieType);
            // reset comes before bind so that a rebound holder starts from an empty chart.
            viewHolder.reset();
            viewHolder.bind(position, fillInfo, entity, data);

            if (fillInfo.pieType == 1) {
                HrPieViewHolder hrPieViewHolder = (HrPieViewHolder) viewHolder;
                // The heart rate pie shows its compare tabs only for the speed sports SPORT_FIELD_07
                // and SPORT_FIELD_SPEED_ALT, as the check-in page does.
                hrPieViewHolder.setIndicatorHidden(!(entity.getSportType() == SPORT_FIELD_07 || entity.getSportType() == SPORT_FIELD_SPEED_ALT));
            }

            // Clicks are routed by pieType. 7 opens the chart help page. The line and dot charts
            // open the landscape view for that pieType. 16 opens the VIP page. Any other type
            // needs user info unless it is 0, 1 or 5, and only 10 then goes on to open the system
            // axis page.
            viewHolder.setItemClickListener(v -> {
                if(fillInfo.pieType == 7){
                    WebActivity.show(getContext(), WebActivity.CHART_HELP);
                }else if(fillInfo.pieType == 2 || fillInfo.pieType == 8 || fillInfo.pieType == 9 || fillInfo.pieType == 23 || fillInfo.pieType == 36 || fillInfo.pieType == 22 || fillInfo.pieType == 20
                    || fillInfo.pieType == 27 || fillInfo.pieType == 28 ||fillInfo.pieType == 29 ||fillInfo.pieType == 30 ) {
                    if(isTieSport){
                        // This changes the shared entity, so the type stays 30 for later clicks
                        // and for the sport-type checks of any later rebuild.
                        entity.setSportType(30);
                    }
                    LandscapeSportDataActivity.launch(getActivity(),entity,fillInfo.pieType);
                }else if(fillInfo.pieType == 16) {
                    UserVipActivity.show(getActivity());
                }else{
                    if(!UserCacheManager.getInstance().hasUserInfo()) {
                        if(fillInfo.pieType != 1 && fillInfo.pieType != 0 && fillInfo.pieType != 5) {
                            UserVipActivity.show(getActivity());
                            return;
                        }
                    }
                    if(fillInfo.pieType == 10) {
                        EzonSystemAxisActivity.show(requireActivity(), 40,false);
                    }
                }
            });
            viewHolder.setIntroduceClickListener(v->{
                showIntroduceFragment(fillInfo);
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the pieType keeps the view types consistent with the branch table in
            // onCreateViewHolder.
            return infoList.get(position).pieType;
        }

        @Override
        public int getItemCount() {
            return infoList.size();
        }

        @Override
        public void onViewDetachedFromWindow(BaseChartViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.clearAnimation();
        }

        /**
         * Picks an explanation title, plus any extra text, for the tapped chart. Types without a
         * case, such as 23, 24, 26 or 36, keep title 0 and an empty append, and both are passed on
         * unchanged.
         */
        private void showIntroduceFragment(SportChartFillInfo fillInfo) {
            String append = "";
            int title = 0;
            int pieType = fillInfo.pieType;
            switch (pieType) {
                case 0:
                    append = appendPaceStr();
                    title = R.string.pace_explain;
                    break;
                case 1:
                case 2:
                case 3:
                case 7:
                    // Types 1, 2, 3 and 7 share one heart-rate text. The outdoor variant is used
                    // only for SPORT_FIELD_03, and every other sport gets the indoor one.
                    title = entity.getSportType() == SportConstants.SPORT_FIELD_03 ? R.string.hr_explain : R.string.hr_explain_indoor;
                    break;
                case 5:
                case 9:
                case 22:
                    title = R.string.step_explain;
                    break;
                case 6:
                case 20:
                    title = R.string.alti_explain;
                    break;
                case 8:
                    // The pace line (8) shows the same pace-section list as the pace pie (0).
                    append = appendPaceStr();
                    title = R.string.pace_explain;
                    break;
                case 27:
                    title = R.string.what_cd;
                    break;
                case 28:
                    title = R.string.what_tk;
                    break;
                case 29:
                    title = R.string.what_swimg;
                    break;
                case 30:
                    title = R.string.what_lr;
                    break;
            }
            IntroduceDialogFragment.showWithAppend(getActivity(), title, append);
        }

        /**
         * Lists each pace-pie section on its own line. The string starts with a newline and a tab,
         * and every section is followed by another newline and tab. For example, sections "A" and
         * "B" give "\n\tA\n\tB\n\t", and an empty list gives "\n\t".
         */
        private String appendPaceStr() {
            StringBuilder sb = new StringBuilder();
            List<Movement.MovementPie> programList = data.getPacePieList();
            sb.append("\n\t");
            for (int i = 0; i < programList.size(); i++) {
                sb.append(programList.get(i).getSections());
                sb.append("\n\t");
            }
            return sb.toString();
        }
    }

    /**
     * viewModel comes from the Dagger component and not from a ViewModelProvider factory, so no
     * default creation extras are supplied.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
      return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Runs on the UI thread and stitches the chart views top to bottom into one bitmap
     * as wide as the measured content. The height starts at 1, so the final bitmap never has zero
     * height, which Bitmap.createBitmap rejects.
     */
    @Override
    public void getShareBitmap(@Nullable ScreenshotCallback listener) {
        // Posting to the container runs the capture on the UI thread after work already queued
        // there, such as layout, so the children's sizes can be read.
        scrollView_content.post(new Runnable() {
            @Override
            public void run() {
                EZLog.d("dev CirclePageFragment submit run listener ---");
                if (listener != null) {
                    int width = scrollView_content.getMeasuredWidth();
                    int height = 1;
                    for (int i = 0; i < scrollView_content.getChildCount(); i++) {
                        View view = scrollView_content.getChildAt(i);
                        // The int cast depends on onBindViewHolder having tagged every child with
                        // its pieType.
                        int tag = (int) view.getTag();
                        // skip the vip card and the divider right before it
                        if ((tag != 16)&&(!data.hasUnVipAnalyzeData() || (i != scrollView_content.getChildCount() - 2 || tag != 15))) {
                            height += view.getMeasuredHeight();
                        }

                    }
                    List<Bitmap> bitmapCollect = new ArrayList<Bitmap>();
                    for (int i = 0; i < scrollView_content.getChildCount(); i++) {
                        View view = scrollView_content.getChildAt(i);
                        int tag = (int) view.getTag();
                        // This filter must stay identical to the one in the height loop, or the
                        // stitched rows would not match the computed height.
                        if ((tag != 16)&&(!data.hasUnVipAnalyzeData()||(i!= scrollView_content.getChildCount()-2||tag!=15))) {
                            // Each kept child is rendered at its current laid-out size into its
                            // own bitmap.
                            Bitmap bitmap=Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas=new Canvas(bitmap);
                            view.draw(canvas);

                            if(bitmap!=null) {
                                EZLog.d("dev CirclePageFragment drawingCache["+i+"] != null ---");
                                bitmapCollect.add(bitmap);
                            }else{
                                EZLog.d("dev CirclePageFragment drawingCache["+i+"] == null ---");
                            }
                        }
                    }

                    EZLog.d("dev CirclePageFragment bitmapCollect.size:"+bitmapCollect.size()+",height:"+height+",width:"+width);
                    Bitmap bitmap= Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
                    Canvas canvas=new Canvas(bitmap);

                    // top moves down by each part's height, so the parts stack with no gaps in the
                    // same order as the children.
                    float top = 0;
                    for (int i = 0; i < bitmapCollect.size(); i++) {
                        try {
                            Bitmap temp = bitmapCollect.get(i);
                            canvas.drawBitmap(temp,0,top,null);
                            top += temp.getHeight();
                            // Each part is recycled as soon as it has been drawn. An exception for
                            // one part is logged and the loop goes on to the next part.
                            temp.recycle();
                        }catch (Exception e){
                            EZLog.d("dev CirclePageFragment e:"+e.toString());
                            e.printStackTrace();
                        }
                    }
                    bitmapCollect.clear();

                    if (listener != null) {
                        EZLog.d("dev CirclePageFragment onScrennShotEnd ---");
                        // The stitched bitmap is handed to the listener through TaskExecutor
                        // rather than called inline from this UI-thread runnable.
                        TaskExecutor.getInstance().submit(() -> listener.onScrennShotEnd(bitmap));
                    }
                }
            }
        });
    }

}
