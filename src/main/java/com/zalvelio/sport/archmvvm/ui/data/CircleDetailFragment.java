/*
 * Shows the detail charts of one recorded sport session as a vertical stack of cards inside a
 * scroll view. initView reads the session entity from the arguments, injects the view model and
 * observes its movement data. Each new value is stored and passed to showData, which rebuilds
 * infoList with one SportChartFillInfo per card, chosen by sport type and by which data series are
 * present. PieAdapter is then driven by hand as a factory, not attached to a RecyclerView, to
 * create and bind one holder per entry into scrollView_content. Each card plays its start
 * animation once, tracked by index in animVHPosList, when the page is first shown or as the scroll
 * view scrolls. getShareBitmap stitches the card views into one bitmap for sharing.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ScreenshotCallback;
import app.chart.ChartEmptyViewHolder;
import app.chart.ChartItemViewHolder;
import app.di.DataFeatureComponent;
import app.di2.SportModule;
import executor.TaskExecutor;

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
import com.zalvelio.sport.ui.adapter.sportchart.BaseChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.ChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.DefaultBgViewHolder;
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
import com.zalvelio.sport.view.HeightScrollView;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class CircleDetailFragment extends ShareBaseFragment
{
    /**
     * 解析完成的底部数据集合
     */
    private List<SportChartFillInfo> infoList = new ArrayList<>();
    /**
     * 是否有心率动态数据
     */
    private boolean haveHr = false;
    /**
     * 是否有配数动态数据
     */
    private boolean havePace = false;
    /**
     * 是否有步频动态数据
     */
    private boolean haveStep = false;

    /**
     * Holders created by showData, in the same order as infoList and as the children of
     * scrollView_content, so an index here is also the card index stored in animVHPosList.
     */
    private List<BaseChartViewHolder> viewHolderList = new ArrayList<>();
    /**
     * Positions whose cards have already run their start animation; cleared when the cards are rebuilt.
     */
    private List<Integer> animVHPosList = new ArrayList<>();
    /**
     * Guards showPage so the first-show animation check and the read-mark request run once per
     * fragment instance.
     */
    private boolean isDraw = false;
    
    @Override
    protected int fragmentResId()
    {
        // Layout that supplies the scroll view, its content column and the no-data frame bound
        // below.
        return R.layout.fragment_circle_info;
    }

    @Override
    protected void initView(Bundle bundle)
    {
        // showData and the click handlers read this entity's sport type and server id, so the
        // argument has to be present before the first data value arrives.
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        // Injection has to run before the next statement, which uses the injected viewModel.
        DataFeatureComponent.builder().sportModule(new SportModule(requireActivity())).build().inject(this);
        // Every new movement value replaces data and rebuilds all cards; with the fragment as
        // lifecycle owner, updates stop once it is destroyed.
        viewModel.getMovementData().observe(this, data -> {
            this.data = data;
            showData();
        });
    }

    @Override
    public void showPage() {
        // Only the first call goes on; after that, card animations are triggered by the scroll
        // listener set in showData.
        if(!isDraw) {
            isDraw = true;
            checkAnimationScrollView();
            if(null != entity ) {
                // Marks the comments of this session's server record as read, and only when an
                // entity is present.
                CommentManager.getInstance().requestMarkRead(entity.getServerIdd());
            }
        }
    }

    @Override
    public void getShareBitmap(@Nullable ScreenshotCallback listener)
    {
        EZLog.d("CircleDetail getShareBitmap listener :" + listener);
        // Runs the capture on the main thread after the work already queued, so the measured sizes
        // of the children reflect the latest layout.
        scrollView_content.post(new Runnable()
        {
            @Override
            public void run()
            {
                EZLog.d("CircleDetail submit run listener :" + listener);
                if(null != listener)
                {
                    int width = scrollView_content.getMeasuredWidth();
                    // 跳过"更多"卡片,以及非会员时倒数第二个分隔线
                    int height = 1;
                    for (int index = 0; index < scrollView_content.getChildCount(); index++) {
                        View child = scrollView_content.getChildAt(index);
                        // The tag is the pieType set in onBindViewHolder, so every child must have
                        // been bound or this cast fails.
                        int type = (Integer) child.getTag();
                        // Example: with 8 children and unVip data present, every type 16 child is
                        // left out, and so is a type 15 child at index 6; without unVip data, only
                        // type 16 children are skipped.
                        if (type != 16 && (!data.hasUnVipAnalyzeData()
                                || index != scrollView_content.getChildCount() - 2
                                || type != 15)) {
                            height += child.getMeasuredHeight();
                        }
                    }
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    int top = 0;
                    // Applies exactly the same filter as the height loop, so the drawn cards fill
                    // the bitmap that was sized for them.
                    for (int index = 0; index < scrollView_content.getChildCount(); index++) {
                        View child = scrollView_content.getChildAt(index);
                        int type = (Integer) child.getTag();
                        if (type != 16 && (!data.hasUnVipAnalyzeData()
                                || index != scrollView_content.getChildCount() - 2
                                || type != 15)) {
                            // The drawing cache gives a bitmap of the child as it is currently
                            // rendered; destroying it after the draw releases it before the next
                            // child is processed.
                            child.buildDrawingCache(true);
                            Bitmap drawingCache = child.getDrawingCache(true);
                            canvas.drawBitmap(drawingCache, 0.0F, top, null);
                            top += drawingCache.getHeight();
                            child.destroyDrawingCache();
                        }
                    }
                    // The callback receives the stitched bitmap on the main thread, inside the
                    // posted runnable.
                    listener.onScrennShotEnd(bitmap);
                }
            }
        });
    }

    /**
     * Latest movement value from the view model. It is null until the first emission and is read
     * by showData, the adapter and getShareBitmap.
     */
    private Movement.MovementData data;
    private SportMovementEntity entity;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.parent_nodata)
    FrameLayout parent_nodata;
    @BindView(com.crrepa.ble.R.id.scrollView)
    HeightScrollView scrollView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.scrollView_content)
    LinearLayout scrollView_content;
    /**
     * Package-visible so CircleDetailFragment_MembersInjector can assign it; it stays null until
     * initView runs the injection.
     */
    @Inject
    SportDataViewModel viewModel;

    private void checkAnimation() {
        if(null != linearLayoutManager) {
            int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            for (int pos = Math.max(0, firstPos); pos <= lastPos; pos++) {
                BaseChartViewHolder baseChartViewHolder = (BaseChartViewHolder) recycleview.findViewHolderForLayoutPosition(pos);
                if (null != baseChartViewHolder) {
                    if (!animVHPosList.contains(pos)) {
                        baseChartViewHolder.reset();
                        baseChartViewHolder.initOnce();
                        animVHPosList.add(pos);
                    }
                }
            }
        }
    }

    /**
     * Walks the holders by index and skips any index already in animVHPosList, so each card
     * animates once per rebuild. Until card 0 has animated, the coverage test is bypassed. On the
     * first pass, card 0 therefore always animates, and the later cards in that pass animate only
     * if ViewExtKt.isCovered reports them as not covered.
     */
    private void checkAnimationScrollView() {
        for (int index = 0; index < viewHolderList.size() ; index++) {
            BaseChartViewHolder baseChartViewHolder = viewHolderList.get(index);
            if (null != baseChartViewHolder) {
                if (!animVHPosList.contains(index)) {
                    if(!animVHPosList.contains(0) || !ViewExtKt.isCovered(baseChartViewHolder.itemView)){
                        baseChartViewHolder.reset();
                        baseChartViewHolder.initOnce();
                        animVHPosList.add(index);
                    }
                }
            }
        }
    }

    /**
     * 加线
     */
    private void addLineDivider()
    {
        infoList.add(new SportChartFillInfo("", 15));
    }

    /**
     * 加线 稍短的线
     */
    private void addLineDividerSmall()
    {
        infoList.add(new SportChartFillInfo("", 14));
    }

    /**
     * Rebuilds every card from data and entity. All three lists and the content views are cleared
     * first, so a new emission never appends to the previous cards. Insertion order gives the card
     * order: heart rate, then pace or speed, cadence, altitude and the analysis cards.
     */
    private void showData()
    {
        PieAdapter adapter = new PieAdapter();
        infoList.clear();
        viewHolderList.clear();
        animVHPosList.clear();
        scrollView_content.removeAllViews();

        // 首先处理心率类容
        if((null != data.getHrPieList() && data.getHrPieCount() > 0))
        {
            haveHr = true;
            if(null != data.getHrRealCountListList()
                    && null != data.getHrCountListList()
                    && null != data.getHrDistribution()
                    && null != data.getHrRangeList()
                    && !NumberUtils.checkListIsAllZero(data.getHrListList()))
            {
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr),
                        2));
            }
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr),
                    1));
            if(CommentManager.getInstance().existsComment(entity.getServerIdd()))
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_hr), 3, entity));
        }

        // SPORT_FIELD_07 gets a speed chart built from the speed lists, SPORT_FIELD_08 gets a pace
        // chart without the pace pie requirement, and every other type also needs pace pie
        // entries.
        if(entity.getSportType() == SportConstants.SPORT_FIELD_07)
        {

            if(data.getSpeedListCount() > 0 && data.getSpeedRangeCount() > 0)
            {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_speed),
                        8));
            }
        }
        else if(entity.getSportType() != SportConstants.SPORT_FIELD_08)
        {
            if(data.getPaceListCount() > 0 && data.getPaceRangeCount() > 0 && null != data.getPacePieList() && data.getPacePieCount() > 0 && !NumberUtils.checkListIsAllZero(data.getPaceListList()))
            {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace),
                        8));
                // Only SPORT_FIELD_03 and SPORT_FIELD_06 also get the pace pie card (type 0) after
                // the pace chart.
                if(entity.getSportType() == SportConstants.SPORT_FIELD_03 || entity.getSportType() == SportConstants.SPORT_FIELD_06)
                    infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace),
                            0));
            }
        }
        else
        {
            if(data.getPaceListCount() > 0 && data.getPaceRangeCount() > 0 && !NumberUtils.checkListIsAllZero(data.getPaceListList()))
            {
                havePace = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_pace),
                        8));
            }
        }
        // 下一步是处理步频
        if(entity.getSportType() == SportConstants.SPORT_FIELD_03 || entity.getSportType() == SportConstants.SPORT_FIELD_06 || entity.getSportType() == SportConstants.SPORT_FIELD_08)
        {
            if((data.getCadenceListCount() > 0 && !NumberUtils.checkListIsAllZero(data.getCadenceListList()) && data.getCadenceRangeCount() > 0))
            {
                haveStep = true;
                infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_step_num),
                        9));
            }
        }
        // 下一步是海拔
        if(data.getAltitudeListCount() > 0 && data.getAltitudeMax() > data.getAltitudeMin() && data.getAltitudeRangeCount() > 0)
        {
            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_altitude),
                    20));
        }
        if(null != data.getAltitudePieList() && data.getAltitudePieCount() > 0)
        {
        }
       
       // 最后处理专业数据
        if(entity.getSportType() == SportConstants.SPORT_FIELD_03 || entity.getSportType() == SportConstants.SPORT_FIELD_06)
        {
                if(data.hasAnalyzeData())
                {
                    infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_vo2max), 13));

                    infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_rusuan), 12));

                    infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_te), 11));
                }
                else
                {
                    if(data.hasUnVipAnalyzeData())
                    {
                        // 未激活专业版,需要设置未激活底部视图
                        Movement.EzonAnalyzeData psData = data.getUnVipAnalyzeData();
                        if(psData.hasVdot())
                            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_vo2max), 13));
                        else if(psData.hasStamina())
                            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_stamina), 10));
                        else if(psData.hasTrainingEffectData())
                            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_te), 11));
                        else if(psData.hasLtHeartRate())
                            infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_rusuan), 12));
                    }
                    infoList.add(new SportChartFillInfo("", 16));
                }
        }

        // The no-data frame is made visible for SPORT_FIELD_07 with no heart-rate or speed card,
        // and for SPORT_FIELD_08 with no heart-rate, pace or cadence card.
        if (entity.getSportType() == SportConstants.SPORT_FIELD_07
                && !haveHr
                && !havePace
                )
        {
            parent_nodata.setVisibility(View.VISIBLE);
        }

        if (entity.getSportType() == SportConstants.SPORT_FIELD_08
                && !haveHr
                && !havePace
                && !haveStep
        ) {
            parent_nodata.setVisibility(View.VISIBLE);
        }

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // 添加屏幕滑动监听动画
        scrollView.setOnScrollHeightListener(new HeightScrollView.OnScrollHeightListener() {
            @Override
            public void onScroll(int scrollY) {
                checkAnimationScrollView();
            }

            @Override
            public void onScrollStop() {
            }
        });
        // Holders are created with the content column as parent, added in position order, bound,
        // and recorded in viewHolderList so their indices match the entries in animVHPosList.
        // Nothing is recycled, so every card view stays alive until the next rebuild.
        for (int index = 0; index < adapter.getItemCount() ; index++) {
            BaseChartViewHolder baseChartViewHolder = adapter.onCreateViewHolder(scrollView_content, adapter.getItemViewType(index));
            scrollView_content.addView(baseChartViewHolder.itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            adapter.onBindViewHolder(baseChartViewHolder, index);
            viewHolderList.add(baseChartViewHolder);
        }
    }

    /**
     * Maps each pieType to a holder class and layout, binds the matching infoList entry and wires
     * the click and help actions. It reads the fragment's infoList, entity and data directly.
     */
    private class PieAdapter extends RecyclerView.Adapter<BaseChartViewHolder>
    {
        @Override
        public BaseChartViewHolder onCreateViewHolder(ViewGroup parent, int type)
        {
            switch (type)
            {
                case 10:
                    return new StaminaViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_stamina, parent, false));
                case 19:
                    return new SportLoadViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_sport_load, parent, false));
                case 15:
                    return new ChartEmptyViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_divider, parent, false));
                case 14:
                    return new ChartEmptyViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_divider_small, parent, false));
                case 16:
                    return new ChartItemViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.home_card_more, parent, false));
                case 1:
                    return new HrPieViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_hr, parent, false));
                case 2:
                // Types 2, 20 and 9 share the chart layout with the last flag set to true; type 8
                // passes false only for SPORT_FIELD_07, which is the speed case.
                case 20:
                case 9:
                    return new ChartViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_hr_chart, parent, false), type, true);
                case 8:
                    return new ChartViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_hr_chart, parent, false), type,
                            entity.getSportType() == SportConstants.SPORT_FIELD_07 ? false : true);
                case 3:
                    return new HrFaqViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_hr_faq, parent, false));
                case 13:
                    return new VO2MaxViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_vo2max, parent, false));
                case 12:
                    return new LactateViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_rusuan, parent, false));
                case 11:
                    return new TEViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_te, parent, false));
                case 6:
                    return new AlitPieViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_alit, parent, false));
                case 0:
                    return new PacePieViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_pace, parent, false));
                case 7:
                    return new DefaultBgViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_default_bg, parent, false));
                case 5:
                    return new StepPieViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_layout_sport_step, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final BaseChartViewHolder holder, int position)
        {
            final SportChartFillInfo info = infoList.get(position);
            // The tag stores the pieType, which getShareBitmap uses to filter children by card
            // type.
            holder.itemView.setTag(info.pieType);
            holder.reset();
            holder.bind(position, info, entity, data);
            // The heart-rate pie indicator is hidden for every sport type except SPORT_FIELD_07.
            if (info.pieType == 1) {
                ((HrPieViewHolder)holder).setIndicatorHidden(entity.getSportType() != SportConstants.SPORT_FIELD_07);
            }

            holder.setItemClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Type 7 opens the equipment list page. Chart types 2, 8, 9, 20 and 6 open the
                    // landscape view for that type, and type 16 opens the VIP screen. For any
                    // other type, a user with no cached info is sent to the VIP screen unless the
                    // card is 1, 0 or 5; otherwise a type 10 card opens EzonSystemAxisActivity
                    // with fixed arguments.
                    if(info.pieType == 7) {
                        WebActivity.show(getContext(), WebActivity.EQUIPMENT_LIST_URL);
                    } else if(info.pieType == 2 || info.pieType == 8 || info.pieType == 9
                            || info.pieType == 20 || info.pieType == 6) {
                        LandscapeSportDataActivity.launch(getActivity(), entity, info.pieType);
                    } else if(info.pieType == 16) {
                        UserVipActivity.show(getActivity());
                    } else {
                        if(!UserCacheManager.getInstance().hasUserInfo()
                                && info.pieType != 1 && info.pieType != 0 && info.pieType != 5) {
                            UserVipActivity.show(getActivity());
                            return;
                        }
                        if(info.pieType == 10) {
                            EzonSystemAxisActivity.show(requireActivity(), 40, false);
                        }
                    }
                }
            });
            //点击查看图表说明
            holder.setIntroduceClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showIntroduceFragment(info);
                }
            });
        }

        @Override
        public int getItemViewType(int position)
        {
            return infoList.get(position).pieType;
        }

        @Override
        public int getItemCount()
        {
            return infoList.size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseChartViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Stops any animation still running on the card view when a RecyclerView detaches it.
            holder.itemView.clearAnimation();
        }

        /**
         * 拼接配速区间文本
         */
        private String appendPaceStr()
        {
            // Writes one sections text per pace pie entry, each followed by a newline and tab,
            // after a leading newline and tab; for entries A and B the result is "\n\tA\n\tB\n\t".
            StringBuilder paceStr = new StringBuilder();
            final List<Movement.MovementPie> pieList = data.getPacePieList();
            paceStr.append("\n\t");
            for (int i = 0; i < pieList.size(); i++)
            {
                paceStr.append(pieList.get(i).getSections());
                paceStr.append("\n\t");
            }
            return paceStr.toString();
        }

        /**
         * Picks the dialog title and the appended text by pieType. Pace cards 0 and 8 append the
         * pace sections, altitude cards 6 and 20 and step cards 5 and 9 use their own titles, and
         * heart-rate cards 1, 2, 3 and 7 use hr_explain only for SPORT_FIELD_03 and
         * hr_explain_indoor otherwise. Any other type keeps title 0 and an empty text.
         */
        private void showIntroduceFragment(SportChartFillInfo info) {
            String introduce = "";
            int title = 0;
            switch (info.pieType) {
                case 0:
                    introduce = appendPaceStr();
                    title = R.string.pace_explain;
                    break;
                case 6:
                case 20:
                    title = R.string.alti_explain;
                    break;
                case 1:
                case 2:
                case 3:
                case 7:
                    title = (entity.getSportType() == SportConstants.SPORT_FIELD_03 ? R.string.hr_explain : R.string.hr_explain_indoor);
                    break;
                case 5:
                case 9:
                    title = R.string.step_explain;
                    break;
                case 8:
                    introduce = appendPaceStr();
                    title = R.string.pace_explain;
                    break;
            }
            IntroduceDialogFragment.showWithAppend(getActivity(), title, introduce);
        }
    }
}
