/*
 * Shows the laps of one recorded movement as a list, with a tab strip that switches between
 * automatic and manual laps, and can draw the whole list into one bitmap for sharing. initView
 * reads the entity from the arguments, injects the view model and observes its movement data. Each
 * emission builds the tabs and runs showData, which fills autoLapList and manualLapList with their
 * pace statistics, creates the adapter and selects a tab. onTabSelect copies the chosen list and
 * its average, fastest and slowest paces into lapList and the shared pace fields that the adapter
 * reads on every bind.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import tablayout.CustomTabEntity;
import tablayout.OnTabSelectListener;
import tablayout.TabEntity;

import executor.TaskExecutor;

import app.callbacks.ScreenshotCallback;

import app.activity.listener.CheckinViewHolder;

import app.di.DataFeatureComponent;

import app.di2.SportModule;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.view.indicator.CommonTabLayout;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The fragment is also the tab strip's listener, so both user taps and the programmatic selection
 * at the end of showData go through onTabSelect.
 */
public class CheckinDetailFragment extends ShareBaseFragment implements OnTabSelectListener {

    /**
     * Set by the DataFeatureComponent injection in initView and null before that.
     */
    @Inject
    SportDataViewModel viewModel;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private LinearLayoutManager linearLayoutManager;
    private SportMovementEntity entity;
    /**
     * This is the list the adapter shows. It is changed only in onTabSelect, which refills it from
     * the auto or manual list.
     */
    private List<Movement.MovementLap> lapList = new ArrayList<>(); // 圈列表
    @BindView(R.id.checkin_indicator_parent)
    CommonTabLayout checkin_indicator_parent;
    private List<Movement.MovementLap> autoLapList = new ArrayList<>(); // 自动
    private List<Movement.MovementLap> manualLapList = new ArrayList<>(); // 手动

    /**
     * These are the pace values passed to every row on bind. onTabSelect copies them from the auto
     * or manual set, and the sectioning branch of showData writes them directly.
     */
    private float avgPace; // 平均
    private int fastPaceSecond; // 最快
    private int maxPaceSecond; // 最慢

    private float avgManualPace; // 手动平均
    private int fastManualPaceSecond; // 手动最快
    private int maxManualPaceSecond; // 手动最慢

    private float avgAutoPace; // 自动平均
    private int fastAutoPaceSecond; // 自动最快
    private int maxAutoPaceSecond; // 自动最慢


    /**
     * Set when auto or silent laps exist, and decides whether showData opens tab 0 or tab 1.
     */
    private boolean hasAuto = false;
    private CheckinAdapter adapter;
    /**
     * True when the data has neither auto nor manual laps. Manual laps are then built from the raw
     * laps by distance, and tab 1 keeps the paces computed in showData.
     */
    private boolean needSectionManual = false;//是不是需要手动分段
    private Movement.MovementData data;
    private int scrollPosition;

