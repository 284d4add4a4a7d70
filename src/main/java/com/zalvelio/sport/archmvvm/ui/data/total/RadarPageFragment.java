/*
 * Shows the details of one recorded workout: a headline distance or time, a grid of metric cells
 * built at run time, a track map in a child fragment, and side panels for a recommendation, nearby
 * runners, comments and an invalid-data notice. Data arrives through the LiveData observers
 * registered in initView, and onMovementDataChanged stores the movement. showData then renders it,
 * and onTabSelect sends it to one of several loadDetail methods chosen by sport type and by
 * whether a merged multi-leg record is present. For a merged record, originalData keeps the whole
 * and data is swapped to the selected leg, so getSportType and each renderer read the current leg.
 * Share images come from getShareBitmap, which waits for the map to finish drawing and then stacks
 * the map capture above a capture of the data panel.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import listener.MessageDialogListener;
import app.activity.listener.CommentAdapter;
import app.callbacks.CalibrationCallback;
import app.callbacks.ScreenshotCallback;
import app.map.MapFragmentApi;
import tablayout.OnTabSelectListener;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import com.zalvelio.protocbuf.entity.EzonSpeak;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.entity.DataDes;
import com.zalvelio.sport.archmvvm.ui.common.FeedbackActivity;
import com.zalvelio.sport.archmvvm.ui.course.EZONSpeakWebActivity;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.dialog.MultiLineInputDialog;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.MovementEntityConverter;
import com.zalvelio.sport.view.LoadingView;
import com.zalvelio.sport.view.indicator.CommonTabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import android.view.LayoutInflater;
import com.zalvelio.sport.ui.entity.SportInfo;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import app.activity.listener.SportInfoViewHolder;
import app.sport.SportTypes;
import java.util.Vector;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;
import butterknife.OnClick;
import tablayout.CustomTabEntity;
import tablayout.TabEntity;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity;
import com.zalvelio.sport.archmvvm.ui.agreerun.RunnerItemHolder;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import com.zalvelio.sport.utils.AmapTypePrefs;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import java.util.ArrayList;
import org.jetbrains.annotations.NotNull;
import app.di.DataFeatureComponent;
import app.map.MapProvider;
import app.di2.SportModule;
import app.plan.DataAdapter;
import app.plan.ItemFactory;
import executor.TaskExecutor;

/**
 * The fragment is the map's CalibrationCallback (onCalEnd and onCalFail), the tab listener for the
 * leg tabs, and the checked-change listener for the four map toggles. The layout named in the
 * annotation supplies every view bound by the fields below.
 */
