package com.zalvelio.sport.archmvvm.ui.data.total;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import tab.OnTabSelectListener;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.entity.SportInfo;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;

import app.activity.listener.SportInfoViewHolder;
import app.callbacks.CalibrationCallback;
import app.sport.SportTypes;
import java.util.List;
import java.util.Vector;

@InitLayoutRes(layoutId = R.layout.fragment_radar_page_with_tab)
public class RadarPageFragment extends ShareBaseFragment implements CalibrationCallback, OnTabSelectListener, CompoundButton.OnCheckedChangeListener{

    //////视图UI
    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent; //添加容器
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;

    ////////数据区
    private SportMovementEntity entity;

    /**
     * Maps the integer tag of a tapped cell to an explanation dialog. The cast unboxes, so the tag
     * must be an Integer; a null or non-Integer tag throws here. Tags other than 1, 2 or 3 are
     * ignored.
     */
    private class clickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if((int)view.getTag() == 1) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.gomore_content_load, "");
            }else if((int)view.getTag() == 2) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_train_status, "");
            }else if((int)view.getTag() == 3){
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_most_pace, "");
            }
        }
    }

    /**
     * Builds the pool-swim summary. Entries are appended in display order and then laid out three
     * per row, so the list order is the on-screen order.
     */
    private void loadDetailSwim(Movement.MovementData movementData){
        showDis(movementData);
        tv_sport_type.setText(SportTypes.getSportNameForDevice(SportConstants.SPORT_TYPE_SWIM_POOL,(int) movementData.getSummary().getDeviceTypeId()));

        List<SportInfo> sportInfo = new Vector<>();
        String strTips ="---";

        // 总时长
        String totalDuration = movementData.getSummary().getDuration()<=0?strTips:
            DateUtils.convertTime(getIntValue(movementData.getSummary().getDuration()),true);
        sportInfo.add(new SportInfo(getResources().getString(R.string.text_data_total_duration),totalDuration,
                getColorResIdFromAttr(R.attr.ic_time)));   //总时长

        // 平均配速
        String avgPace = movementData.getSummary().getAvgPace()<=0?strTips:
                SportFormatter.formatPace(getIntValue(movementData.getSummary().getAvgPace()));
        sportInfo.add(new SportInfo(getResources().getString(R.string.com_avg_pace_swim),avgPace,
                getColorResIdFromAttr(R.attr.ic_pace)));    //平均配速

        // 平均心率
        String sportAvgHR = movementData.getSummary().getAvgHeartRate()<=0?strTips:movementData.getSummary().getAvgHeartRate()+"";
        sportInfo.add(new SportInfo(getResources().getString(R.string.com_avg_bpm),sportAvgHR,
                getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));   // 平均心率

        // 最大频次
        String maxCadence = movementData.getMaxCadence()<=0?strTips:movementData.getMaxCadence() +"";
        sportInfo.add(new SportInfo(getResources().getString(R.string.frequency_max),maxCadence,
                getColorResIdFromAttr(R.attr.ic_pace)));    // 最大频次

        // 平均频次
        String avgCadence = movementData.getSummary().getAvgCadence()<=0?strTips:movementData.getSummary().getAvgCadence()+"";
        sportInfo.add(new SportInfo(getResources().getString(R.string.frequency_avg),avgCadence,
                getColorResIdFromAttr(R.attr.ic_pace)));    // 平均频次

        // 平均Swolf
        String avgSwolf = movementData.getAvgSwolf()<=0?strTips:movementData.getAvgSwolf()+"";
        sportInfo.add(new SportInfo(getResources().getString(R.string.swolf),avgSwolf,"",
                getColorResIdFromAttr(R.attr.ic_pace)));    // 平均Swolf

        // 泳姿
        String swimPose = "";
        // Stroke codes 1 to 5 each map to one stroke name. Any other code shows no stroke row
        // unless the next branch matches.
        if (movementData.getSummary().getMainSwimTypeValue() == 1) {
            swimPose = getResources().getString(R.string.swim_freestyle);
        } else if (movementData.getSummary().getMainSwimTypeValue() == 2) {
            swimPose = getResources().getString(R.string.swim_backstroke);
        } else if (movementData.getSummary().getMainSwimTypeValue() == 3) {
            swimPose = getResources().getString(R.string.swim_breaststroke);
        } else if (movementData.getSummary().getMainSwimTypeValue() == 4) {
            swimPose = getResources().getString(R.string.swim_practice);
        } else if (movementData.getSummary().getMainSwimTypeValue() == 5) {
            swimPose = getResources().getString(R.string.swim_Butterflystroke);
        } else if (movementData.getSummary().getMainSwimTypeValue() == 6 ||movementData.getSummary().getCarb() >0 || movementData.getSummary().getFat()>0 ||movementData.getSummary().getTrainingLoad()>0) {
            swimPose = getResources().getString(R.string.swim_medley);
        }
        // An unknown stroke code leaves swimPose empty, so the row is skipped and later entries
        // move up one cell.
        if(!TextUtils.isEmpty(swimPose)) {
            sportInfo.add(new SportInfo(getResources().getString(R.string.swim_stroke), swimPose, "",
                    getColorResIdFromAttr(R.attr.ic_pace)));
        }


        // 卡路里
        String totalKcals = movementData.getSummary().getTotalKcals()>0?movementData.getSummary().getTotalKcals() +"":strTips;
        sportInfo.add(new SportInfo(getResources().getString(R.string.text_kcal_unit),totalKcals,
                getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));   //卡路里


        // Clears earlier rows so that a repeated load replaces the grid instead of stacking a
        // second copy below it.
        dataParent.removeAllViews();
        LinearLayout itemLayout = new LinearLayout(getContext());

        // Width 0 with weight 1 gives each cell an equal share of its row. The same params object
        // is reused for every cell.
        LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Indexes 0 to 2 with no size check. This method always adds at least seven entries before
        // this point, so these indexes exist.
        for(int i =0;i < 3;i++){
            View view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,itemLayout,false);
            SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
            SportInfo sportInfo1 = sportInfo.get(i);
            sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
            linearLayout.addView(view,weightParam);
            EZLog.d("xyz sport addView1 getValue:" + sportInfo1.getValue() + " sportInfo.getTitle:" + sportInfo1.getTitle() + " sportInfo.getUnit:" + sportInfo1.getUnit());
        }
        itemLayout.addView(linearLayout,weightParam);
        LinearLayout.LayoutParams weightParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dataParent.addView(itemLayout,weightParam1);

        LinearLayout linearLayout1 = new LinearLayout(getContext());
        for(int i =3; i < 6;i++){
            SportInfo sportInfo1;
            SportInfoViewHolder sportInfoViewHolder;
            View view;
            // Any slot past the end of the list gets a blank cell, so the row keeps three equal
            // columns.
            if(i >= sportInfo.size()){
                view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfoViewHolder.bind("","","",0,null);
            }else{
                view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
            }
            linearLayout1.addView(view,weightParam);
        }
        dataParent.addView(linearLayout1,weightParam1);

        // The list holds seven or eight entries here, so this row has one or two cells. For
        // example, size 8 gives a = 2 and shows entries 6 and 7.
        if(sportInfo.size()>6){
            LinearLayout lineUp2Info = new LinearLayout(getContext());
            lineUp2Info.setOrientation(LinearLayout.HORIZONTAL);
            // A weight sum of 3 keeps a partly filled row at one third per cell instead of
            // stretching the cells to fill the width.
            lineUp2Info.setWeightSum(3);
            int a = sportInfo.size()>9?3:sportInfo.size()-6;
            for(int i = 6; i < a+6;i++){
                View view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,lineUp2Info,false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
                SportInfo sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
                lineUp2Info.addView(view,weightParam);
            }
            dataParent.addView(lineUp2Info,weightParam1);
        }


        // The entries built above never exceed eight, so this row appears only if more entries are
        // added.
        if(sportInfo.size()>9){
            LinearLayout lineUp3Info = new LinearLayout(getContext());
            lineUp3Info.setOrientation(LinearLayout.HORIZONTAL);
            lineUp3Info.setWeightSum(3);
            int a = sportInfo.size()>12?3:sportInfo.size()-9;
            for(int i = 9; i < a+9;i++){
                View view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,lineUp3Info,false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
                SportInfo sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
                lineUp3Info.addView(view,weightParam);
            }
            dataParent.addView(lineUp3Info,weightParam1);
        }

    }

    /**
     * Builds the multisport (swim, ride, run) summary. Cells in this layout get a click listener,
     * which opens an explanation dialog by tag.
     */
    private void loadDetailToal(Movement.MovementData movementData){
        showDis(movementData);
        tv_sport_type.setText(SportTypes.getSportNameForDevice(SportConstants.SPORT_FIELD_31,(int) movementData.getSummary().getDeviceTypeId()));

        List<SportInfo> sportInfo = new Vector<>();
        String strTips ="---";

        // 总时长
        String totalDuration = movementData.getSummary().getDuration()<=0?strTips:
            DateUtils.convertTime(getIntValue(movementData.getSummary().getDuration()),true);
        sportInfo.add(new SportInfo(getResources().getString(R.string.text_data_total_duration),totalDuration,
                getColorResIdFromAttr(R.attr.ic_time)));   //总时长

        EZLog.d("xyz RadarPageFragment AutoLap:" + movementData.getAutoLapListCount() + ",SlientLap:" + movementData.getSlientLapListCount() +
                ",ManuLap:" +  movementData.getManuLapListCount() + ",Lap:" + movementData.getLapListCount());

        //自动分段
        boolean isHaveSwim = false;
        boolean isHaveRide = false;
        boolean isHaveRun = false;
        String strTimeValue;
        // Auto-lap durations are cumulative. The first lap's value is used as is, and each later
        // lap's time is its value minus the previous lap's value. Type 5 is shown as swim, 2 as
        // ride and 0 as run; other types add no row. Several laps of the same type each add their
        // own row.
        for(int i = 0 ; i < movementData.getAutoLapListCount();i++){
            Movement.MovementLap curMovementLap = movementData.getAutoLapList(i);
            if(i == 0){
                if(curMovementLap.getTypeValue() == 5){
                    isHaveSwim = true;
                    strTimeValue = curMovementLap.getDuration() <= 0 ? strTips : DateUtils.convertTime(curMovementLap.getDuration(),true);
                    sportInfo.add(new SportInfo(getResources().getString(R.string.tie_swim_time),strTimeValue,getColorResIdFromAttr(R.attr.ic_cal)));
                }else if(curMovementLap.getTypeValue() == 2){
                    isHaveRide = true;
                    strTimeValue = curMovementLap.getDuration() <= 0 ? strTips : DateUtils.convertTime(curMovementLap.getDuration(),true);
                    sportInfo.add(new SportInfo(getResources().getString(R.string.tie_ride_time),strTimeValue,getColorResIdFromAttr(R.attr.ic_cal)));
                }else if(curMovementLap.getTypeValue() == 0){
                    isHaveRun = true;
                    strTimeValue = curMovementLap.getDuration() <= 0 ? strTips : DateUtils.convertTime(curMovementLap.getDuration(),true);
                    sportInfo.add(new SportInfo(getResources().getString(R.string.tie_run_time),strTimeValue,getColorResIdFromAttr(R.attr.ic_cal)));
                }
            }else{
                Movement.MovementLap preMovementLap = movementData.getAutoLapList(i-1);
                // For example, cumulative laps of 600, 4200 and 6000 give 600, 3600 and 1800. A
                // difference of zero or less shows "---".
                int sportDurTime = curMovementLap.getDuration() - preMovementLap.getDuration();      //时长
                if(curMovementLap.getTypeValue() == 5){
                    isHaveSwim = true;
                    strTimeValue = sportDurTime <= 0 ? strTips : DateUtils.convertTime(sportDurTime,true);
                    sportInfo.add(new SportInfo(getResources().getString(R.string.tie_swim_time),strTimeValue,getColorResIdFromAttr(R.attr.ic_cal)));
                }else if(curMovementLap.getTypeValue() == 2){
                    isHaveRide = true;
                    strTimeValue = sportDurTime <= 0 ? strTips : DateUtils.convertTime(sportDurTime,true);
                    sportInfo.add(new SportInfo(getResources().getString(R.string.tie_ride_time),strTimeValue,getColorResIdFromAttr(R.attr.ic_cal)));
                }else if(curMovementLap.getTypeValue() == 0){
                    isHaveRun = true;
                    strTimeValue = sportDurTime <= 0 ? strTips : DateUtils.convertTime(sportDurTime,true);
                    sportInfo.add(new SportInfo(getResources().getString(R.string.tie_run_time),strTimeValue,getColorResIdFromAttr(R.attr.ic_cal)));
                }

            }

        }
        // Sports absent from the laps still get a "---" row. These placeholders come after all lap
        // rows, so a missing sport is always listed last.
        if(!isHaveSwim){
            sportInfo.add(new SportInfo(getResources().getString(R.string.tie_swim_time),strTips,getColorResIdFromAttr(R.attr.ic_cal)));
        }
        if(!isHaveRide){
            sportInfo.add(new SportInfo(getResources().getString(R.string.tie_ride_time),strTips,getColorResIdFromAttr(R.attr.ic_cal)));
        }
        if(!isHaveRun){
            sportInfo.add(new SportInfo(getResources().getString(R.string.tie_run_time),strTips,getColorResIdFromAttr(R.attr.ic_cal)));
        }



        // 平均心率
        String sportAvgHR = movementData.getSummary().getAvgHeartRate()<=0?strTips:movementData.getSummary().getAvgHeartRate()+"";
        sportInfo.add(new SportInfo(getResources().getString(R.string.com_avg_bpm),sportAvgHR,
                getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));   // 平均心率

       // 训练负荷和训练状态
        SportInfo infoCur ;
        // The load and status pair is added only when training load is positive. Inside this block
        // the load is therefore always positive, and the "---" branch of exp is not taken.
        if (movementData.getSummary()!=null &&movementData.getSummary().getTrainingLoad()>0) {
            String exp = movementData.getSummary().getTrainingLoad() <= 0 ? strTips :movementData.getSummary().getTrainingLoad()+"";
            infoCur = new SportInfo(getResources().getString(R.string.home_card_gomore_training_load), exp, "",
                    getColorResIdFromAttr(R.attr.ic_pace), movementData.getSummary().getTrainingLoadTrend());
            // The load trend is passed through with the load entry, and the view holder receives
            // it through getLoad().
            sportInfo.add(infoCur);    //训练负荷
            String strTrainStatus = "";
            if (movementData.getSummary().getTrainingStatus() <= 0) {
                strTrainStatus = getResources().getString(R.string.train_status_none);
            } else if (movementData.getSummary().getTrainingStatus() <= 0) {
                strTrainStatus = "";
            } else {
                strTrainStatus = getResources().getString(R.string.train_status_one);
            }
            infoCur = new SportInfo(getResources().getString(R.string.home_card_gomore_train_status),
                    strTrainStatus, getColorResIdFromAttr(R.attr.ic_pace));
            sportInfo.add(infoCur);    //训练状态
        }

        // 卡路里
        String totalKcals = movementData.getSummary().getTotalKcals()>0?movementData.getSummary().getTotalKcals() +"":strTips;
        sportInfo.add(new SportInfo(getResources().getString(R.string.total_kcal),totalKcals,
                getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));   //卡路里


        dataParent.removeAllViews();
        LinearLayout itemLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout linearLayout = new LinearLayout(getContext());
        for(int i =0;i < 3;i++){
            View view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,itemLayout,false);
            SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
            SportInfo sportInfo1 = sportInfo.get(i);
            sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),new clickListener());

            linearLayout.addView(view,weightParam);
            EZLog.d("xyz sport addView1 getValue:" + sportInfo1.getValue() + " sportInfo.getTitle:" + sportInfo1.getTitle() + " sportInfo.getUnit:" + sportInfo1.getUnit());
        }
        itemLayout.addView(linearLayout,weightParam);
        LinearLayout.LayoutParams weightParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dataParent.addView(itemLayout,weightParam1);

        LinearLayout linearLayout1 = new LinearLayout(getContext());
        for(int i =3; i < 6;i++){
            SportInfo sportInfo1;
            SportInfoViewHolder sportInfoViewHolder;
            View view;
            if(i >= sportInfo.size()){
                view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfoViewHolder.bind("","","",0,null);
            }else{
                view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),new clickListener());
            }
            linearLayout1.addView(view,weightParam);
        }
        dataParent.addView(linearLayout1,weightParam1);

        // The list has at least six entries: duration, three sport rows, heart rate and calories.
        // So the first two rows are always full. Only entries 6 to 8 get a third row, and nothing
        // past index 8 is laid out.
        if(sportInfo.size()>6){
            LinearLayout lineUp2Info = new LinearLayout(getContext());
            lineUp2Info.setOrientation(LinearLayout.HORIZONTAL);
            lineUp2Info.setWeightSum(3);
            // For example, with load and status present and one lap per sport, size is 8, so a = 2
            // and this row shows entries 6 and 7.
            int a = sportInfo.size()>9?3:sportInfo.size()-6;
            for(int i = 6; i < a+6;i++){
                View view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,lineUp2Info,false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
                SportInfo sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),new clickListener());
                lineUp2Info.addView(view,weightParam);
            }
            dataParent.addView(lineUp2Info,weightParam1);
        }

        // When the record has neither an icon nor a nickname, the cached logged-in user's info is
        // shown instead. If only one of the two is set, the record's values are used as they are.
        // entity must be non-null here.
        if(TextUtils.isEmpty(entity.getUserIconPath()) && TextUtils.isEmpty(entity.getNickName()) ){
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            // An empty cached nickname is replaced with a placeholder string.
            tvUser.setText(TextUtils.isEmpty(userInfo.getNickName()) ? getString(R.string.to_be_filled) :
                    userInfo.getNickName());
            EzonApi.displayUserAvatar(userInfo.getIcon().getSmallPath(), ivUser);
        }else{
            tvUser.setText(entity.getNickName());
            EzonApi.displayUserAvatar(entity.getUserIconPath(), ivUser);
        }

    }


    /**
     * Builds the indoor summary from entity, not from movementData. It does not set the sport type
     * or call showDis, unlike the other two loaders.
     */
    private void loadIndoorSportSummarize(Movement.MovementData movementData){
        List<SportInfo> sportInfo = new Vector<>();
        String strTips ="---";
        // Duration and calories are always added, and heart rate only when present, so the list
        // holds two or three entries. All of them fit in one row.
        String totalDuration = entity.getDuration()<=0?strTips:
                DateUtils.convertTime(getIntValue(entity.getDuration()),true);
        sportInfo.add(new SportInfo(getResources().getString(R.string.text_data_total_duration),totalDuration,
                getColorResIdFromAttr(R.attr.ic_time)));   //总时长
        String sportAvgHR;
        // A null heart rate omits the row entirely, while a value of zero or less shows "---".
        if(entity.getAvgHeartRate()!=null){
            sportAvgHR = entity.getAvgHeartRate()<=0?strTips:entity.getAvgHeartRate() + "";
            sportInfo.add(new SportInfo(getResources().getString(R.string.com_avg_bpm),sportAvgHR,
                    getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));   // 平均心率
        }
        String totalKcals = entity.getTotalKcals()>0?entity.getTotalKcals() +"":strTips;
        sportInfo.add(new SportInfo(getResources().getString(R.string.total_kcal),totalKcals,
                getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));   //卡路里

        dataParent.removeAllViews();
        LinearLayout itemLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        // Header is filled before the grid is built. The fallback rules match the multisport
        // summary: the cached user is used only when the record has neither an icon nor a
        // nickname.
        if(TextUtils.isEmpty(entity.getUserIconPath()) && TextUtils.isEmpty(entity.getNickName()) ){
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            tvUser.setText(TextUtils.isEmpty(userInfo.getNickName()) ? getString(R.string.to_be_filled) :
                    userInfo.getNickName());
            EzonApi.displayUserAvatar(userInfo.getIcon().getSmallPath(), ivUser);
        }else{
            tvUser.setText(entity.getNickName());
            EzonApi.displayUserAvatar(entity.getUserIconPath(), ivUser);
        }

        // Always builds exactly three cells, so two entries still take one third each and leave
        // the third cell blank.
        LinearLayout linearLayout = new LinearLayout(getContext());
        for(int i =0;i < 3;i++){
            View view = ((LayoutInflater)LayoutInflater.from(getContext())).inflate(R.layout.item_sport_info,itemLayout,false);
            SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
            if(i >= sportInfo.size()){
                // no heart rate entry: leave the remaining cell blank
                sportInfoViewHolder.bind("","","",0,null);
                linearLayout.addView(view,weightParam);
                continue;
            }
            SportInfo sportInfo1 = sportInfo.get(i);
            sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
            linearLayout.addView(view,weightParam);
            EZLog.d("xyz sport addView1 getValue:" + sportInfo1.getValue() + " sportInfo.getTitle:" + sportInfo1.getTitle() + " sportInfo.getUnit:" + sportInfo1.getUnit());
        }
        itemLayout.addView(linearLayout,weightParam);
        LinearLayout.LayoutParams weightParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dataParent.addView(itemLayout,weightParam1);

    }

}
