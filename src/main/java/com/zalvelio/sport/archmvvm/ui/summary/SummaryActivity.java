/*
 * Shows workout summaries for one sport type in a pager, split by tabs for week, month, year and
 * career, with arrows to step between periods. initView adds the tabs and starts queryTime, whose
 * database callback stores per-tab page counts in timeMap and then signals handler, which wires
 * the tab and page listeners and selects the month tab. Each tab change attaches a
 * ViewPagerAdapter that sizes itself from timeMap and maps page indexes to period offsets, the
 * last page being the current period. updateTime and formatText label the period shown, and a
 * title popup changes sportType and passes it to the view model.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.SportTypeViewModel;
import com.zalvelio.sport.manager.common.ScreenshotListenManager;
import com.zalvelio.sport.manager.data.SummaryCacheManager;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import com.zalvelio.sport.utils.DateRangesKt;
import com.zalvelio.sport.view.EasyPopup;
import com.google.android.material.tabs.TabLayout;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.cyrorio.lib.base.utils.data.DateHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.di.SummaryComponentImpl;

import app.di2.FragmentContextModule;

/**
 * Tab indexes 0 to 3 stand for week, month, year and career throughout: as timeMap keys, as
 * CURR_TEXT and CURR_TEXT_FORMAT indexes, and in the switches of getAdapterSize, updateTime,
 * formatText and getDateHolder.
 */