@InitLayoutRes(layoutId = R.layout.fragment_radar_page_with_tab)
public class RadarPageFragment extends ShareBaseFragment implements CalibrationCallback, OnTabSelectListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Tab bar for merged multi-leg records. showData fills it with four tabs (overview plus three
     * legs) when such a record is present and hides it otherwise.
     */
    @BindView(R.id.sport_type_indicator_layout)
    CommonTabLayout tieTabsLay;

    /**
     * Sport name label. It is written both by showData, from the whole record, and by the leg
     * renderers, which replace it with the leg's sport name.
     */
    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;

    /**
     * The three headline views are written only by showDisOrTime, which fills them with either a
     * distance or a total duration.
     */
    @BindView(R.id.tv_sport_dis)
    TextView tv_sport_dis;

    @BindView(R.id.tv_sport_dis_name)
    TextView tv_sport_dis_name;

    @BindView(R.id.tv_sport_dis_unit)
    TextView tv_sport_dis_unit;

    @BindView(R.id.parentPost)
    View parentPost;

    /**
     * Data panel whose touch listener in initSubView consumes every event, so touches on it never
     * reach views underneath.
     */
    @BindView(R.id.ll_data)
    LinearLayout llData;

    /**
     * Its drawing cache becomes the lower half of each share image in finishMergeScreenShot and
     * finishMergeScreenShotNoLocation.
     */
    @BindView(R.id.parentDataInfo)
    ConstraintLayout parentDataInfo;

    /**
     * Receives the rows of metric cells. Each loadDetail method and loadIndoorSportSummarize
     * clears it with removeAllViews before adding rows, so the last renderer called decides what
     * is shown.
     */
    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent;

    /**
     * Hidden by showData unless the sport type is not supported by SportTypes.isSupportedSportType
     * and the record has track points.
     */
    @BindView(R.id.radar_flay_map_and_buttons)
    FrameLayout mapAndBtns;

    /**
     * The four map toggles all report to onCheckedChanged, which forwards each checked state to
     * curFragment once the map exists.
     */
    @BindView(R.id.cb_iv_lap_new)
    CheckBox cbLap;

    @BindView(R.id.cb_iv_pause_new)
    CheckBox cbPause;

    @BindView(R.id.cb_iv_is_satelite)
    CheckBox cbSateliteMap;

    @BindView(R.id.cb_iv_is_show_new)
    CheckBox cbIsShowMap;

    /**
     * Opens the full-screen map. It is made invisible while a share image is composed and made
     * visible again after the merge, so it does not show up in the capture.
     */
    @BindView(R.id.iv_map_full)
    ImageView iv_map_full;

    @BindView(R.id.tv_recommend)
    TextView tv_recommend;

    @BindView(R.id.iv_recommend)
    ImageView iv_recommend;

    @BindView(R.id.parent_recommend)
    ViewGroup parent_recommend;

    @BindView(R.id.parent_training_camp_comment)
    ViewGroup parentTrainingCampComment;

    @BindView(R.id.commentRecycleView)
    RecyclerView commentRecycleView;

    @BindView(R.id.tv_training_camp_comment)
    TextView tvTrainingCampComment;

    /**
     * Recommendation card. initSubView sets its height from the screen width, and showRecommend
     * wires its click.
     */
    @BindView(R.id.card_recommend)
    CardView card_recommend;

    /* 附近跑者 S */
    @BindView(R.id.findRunnerRecycleView)
    RecyclerView findRunnerRecycleView;

    @BindView(R.id.parent_findRunner)
    ViewGroup parent_findRunner;

    /**
     * Invalid-data banner toggled by checkDataValid. Tapping it opens a dialog offering feedback.
     */
    @BindView(R.id.parent_invalid_data)
    LinearLayout parent_invalid_data;

    /**
     * Shown by showMapByType instead of a map for the sport types matched by isNoneDps.
     */
    @BindView(R.id.iv_indoor_place)
    ImageView iv_indoor_place;

    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.iv_from)
    ImageView iv_from;

    @BindView(R.id.tv_from)
    TextView tv_from;

    @BindView(R.id.ivUser)
    ImageView ivUser;

    @BindView(R.id.tvUser)
    TextView tvUser;

    /**
     * Overlay shown by initSubView while the map draws. onCalEnd fades it out on success, and
     * onCalFail shows a failure message in it.
     */
    @BindView(R.id.loadingView)
    LoadingView loadingView;


    /**
     * Index of the selected tab, or -1 before any tab has been chosen. showData re-selects it on
     * each render, so a data refresh keeps the user's tab.
     */
    private int chosenIndex = -1;
    /**
     * Movement currently rendered. For merged records it is swapped between originalData and one
     * leg, and getSportType, showDisOrTime and the map read whichever leg it holds.
     */
    private Movement.MovementData data;
    /**
     * Merged multi-leg record, set by onMovementDataChanged for type 30 data. A non-null value
     * enables the tab bar in showData and the merged branch of onTabSelect.
     */
    private Movement.MovementData originalData;
    private CommentAdapter commentAdapter;

    /**
     * Both dialogs are built lazily on first use and then reused, keeping their listeners.
     */
    private MultiLineInputDialog commentDialog;
    private MessageDialog invalidDialog;
    private static boolean isHideMap;
    /**
     * Share callback pending between getShareBitmap and the merge. It is set to null after each
     * merge, so one request yields at most one onScrennShotEnd call.
     */
    private ScreenshotCallback mapListener;
    /**
     * Map child fragment, created on the first non-indoor showMapByType call and set to null in
     * onDestroy. startScreenShot dereferences it directly, so a capture can only start once the
     * map exists.
     */
    private MapFragmentApi curFragment;

    /**
     * Set by getShareBitmap and cleared by startScreenShot. onCalEnd checks it so that a share
     * requested while the map was still drawing starts once drawing ends.
     */
    private boolean waitingScreenShot = false;
    /**
     * Becomes true when the map's fade-out animation ends in onCalEnd, or in getShareBitmap for
     * unsupported sport types that have track points. It decides whether a share includes a map
     * capture.
     */
    private boolean isMapLoaded = false;

    /**
     * Injected in initView by DataFeatureComponent. It must not be used before that injection,
     * which is why observeLiveData runs after it.
     */
    @Inject
    SportDataViewModel viewModel;

    /**
     * Stacks two bitmaps vertically into a new ARGB_8888 bitmap as wide as the wider one and as
     * tall as both together. A 1080×600 top and a 1000×400 bottom give 1080×1000, with the bottom
     * drawn from y = 600. The narrower image is left-aligned, and the area to its right is not
     * drawn on.
     */
    private Bitmap addBitmap(Bitmap top, Bitmap bottom) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int height = top.getHeight() + bottom.getHeight();

        Bitmap finalBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBmp);

        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);

        return finalBmp;
    }

    /**
     * Parcelable record read from the fragment arguments in initSubView. It supplies the device
     * type id, validity flag, user name and icon, and server id. onTabSelect, selectTieItem and
     * onClick also overwrite its sport-type fields.
     */
    private SportMovementEntity entity;

    /**
     * Shows or hides the invalid-data banner for the current record. It returns early while no
     * movement has arrived, and it dereferences entity, so the record argument must be present.
     */
    private void checkDataValid() {
        if (this.data == null) {
            return;
        }
        // A validity value of 0 shows the banner. Any other value hides it.
        this.parent_invalid_data.setVisibility(this.entity.isValid() == 0 ? View.VISIBLE : View.GONE);
        // The click listener is re-set on every render, but the dialog inside it is built only on
        // the first tap and reused afterwards.
        this.parent_invalid_data.setOnClickListener(v -> {
            if (this.invalidDialog == null) {
                RadarPageFragment.this.invalidDialog = new MessageDialog(RadarPageFragment.this.getActivity());
                RadarPageFragment.this.invalidDialog.setText(RadarPageFragment.this.getResources().getString(R.string.ezon_invalid_data));
                RadarPageFragment.this.invalidDialog.setGravity(Gravity.START);
                RadarPageFragment.this.invalidDialog.setIconRes(R.mipmap.ic_data_invalid_large);
                RadarPageFragment.this.invalidDialog.setConfirmText(RadarPageFragment.this.getString(R.string.ez_feedback));
                RadarPageFragment.this.invalidDialog.setCancelText(RadarPageFragment.this.getString(R.string.tip_msg_know));
                RadarPageFragment.this.invalidDialog.setListener(new MessageDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onEnter() {
                        // The confirm button opens the feedback screen for this record, identified
                        // by its server id.
                        FeedbackActivity.show(RadarPageFragment.this.getActivity(), RadarPageFragment.this.entity.getServerIdd());
                    }
                });
                RadarPageFragment.this.invalidDialog.setBlueButton(true);
            }
            this.invalidDialog.show();
        });
    }

    /**
     * Injected together with viewModel in initView. It backs the comments, recommendation,
     * nearby-runner and refresh flows.
     */
    @Inject
    SportDataAboutViewModel aboutViewModel;

    /**
     * Unboxes a value, mapping null to 0.
     */
    private int getIntValue(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Unboxes a value, mapping null to the given default instead of 0.
     */
    private int getIntValue(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Sport type of the movement in data. A null type falls back to SPORT_FIELD_03. Because it
     * reads data on each call, after a leg switch it reports the leg's type. data must be set
     * before any caller runs.
     */
    private int getSportType() {
        return data.getSummary().getType() == null ? SportConstants.SPORT_FIELD_03
                : data.getSummary().getTypeValue();
    }

    /**
     * Fills the comment list. The adapter, its like handler (which forwards to
     * aboutViewModel.likeCommentPost) and the layout manager are set up once. Later calls only
     * replace the list shown.
     */
    private void initCommentList(List<Race.CommentInfoModel> list) {
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter();
            commentAdapter.setCommentClickListener(model -> aboutViewModel.likeCommentPost(model));
            commentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            commentRecycleView.setAdapter(commentAdapter);
        }
        commentAdapter.setComments(list);
    }

    /**
     * One-time view setup called from initView before observers are registered. It reads the
     * record argument that later renderers depend on.
     */
    private void initSubView() {
        // The data panel consumes every touch event
        llData.setOnTouchListener((v, event) -> true);
        // requireActivity throws if the fragment is detached, and the activity supplies the screen
        // width. Worked example: a 1080 px screen with 15 px padding on each side gives (1080 -
        // 30) * 100 / 345 = 304.3, cast to a 304 px card height.
        FragmentActivity activity = requireActivity();
        EZLog.d("parent_recommend.getPaddingLeft() :" + parent_recommend.getPaddingLeft());
        // Recommendation card keeps a 345:100 aspect ratio
        card_recommend.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((DeviceUtils.getScreenWidth(activity) - parent_recommend.getPaddingLeft()
                        - parent_recommend.getPaddingRight()) * 100.0F / 345.0F)));
        // getArguments is dereferenced directly, so the fragment must be created with arguments.
        // The record under this key may still be null, in which case no loading overlay is shown.
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        // Records whose sport type is 1 skip the loading overlay. Others show it until the map
        // reports onCalEnd or onCalFail.
        if (entity != null && entity.getSportType() != 1) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // The comment list sizes itself to its content and has nested scrolling off, so it scrolls
        // with the page rather than on its own.
        commentRecycleView.setHasFixedSize(false);
        commentRecycleView.setNestedScrollingEnabled(false);
    }

    public static boolean isHideMap() {
        return isHideMap;
    }

    /**
     * True for the six sport types that get the indoor placeholder instead of a track map.
     * showMapByType uses this to return before any map is created.
     */
    private boolean isNoneDps() {
        int type = getSportType();
        return type == SportConstants.SPORT_FIELD_06 || type == SportConstants.SPORT_FIELD_13 || type == SportConstants.SPORT_FIELD_14
                || type == SportConstants.SPORT_FIELD_15 || type == SportConstants.SPORT_FIELD_17 || type == SportConstants.SPORT_FIELD_16;
    }

    /**
     * Final step of a share with a map. It runs on the UI thread because it reads the data panel's
     * drawing cache. If no callback is pending, only the full-map button is restored.
     */
    private void finishMergeScreenShot(Bitmap mapScreenBmp) {
        if (mapListener != null) {
            // The panel is captured without scaling, then merged into a new bitmap before
            // destroyDrawingCache runs. dpsBmp belongs to the view's cache, so destroying the
            // cache first would free the pixels still being copied.
            parentDataInfo.buildDrawingCache(false);
            Bitmap dpsBmp = parentDataInfo.getDrawingCache(false);

            mapScreenBmp = addBitmap(mapScreenBmp, dpsBmp);
            parentDataInfo.destroyDrawingCache();
            mapListener.onScrennShotEnd(mapScreenBmp);
        }
        // Cleared whether or not a callback was pending, so a later capture without a fresh
        // getShareBitmap call sends nothing.
        mapListener = null;

        // Restores the full-map button that onScreenShotCaptured hid before the merge. Posted to
        // the UI thread.
        runOnUiThread(() -> iv_map_full.setVisibility(View.VISIBLE));
    }

    /**
     * Share path used when no map capture is available. The data panel alone becomes the image,
     * placed under a 1-pixel-high blank strip.
     */
    private void finishMergeScreenShotNoLocation() {
        if (mapListener != null) {
            parentDataInfo.buildDrawingCache(false);
            Bitmap dpsBmp = parentDataInfo.getDrawingCache(false);

            // A one-row placeholder as wide as the panel lets addBitmap be reused. A 1080×700
            // panel becomes a 1080×701 image.
            Bitmap mapScreenBmp = Bitmap.createBitmap(dpsBmp.getWidth(),1, Bitmap.Config.ARGB_8888);
            mapScreenBmp = addBitmap(mapScreenBmp, dpsBmp);
            parentDataInfo.destroyDrawingCache();
            mapListener.onScrennShotEnd(mapScreenBmp);
        }
        mapListener = null;

        runOnUiThread(() -> iv_map_full.setVisibility(View.VISIBLE));
    }

    private void updateLapVisibility(Boolean it) {
        EZLog.d("jdoe loadMap it:" + it);
        if (it) {
            cbLap.setVisibility(View.VISIBLE);
        }
    }

    private void updatePauseVisibility(Boolean it) {
        EZLog.d("jdoe loadMap it:" + it);
        if (it) {
            if (cbLap.getVisibility() == View.VISIBLE) {
                cbPause.setVisibility(View.VISIBLE);
            } else {
                cbPause.setVisibility(View.VISIBLE);
                if(cbLap.getVisibility() != View.VISIBLE) {
                    cbPause.setX(cbLap.getX());
                    cbPause.setY(cbLap.getY());
                }
            }

        }
    }

    /**
     * Shows the training-camp comment section on every emission, including an empty list, and
     * hands the list to initCommentList.
     */
    private void showTrainingCampComment(List comments) {
        parentTrainingCampComment.setVisibility(View.VISIBLE);
        tvTrainingCampComment.setVisibility(View.VISIBLE);
        initCommentList(comments);
    }

    /**
     * Entry point for each new movement from the view model. It stores the movement and triggers a
     * full render.
     */
    private void onMovementDataChanged(Movement.MovementData it) {
        if (it.getSummary().getTypeValue() == 30/**跑步课程，是合并后的数据*/) {
            // Type 30 data is merged by MovementEntityConverter, and the same merged object is
            // stored in both data and originalData. From then on the tab bar and the merged
            // branches of onTabSelect apply.
            originalData = data = MovementEntityConverter.mergeMovementData(it);
        } else {
            data = it;
        }
        // showData renders at once. onLoadStateChanged renders again when loading finishes.
        showData();
    }

    /**
     * Re-renders the current data when the load state turns false. A true value is ignored.
     */
    private void onLoadStateChanged(Boolean it) {
        if (!it) {
            showData();
        }
    }

    /**
     * Starts the about view model for this record's movement id and student flag. Comments, the
     * recommendation and the nearby runners arrive afterwards through observeLiveData.
     */
    private void onDataDesChanged(DataDes it) {
        aboutViewModel.init(it.getMovementId(), it.isStudentData(), false);
        it.isStudentData();
    }

    /**
     * The emitted value is ignored. Any signal, from the view model or from the comment event
     * channel, reloads the about information.
     */
    private void onRefreshAbout(Boolean it) {
        aboutViewModel.refreshAboutInfo();
    }

    /**
     * A non-empty result reopens the comment dialog prefilled with that text. An empty result
     * reloads the about information and clears any text left in the dialog.
     */
    private void onCommentInput(String it) {
        if (!TextUtils.isEmpty(it)) {
            showCommentDialog(it);
        } else {
            aboutViewModel.refreshAboutInfo();
            if (commentDialog != null) commentDialog.setContent("");
        }
    }

    /**
     * A non-null model shows the recommendation card with its title, and tapping the card opens
     * the model in EZONSpeakWebActivity. Null hides the whole section.
     */
    private void showRecommend(EzonSpeak.EzonSpeakModel it) {
        if (it != null) {
            parent_recommend.setVisibility(View.VISIBLE);
            tv_recommend.setText(it.getTitle());

            // The image comes from a fixed file name in the bitmap cache directory, not from the
            // model, and the display options fade it in.
            ImageLoader.getInstance().displayImage(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img2.png", iv_recommend, ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions());
            card_recommend.setOnClickListener(v -> EZONSpeakWebActivity.show(getActivity(), it));

        } else {
            parent_recommend.setVisibility(View.GONE);
        }

    }

    /**
     * A null or empty list hides the nearby-runner section. Otherwise showNearByRunner fills and
     * shows it.
     */
    private void showFindRunner(List list) {
        if (list != null && !list.isEmpty()) {
            showNearByRunner(list);
        } else {
            parent_findRunner.setVisibility(View.GONE);
        }
    }

    private void onRefreshClick(View it) {
        viewModel.requestRefresh();
    }

    /**
     * Called by the map when its capture is ready. It hides the full-map button, then hands the
     * map bitmap to mergeScreenShot, which posts the merge to the UI thread.
     */
    private void onScreenShotCaptured(Bitmap it) {
        EZLog.d("jdoe screenshot 成功获取到地图照片后准备去合并运动信息照片");
        iv_map_full.setVisibility(View.INVISIBLE);
        mergeScreenShot(it, true);
    }

    /**
     * Renders the run leg of a merged record. It sets the headline distance and the leg's sport
     * name, then lays out ten fixed metric cells in rows of three.
     */
    private void loadDetailRun(Movement.MovementData data){
        showDis(data);
        tv_sport_type.setText(SportTypes.getSportNameForDevice(SportConstants.RUN, (int) data.getSummary().getDeviceTypeId()));

        // The list always holds these ten entries in this order, so the row code below always
        // fills rows 1 to 4, with one cell in row 4.
        Vector<SportInfo> sportInfoList = new Vector<>();
        // Zero or negative values show "---", and units are passed only for entries that have one.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_data_total_duration), data.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(data.getSummary().getDuration()), true), getColorResIdFromAttr(R.attr.ic_time)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_avg_pace), data.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(data.getSummary().getAvgPace())), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_avg_bpm), data.getSummary().getAvgHeartRate() <= 0 ? "---" : data.getSummary().getAvgHeartRate() + "", getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_common_power_avg), data.getAvgPower() <= 0 ? "---" : "" + data.getAvgPower(), getResources().getString(R.string.power_unit), getColorResIdFromAttr(R.attr.ic_step)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_gen_text180_0), data.getMaxCadence() <= 0 ? "---" : "" + data.getMaxCadence(), getResources().getString(R.string.spm_unit), getColorResIdFromAttr(R.attr.ic_step)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_step_avg), data.getSummary().getAvgCadence() <= 0 ? "---" : "" + data.getSummary().getAvgCadence(), getResources().getString(R.string.spm_unit), getColorResIdFromAttr(R.attr.ic_step)));
        EZLog.d("dev StepSize:"+data.getSummary().getStepSize());
        String stepSize = data.getSummary().getStepSize() <= 0 ? "---" : "" + data.getSummary().getStepSize();
        // When the step size is "---" the unit is dropped, so no "cm" follows the dashes.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_sport_step_size), stepSize, stepSize.equals("---") ? "" : getResources().getString(R.string.m_unit_cm), getColorResIdFromAttr(R.attr.ic_step)));
        // The two altitude entries show "0", not "---", when the value is zero or negative.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_rise), data.getAltitudeUp() <= 0 ? "0" : "" + data.getAltitudeUp(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_down), data.getAltitudeDown() <= 0 ? "0" : "" + data.getAltitudeDown(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_kcal_unit), data.getSummary().getTotalKcals() <= 0 ? "---" : "" + data.getSummary().getTotalKcals(), getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));

        // lay the items out in rows of three
        dataParent.removeAllViews();
        // row is an outer wrapper that holds row1 with weight 1. Each cell inside row1 also has
        // weight 1, so the three cells share the width equally.
        LinearLayout row = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout row1 = new LinearLayout(getContext());
        // The first row reads indexes 0 to 2 directly, so the list needs at least three entries.
        // Here it has ten.
        for (int i = 0; i < 3; i++) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
            SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
            SportInfo sportInfo = sportInfoList.get(i);
            viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
            row1.addView(convertView, params);
            EZLog.d("dev sport addView1 getValue:"+sportInfo.getValue()+" sportInfo.getTitle:"+sportInfo.getTitle()+" sportInfo.getUnit:"+sportInfo.getUnit());
        }
        row.addView(row1, params);
         LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dataParent.addView(row, rowParams);

        LinearLayout row2 = new LinearLayout(getContext());
        // The second row always has three cells. Indexes beyond the list get a blank cell bound
        // with empty strings and no click handler, which keeps the grid aligned.
        for (int i = 3; i < 6; i++) {
            View convertView = null;
            SportInfoViewHolder viewHolder = null;
            String value = "", title = "", unit = "";
            int load = 0;
            if (i >= sportInfoList.size()) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                value = sportInfo.getValue();
                title = sportInfo.getTitle();
                unit = sportInfo.getUnit();
                load = sportInfo.getLoad();
            }

            viewHolder.bind(value, title, unit,  load, null);
            row2.addView(convertView, params);
        }
        dataParent.addView(row2, rowParams);

        // Rows 3 to 5 are added only when entries remain. With weightSum 3, a partly filled row
        // keeps each cell at a third of the width.
        if (sportInfoList.size() > 6) {
            LinearLayout row3 = new LinearLayout(getContext());
            row3.setOrientation(LinearLayout.HORIZONTAL);
            row3.setWeightSum(3.0f);
            // Ten entries give count 3 here (indexes 6 to 8). The next block then gets 10 - 9 = 1
            // cell (index 9), and the 12-entry block is not reached.
            int count = sportInfoList.size() > 9 ? 3 : sportInfoList.size() - 6;
            for (int i = 6; i < 6 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row3, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row3.addView(convertView, params);
            }
            dataParent.addView(row3, rowParams);
        }

        if (sportInfoList.size() > 9) {
            LinearLayout row4 = new LinearLayout(getContext());
            row4.setOrientation(LinearLayout.HORIZONTAL);
            row4.setWeightSum(3.0f);
            int count = sportInfoList.size() > 12 ? 3 : sportInfoList.size() - 9;
            for (int i = 9; i < 9 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row4, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row4.addView(convertView, params);
            }
            dataParent.addView(row4, rowParams);
        }

        if (sportInfoList.size() > 12) {
            LinearLayout row5 = new LinearLayout(getContext());
            row5.setOrientation(LinearLayout.HORIZONTAL);
            row5.setWeightSum(3.0f);
            int count = sportInfoList.size() > 15 ? 3 : sportInfoList.size() - 12;
            for (int i = 12; i < 12 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row5, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row5.addView(convertView, params);
            }
            dataParent.addView(row5, rowParams);
        }
    }

    /**
     * Renders the ride leg of a merged record with seven fixed cells. Layout is as in
     * loadDetailRun, but here only row 3 is added beyond the first two, holding index 6 (calories)
     * alone.
     */
    private void loadDetailRide(Movement.MovementData data){
        showDis(data);
        tv_sport_type.setText(SportTypes.getSportNameForDevice(SportConstants.RIDE, (int) data.getSummary().getDeviceTypeId()));

        Vector<SportInfo> sportInfoList = new Vector<>();
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_data_total_duration), data.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(data.getSummary().getDuration()), true), getColorResIdFromAttr(R.attr.ic_time)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_speed_fast), data.getFastSpeed() <= 0 ? "---" : NumberUtils.keepOnePoint(data.getFastSpeed()) + "", getResources().getString(R.string.speed_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        // without a recorded average speed, derive it from the average pace
        float avgSpeed  = data.getSummary().getAvgSpeed() == 0? SportFormatter.paceToSpeed(getIntValue(data.getSummary().getAvgPace(),0)):data.getSummary().getAvgSpeed();
        // Average speed is not replaced with "---". A zero value from both the record and the pace
        // fallback is formatted through keepOnePoint like any other number.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_speed_avg), NumberUtils.keepOnePoint(avgSpeed) + "", getResources().getString(R.string.speed_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_avg_bpm), data.getSummary().getAvgHeartRate() <= 0 ? "---" : data.getSummary().getAvgHeartRate() + "", getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_rise), data.getAltitudeUp() <= 0 ? "0" : "" + data.getAltitudeUp(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_down), data.getAltitudeDown() <= 0 ? "0" : "" + data.getAltitudeDown(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        // Calories drop the unit as well as showing "---" when the value is zero or negative.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_kcal_unit), data.getSummary().getTotalKcals() <= 0 ? "---" : "" + data.getSummary().getTotalKcals(), data.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));

        // lay the items out in rows of three
        dataParent.removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout row1 = new LinearLayout(getContext());
        for (int i = 0; i < 3; i++) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
            SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
            SportInfo sportInfo = sportInfoList.get(i);
            viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
            row1.addView(convertView, params);
            EZLog.d("dev sport addView1 getValue:"+sportInfo.getValue()+" sportInfo.getTitle:"+sportInfo.getTitle()+" sportInfo.getUnit:"+sportInfo.getUnit());
        }
        row.addView(row1, params);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dataParent.addView(row, rowParams);

        LinearLayout row2 = new LinearLayout(getContext());
        for (int i = 3; i < 6; i++) {
            View convertView = null;
            SportInfoViewHolder viewHolder = null;
            String value = "", title = "", unit = "";
            int load = 0;
            if (i >= sportInfoList.size()) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                value = sportInfo.getValue();
                title = sportInfo.getTitle();
                unit = sportInfo.getUnit();
                load = sportInfo.getLoad();
            }

            viewHolder.bind(value, title, unit,  load, null);
            row2.addView(convertView, params);
        }
        dataParent.addView(row2, rowParams);

        if (sportInfoList.size() > 6) {
            LinearLayout row3 = new LinearLayout(getContext());
            row3.setOrientation(LinearLayout.HORIZONTAL);
            row3.setWeightSum(3.0f);
            int count = sportInfoList.size() > 9 ? 3 : sportInfoList.size() - 6;
            for (int i = 6; i < 6 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row3, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row3.addView(convertView, params);
            }
            dataParent.addView(row3, rowParams);
        }

        if (sportInfoList.size() > 9) {
            LinearLayout row4 = new LinearLayout(getContext());
            row4.setOrientation(LinearLayout.HORIZONTAL);
            row4.setWeightSum(3.0f);
            int count = sportInfoList.size() > 12 ? 3 : sportInfoList.size() - 9;
            for (int i = 9; i < 9 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row4, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row4.addView(convertView, params);
            }
            dataParent.addView(row4, rowParams);
        }

    }

    /**
     * Click handler attached to metric cells in the summary layouts. The cell's tag decides which
     * introduction dialog opens.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag must be an Integer. Comparing with == 1 unboxes it, so a null tag would
            // throw NullPointerException. Tags 1, 2 and 3 open the content-load, training-status
            // and fastest-pace introductions. Other values do nothing.
            Integer i = (Integer) v.getTag();
            if (i == 1) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.gomore_content_load, "");
            } else if (i == 2) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_train_status, "");
            } else if (i == 3) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_most_pace, "");
            }
        }
    }

    /**
     * Builds the overview cells for a single-sport record. The headline and cell list are chosen
     * by sport type and by isR7, and the list is laid out in rows of three, covering at most 18
     * entries. Records without carb, fat and training-load values go to loadDetailSummarizeOld
     * instead.
     */
    private void loadDetailSummarize(Movement.MovementData movement) {
        boolean isR7 = false;
        // isR7 is true when the record's device type id is 81 or 86. Any exception while reading
        // it is printed and leaves isR7 false, so the device-specific cells are simply left out.
        try {
            if (entity != null && entity.getDeviceTypeId() != null) {
                if (entity.getDeviceTypeId() == 81 || entity.getDeviceTypeId() == 86) {
                    isR7 = true;
                }
                EZLog.d("isR7:" + isR7 + ",deviceTypeId:" + entity.getDeviceTypeId() + ",sportType:" + getSportType());
            } else {
                EZLog.d("loadDetailSummarize is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any one of carb, fat or training load is zero or negative, the whole page is built by
        // the older layout.
        if (movement.getSummary().getCarb() <= 0 || movement.getSummary().getFat() <= 0 || movement.getSummary().getTrainingLoad() <= 0) {
            //兼容旧版本数据
            loadDetailSummarizeOld(movement);
        } else {
            Vector<SportInfo> vector = new Vector<>();
            // For these five types the headline is the total duration, and no duration cell is
            // added to the list.
            if (getSportType() == SportConstants.SPORT_FIELD_35 ||
                    getSportType() == SportConstants.SPORT_FIELD_26 ||
                    getSportType() == SportConstants.SPORT_FIELD_46 ||
                    getSportType() == SportConstants.SPORT_FIELD_47 ||
                    getSportType() == SportConstants.SPORT_FIELD_48) {
                String time = "---";
                if (movement.getSummary().getDuration() > 0) {
                    time = DateUtils.convertTime(getIntValue(movement.getSummary().getDuration()), true);
                }
                showDisOrTime(getContext().getString(R.string.text_data_total_duration), time, "");
            } else {
                // With no distance recorded, the headline falls back to duration, and again no
                // duration cell is added.
                if (movement.getSummary().getTotalMetres() <= 0) {
                    String time = "---";
                    if (movement.getSummary().getDuration() > 0) {
                        time = DateUtils.convertTime(getIntValue(movement.getSummary().getDuration()), true);
                    }
                    showDisOrTime(getContext().getString(R.string.text_data_total_duration), time, "");
                } else {
                    String unit = "";
                    String value = "";
                    String title = "";
                    // These six types use the text_distance_3d_total title with
                    // formatKeepTwoNumber and the distance unit.
                    if (getSportType() == SportConstants.SPORT_FIELD_05 ||
                            getSportType() == SportConstants.SPORT_FIELD_10
                            || getSportType() == SportConstants.SPORT_FIELD_08
                            || getSportType() == SportConstants.SPORT_FIELD_09
                            || getSportType() == SportConstants.SPORT_FIELD_37
                            || getSportType() == SportConstants.SPORT_FIELD_34) {
                        title = getResources().getString(R.string.text_distance_3d_total);
                        value = movement.getSummary().getTotalMetres() == 0 ? "---" : "" + NumberUtils.formatKeepTwoNumber(getIntValue(movement.getSummary().getTotalMetres()));
                        unit = movement.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                    } else if (getSportType() == SportConstants.SPORT_FIELD_12
                            || getSportType() == SportConstants.SPORT_FIELD_11
                            || getSportType() == SportConstants.SPORT_FIELD_13) {
                        title = getResources().getString(R.string.com_gen_text265);
                        // Types 12, 11 and 13 show whole metres with the metre unit, without the
                        // two-decimal formatting.
                        value = movement.getSummary().getTotalMetres() == 0 ? "---" : "" + getIntValue(movement.getSummary().getTotalMetres());
                        unit = movement.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.m_unit);
                    } else if (getSportType() == SportConstants.SPORT_FIELD_26
                            || getSportType() == SportConstants.SPORT_FIELD_35
                            || getSportType() == SportConstants.SPORT_FIELD_46
                            || getSportType() == SportConstants.SPORT_FIELD_47
                            || getSportType() == SportConstants.SPORT_FIELD_48) {

                    } else {
                        title = getResources().getString(R.string.com_gen_text265);
                        value = movement.getSummary().getTotalMetres() == 0 ? "---" : "" + NumberUtils.formatKeepTwoNumber(getIntValue(movement.getSummary().getTotalMetres()));
                        unit = movement.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                    }
                    showDisOrTime(title, value, unit);

                    // The duration cell is added only when the headline shows a distance, so it
                    // becomes the first cell in that case.
                    String title1 = getResources().getString(R.string.text_data_total_duration);
                    String time1 = movement.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getDuration()), true);
                    int load = getColorResIdFromAttr(R.attr.ic_time);
                    vector.add(new SportInfo(title1, time1, load));
                }

            }
            // Speed types add fastest speed and then average speed. A zero or negative fastest
            // speed shows "---" with no unit.
            if (getSportType() == SportConstants.SPORT_FIELD_07 || getSportType() == SportConstants.SPORT_FIELD_44 ||
                    getSportType() == SportConstants.SPORT_FIELD_15 || getSportType() == SportConstants.SPORT_FIELD_32
                    || getSportType() == SportConstants.SPORT_FIELD_08 || getSportType() == SportConstants.SPORT_FIELD_09
                    || getSportType() == SportConstants.SPORT_FIELD_17 || getSportType() == SportConstants.SPORT_FIELD_10
                    || getSportType() == SportConstants.SPORT_FIELD_16) {
                String title1 = getResources().getString(R.string.text_speed_fast);
                String value1 = movement.getFastSpeed() <= 0 ? "---" : "" + NumberUtils.speedOneValue(movement.getFastSpeed());
                String unit1 = movement.getFastSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
                int load1 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title1, value1, unit1, load1));

                // With no average speed stored, SportFormatter.formatAvgSpeed derives it from the
                // entity, and the unit is always shown.
                if (movement.getSummary().getAvgSpeed() <= 0) {
                    String title2 = getResources().getString(R.string.text_speed_avg);
                    String value2 = "" + SportFormatter.formatAvgSpeed(entity);
                    String unit2 = getResources().getString(R.string.speed_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                } else {
                    String title2 = getResources().getString(R.string.text_speed_avg);
                    String value2 = movement.getSummary().getAvgSpeed() <= 0 ? "---" : "" + NumberUtils.speedOneValue(movement.getSummary().getAvgSpeed());
                    String unit2 = movement.getSummary().getAvgSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                }
            }
            // The listed types get no pace cell. Every other type gets one in the else branch,
            // with the title chosen per sport.
            if (getSportType() == SportConstants.SPORT_FIELD_07 || getSportType() == SportConstants.SPORT_FIELD_15
                    || getSportType() == SportConstants.SPORT_FIELD_44 || getSportType() == SportConstants.SPORT_FIELD_32
                    || getSportType() == SportConstants.SPORT_FIELD_35 || getSportType() == SportConstants.SPORT_FIELD_26
                    || getSportType() == SportConstants.SPORT_FIELD_38
                    || getSportType() == SportConstants.SPORT_FIELD_39
                    || getSportType() == SportConstants.SPORT_FIELD_10
                    || getSportType() == SportConstants.SPORT_FIELD_16
                    || getSportType() == SportConstants.SPORT_FIELD_08
                    || getSportType() == SportConstants.SPORT_FIELD_09
                    || getSportType() == SportConstants.SPORT_FIELD_17
                    || getSportType() == SportConstants.SPORT_FIELD_46
                    || getSportType() == SportConstants.SPORT_FIELD_47
                    || getSportType() == SportConstants.SPORT_FIELD_48) {
                //不处理平均配速
            } else {//把平均配速放到这里
                if (movement.getSummary() != null) {
                    // Type 12 uses the com_avg_pace_swim_t title. The value is formatted by
                    // SportFormatter.formatPace, or "---" when zero or negative.
                    if (getSportType() == SportConstants.SPORT_FIELD_12) {//泳池游泳
                        String title0 = getResources().getString(R.string.com_avg_pace_swim_t);
                        String value0 = movement.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getSummary().getAvgPace()));
                        int load0 = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title0, value0, load0));
                    } else if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37 || getSportType() == SportConstants.SPORT_FIELD_34 || getSportType() == SportConstants.SPORT_FIELD_33) {
                        String title0 = getResources().getString(R.string.com_avg_pace_swim);
                        String value0 = movement.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getSummary().getAvgPace()));
                        int load0 = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title0, value0, load0));
                        if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_33) {
                            String mTitle0 = getResources().getString(R.string.com_most_pace);
                            String mValue0 = movement.getFastPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getFastPace()));
                            int mLoad0 = getColorResIdFromAttr(R.attr.ic_pace);
                            vector.add(new SportInfo(mTitle0, mValue0, mLoad0));
                        }
                    } else {
                        // All remaining types get the generic average-pace cell.
                        String title0 = getResources().getString(R.string.com_avg_pace);
                        String value0 = movement.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getSummary().getAvgPace()));
                        int load0 = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title0, value0, load0));

                    }
                }
            }
            // Types 46 to 51 and 26 skip the calorie cell here. Types 46 to 51 add total_kcal
            // further down, and 26 adds its own calorie cell inside the rope-skipping block.
            if (getSportType() == SportConstants.SPORT_FIELD_46 || getSportType() == SportConstants.SPORT_FIELD_49 ||
                    getSportType() == SportConstants.SPORT_FIELD_47 || getSportType() == SportConstants.SPORT_FIELD_50 ||
                    getSportType() == SportConstants.SPORT_FIELD_48 || getSportType() == SportConstants.SPORT_FIELD_51
                    || getSportType() == SportConstants.SPORT_FIELD_26) {

            } else {
                String title = getResources().getString(R.string.text_kcal_unit);
                String value = movement.getSummary().getTotalKcals() <= 0 ? "---" : ("" + movement.getSummary().getTotalKcals());
                String unit = movement.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, value, unit, load));
            }
            if (movement.getSummary() != null) {
                // Without a device type id (null or 0) the heart-rate cell appears only for a
                // positive average. With a device id it is always added, showing "---" when the
                // value is 0.
                if (entity.getDeviceTypeId() == null || entity.getDeviceTypeId() == 0) {
                    if (movement.getSummary().getAvgHeartRate() > 0) {
                        String title2 = getResources().getString(R.string.com_avg_bpm);
                        String value2 = movement.getSummary().getAvgHeartRate() == 0 ? "---" : ("" + movement.getSummary().getAvgHeartRate());
                        String unit2 = movement.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                        int load2 = getColorResIdFromAttr(R.attr.ic_hr);
                        vector.add(new SportInfo(title2, value2, unit2, load2));
                    }
                } else {
                    String title2 = getResources().getString(R.string.com_avg_bpm);
                    String value2 = movement.getSummary().getAvgHeartRate() == 0 ? "---" : ("" + movement.getSummary().getAvgHeartRate());
                    String unit2 = movement.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_hr);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                }
            }
            // On isR7 devices, type 26 adds aerobic and anaerobic training-effect cells, each with
            // one decimal place via getValueOne.
            if (isR7 && getSportType() == SportConstants.SPORT_FIELD_26) {//跳绳
                String title2 = getResources().getString(R.string.com_gen_text457);
                String value2 = movement.getAerobicTe() <= 0 ? "---" : ("" + NumberUtils.getValueOne(movement.getAerobicTe()));
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, load2));

                String title1 = getResources().getString(R.string.com_gen_text458);
                String value1 = movement.getAnaerobicTe() <= 0 ? "---" : ("" + NumberUtils.getValueOne(movement.getAnaerobicTe()));
                int load1 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title1, value1, load1));
            }
            // Type 26 adds five cells in this order: calories, longest consecutive jumps, average
            // rope frequency, suspend count and total jumps.
            if (getSportType() == SportConstants.SPORT_FIELD_26) {//跳绳
                String title2 = getResources().getString(R.string.text_kcal_unit);
                String value2 = movement.getSummary().getTotalKcals() <= 0 ? "---" : ("" + movement.getSummary().getTotalKcals());
                String unit2 = movement.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));

                String title1 = getResources().getString(R.string.text_max_contine_jump);
                String value1 = movement.getConsecutiveJumpsMaxCnt() <= 0 ? "---" : (String.valueOf(getIntValue(movement.getConsecutiveJumpsMaxCnt())));
                String unit1 = movement.getConsecutiveJumpsMaxCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
                int load1 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title1, value1, unit1, load1));

                String title3 = getResources().getString(R.string.avg_rope_frequency);
                // This cell shows a two-dash "--" placeholder, not the three-dash form used
                // elsewhere.
                String value3 = movement.getSummary().getAvgCadence() <= 0 ? "--" : (String.valueOf(getIntValue(movement.getSummary().getAvgCadence())));
                int load3 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title3, value3, load3));


                String title4 = getResources().getString(R.string.text_jump_fail);
                String value4 = movement.getSuspendCnt() <= 0 ? "---" : (String.valueOf(getIntValue(movement.getSuspendCnt())));
                String unit4 = movement.getSuspendCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
                int load4 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title4, value4, unit4, load4));

                String title5 = getResources().getString(R.string.text_total_jump);
                // Total jumps are unboxed with a default of 0. A zero count shows "---" and drops
                // the unit.
                String value5 = movement.getSummary().getRopeSkippingTotalCnt() == 0 ? "---" : String.valueOf(getIntValue(movement.getSummary().getRopeSkippingTotalCnt(), 0));
                String unit5 = movement.getSummary().getRopeSkippingTotalCnt() == 0 ? "" : getResources().getString(R.string.com_num);
                int load5 = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title5, value5, unit5, load5));

            }
            //平均功率
            if (isR7 &&
                    (getSportType() == SportConstants.SPORT_FIELD_03
                            || getSportType() == SportConstants.SPORT_FIELD_40
                            || getSportType() == SportConstants.SPORT_FIELD_42
                            || getSportType() == SportConstants.SPORT_FIELD_43
                            || getSportType() == SportConstants.SPORT_FIELD_05
                            || getSportType() == SportConstants.SPORT_FIELD_45
                            || getSportType() == SportConstants.SPORT_FIELD_14
                            || getSportType() == SportConstants.SPORT_FIELD_52
                            || getSportType() == SportConstants.SPORT_FIELD_49
                            || getSportType() == SportConstants.SPORT_FIELD_50
                            || getSportType() == SportConstants.SPORT_FIELD_51
                            || getSportType() == SportConstants.SPORT_FIELD_04
                            || getSportType() == SportConstants.SPORT_FIELD_41
                            || getSportType() == SportConstants.SPORT_FIELD_28)
            ) {
                // Average power is shown only on isR7 devices and only for the sport types listed
                // in the condition above.
                String avgPower = getResources().getString(R.string.text_common_power_avg);
                String avgPowerValue = movement.getAvgPower() <= 0 ? "---" : (movement.getAvgPower() + "");
                String avgPowerUnit = movement.getAvgPower() <= 0 ? "" : getResources().getString(R.string.power_unit);
                int avgPowerLoad = getColorResIdFromAttr(R.attr.ic_power);
                vector.add(new SportInfo(avgPower, avgPowerValue, avgPowerUnit, avgPowerLoad));

            }
            // On isR7 devices, type 05 adds maximum cadence and step size.
            if (isR7 && getSportType() == SportConstants.SPORT_FIELD_05) {//最大步频与步幅
                String title2 = getResources().getString(R.string.com_gen_text180_0);
                String value2 = movement.getMaxCadence() <= 0 ? "---" : (movement.getMaxCadence() + "");
                String unit2 = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title2, value2, unit2, load2));


                if (getIntValue(movement.getSummary().getStepSize(), 0) == 0) {
                    String title1 = getResources().getString(R.string.text_sport_step_size);
                    String value1 = "---";
                    int load1 = getColorResIdFromAttr(R.attr.ic_step);
                    vector.add(new SportInfo(title1, value1, load1));
                } else {
                    int step_size = getIntValue(movement.getSummary().getStepSize(), 0);
                    String value1 = "---";
                    // A step size is shown only when it is between 1 and 200 cm. 150 shows "150",
                    // while 250 shows "---" but keeps the cm unit.
                    if (step_size <= 200 && step_size != 0) {
                        value1 = step_size + "";
                    }
                    String title1 = getResources().getString(R.string.text_sport_step_size);
                    String unit1 = getResources().getString(R.string.m_unit_cm);
                    int load1 = getColorResIdFromAttr(R.attr.ic_step);
                    vector.add(new SportInfo(title1, value1, unit1, load1));
                }
            }
            //步频
            if (getSportType() != SportConstants.SPORT_FIELD_10 &&
                    getSportType() != SportConstants.SPORT_FIELD_16 &&
                    getSportType() != SportConstants.SPORT_FIELD_08 &&
                    getSportType() != SportConstants.SPORT_FIELD_09 &&
                    getSportType() != SportConstants.SPORT_FIELD_17 &&
                    getSportType() != SportConstants.SPORT_FIELD_07 &&
                    getSportType() != SportConstants.SPORT_FIELD_15 &&
                    getSportType() != SportConstants.SPORT_FIELD_44 &&
                    getSportType() != SportConstants.SPORT_FIELD_32 &&
                    getSportType() != SportConstants.SPORT_FIELD_12 &&
                    getSportType() != SportConstants.SPORT_FIELD_13 &&
                    getSportType() != SportConstants.SPORT_FIELD_11 &&
                    getSportType() != SportConstants.SPORT_FIELD_33 &&
                    getSportType() != SportConstants.SPORT_FIELD_34 &&
                    getSportType() != SportConstants.SPORT_FIELD_36 &&
                    getSportType() != SportConstants.SPORT_FIELD_37 &&
                    getSportType() != SportConstants.SPORT_FIELD_46 &&
                    getSportType() != SportConstants.SPORT_FIELD_47 &&
                    getSportType() != SportConstants.SPORT_FIELD_48 &&
                    getSportType() != SportConstants.SPORT_FIELD_35 &&
                    getSportType() != SportConstants.SPORT_FIELD_26
            ) {
                // Average cadence is added for every type not excluded above. Zero or negative
                // shows "---" with no unit.
                String title = getResources().getString(R.string.text_step_avg);
                String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
                int load = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title, value, unit, load));
            }
            // Types 33 and 34 add maximum and average rate cells with the ic_avg_plus_rate icon.
            // Types 36 and 37 add maximum and average frequency cells.
            if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37
                    || getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) {//桨频
                if (getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) {
                    String title2 = getResources().getString(R.string.max_plus_rate);
                    String value2 = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                    String unit2 = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                    String title = getResources().getString(R.string.avg_plus_rate);
                    String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                    String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                    vector.add(new SportInfo(title, value, unit, load));
                    if (getSportType() == SportConstants.SPORT_FIELD_33) {
                        if (movement.getSummary() != null) {
                            String title3 = getResources().getString(R.string.avg_row_distance);
                            // A stroke distance above 1000 is first divided by 1000, then every
                            // value is divided by 100 and shown in metres. For example, 150
                            // becomes 1.5 before keepTwoNumber formats it.
                            String value3 = movement.getAvgStrokeDistance() <= 0 ? "---" :
                                    (NumberUtils.keepTwoNumber((movement.getAvgStrokeDistance() > 1000 ? movement.getAvgStrokeDistance() / 1000 : movement
                                            .getAvgStrokeDistance()) / 100f) + "");
                            String unit3 = movement.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                            int load3 = getColorResIdFromAttr(R.attr.ic_pace);
                            vector.add(new SportInfo(title3, value3, unit3, load3));
                        }
                    }
                } else {
                    if (movement.getSummary() != null) {
                        String title = getResources().getString(R.string.frequency_max);
                        String value = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                        String unit = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                        int load = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title, value, unit, load));
                    }
                    if (movement.getSummary() != null) {
                        String title = getResources().getString(R.string.frequency_avg);
                        String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                        String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                        int load = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title, value, unit, load));
                    }
                    if (getSportType() == SportConstants.SPORT_FIELD_36) {
                        if (movement.getSummary() != null) {
                            String title = getResources().getString(R.string.avg_boat_distance);
                            // The boat distance for type 36 goes through the same two-step scaling
                            // as the row distance for type 33.
                            String value = movement.getAvgStrokeDistance() <= 0 ? "---" :
                                    (NumberUtils.keepTwoNumber((movement.getAvgStrokeDistance() > 1000 ? movement.getAvgStrokeDistance() / 1000 : movement
                                            .getAvgStrokeDistance()) / 100f) + "");
                            String unit = movement.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                            int load = getColorResIdFromAttr(R.attr.ic_pace);
                            vector.add(new SportInfo(title, value, unit, load));
                        }
                    }
                }

            }
            //游泳
            if (getSportType() == SportConstants.SPORT_FIELD_13 || getSportType() == SportConstants.SPORT_FIELD_12 || getSportType() == SportConstants.SPORT_FIELD_11) {
                // Types 13 and 11 show maximum and average stroke counts. Type 12 instead shows
                // average stroke distance in centimetres.
                if (getSportType() == SportConstants.SPORT_FIELD_13 || getSportType() == SportConstants.SPORT_FIELD_11) {
                    String title2 = getResources().getString(R.string.frequency_avg_time_max);
                    String value2 = movement.getMaxStroke() <= 0 ? "---" : ("" + movement.getMaxStroke());
                    String unit2 = movement.getMaxStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title2, value2, unit2, load2));

                    String title = getResources().getString(R.string.frequency_avg_time);
                    String value = movement.getAvgStroke() <= 0 ? "---" : ("" + movement.getAvgStroke());
                    String unit = movement.getAvgStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                } else {
                    if (movement.getSummary() != null) {
                        String title = getResources().getString(R.string.avg_distance);
                        // Here a value above 1000 is divided by 1000 but not by 100, and it is
                        // shown with the cm unit.
                        String value = movement.getAvgStrokeDistance() <= 0 ? "---" : (movement.getAvgStrokeDistance() > 1000 ?
                                (movement.getAvgStrokeDistance() / 1000) + "" : (movement.getAvgStrokeDistance()) + "");
                        String unit = movement.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit_cm);
                        int load = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title, value, unit, load));
                    }
                }

                // All three swim types then add maximum and average frequency cells.
                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_max);
                    String value = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                    String unit = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }

                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_avg);
                    String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                    String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }
                // isR7 devices add SWOLF and the main stroke. Stroke values 1 to 5 get their own
                // names, and any other value, including 0, is shown as medley. The stroke name is
                // therefore non-empty and the stroke cell is always added.
                if (isR7) {
                    String swolf = getResources().getString(R.string.swolf);
                    String swolfValue = movement.getAvgSwolf() <= 0 ? "---" : ("" + movement.getAvgSwolf());
                    int swolfLoad = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(swolf, swolfValue, "", swolfLoad));
                    String swim_stroke_name = "";
                    if (movement.getSummary().getMainSwimTypeValue() == 1) {
                        swim_stroke_name = getResources().getString(R.string.swim_freestyle);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 2) {
                        swim_stroke_name = getResources().getString(R.string.swim_backstroke);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 3) {
                        swim_stroke_name = getResources().getString(R.string.swim_breaststroke);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 4) {
                        swim_stroke_name = getResources().getString(R.string.swim_practice);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 5) {
                        swim_stroke_name = getResources().getString(R.string.swim_Butterflystroke);
                    } else {
                        swim_stroke_name = getResources().getString(R.string.swim_medley);
                    }
                    if (!TextUtils.isEmpty(swim_stroke_name)) {
                        String stroke = getResources().getString(R.string.swim_stroke);
                        int strokeLoad = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(stroke, swim_stroke_name, "", strokeLoad));
                    }
                }
            }
            // Type 35 adds maximum and average frequency cells, each showing "---" when the value
            // is zero or negative.
            if (getSportType() == SportConstants.SPORT_FIELD_35) {
                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_max);
                    String value = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                    String unit = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }

                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_avg);
                    String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                    String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }
            }
            // On isR7 devices, types 10 and 08 add cumulative rise and descent, which show "0"
            // rather than "---" when empty.
            if (isR7 && (getSportType() == SportConstants.SPORT_FIELD_10 || getSportType() == SportConstants.SPORT_FIELD_08)) {
                String title = getResources().getString(R.string.cumulative_rise);
                String value = movement.getAltitudeUp() <= 0 ? "0" : ("" + movement.getAltitudeUp());
                String unit = getResources().getString(R.string.m_unit);
                int load = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title, value, unit, load));

                String title2 = getResources().getString(R.string.cumulative_down);
                String value2 = movement.getAltitudeDown() <= 0 ? "0" : ("" + movement.getAltitudeDown());
                String unit2 = getResources().getString(R.string.m_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            }
            // Types 46 to 51 show calories under the total_kcal title, which replaces the generic
            // calorie cell skipped earlier.
            if (getSportType() == SportConstants.SPORT_FIELD_46 ||
                    getSportType() == SportConstants.SPORT_FIELD_49 ||
                    getSportType() == SportConstants.SPORT_FIELD_47 ||
                    getSportType() == SportConstants.SPORT_FIELD_50 ||
                    getSportType() == SportConstants.SPORT_FIELD_48 ||
                    getSportType() == SportConstants.SPORT_FIELD_51
            ) {
                String title2 = getResources().getString(R.string.total_kcal);
                String value2 = movement.getSummary().getTotalKcals() <= 0 ? "---" : ("" + movement.getSummary().getTotalKcals());
                String unit2 = movement.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            }
            // Each pair of types adds a duration cell and a calorie cell for its own category:
            // 46/49 cardio, 47/50 relax, 48/51 progress. The category values come from
            // typeDuration and typeKcal.
            if (getSportType() == SportConstants.SPORT_FIELD_46
                    || getSportType() == SportConstants.SPORT_FIELD_49) {//有氧
                String title = getResources().getString(R.string.cardio_kcal_time);
                String time = movement.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getTypeDuration()), true);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, time, "", load));
                String title2 = getResources().getString(R.string.cardio_kcal);
                String value2 = movement.getSummary().getTypeKcal() <= 0 ? "---" : ("" + movement.getSummary().getTypeKcal());
                String unit2 = movement.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            } else if (getSportType() == SportConstants.SPORT_FIELD_47
                    || getSportType() == SportConstants.SPORT_FIELD_50) {//休闲
                String title = getResources().getString(R.string.relax_kcal_time);
                String time = movement.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getTypeDuration()), true);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, time, "", load));
                String title2 = getResources().getString(R.string.relax_kcal);
                String value2 = movement.getSummary().getTypeKcal() <= 0 ? "---" : ("" + movement.getSummary().getTypeKcal());
                String unit2 = movement.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            } else if (getSportType() == SportConstants.SPORT_FIELD_48
                    || getSportType() == SportConstants.SPORT_FIELD_51) {
                String title = getResources().getString(R.string.progress_kcal_time);
                String time = movement.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getTypeDuration()), true);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, time, "", load));
                String title2 = getResources().getString(R.string.progress_kcal);
                String value2 = movement.getSummary().getTypeKcal() <= 0 ? "---" : ("" + movement.getSummary().getTypeKcal());
                String unit2 = movement.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            }
            // On isR7 devices, outside the rowing and paddling types, a positive training load
            // adds a cell whose fifth argument carries the load trend.
            if (isR7 && movement.getSummary() != null &&
                    (getSportType() != SportConstants.SPORT_FIELD_33
                            && getSportType() != SportConstants.SPORT_FIELD_34
                            && getSportType() != SportConstants.SPORT_FIELD_36
                            && getSportType() != SportConstants.SPORT_FIELD_37)) {
                if (movement.getSummary().getTrainingLoad() > 0) {
                    String title2 = getResources().getString(R.string.home_card_gomore_training_load);
                    String value2 = movement.getSummary().getTrainingLoad() <= 0 ? "---" : ("" + movement.getSummary().getTrainingLoad());
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    int load3 = movement.getSummary().getTrainingLoadTrend();
                    vector.add(new SportInfo(title2, value2, "", load2, load3));
                }
            }
            // The training-status cell is added only on isR7 devices and only for types outside
            // this exclusion list.
            if (getSportType() != SportConstants.SPORT_FIELD_46 && getSportType() != SportConstants.SPORT_FIELD_48 &&
                    getSportType() != SportConstants.SPORT_FIELD_36
                    && getSportType() != SportConstants.SPORT_FIELD_12 &&
                    getSportType() != SportConstants.SPORT_FIELD_11 &&
                    getSportType() != SportConstants.SPORT_FIELD_13 &&
                    getSportType() != SportConstants.SPORT_FIELD_33 &&
                    getSportType() != SportConstants.SPORT_FIELD_34 &&
                    getSportType() != SportConstants.SPORT_FIELD_47 &&
                    getSportType() != SportConstants.SPORT_FIELD_37 &&
                    getSportType() != SportConstants.SPORT_FIELD_08 &&
                    getSportType() != SportConstants.SPORT_FIELD_17 &&
                    getSportType() != SportConstants.SPORT_FIELD_16 &&
                    getSportType() != SportConstants.SPORT_FIELD_10 && isR7 && movement.getSummary() != null) {

                String trainingStatusValue = "";

                // A status of zero or below shows train_status_none. Any positive status shows
                // train_status_one.
                if (movement.getSummary().getTrainingStatus() <= 0) {
                    trainingStatusValue = getResources().getString(R.string.train_status_none);
                } else if (movement.getSummary().getTrainingStatus() <= 0) {

                } else {
                    trainingStatusValue = getResources().getString(R.string.train_status_one);

                }

                String trainingStatus = getResources().getString(R.string.home_card_gomore_train_status);
                int trainingLoad = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(trainingStatus, trainingStatusValue, trainingLoad));
            }
            // Types 13 and 11 add the number of lengths from getRepsNumber, or "---" when it is
            // zero or negative.
            if (getSportType() == SportConstants.SPORT_FIELD_13 || getSportType() == SportConstants.SPORT_FIELD_11) {//总数
                String title = getResources().getString(R.string.total_trips);
                String value = movement.getRepsNumber() <= 0 ? "---" : String.valueOf(movement.getRepsNumber());
                int load = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title, value, "", load));
            }
            // Type 52 adds half and full marathon times when positive. The paces are added
            // whenever they are non-zero, so a negative pace would still be formatted.
            if (getSportType() == SportConstants.SPORT_FIELD_52) {
                if (movement.getSummary().getHalfMarathonDuration() > 0) {
                    String title = getResources().getString(R.string.half_marathon_time);
                    String time = DateUtils.convertTime(getIntValue(movement.getSummary().getHalfMarathonDuration()), true);
                    int load = getColorResIdFromAttr(R.attr.ic_time);
                    vector.add(new SportInfo(title, time, load));
                }
                if (movement.getSummary().getHalfMarathonPace() != 0) {
                    String title = getResources().getString(R.string.half_marathon_pace);
                    String pace = SportFormatter.formatPace(getIntValue(movement.getSummary().getHalfMarathonPace()));
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, pace, load));
                }

                if (movement.getSummary().getFullMarathonDuration() > 0) {
                    String title = getResources().getString(R.string.full_marathon_time);
                    String time = DateUtils.convertTime(getIntValue(movement.getSummary().getFullMarathonDuration()), true);
                    int load = getColorResIdFromAttr(R.attr.ic_time);
                    vector.add(new SportInfo(title, time, load));
                }
                if (movement.getSummary().getFullMarathonPace() != 0) {
                    String title = getResources().getString(R.string.full_marathon_pace);
                    String pace = SportFormatter.formatPace(getIntValue(movement.getSummary().getFullMarathonPace()));
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, pace, load));
                }
            }
            //总步数
            if ((getSportType() == SportConstants.SPORT_FIELD_03 ||
                    getSportType() == SportConstants.SPORT_FIELD_14 ||
                    getSportType() == SportConstants.SPORT_FIELD_42 ||
                    getSportType() == SportConstants.SPORT_FIELD_43 ||
                    getSportType() == SportConstants.SPORT_FIELD_40 ||
                    getSportType() == SportConstants.SPORT_FIELD_08 || getSportType() == SportConstants.SPORT_FIELD_05 ||
                    getSportType() == SportConstants.SPORT_FIELD_09
                    || getSportType() == SportConstants.SPORT_FIELD_49
                    || getSportType() == SportConstants.SPORT_FIELD_50
                    || getSportType() == SportConstants.SPORT_FIELD_51
                    || getSportType() == SportConstants.SPORT_FIELD_45
                    || getSportType() == SportConstants.SPORT_FIELD_52) && movement.getSummary().getTotalSteps() > 0)
            {
                // Total steps are shown for the listed step-based types, but only when the count
                // is positive, so the "---" branch here is not reached.
                String title = getResources().getString(R.string.text_total_step);
                String value = movement.getSummary().getTotalSteps() <= 0 ? "---" : (String.valueOf(getIntValue(movement.getSummary().getTotalSteps(), 0)));
                String unit = movement.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_gen_text242);
                int load = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title, value, unit, load));
            }
            //总划水数
            if ((getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) &&
                    movement.getSummary() != null && movement.getSummary().getTotalSteps() > 0) {
                // For types 33 and 34 the step total is shown as the paddle count, and only when
                // it is positive.
                String title = getResources().getString(R.string.tatal_paddle_numbers);
                String value = movement.getSummary().getTotalSteps() <= 0 ? "---" : ("" + movement.getSummary().getTotalSteps());
                String unit = movement.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_num);
                int load = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title, value, unit, load));
            }

            //总桨板数
            if ((getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37) && movement.getSummary() != null) {
                // For types 36 and 37 the same step total is shown as the boat stroke count, again
                // only when positive.
                if (movement.getSummary().getTotalSteps() > 0) {
                    String title = getResources().getString(R.string.tatal_boat_numbers);
                    String value = movement.getSummary().getTotalSteps() <= 0 ? "---" : ("" + (movement.getSummary().getTotalSteps()));
                    String unit = movement.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }
            }
            // Layout begins here. The list order built above is the on-screen order, read left to
            // right and then top to bottom.
            dataParent.removeAllViews();
            LinearLayout oneView = new LinearLayout(getContext());
            LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            String userIcon="";

            // When the record has neither an icon path nor a nickname, the cached signed-in user's
            // name and small icon are shown, with to_be_filled if that nickname is empty. If the
            // record has either value, its own nickname and icon path are used as they are.
            if(TextUtils.isEmpty(entity.getUserIconPath())&&TextUtils.isEmpty(entity.getNickName())) {
                User.GetUserInfoResponse getUserInfoResponse = UserCacheManager.getInstance().getUserInfo();
                tvUser.setText(TextUtils.isEmpty(getUserInfoResponse.getNickName())? getString(R.string.to_be_filled):getUserInfoResponse.getNickName());
                userIcon=  getUserInfoResponse.getIcon().getSmallPath();
            }else{
                tvUser.setText(entity.getNickName());
                userIcon=  entity.getUserIconPath();

            }
            EzonApi.displayUserAvatar(userIcon, ivUser);


            LinearLayout oneContent = new LinearLayout(getContext());
            // The first row reads indexes 0 to 2 directly, so the list must hold at least three
            // entries. Fewer would make Vector.get throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 3; i++) {
                View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, oneView, false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                SportInfo sportInfo = vector.get(i);
                sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                oneContent.addView(sportInfoView, oneLayoutParams);
            }
            oneView.addView(oneContent, oneLayoutParams);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dataParent.addView(oneView, layoutParams);

            LinearLayout twoContent = new LinearLayout(getContext());
            for (int i = 3; i < 6; i++) {
                View sportInfoView = null;
                SportInfoViewHolder sportInfoViewHolder = null;
                String value = "";
                String titleB = "";
                String unitB = "";
                int loadB = 0;
                clickListener clicksB = null;
                // Blank padding cells get no click listener. Filled cells each get their own
                // clickListener.
                if (i >= vector.size()) {
                    sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, oneView, false);
                    sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                } else {
                    sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, oneView, false);
                    sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    value = sportInfo.getValue();
                    titleB = sportInfo.getTitle();
                    unitB = sportInfo.getUnit();
                    loadB = sportInfo.getLoad();
                    clicksB = new clickListener();
                }
                sportInfoViewHolder.bind(value, titleB, unitB, loadB, clicksB);
                twoContent.addView(sportInfoView, oneLayoutParams);
            }
            dataParent.addView(twoContent, layoutParams);

            // Each further row holds up to three entries: 7 entries give one cell in row 3, and 11
            // give three in row 3 and two in row 4.
            if (vector.size() > 6) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(3);
                int realCount = 3;
                if (vector.size() > 9) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 6;
                }
                for (int i = 6; i < 6 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }

            if (vector.size() > 9) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(3);
                int realCount = 3;
                if (vector.size() > 12) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 9;
                }
                for (int i = 9; i < 9 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }

            if (vector.size() > 12) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(3);
                int realCount = 3;
                if (vector.size() > 15) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 12;
                }
                for (int i = 12; i < 12 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }

            // This is the last row built here, so at most 18 entries (indexes 0 to 17) are laid
            // out.
            if (vector.size() > 15) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(3);
                int realCount = 3;
                if (vector.size() > 18) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 15;
                }
                for (int i = 15; i < 15 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }


        }
    }

    /**
     * Overview cells for records lacking carb, fat or training load. The rules are close to
     * loadDetailSummarize, but with a different entry order and type lists, and a layout that
     * covers at most 15 entries. isSpace plays the role of isR7.
     */
    private void loadDetailSummarizeOld(Movement.MovementData sportData) {
        // 是否是r7
        boolean isSpace = false;
        try {
            if (entity != null && entity.getDeviceTypeId() != null) {
                // isSpace is true for device type ids 81 and 86. An exception while reading is
                // printed and leaves it false.
                isSpace = entity.getDeviceTypeId() == 81 || entity.getDeviceTypeId() == 86;
                EZLog.d("isR7:" + isSpace + ",deviceTypeId:" + entity.getDeviceTypeId() + ",sportType:" + getSportType());
            } else {
                EZLog.d("loadDetailSummarize is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<SportInfo> sportInfoList = new Vector<>();
        String totalTime = "";
        // Types 35, 26, 46, 47 and 48 take the else branch, where the headline is the duration.
        // Other types use the distance, or fall back to duration when there is no distance.
        if (getSportType() != SportConstants.SPORT_FIELD_35 &&
                getSportType() != SportConstants.SPORT_FIELD_26 &&
                getSportType() != SportConstants.SPORT_FIELD_46 &&
                getSportType() != SportConstants.SPORT_FIELD_47 &&
                getSportType() != SportConstants.SPORT_FIELD_48) {
            // With no distance, duration becomes the headline and no duration cell is added to the
            // list.
            if (sportData.getSummary().getTotalMetres() <= 0) {
                totalTime = sportData.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime((getIntValue(sportData.getSummary().getDuration())), true);
                showDisOrTime(getContext().getString(R.string.text_data_total_duration), totalTime, "");
            } else {
                String text = "";
                // 距离
                String totalMetres = "";
                String totalUnit = "";
                if (getSportType() == SportConstants.SPORT_FIELD_05 ||
                        getSportType() == SportConstants.SPORT_FIELD_10 ||
                        getSportType() == SportConstants.SPORT_FIELD_08 ||
                        getSportType() == SportConstants.SPORT_FIELD_09 ||
                        getSportType() == SportConstants.SPORT_FIELD_37 ||
                        getSportType() == SportConstants.SPORT_FIELD_34) {
                    text = getResources().getString(R.string.text_distance_3d_total);
                    totalMetres = sportData.getSummary().getTotalMetres() == 0 ? "---" : NumberUtils.formatKeepTwoNumber(getIntValue(sportData.getSummary().getTotalMetres())) + "";
                    totalUnit = sportData.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                } else if (getSportType() == SportConstants.SPORT_FIELD_12 ||
                        getSportType() == SportConstants.SPORT_FIELD_11 ||
                        getSportType() == SportConstants.SPORT_FIELD_13) {
                    text = getResources().getString(R.string.com_gen_text265);
                    totalMetres = sportData.getSummary().getTotalMetres() == 0 ? "---" : getIntValue(sportData.getSummary().getTotalMetres()) + "";
                    totalUnit = sportData.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.m_unit);
                } else if (getSportType() == SportConstants.SPORT_FIELD_26 ||
                        getSportType() == SportConstants.SPORT_FIELD_35 ||
                        getSportType() == SportConstants.SPORT_FIELD_46 ||
                        getSportType() == SportConstants.SPORT_FIELD_47 ||
                        getSportType() == SportConstants.SPORT_FIELD_48) {

                } else {
                    text = getResources().getString(R.string.com_gen_text265);
                    totalMetres = sportData.getSummary().getTotalMetres() == 0 ? "---" : NumberUtils.formatKeepTwoNumber(getIntValue(sportData.getSummary().getTotalMetres())) + "";
                    totalUnit = sportData.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                }

                showDisOrTime(text, totalMetres, totalUnit);
                String totalTimeTitle = getResources().getString(R.string.text_data_total_duration);
                totalTime = sportData.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_time);
                // The duration cell is added only alongside a distance headline, making it the
                // first entry.
                sportInfoList.add(new SportInfo(totalTimeTitle, totalTime, resId));
            }

        } else {
            if (sportData.getSummary().getDuration() > 0) {
                totalTime = DateUtils.convertTime(getIntValue(sportData.getSummary().getDuration()), true);
            } else {
                totalTime = "---";
            }
            showDisOrTime(getContext().getString(R.string.text_data_total_duration), totalTime, "");
        }

        // Speed types add fastest speed, then average speed. A missing average is derived from the
        // entity through SportFormatter.formatAvgSpeed.
        if ((getSportType() == SportConstants.SPORT_FIELD_07 ||
                getSportType() == SportConstants.SPORT_FIELD_44 ||
                getSportType() == SportConstants.SPORT_FIELD_15 ||
                getSportType() == SportConstants.SPORT_FIELD_32 ||
                getSportType() == SportConstants.SPORT_FIELD_08 ||
                getSportType() == SportConstants.SPORT_FIELD_09 ||
                getSportType() == SportConstants.SPORT_FIELD_17 ||
                getSportType() == SportConstants.SPORT_FIELD_10 ||
                getSportType() == SportConstants.SPORT_FIELD_16) && sportData != null) {
            String speedFastTitle = getResources().getString(R.string.text_speed_fast);
            String speedFast = sportData.getFastSpeed() <= 0 ? "---" : NumberUtils.speedOneValue(sportData.getFastSpeed()) + "";
            String speedUnit = sportData.getFastSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
            int resId = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(speedFastTitle, speedFast, speedUnit, resId));

            SportInfo speedAvgInfo;
            if (sportData.getSummary().getAvgSpeed() <= 0) {
                String speedAvgTitle = getResources().getString(R.string.text_speed_avg);
                String speedAvg = SportFormatter.formatAvgSpeed(entity) + "";
                String speedAvgUnit = getResources().getString(R.string.speed_unit);// 默认显示速度
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                speedAvgInfo = new SportInfo(speedAvgTitle, speedAvg, speedAvgUnit, resId2);
            } else {
                String speedAvgTitle = getResources().getString(R.string.text_speed_avg);
                String speedAvg = sportData.getSummary().getAvgSpeed() <= 0 ? "---" : NumberUtils.speedOneValue(sportData.getSummary().getAvgSpeed()) + "";
                String speedAvgUnit = sportData.getSummary().getAvgSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                speedAvgInfo = new SportInfo(speedAvgTitle, speedAvg, speedAvgUnit, resId2);
            }
            sportInfoList.add(speedAvgInfo);
        }

        // Types outside this list get a pace cell, with the swim titles for types 12, 36, 37, 34
        // and 33. Types 36 and 33 also get fastest pace.
        if ((getSportType() != SportConstants.SPORT_FIELD_07 &&
                getSportType() != SportConstants.SPORT_FIELD_15 &&
                getSportType() != SportConstants.SPORT_FIELD_44 &&
                getSportType() != SportConstants.SPORT_FIELD_32 &&
                getSportType() != SportConstants.SPORT_FIELD_35 &&
                getSportType() != SportConstants.SPORT_FIELD_26 &&
                getSportType() != SportConstants.SPORT_FIELD_38 &&
                getSportType() != SportConstants.SPORT_FIELD_39 &&
                getSportType() != SportConstants.SPORT_FIELD_10 &&
                getSportType() != SportConstants.SPORT_FIELD_16 &&
                getSportType() != SportConstants.SPORT_FIELD_08 &&
                getSportType() != SportConstants.SPORT_FIELD_09 &&
                getSportType() != SportConstants.SPORT_FIELD_17 &&
                getSportType() != SportConstants.SPORT_FIELD_46 &&
                getSportType() != SportConstants.SPORT_FIELD_47 &&
                getSportType() != SportConstants.SPORT_FIELD_48) && sportData.getSummary() != null) {
            SportInfo paceAvgInfo;
            if (getSportType() == SportConstants.SPORT_FIELD_12) {
                String paceAvgTitle = getResources().getString(R.string.com_avg_pace_swim_t);
                String paceAnvValue = sportData.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getSummary().getAvgPace())));
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                paceAvgInfo = new SportInfo(paceAvgTitle, paceAnvValue, resId2);
                sportInfoList.add(paceAvgInfo);

            } else if (getSportType() == SportConstants.SPORT_FIELD_36 ||
                    getSportType() == SportConstants.SPORT_FIELD_37 ||
                    getSportType() == SportConstants.SPORT_FIELD_34 ||
                    getSportType() == SportConstants.SPORT_FIELD_33) {
                String paceAvgTitle = getResources().getString(R.string.com_avg_pace_swim);
                String paceAnvValue = sportData.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getSummary().getAvgPace())));
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                paceAvgInfo = new SportInfo(paceAvgTitle, paceAnvValue, resId2);
                sportInfoList.add(paceAvgInfo);

                if (getSportType() == SportConstants.SPORT_FIELD_36 ||
                        getSportType() == SportConstants.SPORT_FIELD_33) {  // 最快配速
                    String mostPaceTitle = getResources().getString(R.string.com_most_pace);
                    String mostPaceValue = sportData.getFastPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getFastPace())));
                    int resId3 = getColorResIdFromAttr(R.attr.ic_pace);
                    paceAvgInfo = new SportInfo(mostPaceTitle, mostPaceValue, resId3);
                    sportInfoList.add(paceAvgInfo);
                }
            } else {
                String paceAvgTitle = getResources().getString(R.string.com_avg_pace);
                String paceAnvValue = sportData.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getSummary().getAvgPace())));
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                paceAvgInfo = new SportInfo(paceAvgTitle, paceAnvValue, resId2);
                sportInfoList.add(paceAvgInfo);

            }
        }
        SportInfo avgHrValueInfo;
        if (sportData.getSummary() != null) {
            // Without a device type id, heart rate appears only when positive. With one, it is
            // always added, showing "---" for 0.
            if (entity.getDeviceTypeId() == null || entity.getDeviceTypeId() == 0) {
                if (sportData.getSummary().getAvgHeartRate() > 0) {
                    String avgHrValueTitle = getResources().getString(R.string.com_avg_bpm);
                    String avgHrValue = sportData.getSummary().getAvgHeartRate() == 0 ? "---" : sportData.getSummary().getAvgHeartRate() + "";
                    String avgHrValueUnit = sportData.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_hr);
                    avgHrValueInfo = new SportInfo(avgHrValueTitle, avgHrValue, avgHrValueUnit, resId2);
                    sportInfoList.add(avgHrValueInfo);
                }
            } else {
                String avgHrValueTitle = getResources().getString(R.string.com_avg_bpm);
                String avgHrValue = sportData.getSummary().getAvgHeartRate() == 0 ? "---" : sportData.getSummary().getAvgHeartRate() + "";
                String avgHrValueUnit = sportData.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_hr);
                avgHrValueInfo = new SportInfo(avgHrValueTitle, avgHrValue, avgHrValueUnit, resId2);
                sportInfoList.add(avgHrValueInfo);
            }
        }
        // On isSpace devices, type 26 adds aerobic and anaerobic training-effect cells formatted
        // to one decimal place.
        if (isSpace && getSportType() == SportConstants.SPORT_FIELD_26) {
            String aerobicTitle = getResources().getString(R.string.com_gen_text457);
            String aerobicTrain = sportData.getAerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAerobicTe()) + "";
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(aerobicTitle, aerobicTrain, resId2));  //有氧训练

            String anaerobicTitle = getResources().getString(R.string.com_gen_text458);
            String anaerobicTrain = sportData.getAnaerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAnaerobicTe()) + "";
            int resId3 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(anaerobicTitle, anaerobicTrain, resId3));  //无氧训练
        }

        // 跳绳数据
        if (getSportType() == SportConstants.SPORT_FIELD_26) {
            // The rope-skipping cells appear in the same order as in loadDetailSummarize,
            // including the two-dash "--" frequency placeholder.
            String kcalTitle = getResources().getString(R.string.text_kcal_unit);
            String kcalTrain = sportData.getSummary().getTotalKcals() <= 0 ? "---" : sportData.getSummary().getTotalKcals() + "";
            String unitStr = sportData.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(kcalTitle, kcalTrain, unitStr, resId2));

            String ropeSkippingMaxInCountTitle = getResources().getString(R.string.text_max_contine_jump);
            String ropeSkippingMaxInCountTrain = sportData.getConsecutiveJumpsMaxCnt() <= 0 ? "---" : getIntValue(sportData.getConsecutiveJumpsMaxCnt()) + "";
            String countUnit = sportData.getConsecutiveJumpsMaxCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
            int resId3 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(ropeSkippingMaxInCountTitle, ropeSkippingMaxInCountTrain, countUnit, resId3));

            String ropeSkippingAvgRateTitle = getResources().getString(R.string.avg_rope_frequency);
            String ropeSkippingAvgRateTrain = sportData.getSummary().getAvgCadence() <= 0 ? "--" : getIntValue(sportData.getSummary().getAvgCadence()) + "";
            int resId4 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(ropeSkippingAvgRateTitle, ropeSkippingAvgRateTrain, resId4));

            String ropeSkippingFailCountTitle = getResources().getString(R.string.text_jump_fail);
            String ropeSkippingFailCountTrain = sportData.getSuspendCnt() <= 0 ? "---" : getIntValue(sportData.getSuspendCnt()) + "";
            String countUnit2 = sportData.getSuspendCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
            int resId5 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(ropeSkippingFailCountTitle, ropeSkippingFailCountTrain, countUnit2, resId5));

            String ropeSkippingTotalTitle = getResources().getString(R.string.text_total_jump);
            String ropeSkippingTotalTrain = sportData.getSummary().getRopeSkippingTotalCnt() == 0 ? "---" : getIntValue(sportData.getSummary().getRopeSkippingTotalCnt(), 0) + "";
            String ropeSkippingUnit = sportData.getSummary().getRopeSkippingTotalCnt() == 0 ? "" : getResources().getString(R.string.com_num);
            int resId6 = getColorResIdFromAttr(R.attr.ic_step);
            sportInfoList.add(new SportInfo(ropeSkippingTotalTitle, ropeSkippingTotalTrain, ropeSkippingUnit, resId6));
        }
        //功率
        if (isSpace && (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_40 || getSportType() == SportConstants.SPORT_FIELD_42 ||
                getSportType() == SportConstants.SPORT_FIELD_43 || getSportType() == SportConstants.SPORT_FIELD_05 ||
                getSportType() == SportConstants.SPORT_FIELD_45 || getSportType() == SportConstants.SPORT_FIELD_14 ||
                getSportType() == SportConstants.SPORT_FIELD_52 || getSportType() == SportConstants.SPORT_FIELD_49 ||
                getSportType() == SportConstants.SPORT_FIELD_50 || getSportType() == SportConstants.SPORT_FIELD_51 ||
                getSportType() == SportConstants.SPORT_FIELD_04 || getSportType() == SportConstants.SPORT_FIELD_41 ||
                getSportType() == SportConstants.SPORT_FIELD_28)) {
            // Average power is shown only on isSpace devices and only for the listed types.
            String powerAvgTitle = getResources().getString(R.string.text_common_power_avg);
            String powerAvg = sportData.getAvgPower() <= 0 ? "---" : sportData.getAvgPower() + "";
            String duration = sportData.getAvgPower() <= 0 ? "" : getResources().getString(R.string.power_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_power);
            sportInfoList.add(new SportInfo(powerAvgTitle, powerAvg, duration, resId2));
        }

        //最大踏频
        if (isSpace && getSportType() == SportConstants.SPORT_FIELD_05) {
            // Maximum cadence appears only on isSpace devices and only for type 05. Step size is
            // handled separately below for several types without a device check.
            String runUpTitle = getResources().getString(R.string.com_gen_text180_0);
            String runUp = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
            String runUpUnit = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_step);
            sportInfoList.add(new SportInfo(runUpTitle, runUp, runUpUnit, resId2));
        }
        // Average cadence is added for every type not excluded here, showing "---" with no unit
        // when zero or negative.
        if (getSportType() != SportConstants.SPORT_FIELD_10
                && getSportType() != SportConstants.SPORT_FIELD_16
                && getSportType() != SportConstants.SPORT_FIELD_08
                && getSportType() != SportConstants.SPORT_FIELD_09
                && getSportType() != SportConstants.SPORT_FIELD_17
                && getSportType() != SportConstants.SPORT_FIELD_07
                && getSportType() != SportConstants.SPORT_FIELD_15
                && getSportType() != SportConstants.SPORT_FIELD_44
                && getSportType() != SportConstants.SPORT_FIELD_32
                && getSportType() != SportConstants.SPORT_FIELD_12
                && getSportType() != SportConstants.SPORT_FIELD_13
                && getSportType() != SportConstants.SPORT_FIELD_11
                && getSportType() != SportConstants.SPORT_FIELD_33
                && getSportType() != SportConstants.SPORT_FIELD_34
                && getSportType() != SportConstants.SPORT_FIELD_36
                && getSportType() != SportConstants.SPORT_FIELD_37
                && getSportType() != SportConstants.SPORT_FIELD_46
                && getSportType() != SportConstants.SPORT_FIELD_47
                && getSportType() != SportConstants.SPORT_FIELD_48
                && getSportType() != SportConstants.SPORT_FIELD_35
                && getSportType() != SportConstants.SPORT_FIELD_26) {

            String avgStepTitle = getResources().getString(R.string.text_step_avg);
            String avgStep = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
            String avgStepUnit = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_step);
            sportInfoList.add(new SportInfo(avgStepTitle, avgStep, avgStepUnit, resId2));  //平均步频
        }

        if (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_40 || getSportType() == SportConstants.SPORT_FIELD_05
                || getSportType() == SportConstants.SPORT_FIELD_42 || getSportType() == SportConstants.SPORT_FIELD_43
                || getSportType() == SportConstants.SPORT_FIELD_14 || getSportType() == SportConstants.SPORT_FIELD_52
                || getSportType() == SportConstants.SPORT_FIELD_49 || getSportType() == SportConstants.SPORT_FIELD_50
                || getSportType() == SportConstants.SPORT_FIELD_51 || getSportType() == SportConstants.SPORT_FIELD_45) {
            // A zero step size shows "---" with no unit. A stored value shows only when between 1
            // and 200; 230 becomes "---" with the cm unit kept.
            if (getIntValue(sportData.getSummary().getStepSize(), 0) == 0) {  //步幅
                String stepRangeTitle = getResources().getString(R.string.text_sport_step_size);
                String stepRageUtil = "---";
                int resId = getColorResIdFromAttr(R.attr.ic_step);
                sportInfoList.add(new SportInfo(stepRangeTitle, stepRageUtil, resId));
            } else {
                int stepRageUtil = getIntValue(sportData.getSummary().getStepSize(), 0);
                String stepRageUtilStr = (stepRageUtil <= 200 && stepRageUtil != 0) ? stepRageUtil + "" : "---";
                String stepRangeTitle = getResources().getString(R.string.text_sport_step_size);
                String stepRageUtilStrUtil = getResources().getString(R.string.m_unit_cm);

                int resId = getColorResIdFromAttr(R.attr.ic_step);
                sportInfoList.add(new SportInfo(stepRangeTitle, stepRageUtilStr, stepRageUtilStrUtil, resId));
            }
        }
        SportInfo anvInfo;

        // Types 33 and 34 add maximum and average rate plus, for type 33, average row distance.
        // Types 36 and 37 add maximum and average frequency plus, for type 36, average boat
        // distance.
        if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37
                || getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) {
            if (getSportType() == SportConstants.SPORT_FIELD_33 ||
                    getSportType() == SportConstants.SPORT_FIELD_34) {

                String speedMaxTitle = getResources().getString(R.string.max_plus_rate);
                String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));

                String speedAvgTitle = getResources().getString(R.string.avg_plus_rate);
                String speedAvg = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                String speedAvgUtil = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));  //平均船次

                if (getSportType() == SportConstants.SPORT_FIELD_33 && sportData.getSummary() != null) {     // 船次均距
                    String avgBoatTitle = getResources().getString(R.string.avg_row_distance);
                    // Above 1000 the value is divided by 1000 and then by 100. Otherwise it is
                    // only divided by 100. Both results are in metres, so 150 gives 1.5 before
                    // keepTwoNumber.
                    String avgBoatValue = sportData.getAvgStrokeDistance() <= 0 ? "---" : sportData.getAvgStrokeDistance() > 1000 ? NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 1000 / 100f) + "" : NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 100f) + "";
                    String boatorUtil = sportData.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                    int resId5 = getColorResIdFromAttr(R.attr.ic_pace);
                    anvInfo = new SportInfo(avgBoatTitle, avgBoatValue, boatorUtil, resId5);
                    sportInfoList.add(anvInfo);
                }
            } else {
                if (sportData.getSummary() != null) {
                    String speedMaxTitle = getResources().getString(R.string.frequency_max);
                    String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                    String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int resId = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大频率
                }

                if (sportData.getSummary() != null) {
                    String speedAvgTitle = getResources().getString(R.string.frequency_avg);
                    String speedAvg = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                    String speedAvgUtil = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));  //平均频率
                }

                if (getSportType() == SportConstants.SPORT_FIELD_36 && sportData.getSummary() != null) {     // 船次均距
                    String avgBoatTitle = getResources().getString(R.string.avg_boat_distance);
                    String avgBoatValue = sportData.getAvgStrokeDistance() <= 0 ? "---" : sportData.getAvgStrokeDistance() > 1000 ? NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 1000 / 100f) + "" : NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 100f) + "";
                    String boatorUtil = sportData.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                    int resId5 = getColorResIdFromAttr(R.attr.ic_pace);
                    anvInfo = new SportInfo(avgBoatTitle, avgBoatValue, boatorUtil, resId5);
                    sportInfoList.add(anvInfo);
                }
            }
        }

        // Swim types: 13 and 11 show stroke counts, 12 shows stroke distance in cm. All three then
        // show frequencies and SWOLF with no device check, followed by the main stroke.
        if (getSportType() == SportConstants.SPORT_FIELD_13 ||
                getSportType() == SportConstants.SPORT_FIELD_12 ||
                getSportType() == SportConstants.SPORT_FIELD_11) {  //游泳

            if (getSportType() == SportConstants.SPORT_FIELD_13 ||
                    getSportType() == SportConstants.SPORT_FIELD_11) { // 最大划水
                String speedMaxTitle = getResources().getString(R.string.frequency_avg_time_max);
                String speedMax = sportData.getMaxStroke() <= 0 ? "---" : sportData.getMaxStroke() + "";
                String speedMaxUtil = sportData.getMaxStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大划水

                String speedAvgTitle = getResources().getString(R.string.frequency_avg_time);
                String speedAvg = sportData.getAvgStroke() <= 0 ? "---" : sportData.getAvgStroke() + "";
                String speedAvgUtil = sportData.getAvgStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                anvInfo = new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2);
                sportInfoList.add(anvInfo);
            } else {
                if (sportData.getSummary() != null) {
                    String avgDistanceTitle = getResources().getString(R.string.avg_distance);
                    // Stroke distance is scaled by 1000 only when above 1000 and is shown with the
                    // cm unit.
                    String avgDistance = sportData.getAvgStrokeDistance() <= 0 ? "---" : sportData.getAvgStrokeDistance() > 1000 ? sportData.getAvgStrokeDistance() / 1000 + "" : sportData.getAvgStrokeDistance() + "";
                    String avgDistanceUtil = sportData.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit_cm);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    anvInfo = new SportInfo(avgDistanceTitle, avgDistance, avgDistanceUtil, resId2);
                    sportInfoList.add(anvInfo);
                }
            }

            if (sportData.getSummary() != null) {
                String speedMaxTitle = getResources().getString(R.string.frequency_max);
                String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大频率
            }

            if (sportData.getSummary() != null) {
                String avgStepTitle = getResources().getString(R.string.frequency_avg);
                String avgStep = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                String avgStepUnit = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(avgStepTitle, avgStep, avgStepUnit, resId2));  //平均频率
            }

            String swolfAvgTitle = getResources().getString(R.string.swolf);
            String swolfAvg = sportData.getAvgSwolf() <= 0 ? "---" : sportData.getAvgSwolf() + "";
            int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(swolfAvgTitle, swolfAvg, "", resId2));

            // 泳姿
            String swimStrokeTypeTitle = "";
            // Unlike loadDetailSummarize, only stroke values 1 to 6 are named here. Any other
            // value leaves the name empty, and the isEmpty check then skips the stroke cell.
            if (sportData.getSummary().getMainSwimTypeValue() == 1) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_freestyle);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 2) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_backstroke);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 3) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_breaststroke);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 4) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_practice);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 5) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_Butterflystroke);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 6) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_medley);
            }
            if (!TextUtils.isEmpty(swimStrokeTypeTitle)) {
                String swimStrokeTypeTitleStr = getResources().getString(R.string.swim_stroke);
                int resId3 = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(swimStrokeTypeTitleStr, swimStrokeTypeTitle, "", resId3));
            }
        }

        // Type 35 adds maximum and average frequency.
        if (getSportType() == SportConstants.SPORT_FIELD_35) {
            if (sportData.getSummary() != null) {
                String speedMaxTitle = getResources().getString(R.string.frequency_max);
                String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大频率
            }
            if (sportData.getSummary() != null) {
                String avgStepTitle = getResources().getString(R.string.frequency_avg);
                String avgStep = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                String avgStepUnit = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(avgStepTitle, avgStep, avgStepUnit, resId2));  //平均频率
            }
        }

        // On isSpace devices, the listed types add cumulative rise and descent, which show "0"
        // when empty.
        if (isSpace && (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_40 || getSportType() == SportConstants.SPORT_FIELD_05
                || getSportType() == SportConstants.SPORT_FIELD_10 || getSportType() == SportConstants.SPORT_FIELD_08
                || getSportType() == SportConstants.SPORT_FIELD_09 || getSportType() == SportConstants.SPORT_FIELD_14
                || getSportType() == SportConstants.SPORT_FIELD_52 || getSportType() == SportConstants.SPORT_FIELD_49
                || getSportType() == SportConstants.SPORT_FIELD_50 || getSportType() == SportConstants.SPORT_FIELD_51
                || getSportType() == SportConstants.SPORT_FIELD_45 || getSportType() == SportConstants.SPORT_FIELD_37 || getSportType() == SportConstants.SPORT_FIELD_34 || getSportType() == SportConstants.SPORT_FIELD_07 || getSportType() == SportConstants.SPORT_FIELD_44)) {

            String stepTitle = getResources().getString(R.string.cumulative_rise);
            String step = sportData.getAltitudeUp() <= 0 ? "0" : sportData.getAltitudeUp() + "";
            String stepUtil = getResources().getString(R.string.m_unit);
            int resId = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(stepTitle, step, stepUtil, resId));  //累计上升

            String stepTitle2 = getResources().getString(R.string.cumulative_down);
            String step2 = sportData.getAltitudeDown() <= 0 ? "0" : sportData.getAltitudeDown() + "";
            String stepUtil2 = getResources().getString(R.string.m_unit);
            int resId1 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(stepTitle2, step2, stepUtil2, resId1));  //累计下降
        }

        // Types 46 to 51 show calories under the total_kcal title.
        if (getSportType() == SportConstants.SPORT_FIELD_46 || getSportType() == SportConstants.SPORT_FIELD_49 ||
                getSportType() == SportConstants.SPORT_FIELD_47 || getSportType() == SportConstants.SPORT_FIELD_50 ||
                getSportType() == SportConstants.SPORT_FIELD_48 ||
                getSportType() == SportConstants.SPORT_FIELD_51) {
            String paceAvgTitle = getResources().getString(R.string.total_kcal);
            String paceAnvValue = sportData.getSummary().getTotalKcals() <= 0 ? "---" : sportData.getSummary().getTotalKcals() + "";
            String anvInfoUnit = sportData.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            int resId = getColorResIdFromAttr(R.attr.ic_cal);
            anvInfo = new SportInfo(paceAvgTitle, paceAnvValue, anvInfoUnit, resId);
            sportInfoList.add(anvInfo);
        }

        // Types 47/50 add relax duration and calories, 48/51 add progress duration and calories,
        // and 46/49 add cardio duration and calories in the else branch. Other types add nothing
        // here.
        if (getSportType() != SportConstants.SPORT_FIELD_46 && getSportType() != SportConstants.SPORT_FIELD_49) {
            if (getSportType() == SportConstants.SPORT_FIELD_47 || getSportType() == SportConstants.SPORT_FIELD_50) {
                String paceAvgTitle = getResources().getString(R.string.relax_kcal_time);
                String paceAnvValue = sportData.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getTypeDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_cal);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAnvValue, "", resId));

                String paceAvgTitle2 = getResources().getString(R.string.relax_kcal);
                String paceAnvUnit = sportData.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                String paceAnvValue2 = sportData.getSummary().getTypeKcal() <= 0 ? "---" : sportData.getSummary().getTypeKcal() + "";
                int resId1 = getColorResIdFromAttr(R.attr.ic_cal);
                anvInfo = new SportInfo(paceAvgTitle2, paceAnvValue2, paceAnvUnit, resId1);
                sportInfoList.add(anvInfo);
            } else if (getSportType() == SportConstants.SPORT_FIELD_48 || getSportType() == SportConstants.SPORT_FIELD_51) {
                String paceAvgTitle = getResources().getString(R.string.progress_kcal_time);
                String paceAnvValue = sportData.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getTypeDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_cal);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAnvValue, "", resId));

                String paceAvgTitle2 = getResources().getString(R.string.progress_kcal);
                String paceAnvUnit = sportData.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                String paceAnvValue2 = sportData.getSummary().getTypeKcal() <= 0 ? "---" : sportData.getSummary().getTypeKcal() + "";
                int resId1 = getColorResIdFromAttr(R.attr.ic_cal);
                anvInfo = new SportInfo(paceAvgTitle2, paceAnvValue2, paceAnvUnit, resId1);
                sportInfoList.add(anvInfo);
            }
        } else {  //有氧

            String paceAvgTitle = getResources().getString(R.string.cardio_kcal_time);
            String paceAnvValue = sportData.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getTypeDuration()), true);
            int resId = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(paceAvgTitle, paceAnvValue, "", resId));

            String paceAvgTitle2 = getResources().getString(R.string.cardio_kcal);
            String paceAnvUnit = sportData.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            String paceAnvValue2 = sportData.getSummary().getTypeKcal() <= 0 ? "---" : sportData.getSummary().getTypeKcal() + "";
            int resId1 = getColorResIdFromAttr(R.attr.ic_cal);
            anvInfo = new SportInfo(paceAvgTitle2, paceAnvValue2, paceAnvUnit, resId1);
            sportInfoList.add(anvInfo);
        }

        // On isSpace devices, types 10 and 08 add aerobic and anaerobic training-effect cells.
        if (isSpace && (getSportType() == SportConstants.SPORT_FIELD_10 || getSportType() == SportConstants.SPORT_FIELD_08)) {
            String aerobicTitle = getResources().getString(R.string.com_gen_text457);
            String aerobicTrain = sportData.getAerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAerobicTe()) + "";
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(aerobicTitle, aerobicTrain, resId2));  //有氧训练

            String anaerobicTitle = getResources().getString(R.string.com_gen_text458);
            String anaerobicTrain = sportData.getAnaerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAnaerobicTe()) + "";
            int resId3 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(anaerobicTitle, anaerobicTrain, resId3));  //无氧训练
        }


        // The generic calorie cell is left out for types 46 to 51 and 26, which show calories
        // elsewhere.
        if (getSportType() != SportConstants.SPORT_FIELD_46 && getSportType() != SportConstants.SPORT_FIELD_49 && getSportType() != SportConstants.SPORT_FIELD_47
                && getSportType() != SportConstants.SPORT_FIELD_50 && getSportType() != SportConstants.SPORT_FIELD_48
                && getSportType() != SportConstants.SPORT_FIELD_51 && getSportType() != SportConstants.SPORT_FIELD_26) {
            String kcalTitle = getResources().getString(R.string.text_kcal_unit);
            String kcalTrain = sportData.getSummary().getTotalKcals() <= 0 ? "---" : sportData.getSummary().getTotalKcals() + "";
            String unitStr = sportData.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(kcalTitle, kcalTrain, unitStr, resId2));
        }

        // 半程、全程马拉松的时间与配速
        if (getSportType() == SportConstants.SPORT_FIELD_52) {
            // Type 52 adds half and full marathon time and pace. Times need a positive value,
            // while paces are added for any non-zero value.
            if (sportData.getSummary().getHalfMarathonDuration() > 0) {
                String paceAvgTitle = getResources().getString(R.string.half_marathon_time);
                String paceAvgValue = DateUtils.convertTime(getIntValue(sportData.getSummary().getHalfMarathonDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_time);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
            if (sportData.getSummary().getHalfMarathonPace() != 0) {
                String paceAvgTitle = getResources().getString(R.string.half_marathon_pace);
                String paceAvgValue = SportFormatter.formatPace((getIntValue(sportData.getSummary().getHalfMarathonPace())));
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
            if (sportData.getSummary().getFullMarathonDuration() > 0) {
                String paceAvgTitle = getResources().getString(R.string.full_marathon_time);
                String paceAvgValue = DateUtils.convertTime(getIntValue(sportData.getSummary().getFullMarathonDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_time);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
            if (sportData.getSummary().getFullMarathonPace() != 0) {
                String paceAvgTitle = getResources().getString(R.string.full_marathon_pace);
                String paceAvgValue = SportFormatter.formatPace(getIntValue(sportData.getSummary().getFullMarathonPace()));
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
        }

        // Total steps are shown for the listed types when the count is positive.
        if (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_14 || getSportType() == SportConstants.SPORT_FIELD_42 ||
                getSportType() == SportConstants.SPORT_FIELD_43 || getSportType() == SportConstants.SPORT_FIELD_40
                || getSportType() == SportConstants.SPORT_FIELD_08 || getSportType() == SportConstants.SPORT_FIELD_05
                || getSportType() == SportConstants.SPORT_FIELD_09 || getSportType() == SportConstants.SPORT_FIELD_49
                || getSportType() == SportConstants.SPORT_FIELD_50 || getSportType() == SportConstants.SPORT_FIELD_51
                || getSportType() == SportConstants.SPORT_FIELD_45 || getSportType() == SportConstants.SPORT_FIELD_52) {
            if (sportData.getSummary().getTotalSteps() > 0) {
                String stepTitle = getResources().getString(R.string.text_total_step);
                String step = sportData.getSummary().getTotalSteps() <= 0 ? "---" : getIntValue(sportData.getSummary().getTotalSteps(), 0) + "";
                String stepUtil = sportData.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_gen_text242);
                int resId = getColorResIdFromAttr(R.attr.ic_step);
                sportInfoList.add(new SportInfo(stepTitle, step, stepUtil, resId));
            }
        }
        // For types 33 and 34 the step total is shown as the paddle count when positive.
        if (getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34
        ) {
            if (sportData.getSummary() != null) {
                if (sportData.getSummary().getTotalSteps() > 0) {
                    String speedAvgTitle = getResources().getString(R.string.tatal_paddle_numbers);
                    String speedAvg = sportData.getSummary().getTotalSteps() <= 0 ? "---" : sportData.getSummary().getTotalSteps() + "";
                    String speedAvgUtil = sportData.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));
                }
            }
        }
        // For types 36 and 37 the step total is shown as the boat stroke count when positive.
        if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37) {
            if (sportData.getSummary() != null) {
                if (sportData.getSummary().getTotalSteps() > 0) {
                    String speedAvgTitle = getResources().getString(R.string.tatal_boat_numbers);
                    String speedAvg = sportData.getSummary().getTotalSteps() <= 0 ? "---" : sportData.getSummary().getTotalSteps() + "";
                    String speedAvgUtil = sportData.getSummary().getTotalSteps() > 0 ? getResources().getString(R.string.com_num) : "";
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));
                }
            }
        }
        // Layout starts from an empty container. At most five rows are built, so entries past
        // index 14 are not shown.
        dataParent.removeAllViews();

        //第一行
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The name and avatar come from the record unless it has neither an icon path nor a
        // nickname, in which case the cached signed-in user is shown.
        if (TextUtils.isEmpty(entity.getUserIconPath()) && TextUtils.isEmpty(entity.getNickName())) {
            User.GetUserInfoResponse resp = UserCacheManager.getInstance().getUserInfo();
            tvUser.setText(TextUtils.isEmpty(resp.getNickName()) ? getString(R.string.to_be_filled) : resp.getNickName());
            EzonApi.displayUserAvatar(resp.getIcon().getSmallPath(), ivUser);
        } else {
            tvUser.setText(entity.getNickName());
            EzonApi.displayUserAvatar(entity.getUserIconPath(), ivUser);
        }
        // 第一行的3个条目放在内层布局中
        LinearLayout firstRowItems = new LinearLayout(getContext());
        //第二行
        LinearLayout layout2 = new LinearLayout(getContext());

        //第一行的3个
        for (int i = 0; i < 3; i++) {
            // Indexes 0 to 2 are read directly, so the list needs at least three entries.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout, false);
            SportInfoViewHolder holder = new SportInfoViewHolder(itemView);

            SportInfo info = sportInfoList.get(i);
            holder.bind(info.getValue(), info.getTitle(), info.getUnit(), info.getLoad(), new clickListener());
            firstRowItems.addView(itemView, param);
        }
        layout.addView(firstRowItems, param);
        //第二行的3个，数据不足时显示空条目
        for (int i = 3; i < 6; i++) {
            View itemView;
            SportInfoViewHolder holder;
            String value = "", title = "", unit = "";
            int havsImg = 0;
            View.OnClickListener listener = null;
            // Second-row slots beyond the list become blank cells with no click listener.
            if (i >= sportInfoList.size()) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout, false);
                holder = new SportInfoViewHolder(itemView);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout, false);
                holder = new SportInfoViewHolder(itemView);
                SportInfo info = sportInfoList.get(i);
                value = info.getValue();
                title = info.getTitle();
                unit = info.getUnit();
                havsImg = info.getLoad();
                listener = new clickListener();
            }
            holder.bind(value, title, unit,havsImg, listener);
            layout2.addView(itemView, param);
        }

        //将新数据源显示的内容加到展示的布局容器中
        dataParent.addView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dataParent.addView(layout2, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        //第三行布局
        if (sportInfoList.size() > 6) {
            LinearLayout layout3 = new LinearLayout(getContext());
            layout3.setOrientation(LinearLayout.HORIZONTAL);
            layout3.setWeightSum(3);

            // With 8 entries size is 2, so row 3 holds indexes 6 and 7 and rows 4 and 5 are not
            // built.
            int size = sportInfoList.size() > 9 ? 3 : (sportInfoList.size() - 6);
            for (int j = 6; j < size + 6; j++) {

                View itemView = null;
                SportInfoViewHolder holder;
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout3, false);
                holder = new SportInfoViewHolder(itemView);

                SportInfo info = sportInfoList.get(j);
                holder.bind(info.getValue(), info.getTitle(), info.getUnit(),info.getLoad(), new clickListener());

                layout3.addView(itemView, param);
            }

            dataParent.addView(layout3, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        //第四行布局
        if (sportInfoList.size() > 9) {
            LinearLayout layout4 = new LinearLayout(getContext());
            layout4.setOrientation(LinearLayout.HORIZONTAL);
            layout4.setWeightSum(3);

            int size = sportInfoList.size() > 12 ? 3 : (sportInfoList.size() - 9);
            for (int j = 9; j < size + 9; j++) {

                View itemView = null;
                SportInfoViewHolder holder;
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout4, false);
                holder = new SportInfoViewHolder(itemView);

                SportInfo info = sportInfoList.get(j);
                holder.bind(info.getValue(), info.getTitle(), info.getUnit(),info.getLoad(), new clickListener());

                layout4.addView(itemView, param);
            }

            dataParent.addView(layout4, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        //第五行布局
        if (sportInfoList.size() > 12) {
            // The last row built here, covering indexes 12 to 14.
            LinearLayout layout5 = new LinearLayout(getContext());
            layout5.setOrientation(LinearLayout.HORIZONTAL);
            layout5.setWeightSum(3);

            int size = sportInfoList.size() > 15 ? 3 : (sportInfoList.size() - 12);
            for (int j = 12; j < size + 12; j++) {

                View itemView = null;
                SportInfoViewHolder holder;
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout5, false);
                holder = new SportInfoViewHolder(itemView);

                SportInfo info = sportInfoList.get(j);
                holder.bind(info.getValue(), info.getTitle(), info.getUnit(),info.getLoad(), new clickListener());

                layout5.addView(itemView, param);
            }

            dataParent.addView(layout5, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Renders the swim leg of a merged record. Seven or eight fixed cells are laid out in up to
     * four rows, none of them clickable.
     */
    private void loadDetailSwim(Movement.MovementData movementData){
        showDis(movementData);
        tv_sport_type.setText(SportTypes.getSportNameForDevice(SportConstants.SPORT_TYPE_SWIM_POOL,(int) movementData.getSummary().getDeviceTypeId()));

        List<SportInfo> sportInfo = new Vector<>();
        // Shared placeholder for empty values in this method.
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
        // Stroke values 1 to 5 get their own names. Value 6, or any record with positive carb, fat
        // or training load, is shown as medley. Any other case adds no stroke cell.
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
        if(!TextUtils.isEmpty(swimPose)) {
            sportInfo.add(new SportInfo(getResources().getString(R.string.swim_stroke), swimPose, "",
                    getColorResIdFromAttr(R.attr.ic_pace)));
        }


        // 卡路里
        String totalKcals = movementData.getSummary().getTotalKcals()>0?movementData.getSummary().getTotalKcals() +"":strTips;
        // Calories come last, so the list has eight entries when a stroke name was found and seven
        // otherwise.
        sportInfo.add(new SportInfo(getResources().getString(R.string.text_kcal_unit),totalKcals,
                getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));   //卡路里


        // Same row scheme as the other renderers: three cells, then three with blank padding, then
        // rows 3 and 4 only when entries remain. This covers at most 12 entries.
        dataParent.removeAllViews();
        LinearLayout itemLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout linearLayout = new LinearLayout(getContext());
        for(int i =0;i < 3;i++){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,itemLayout,false);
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
            if(i >= sportInfo.size()){
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfoViewHolder.bind("","","",0,null);
            }else{
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
            }
            linearLayout1.addView(view,weightParam);
        }
        dataParent.addView(linearLayout1,weightParam1);

        // Eight entries give two cells in row 3 (indexes 6 and 7). Seven give one.
        if(sportInfo.size()>6){
            LinearLayout lineUp2Info = new LinearLayout(getContext());
            lineUp2Info.setOrientation(LinearLayout.HORIZONTAL);
            lineUp2Info.setWeightSum(3);
            int cellCount = sportInfo.size()>9?3:sportInfo.size()-6;
            for(int i = 6; i < cellCount+6;i++){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,lineUp2Info,false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
                SportInfo sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
                lineUp2Info.addView(view,weightParam);
            }
            dataParent.addView(lineUp2Info,weightParam1);
        }


        if(sportInfo.size()>9){
            LinearLayout lineUp3Info = new LinearLayout(getContext());
            lineUp3Info.setOrientation(LinearLayout.HORIZONTAL);
            lineUp3Info.setWeightSum(3);
            int cellCount = sportInfo.size()>12?3:sportInfo.size()-9;
            for(int i = 9; i < cellCount+9;i++){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,lineUp3Info,false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
                SportInfo sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),null);
                lineUp3Info.addView(view,weightParam);
            }
            dataParent.addView(lineUp3Info,weightParam1);
        }

    }

    /**
     * Renders the overview tab of a merged record. It shows total duration, the time of each leg
     * from the automatic laps, heart rate, training load and status, and calories, followed by the
     * user name and avatar.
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
        // Each automatic lap adds one time cell labelled by its type value: 5 uses the swim label,
        // 2 the ride label and 0 the run label. Laps of other types add nothing.
        for(int i = 0 ; i < movementData.getAutoLapListCount();i++){
            Movement.MovementLap curMovementLap = movementData.getAutoLapList(i);
            // The first lap's duration is used as it is. Each later lap's time is its duration
            // minus the previous lap's.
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
                // Lap durations are cumulative. Laps of 1800, 5400 and 7200 s give leg times of
                // 1800, 3600 and 1800 s. A zero or negative difference shows "---".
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
        // Any leg type not seen among the laps still gets a "---" cell. These are appended after
        // the leg cells that were found, so they sit at the end of the leg group.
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
        // Training load and status are added together, and only when the load is positive.
        if (movementData.getSummary()!=null &&movementData.getSummary().getTrainingLoad()>0) {
            String exp = movementData.getSummary().getTrainingLoad() <= 0 ? strTips :movementData.getSummary().getTrainingLoad()+"";
            infoCur = new SportInfo(getResources().getString(R.string.home_card_gomore_training_load), exp, "",
                    getColorResIdFromAttr(R.attr.ic_pace), movementData.getSummary().getTrainingLoadTrend());
            sportInfo.add(infoCur);    //训练负荷
            String strTrainStatus = "";
            // A status of zero or below shows train_status_none. A positive status shows
            // train_status_one.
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


        // Only three row blocks are built here, so at most nine entries are shown. Each filled
        // cell gets a clickListener.
        dataParent.removeAllViews();
        LinearLayout itemLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout linearLayout = new LinearLayout(getContext());
        for(int i =0;i < 3;i++){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,itemLayout,false);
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
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfoViewHolder.bind("","","",0,null);
            }else{
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,itemLayout,false);
                sportInfoViewHolder = new SportInfoViewHolder(view);
                sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),new clickListener());
            }
            linearLayout1.addView(view,weightParam);
        }
        dataParent.addView(linearLayout1,weightParam1);

        // With nine entries row 3 is full. With eight it holds indexes 6 and 7.
        if(sportInfo.size()>6){
            LinearLayout lineUp2Info = new LinearLayout(getContext());
            lineUp2Info.setOrientation(LinearLayout.HORIZONTAL);
            lineUp2Info.setWeightSum(3);
            int cellCount = sportInfo.size()>9?3:sportInfo.size()-6;
            for(int i = 6; i < cellCount+6;i++){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,lineUp2Info,false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(view);
                SportInfo sportInfo1 = sportInfo.get(i);
                sportInfoViewHolder.bind(sportInfo1.getValue(),sportInfo1.getTitle(),sportInfo1.getUnit(),sportInfo1.getLoad(),new clickListener());
                lineUp2Info.addView(view,weightParam);
            }
            dataParent.addView(lineUp2Info,weightParam1);
        }

        // The record's own name and icon are used unless both are empty, in which case the cached
        // signed-in user is shown.
        if(TextUtils.isEmpty(entity.getUserIconPath()) && TextUtils.isEmpty(entity.getNickName()) ){
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            tvUser.setText(TextUtils.isEmpty(userInfo.getNickName()) ? getString(R.string.to_be_filled) :
                    userInfo.getNickName());
            EzonApi.displayUserAvatar(userInfo.getIcon().getSmallPath(), ivUser);
        }else{
            tvUser.setText(entity.getNickName());
            EzonApi.displayUserAvatar(entity.getUserIconPath(), ivUser);
        }

    }

    /**
     * Overview for indoor records with no distance. Its values come from the entity rather than
     * the movement passed in, and at most three cells fill a single row.
     */
    private void loadIndoorSportSummarize(Movement.MovementData movementData){
        List<SportInfo> sportInfo = new Vector<>();
        String strTips ="---";
        // The entity's duration is unboxed with getIntValue, so a null duration becomes 0 and is
        // shown as "---".
        String totalDuration = entity.getDuration()<=0?strTips:
                DateUtils.convertTime(getIntValue(entity.getDuration()),true);
        sportInfo.add(new SportInfo(getResources().getString(R.string.text_data_total_duration),totalDuration,
                getColorResIdFromAttr(R.attr.ic_time)));   //总时长
        String sportAvgHR;
        // A null average heart rate leaves the cell out, so the row has two entries plus one blank
        // cell.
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

        if(TextUtils.isEmpty(entity.getUserIconPath()) && TextUtils.isEmpty(entity.getNickName()) ){
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            tvUser.setText(TextUtils.isEmpty(userInfo.getNickName()) ? getString(R.string.to_be_filled) :
                    userInfo.getNickName());
            EzonApi.displayUserAvatar(userInfo.getIcon().getSmallPath(), ivUser);
        }else{
            tvUser.setText(entity.getNickName());
            EzonApi.displayUserAvatar(entity.getUserIconPath(), ivUser);
        }

        LinearLayout linearLayout = new LinearLayout(getContext());
        for(int i =0;i < 3;i++){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,itemLayout,false);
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

    /**
     * Fills the nearby-runner list with a new adapter on each call, using the item_find_runner
     * layout, then shows the section.
     */
    private void showNearByRunner(List<EzonGroup.Leaderboard> leaderboardList) {
        findRunnerRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        findRunnerRecycleView.setAdapter(new DataAdapter<>(leaderboardList, new ItemFactory<EzonGroup.Leaderboard>() {

            @NotNull
            @Override
            public RunnerItemHolder createViewHolder(@NotNull View itemView, int viewType) {
                // Each row holder receives the same fixed key string along with its item view.
                return new RunnerItemHolder(itemView, "LB_Invitation_Same_City_Runner_Distance");
            }

            @Override
            public int layoutId(int viewType) {
                return R.layout.item_find_runner;
            }

        }));


        parent_findRunner.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a share-image request. The callback is stored until the merge finishes. With a loaded
     * map the map is captured first; otherwise the data panel alone is merged right away.
     */
    @Override
    public void getShareBitmap(ScreenshotCallback callback) {
        mapListener = callback;
        waitingScreenShot = true;
        // Sport types not supported by isSupportedSportType that have track points count as
        // map-loaded at once, so they take the map-capture path without waiting for onCalEnd.
        if (!SportTypes.isSupportedSportType(getSportType()) && data.getLocListCount() > 0) {
            isMapLoaded = true;
        }

        EZLog.d("lyq screenshot 去获取百度地图截图 是否有坐标点(非室内运动默认有):" + isMapLoaded);

        if (isMapLoaded) {
            startScreenShot();
        } else {
            // The full-map button is hidden before the panel is captured.
            // finishMergeScreenShotNoLocation makes it visible again.
            iv_map_full.setVisibility(View.INVISIBLE);
            mergeScreenShotNoLocation(true);
        }
    }

    /**
     * Clears the waiting flag and asks the map to deliver its capture to onScreenShotCaptured.
     * curFragment must exist when this runs.
     */
    private void startScreenShot() {
        waitingScreenShot = false;
        curFragment.setScreenShotListener(bitmap -> RadarPageFragment.this.onScreenShotCaptured(bitmap));
    }

    /**
     * Fragment setup. Injection runs first because the observers registered next use both view
     * models, and initSubView loads the record before any observer can render.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        DataFeatureComponent.builder()
                .sportModule(new SportModule(requireActivity()))
                .build()
                .inject(this);

        initSubView();
        observeLiveData();
        cbIsShowMap.setOnCheckedChangeListener(this);
        cbSateliteMap.setOnCheckedChangeListener(this);
        // For users who are not logged in, the satellite toggle is preset from the saved map type.
        // Its listener is already attached, but with no map yet the change is ignored.
        if (!LibApplication.isLoggedIn())
            cbSateliteMap.setChecked(AmapTypePrefs.isAmapType());
        cbLap.setOnCheckedChangeListener(this);
        cbPause.setOnCheckedChangeListener(this);
    }

    /**
     * Every observer uses this fragment as its lifecycle owner, so callbacks stop when it is
     * destroyed. Movement data, load state and refresh signals from viewModel drive rendering,
     * while aboutViewModel feeds the side panels.
     */
    private void observeLiveData() {
        observeToastAndLoading(aboutViewModel);
        viewModel.getLoadState().observe(this, this::onLoadStateChanged);
        viewModel.getRefreshNeeded().observe(this, this::onRefreshAbout);
        aboutViewModel.getLeaderboardLiveData().observe(this, this::showFindRunner);
        viewModel.getMovementData().observe(this, this::onMovementDataChanged);
        viewModel.getDataDes().observe(this, this::onDataDesChanged);
        // Comment changes broadcast on this event-bus channel reload the about information, in the
        // same way as the view model's refresh signal.
        LiveDataEventBus.getInstance().getChannel("CommentChangedEventChannel", Boolean.class)
                .observe(this, this::onRefreshAbout);
        aboutViewModel.getPostResultLiveData().observe(this, this::onCommentInput);
        aboutViewModel.getEzonSpeakLiveData().observe(this, this::showRecommend);
        aboutViewModel.getCommentsLiveData().observe(this, this::showTrainingCampComment);
    }

    /**
     * Switches the page to one leg of the merged record. Leg indexes 0, 1 and 2 match sub-records
     * of type 5 (swim), 2 (ride) and 0 (run). The leg is rendered, the entity's sub-sport type is
     * set to it, and the leg is published to the view model.
     */
    private void selectTieItem(int legIndex) {
        // data starts as an empty movement. If no sub-record matches the leg type, the leg page
        // renders that empty movement, with "---" placeholders.
        data = Movement.MovementData.newBuilder().build();
        int typeValue = -1;
        if (legIndex == 0) {
            typeValue = 5;
        } else if (legIndex == 1) {
            typeValue = 2;
        } else if (legIndex == 2) {
            typeValue = 0;
        }
        // originalData must be set here. When several sub-records share the leg's type, the last
        // one found wins.
        for (int j = 0; j < originalData.getSubListCount(); j++) {
            if (originalData.getSubList(j).getSummary().getTypeValue() == typeValue) {
                data = originalData.getSubList(j);
            }
        }

        if (legIndex == 0) {
            loadDetailSwim(data);
        } else if (legIndex == 1) {
            loadDetailRide(data);
        } else if (legIndex == 2) {
            loadDetailRun(data);
        }

        // The entity's sub-sport type becomes the leg's type value as text, for example "2" for
        // the ride leg.
        entity.setSubSportType(data.getSummary().getTypeValue() + "");

        viewModel.publishUploadData(data);
    }

    /**
     * Nothing extra is needed when the page is shown; rendering is driven by the LiveData
     * observers.
     */
    @Override
    public void showPage() {
    }

    /**
     * Shows the track for data. Indoor types get the placeholder image and no map. The map
     * fragment is created and added on the first call, and later calls redraw the new data in it.
     */
    private void showMapByType() {
        EZLog.d("lyq baidumap showMapByType");
        if (isNoneDps()) {
            iv_indoor_place.setVisibility(View.VISIBLE);
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();


        if (curFragment == null) {
            EZLog.d("lyq baidumap curFragment == null");
            // The new map reports drawing results to this fragment through setCalEndListener,
            // which leads to onCalEnd or onCalFail.
            curFragment = MapProvider.createMap();
            curFragment.release();
            curFragment.setCalEndListener(this);
            curFragment.showMovement(entity, data);
            // commitAllowingStateLoss lets the map be added even after the host's state is saved,
            // at the cost of not restoring that transaction.
            ft.add(R.id.map_parent, curFragment.asFragment(), "map")
                    .commitAllowingStateLoss();
        } else {
            EZLog.d("lyq baidumap curFragment != null");
            curFragment.drawMovement(entity, data);
        }
    }

    /**
     * Formats the headline distance. The metre-unit sport type shows whole metres, and other types
     * use formatKeepTwoNumber with the distance unit. Without a positive distance the value is
     * "---".
     */
    private void showDis(Movement.MovementData summary) {
        String distance = "---";
        String name;
        String unit;
        if (getSportType() == SportConstants.METRE_UNIT_SPORT_TYPE) {
            if (summary != null && (summary.getSummary().getTotalMetres() > 0)) {
                distance = "" + getIntValue(summary.getSummary().getTotalMetres());
            }
            name = getContext().getString(R.string.com_gen_text265);
            unit = getContext().getString(R.string.m_unit);
        } else {//普通
            if (summary != null && (summary.getSummary().getTotalMetres() > 0)) {
                distance = "" + NumberUtils.formatKeepTwoNumber(summary.getSummary().getTotalMetres());
            }
            name = getContext().getString(R.string.com_gen_text265);
            unit = getContext().getString(R.string.distance_unit);
        }
        showDisOrTime(name, distance, unit);

    }

    /**
     * Writes the headline. For a distance title, users whose flat type value is 1 see miles
     * converted from data's total metres with the "mi" unit. Everyone else sees the value and unit
     * passed in. Non-distance titles pass through unchanged.
     */
    private void showDisOrTime(String name, String value, String unit) {
        if (getResources().getString(R.string.com_gen_text265).equals(name) || getResources().getString(R.string.text_distance_3d_total).equals(name)) {
            tv_sport_dis_name.setText(name);
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            // A null cached user, or any flat type value other than 1, keeps the metric value
            // given by the caller.
            if (userInfo == null || userInfo.getFlatTypeValue() != 1) {
                tv_sport_dis.setText(value);
                if (!TextUtils.isEmpty(unit)) {
                    tv_sport_dis_unit.setText(unit);
                }
            } else {
                // This branch reads the distance from data, not from the value argument, and shows
                // "---" when there is no distance.
                tv_sport_dis.setText(data.getSummary().getTotalMetres() > 0 ? NumberUtils.getMiStr(data.getSummary().getTotalMetres()) : "---");
                tv_sport_dis_unit.setText("mi");
            }
        } else {
            tv_sport_dis_name.setText(name);
            tv_sport_dis.setText(value);
            if (!TextUtils.isEmpty(unit)) {
                tv_sport_dis_unit.setText(unit);
            }
        }
    }

    /**
     * Renders the current data. It returns if the fragment is destroyed or no movement has
     * arrived, sets up the tabs, renders the selected tab through onTabSelect, and fills the
     * location, device and map views.
     */
    private void showData() {
        if (isDestroy())
            return;
        if (data == null) {
            return;
        }


        EZLog.d("lyq RadarPageFragment showData LocListCount:" + data.getLocListCount()+",data.sportType:" + data.getSummary().getTypeValue());

        // Map controls stay visible only for unsupported sport types with track points. Every
        // other record hides them.
        if (!SportTypes.isSupportedSportType(data.getSummary().getTypeValue()) && data != null && data.getLocListCount() > 0) {

        } else {
            mapAndBtns.setVisibility(View.GONE);
        }

        checkDataValid();
        // Merged records (type 30, or any time originalData is set) get four tabs: overview, swim,
        // ride and run. The previously chosen tab is restored, or the first tab is selected when
        // none was chosen.
        if (data.getSummary().getTypeValue() == 30 || originalData != null) {
            tieTabsLay.setVisibility(View.VISIBLE);

            ArrayList<CustomTabEntity> tabs = new ArrayList<>();
            tieTabsLay.setOnTabSelectListener(this);
            CharSequence[] tieName = {LibApplication.getResString(R.string.tie_intro), LibApplication.getResString(R.string.tie_swin),
                    LibApplication.getResString(R.string.tie_ride), LibApplication.getResString(R.string.tie_run)};
            for (int i = 0; i < 4; i++) {
                tabs.add(new TabEntity(tieName[i].toString(), R.mipmap.ezon_ic, R.mipmap.ezon_ic));
            }
            tieTabsLay.setTabData(tabs);
            tieTabsLay.setCurrentTab(chosenIndex == -1 ? 0 : chosenIndex);
        } else {
            tieTabsLay.setVisibility(View.GONE);
        }
        // Both branches re-run onTabSelect, so every render rebuilds the cells for the selected
        // tab.
        if (chosenIndex == -1) {
            onTabSelect(0);
        } else if (chosenIndex != -1) {
            onTabSelect(chosenIndex);
        }

        if (data != null) {
            String city = data.getAddr().getCity();
            String pro = data.getAddr().getProvince();
            // A province P and a city C are shown as "P·C". When both are the same, only the city
            // is shown.
            tvLocation.setText(!city.equals(pro) ? pro + "·" + city : city);
            tv_from.setText(data.getDeviceCustomName());
            // Records of type 1 with no distance are labelled with the indoor_sport text. All
            // others use the device-specific sport name for getSportType.
            tv_sport_type.setText(!(data.getSummary().getTotalMetres() <= 0 && data.getSummary().getTypeValue() == 1) ? SportTypes.getSportNameForDevice(getSportType(), (int) data.getSummary().getDeviceTypeId()) : getText(R.string.indoor_sport));
        }

        // A non-zero device type id shows the watch icon. A null or zero id shows the phone icon.
        iv_from.setImageResource(getColorResIdFromAttr((entity.getDeviceTypeId() != null && entity.getDeviceTypeId() != 0) ? R.attr.ic_from_watch : R.attr.ic_from_phone));
        iv_map_full.setVisibility(View.VISIBLE);

        // The map is shown again here, after onTabSelect, which for merged records has already
        // called showMapByType.
        showMapByType();


        // the post entry is kept hidden whatever the student check returns
        viewModel.getIsStudentData();
        parentPost.setVisibility(View.GONE);
        parentPost.setOnClickListener(this::onParentPostClick);
    }

    /** Tapping the post area asks the view model to refresh, as on the single detail page. */
    private void onParentPostClick(View view) {
        viewModel.requestRefresh();
    }

    /* ----------------------------------------百度地图截图、拼接-------------------------------------*/


    private void mergeScreenShot(Bitmap mapBitmap, boolean captureMap) {
        // Merging runs on the UI thread, where the views are read.
        runOnUiThread(() -> RadarPageFragment.this.finishMergeScreenShot(mapBitmap));
    }

    private void mergeScreenShotNoLocation(boolean captureMap) {
        runOnUiThread(() -> RadarPageFragment.this.finishMergeScreenShotNoLocation());
    }

    /**
     * Builds the comment input dialog once. Submitted text goes to
     * aboutViewModel.postTrainingCampComment, and the content is replaced on every show, so ""
     * clears it.
     */
    private void showCommentDialog(String content) {
        if (commentDialog == null) {
            commentDialog = new MultiLineInputDialog(getContext());
            commentDialog.setTitle(getString(R.string.com_input_comment));
            commentDialog.setHint(getString(R.string.talk_something));
            commentDialog.setListener(new MultiLineInputDialog.InputListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onInput(String text) {
                    aboutViewModel.postTrainingCampComment(text);
                }
            });
        }
        commentDialog.setContent(content);
        commentDialog.show();
    }

    /**
     * Handles the four clickable views bound by ButterKnife and dispatches on the view id.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_map_full, R.id.tv_more_runner,R.id.tv_training_camp_comment, R.id.tv_all_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_map_full:
                // For merged records the entity's sport type is set to 30 before the full map
                // opens, so the full map receives the merged type.
                if (originalData != null) {
                    entity.setSportType(30);
                }
                MapProvider.showFullMap(requireContext(), entity);
                break;
            case R.id.tv_more_runner:
                AgreeRunnerListActivity.Companion.show(requireContext());
                break;
            case R.id.tv_training_camp_comment:
                showCommentDialog("");
                break;
            case R.id.tv_all_comment:
                TrainingCampDataCommentListActivity.show(requireContext(),entity.getServerIdd());
                break;
        }


    }

    /**
     * Forwards each toggle's checked state to the map. Changes made before the map exists are
     * dropped, not queued.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == cbIsShowMap) {
            if (curFragment != null) {
                curFragment.setOverlayHidden(isChecked);
            }
        } else if (buttonView == cbLap) {
            if (curFragment != null) {
                curFragment.setCompassHidden(isChecked);
            }
        } else if (buttonView == cbPause) {
            if (curFragment != null) {
                curFragment.setMarkerHidden(isChecked);
            }
        } else if (buttonView == cbSateliteMap) {
            if (curFragment != null) {
                curFragment.setSatelliteMode(isChecked);
            }
        }
    }

    /**
     * Renders the chosen tab. Tab 0 of a single-sport record shows the indoor or regular overview
     * and returns without touching the map. Merged records render the overview or a leg, publish
     * it, and then redraw the map.
     */
    @Override
    public void onTabSelect(int position) {
        chosenIndex = position;
        if (data != null) {
            if (position == 0) {
                if (originalData == null) {
                    EZLog.d("lyq RadarPageFragment selectTieMovementData 非铁三项目不发送数据");
                    // A type 1 record with no distance uses the indoor overview. Every other
                    // record uses loadDetailSummarize.
                    if (data.getSummary().getTypeValue() == 1 && data.getSummary().getTotalMetres() <= 0) {
                        loadIndoorSportSummarize(data);
                    } else {
                        loadDetailSummarize(data);
                    }
                    return;
                } else {
                    // Going back to the overview restores the merged record in data, publishes it,
                    // and sets the entity's sub-sport type to "-1".
                    data = originalData;
                    EZLog.d("lyq RadarPageFragment selectTieMovementData 是铁三项目发送数据 概述");
                    viewModel.publishUploadData(data);
                    loadDetailToal(data);
                    entity.setSubSportType("-1");
                }

            } else {
                // Tabs 1 to 3 map to leg indexes 0 to 2 in selectTieItem.
                selectTieItem(position - 1);
            }
            // Redraws the map for whichever record data now holds, so the track follows the
            // selected leg.
            showMapByType();
        }
    }

    @Override
    public void onTabReselect(int position) {
        EZLog.d("lyq sport onTabReselect:" + position);
    }

    /**
     * Returns empty creation extras, so ViewModel factories using this owner get no default
     * arguments from it.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Called when the map finishes drawing. It reports success to the overlay and fades it out
     * over 150 ms.
     */
    @Override
    public void onCalEnd() {
        loadingView.sendResult(true);

        Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingView.setVisibility(View.GONE);
                isMapLoaded = true;

                // If a share was requested while the map was drawing, the capture starts only now,
                // once the map is marked loaded.
                if (waitingScreenShot)
                    RadarPageFragment.this.startScreenShot();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setDuration(150);

        loadingView.startAnimation(anim);
    }

    /**
     * Shows a failure message in the overlay: com_no_gps_data when a movement is present,
     * otherwise get_data_fail.
     */
    @Override
    public void onCalFail() {
        int resId = R.string.get_data_fail;
        if (data != null)
            resId = R.string.com_no_gps_data;
        loadingView.sendResultWithMessage(false, getString(resId));
    }

    @Override
    public void onDestroy() {
        if (curFragment != null) {
            // The child fragment manager destroys the map fragment; only the reference is
            // dropped before this fragment's own teardown.
            EZLog.d("onDestroy map RadarPageFragment");
        }
        curFragment = null;
        super.onDestroy();
    }
}