    /**
     * isDraw lets showPage replay the entry animation only once. animMap records, by position
     * string, which rows have already animated.
     */
    private boolean isDraw = false;
    private Map<String, Boolean> animMap = new HashMap<String, Boolean>();

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_list_checkin;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments must hold the entity under this key. Without an arguments Bundle this line
        // throws.
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        // The injection must come before the viewModel.observe call below, because viewModel stays
        // null until then.
        DataFeatureComponent.builder()
                .sportModule(new SportModule(requireActivity()))
                .build()
                .inject(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        checkin_indicator_parent.setOnTabSelectListener(this);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        break;
                }
            }
        });
        // The fragment is the lifecycle owner here. Each emission stores the data, rebuilds the
        // tabs and refills the lists.
        viewModel.getMovementData().observe(this, it1 -> {
            data = it1;
            initTabSelect();
            showData();
        });
    }

    /**
     * The tabs are built automatic first and manual second, matching positions 0 and 1 in
     * onTabSelect.
     */
    private void initTabSelect() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        checkin_indicator_parent.setOnTabSelectListener(this);

        for (CharSequence tab : new CharSequence[]{getString(R.string.com_lap_auto), getString(R.string.com_lap_manual)}) {
            tabEntityList.add(new TabEntity(tab.toString(), 0, 0));
        }
        checkin_indicator_parent.setTabData(tabEntityList);
        // setCurrentTab waits for the next layout pass, after the new tab data is laid out. The
        // listener removes itself first so it runs once.
        ViewTreeObserver observer = checkin_indicator_parent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkin_indicator_parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                checkin_indicator_parent.setCurrentTab(0);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // If the chosen tab's source list is empty, lapList stays empty and the pace fields keep
        // whatever values they held.
        lapList.clear();
        if (position == 0 && autoLapList.size() != 0) {
            lapList.addAll(autoLapList);
            avgPace = avgAutoPace;
            maxPaceSecond = maxAutoPaceSecond;
            fastPaceSecond = fastAutoPaceSecond;
        } else if (position == 1 && manualLapList.size() != 0) {
            lapList.addAll(manualLapList);
            // Synthesized laps never go through calAvgAndFastest, so the manual pace fields are
            // still zero, and the values showData wrote directly must be kept.
            if (!needSectionManual) {//如果要分圈就不用使用这个数据
                avgPace = avgManualPace;
                maxPaceSecond = maxManualPaceSecond;
                fastPaceSecond = fastManualPaceSecond;
            }
        }
        // adapter is null until showData creates it, so an earlier tab callback only updates
        // lapList and the fields.
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    @Override
    public void onTabReselect(int position) {

    }

    private void showData() {
        int allMetres = entity.getTotalMetres();//总米数
        needSectionManual = data.getAutoLapListCount() == 0 && data.getManuLapListCount() == 0;
        // Silent laps count as automatic here. The strip is made visible only when both an
        // automatic and a manual list exist; otherwise this leaves its visibility unchanged.
        if ((data.getAutoLapListCount() != 0 || data.getSlientLapListCount() != 0) && data.getManuLapListCount() != 0) {
            checkin_indicator_parent.setVisibility(View.VISIBLE);
        }
        if (needSectionManual) {// no auto or manual laps: split the total distance into fixed-length sections
            List<Movement.MovementLap> lapListList = new ArrayList<>(data.getLapListList());
            if (lapListList.size() == 0) {
                // With no raw laps the method returns before the adapter is created, so nothing is
                // listed and no tab is selected.
                return;
            }
            int fieldLength = entity.getSportType() == SportConstants.SPORT_FIELD_07 ? 2000 : 1000;
            // Sections are 2000 m for SPORT_FIELD_07 and 1000 m otherwise, and the count rounds
            // up. For example, 4300 m at 1000 m gives 4 with 300 left over, so 5 sections, while
            // 4000 m gives exactly 4.
            int sectionMetres = needSectionManual ? (allMetres % fieldLength == 0 ? allMetres / fieldLength : allMetres / fieldLength + 1) : lapListList.size();
            int secondAverage = 0;
            int sectionCount = 0;
            for (int i = 0; i < sectionMetres; i++) {
                // Section i uses raw lap i, or the last raw lap once sections outnumber raw laps.
                // For example, 5 sections over 3 raw laps use laps 0, 1, 2, 2, 2.
                Movement.MovementLap lap = lapListList.get(Math.min(i, lapListList.size() - 1));
                int secondTemp = lap.getPace();
                // The max and fastest values include every section, even ones dropped below. A
                // zero pace is taken as fastest only while no fastest is set, and it never
                // replaces a nonzero one.
                maxPaceSecond = Math.max(secondTemp, maxPaceSecond);
                if (fastPaceSecond == 0) {
                    fastPaceSecond = secondTemp;
                } else if (secondTemp != 0) {
                    fastPaceSecond = Math.min(secondTemp, fastPaceSecond);
                }
                // Each section's metres value is its cumulative end distance, capped at the total.
                // For 4300 m this gives 1000, 2000, 3000, 4000 and 4300.
                int tempMeter = (i + 1) * fieldLength;
                tempMeter = tempMeter > allMetres ? allMetres : tempMeter;
                // A section is listed only if more than 100 m of the total lies past its start.
                // With 4050 m, the fifth section starts at 4000 and has only 50 m, so it is left
                // out of the list and the average.
                if (allMetres > i * fieldLength + 100) {
                    manualLapList.add(lap.toBuilder().setMetres(tempMeter).build());
                    secondAverage += secondTemp;
                    sectionCount++;
                }
            }
            // The sum of the listed sections is divided by their count. For example, 6 sections
            // summing 1800 give 300. With no listed section, the first raw lap's pace is used.
            avgPace = sectionCount > 0 ? 1.0f * secondAverage / sectionCount : lapListList.get(0).getPace();
        } else {
            // Manual laps are taken as recorded. Automatic laps come from the auto list, or from
            // the silent list when there are no auto laps, never from both.
            if (data.getManuLapListCount() != 0) {
                manualLapList.addAll(data.getManuLapListList());
                calAvgAndFastest(data.getManuLapListList(), false);
            }
            if (data.getAutoLapListCount() != 0) {
                hasAuto = true;
                autoLapList.addAll(data.getAutoLapListList());
                calAvgAndFastest(data.getAutoLapListList(), true);
            } else if (data.getSlientLapListCount() != 0) {
                hasAuto = true;
                autoLapList.addAll(data.getSlientLapListList());
                calAvgAndFastest(data.getSlientLapListList(), true);
            }
        }

        // The adapter is created only after the lists are filled, and it reads lapList and the
        // pace fields directly from the fragment.
        adapter = new CheckinAdapter();
        recycleview.setAdapter(adapter);

        // Opens the automatic tab when any automatic laps exist, otherwise the manual tab.
        onTabSelect(!hasAuto ? 1 : 0);
    }

    /**
     * Computes the slowest, fastest and average pace of one list and stores them in the auto or
     * manual fields chosen by isAuto. Both callers pass only non-empty lists, which the single-lap
     * branch relies on when it reads element 0.
     */
    private void calAvgAndFastest(List<Movement.MovementLap> lapList, boolean isAuto) {
        int size = lapList.size();
        int secondAverage = 0;
        int maxPaceSecond = 0;
        int fastestPaceSecond = 0;
        for (int i = 0; i < size; i++) {
            int secondTemp = lapList.get(i).getPace();
            secondAverage += secondTemp;
            maxPaceSecond = Math.max(secondTemp, maxPaceSecond);
            if (fastestPaceSecond == 0) {
                fastestPaceSecond = secondTemp;
            } else if (secondTemp != 0) {
                fastestPaceSecond = Math.min(secondTemp, fastestPaceSecond);
            }
        }

        if (isAuto) {
            maxAutoPaceSecond = maxPaceSecond;
            fastAutoPaceSecond = fastestPaceSecond;
        } else {
            maxManualPaceSecond = maxPaceSecond;
            fastManualPaceSecond = fastestPaceSecond;
        }

        // The average is the integer sum divided by size. For example, laps of 300, 310
        // and 320 give 930 / 3 = 310.
        if (size > 1) {
            secondAverage = secondAverage / size;
            if (isAuto) {
                avgAutoPace = 1.0f * secondAverage;
            } else {
                avgManualPace = 1.0f * secondAverage;
            }
        } else {
            // With exactly one lap, the average is that lap's pace.
            if (isAuto) {
                avgAutoPace = lapList.get(0).getPace();
            } else {
                avgManualPace = lapList.get(0).getPace();
            }
        }
    }

    /**
     * Every row receives the whole lapList and the current pace fields, so switching tabs needs
     * only notifyDataSetChanged.
     */
    private class CheckinAdapter extends RecyclerView.Adapter<CheckinViewHolder> {

        @Override
        public CheckinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_checkin_list, parent, false);
            return new CheckinViewHolder(view, entity.getSportType());
        }

        @Override
        public int getItemCount() {
            return lapList.size();
        }

        @Override
        public void onBindViewHolder(CheckinViewHolder holder, int position) {
            // The animate flag is true only the first time a position binds after animMap was last
            // cleared. The final flag marks the last row.
            holder.bind(position, lapList, avgPace, fastPaceSecond, maxPaceSecond, !animMap.containsKey(position + ""), position == getItemCount() - 1);
            animMap.put(position + "", true);
        }
    }

    @Override
    public void showPage() {
        // Runs at most once per fragment instance: the first call after the adapter exists clears
        // animMap and rebinds, so the rows shown then animate again.
        if (!isDraw && adapter != null) {
            isDraw = true;
            animMap.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view model factories an empty set of creation extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void getShareBitmap(final ScreenshotCallback listener) {
        EZLog.d("Checkin getShareBitmap");
        postRunable(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> bitmapCache = new ArrayList<>();
                // _height starts at 1 and adds each row's measured height, so the image is one
                // pixel taller than the rows. With no rows it stays 1, which keeps createBitmap
                // from getting a zero height, which it rejects.
                int _height = 1;
                // render every item off-screen and collect its drawing cache
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    // A fresh holder is created and bound for every position, including rows
                    // scrolled out of view. Binding also marks each position in animMap.
                    CheckinViewHolder cv = adapter.createViewHolder(recycleview, adapter.getItemViewType(i));
                    adapter.onBindViewHolder(cv, i);
                    // The width is fixed to the list's width and the height left unspecified, so
                    // each row takes its natural height.
                    cv.itemView.measure(View.MeasureSpec.makeMeasureSpec(recycleview.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    cv.itemView.layout(0, 0, cv.itemView.getMeasuredWidth(), cv.itemView.getMeasuredHeight());
                    cv.itemView.setDrawingCacheEnabled(true);
                    cv.itemView.buildDrawingCache();
                    Bitmap drawingCache = cv.itemView.getDrawingCache();
                    // A row whose drawing cache is null is left out of the image, but its height
                    // is still added to _height.
                    if (drawingCache != null) {
                        bitmapCache.add(drawingCache);
                    }
                    _height += cv.itemView.getMeasuredHeight();
                }
                EZLog.d("Checkin getShareBitmap heigth :" + _height);
                int finalHeight = _height;
                // The row bitmaps are stitched together inside the executor's task, so the
                // listener is called from that task.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = Bitmap.createBitmap(recycleview.getMeasuredWidth(), finalHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        float top = 0;
                        for (int i = 0; i < bitmapCache.size(); i++) {
                            Bitmap bmp = bitmapCache.get(i);
                            canvas.drawBitmap(bmp, 0, top, null);
                            top += bmp.getHeight();
                            // Each piece is recycled right after it is drawn, so these temporary
                            // rows' drawing caches cannot be used again.
                            bmp.recycle();
                        }
                        bitmapCache.clear();
                        if (listener != null) {
                            listener.onScrennShotEnd(bitmap);
                        }
                    }
                });
            }
        }, 0);
    }
}