public class SummaryActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String KEY_SPORT_TYPE = "KEY_SPORT_TYPE";
    /**
     * Serves both as the message code sent to handler and as the period offset of the current
     * period, where negative offsets are earlier periods.
     */
    private static final int CURRENT_TIME = 0;

    /**
     * Only outdoor, ride and fit are kept; setupPage resets any other value to outdoor.
     */
    private int sportType = SportConstants.SPORT_TYPE_OUTDOOR;

    @BindView(R.id.tl_summary)
    TabLayout tlSummary;
    @BindView(R.id.ll_summary_time)
    LinearLayout llSummaryTime;
    @BindView(R.id.vp_summary)
    ViewPager vpSummary;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_summary_left)
    ImageView ivLeft;
    @BindView(R.id.iv_summary_right)
    ImageView ivRight;

    private ViewPagerAdapter adapter;
    /**
     * Page count per tab index, written by the database callback in queryTime and read by the
     * adapter on the main thread, hence the synchronized wrapper. The adapter unboxes the value,
     * so a tab needs an entry before the pager asks for its count.
     */
    private Map<Integer, Integer> timeMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
    private Handler handler;

    private int top; // 界面可显示的高度 (距离title的距离)
    private int dp240; // 240 dp对应的高度

    /**
     * Tab that was selected last; onTabSelected compares the new tab against it to choose between
     * a new adapter and a refresh.
     */
    private int oldPosition = 0;
    private EasyPopup mTitlePop;
    /**
     * 运动类型
     */
    @Inject
    SportTypeViewModel viewModel;

    /**
     * Label for the current period of each tab, returned by formatText when the offset is
     * CURRENT_TIME and the tab is not the year tab.
     */
    private String[] CURR_TEXT = new String[]{LibApplication.getResString(R.string.this_week),
            LibApplication.getResString(R.string.this_month), LibApplication.getResString(R.string.this_year), LibApplication.getResString(R.string.my_sport_career)};

    /**
     * Indexes 0 to 2 are SimpleDateFormat patterns, of which formatText uses only the year one;
     * index 3 is plain text shown as is for the career tab.
     */
    private String[] CURR_TEXT_FORMAT = new String[]{"MM/dd", "yyyy/MM", "yyyy", LibApplication.getResString(R.string.my_sport_career)};

    @Override
    protected int activityResId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void setupPage(Bundle bundle) {
        super.setupPage(bundle);
        // Injection runs first so viewModel is set before initView builds the title popup that
        // writes to it.
        SummaryComponentImpl.builder()
                .fragmentContextModule(new FragmentContextModule(this)).build()
                .inject(this);
        if (getIntent().hasExtra(KEY_SPORT_TYPE)) {
            sportType = getIntent().getIntExtra(KEY_SPORT_TYPE, SportConstants.SPORT_TYPE_OUTDOOR);
        }
        // Example: an extra with any other type, or no extra at all, leaves sportType as outdoor.
        if (sportType != SportConstants.SPORT_TYPE_OUTDOOR && sportType != SportConstants.SPORT_TYPE_RIDE && sportType != SportConstants.SPORT_TYPE_FIT) {
            sportType = SportConstants.SPORT_TYPE_OUTDOOR;
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        updateTitle();
        // Lets taps on the title reach onTitileClick, which opens the sport type popup.
        getTitleTopBar().setTitleClickable(true);
        getTitleTopBar().setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));

        // Cleared here and again in onDestroy, so each opening of the screen starts with an empty
        // summary cache.
        SummaryCacheManager.getInstance().clearCache();
        // TabLayout selects the first added tab, the week tab, so the later select of tab 1 is a
        // real change that reaches onTabSelected.
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.week)));
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.month)));
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.year)));
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.all)));
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Runs on the main looper, so the view wiring below happens on the main thread whatever
        // thread the query callback uses. The listeners are added only here, after timeMap is
        // filled, so no tab or page event asks the adapter for a count before one exists.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // The query can end after the user has left and the views are unbound.
                if (isDestroyed()) return;
                vpSummary.setOffscreenPageLimit(1);
                tlSummary.addOnTabSelectedListener(SummaryActivity.this);
                vpSummary.addOnPageChangeListener(SummaryActivity.this);
                // oldPosition is still 0, so this selection makes onTabSelected attach the first
                // adapter and open the month tab on its current month.
                tlSummary.getTabAt(1).select();
                hideLoading();
            }
        };
        queryTime();
        // Removed on its first call so the measurement runs once, after the first layout has given
        // llSummaryTime its position.
        llSummaryTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSummaryTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Space below the time row: screen height minus the row's top and its height, e.g.
                // 1920 minus 300 minus 120 gives 1500 pixels.
                top = DeviceUtils.getScreenHeigth(SummaryActivity.this) - llSummaryTime.getTop() - llSummaryTime.getMeasuredHeight();
                dp240 = DeviceUtils.dip2px(SummaryActivity.this, ResourceUtil.getDimens(SummaryActivity.this, R.dimen.dp240));
            }
        });

        initTitlePop();
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    /**
     * Only the outdoor type sets the right-side help icon, which onRightClick answers with the
     * outdoor description; the other types pass 0 in its place.
     */
    private void updateTitle() {
        if (sportType == SportConstants.SPORT_TYPE_OUTDOOR) {
            getTitleTopBar().setTitle(getString(R.string.out_sport_title));
            getTitleTopBar().setRightImage(getColorResIdFromAttr(R.attr.icon_ask_selector));
        } else if (sportType == SportConstants.SPORT_TYPE_RIDE) {
            getTitleTopBar().setTitle(getString(R.string.out_ride_title));
            getTitleTopBar().setRightImage(0);
        } else if (sportType == SportConstants.SPORT_TYPE_FIT) {
            getTitleTopBar().setTitle(getString(R.string.text_fit));
            getTitleTopBar().setRightImage(0);
        }
    }

    private void initTitlePop() {
        // Built once in initView; onTitileClick only shows it.
        mTitlePop = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.layout_popup_title)
                .setOnViewListener((view, popup) -> {
                    // Each of the three entries sets sportType, shows its own tick and hides the
                    // other three ticks, refreshes the title, pushes the type to viewModel, then
                    // closes the popup.
                    view.findViewById(R.id.lineartitle1).setOnClickListener(view1 -> {
                        sportType = SportConstants.SPORT_TYPE_OUTDOOR;
                        view.findViewById(R.id.popup_selected_icc1).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.popup_selected_icc2).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.popup_selected_icc3).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.popup_selected_icc4).setVisibility(View.INVISIBLE);
                        updateTitle();
                        viewModel.updateSportType(sportType);
                        popup.dismiss();
                    });
                    view.findViewById(R.id.lineartitle2).setOnClickListener(view12 -> {
                        sportType = SportConstants.SPORT_TYPE_RIDE;
                        view.findViewById(R.id.popup_selected_icc1).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.popup_selected_icc2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.popup_selected_icc3).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.popup_selected_icc4).setVisibility(View.INVISIBLE);
                        updateTitle();
                        viewModel.updateSportType(sportType);
                        popup.dismiss();
                    });
                    view.findViewById(R.id.lineartitle3).setOnClickListener(view13 -> {
                        sportType = SportConstants.SPORT_TYPE_FIT;
                        view.findViewById(R.id.popup_selected_icc1).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.popup_selected_icc2).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.popup_selected_icc3).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.popup_selected_icc4).setVisibility(View.INVISIBLE);
                        updateTitle();
                        viewModel.updateSportType(sportType);
                        popup.dismiss();
                    });
                }).setFocusAndOutsideEnable(true)
                .apply();
    }

    /**
     * Reads the earliest workout start of the current user, a yyyyMMddHHmmss string, and turns it
     * into page counts per tab; an empty result is treated as a start of now.
     */
    private void queryTime() {
        showLoading();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        DBDaoFactory.getSportMovementEntityDao().queryMinStartTime(UserCacheManager.getInstance().getUserId(), minDate -> {
            Date d;
            try {
                if (TextUtils.isEmpty(minDate)) {
                    d = new Date();
                } else {
                    d = simpleDateFormat.parse(minDate);
                }

                // Each count covers the periods from the earliest start up to now, which is how
                // many pages that tab can scroll through; the career tab always has one page.
                int wweek = getAdapterSize(0, d);
                int mmonth = getAdapterSize(1, d);
                int yyear = getAdapterSize(2, d);
                timeMap.put(0, wweek);
                timeMap.put(1, mmonth);
                timeMap.put(2, yyear);
                timeMap.put(3, 1);
                // Sent only after all four entries are in timeMap; a ParseException jumps to the
                // catch before this line, so no message goes out for that query.
                handler.sendEmptyMessage(CURRENT_TIME);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Maps a tab index to its page count using the DateRangesKt counts between d and now; type 3
     * is fixed at 1 and any other index gives 0.
     */
    private int getAdapterSize(int type, Date d) throws ParseException {
        int size = 0;
        switch (type) {
            case 0: {
                size = DateRangesKt.getWeekCount(d, new Date());
            }
            break;
            case 1: {
                size = DateRangesKt.getMonthCount(d, new Date());
            }
            break;
            case 2: {
                size = DateRangesKt.getYearCount(d, new Date());
            }
            break;
            case 3: {
                size = 1;
            }
            break;
        }
        return size;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        IntroduceDialogFragment.show(this, R.string.outdoor_description);
    }

    @Override
    public void onTitileClick() {
        // yoff is the title bar height minus the window height, so it is negative; e.g. 150 minus
        // 2000 gives -1850.
        View parent = getWindow().getDecorView();
        int yoff = getTitleTopBar().getHeight() - parent.getHeight();
        mTitlePop.showAtAnchorView(parent, 2, 0, 0, yoff);
    }

    /**
     * Entry point for other screens; the type passed here is checked in setupPage.
     */
    public static void show(Context context, int sportType) {
        Intent intent = new Intent(context, SummaryActivity.class);
        intent.putExtra(KEY_SPORT_TYPE, sportType);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening follows onStart and onStop, while the callback is set in onResume and cleared
        // in onPause, so screenshots reach Analytics only while the screen is in the foreground.
        ScreenshotListenManager.getInstance().startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListening();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenshotListenManager.getInstance().setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenshotListenManager.getInstance().setListener(picName -> Analytics.trackScreenshot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SummaryCacheManager.getInstance().clearCache();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Another tab needs a new adapter because its page count and page data differ, and a new
        // adapter makes the pager build every page afresh; the same tab only gets a refresh.
        // Asking for item getCount(), one past the end, lands on the last page, which getPosition
        // maps to offset 0, which is why updateTime is called with 0.
        if (oldPosition != tab.getPosition()) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            vpSummary.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // 手动更新时间
        updateTime(0);
        // 手动刷新UI
        vpSummary.setCurrentItem(adapter.getCount(), true);
        // Stored last, so the comparison above saw the previous tab.
        oldPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Converts the page index into a period offset before labeling, e.g. with 5 pages index 3
     * becomes -1, the previous period.
     */
    @Override
    public void onPageSelected(int position) {
        //更新时间
        updateTime(adapter.getPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * position is a period offset, 0 for the current period and negative for earlier ones. Arrow
     * visibility follows the pager: with one page both arrows hide; otherwise the right arrow
     * hides on the last page and the left one on the first.
     */
    private void updateTime(int position) {
        List<DateHolder> dateHolders = new ArrayList<>();
        switch (tlSummary.getSelectedTabPosition()) {
            case 0:
                dateHolders = DateUtils.getWeek(position);
                break;
            case 1:
                dateHolders = DateUtils.getMonth(position);
                break;
            case 2:
                dateHolders = DateUtils.getYear(position);
                break;
            case 3:
                dateHolders = DateUtils.getTotal();
                break;
        }
        if (adapter.getCount() == 1) {
            ivRight.setVisibility(View.INVISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
        } else {
            if (adapter.getCount() - 1 == vpSummary.getCurrentItem()) {
                ivRight.setVisibility(View.INVISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
            }
            if (vpSummary.getCurrentItem() != 0) {
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivLeft.setVisibility(View.INVISIBLE);
            }
        }

        tvTime.setText(formatText(dateHolders, tlSummary.getSelectedTabPosition(), position));
    }


    /**
     * dateHolders must hold at least one entry, since its first and last are read directly. Week
     * shows first and last day joined by a dash, month the month of the first day, year the start
     * year through pattern yyyy, and career the fixed text; if either date fails to parse, the raw
     * strings are joined instead. Example: month tab with offset 0 returns CURR_TEXT[1], while
     * offset -1 returns the previous month formatted.
     */
    public String formatText(List<DateHolder> dateHolders, int type, int position) {
        //显示的是当前时间段（年除外）则直接显示文字
        if (position != CURRENT_TIME || type == 2) {
            DateHolder firstDate = dateHolders.get(0);
            DateHolder lastDate = dateHolders.get(dateHolders.size() - 1);

            DateFormat sf = new SimpleDateFormat("yyyyMMdd");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = sf.parse(firstDate.date);
                endDate = sf.parse(lastDate.date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            StringBuilder sb = new StringBuilder();
            if (startDate != null && endDate != null) {
                switch (type) {
                    case 0:
                        sb.append(TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(firstDate.date, "yyyyMMdd"), true, ""));
                        sb.append("-");
                        sb.append(TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(lastDate.date, "yyyyMMdd"), true, ""));
                        break;
                    case 1:

                        sb.append(TimeUtils.timeStampToDateTimeYM(TimeUtils.string2Millis(firstDate.date, "yyyyMMdd")));

                        break;
                    case 2:
                        SimpleDateFormat sdf = new SimpleDateFormat(CURR_TEXT_FORMAT[type]);

                        String format = sdf.format(startDate);
                        sb.append(format);

                        break;
                    case 3:
                        sb.append(CURR_TEXT_FORMAT[type]);

                        break;
                }
            } else {
                sb.append(firstDate.date);
                sb.append("-");
                sb.append(lastDate.date);
            }

            return sb.toString();

        } else {
            return CURR_TEXT[type];
        }
    }

    @Override
    @OnClick({R.id.iv_summary_left, R.id.iv_summary_right})
    public void onClick(View view) {
        // Arrows step one page; the pager then fires onPageSelected, which relabels the period and
        // updates the arrows.
        switch (view.getId()) {
            case R.id.iv_summary_left:
                vpSummary.setCurrentItem(vpSummary.getCurrentItem() - 1);
                break;
            case R.id.iv_summary_right:
                vpSummary.setCurrentItem(vpSummary.getCurrentItem() + 1);
                break;
            default:
                break;
        }
    }

    /**
     * Page count and page data depend on the selected tab, which is why onTabSelected replaces the
     * adapter when the tab changes.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            int position = tlSummary.getSelectedTabPosition();
            return timeMap.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Every call builds an empty fragment; its data arrives in instantiateItem.
            return new SummaryItemFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // updateData runs whether super returns a fragment it already holds or a new one from
            // getItem, so a page always carries the current tab, sport type and period.
            SummaryItemFragment fragment = (SummaryItemFragment) super.instantiateItem(container, position);
            int type = tlSummary.getSelectedTabPosition();
            EZLog.d("setProgress :instantiateItem updateData type:" + type + ",sportType:" + sportType);
            fragment.updateData(type, sportType, getDateHolder(type, getPosition(position)));
            return fragment;
        }

        /**
         * Turns a page index into a period offset counted back from now, equal to index + 1 -
         * count. Example: with 5 pages, index 4 gives 0, the current period, and index 0 gives -4.
         */
        public int getPosition(int position) {
            return -((timeMap.get(tlSummary.getSelectedTabPosition()) - position) - 1);
        }
    }

    /**
     * Same tab switch as updateTime, returning the DateUtils dates for the given offset; an
     * unknown type yields an empty list.
     */
    private List<DateHolder> getDateHolder(int type, int position) {
        List<DateHolder> dateHolders = new ArrayList<>();
        switch (type) {
            case 0: {
                dateHolders = DateUtils.getWeek(position);
            }
            break;

            case 1: {
                dateHolders = DateUtils.getMonth(position);
            }
            break;

            case 2: {
                dateHolders = DateUtils.getYear(position);
            }
            break;
            case 3: {
                dateHolders = DateUtils.getTotal();
            }
            break;
        }
        return dateHolders;
    }
}
