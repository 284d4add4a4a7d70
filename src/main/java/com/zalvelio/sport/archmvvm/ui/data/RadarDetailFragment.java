/*
 * Shows the detail page for one recorded sport session. It reads a SportMovementEntity from the
 * fragment arguments and injects two view models, then redraws the summary tiles, user, location
 * and device info whenever movement data or the load state arrives. Indoor sport types show a
 * static image. Other types get a child map fragment, whose CalibrationCallback methods
 * (onCalEnd/onCalFail) end the loading view. The second view model feeds comments, a recommended
 * article and a nearby-runner list, and its post results drive a reused comment dialog.
 * getShareBitmap draws the data card over a map or indoor capture; if the map is still loading,
 * the request waits in waitingScreenShot until onCalEnd starts it.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import listener.MessageDialogListener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.activity.listener.CommentAdapter;
import app.activity.listener.SportInfoViewHolder;
import app.callbacks.CalibrationCallback;
import app.callbacks.ScreenshotCallback;
import app.di.DataFeatureComponent;
import app.di2.SportModule;
import app.map.MapFragmentApi;
import app.map.MapProvider;
import app.plan.DataAdapter;
import app.plan.ItemFactory;
import app.sport.SportTypes;
import executor.TaskExecutor;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.EzonSpeak;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.entity.DataDes;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity;
import com.zalvelio.sport.archmvvm.ui.agreerun.RunnerItemHolder;
import com.zalvelio.sport.archmvvm.ui.common.FeedbackActivity;
import com.zalvelio.sport.archmvvm.ui.course.EZONSpeakWebActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.dialog.MultiLineInputDialog;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.entity.SportInfo;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.LoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@InitLayoutRes(layoutId = R.layout.fragment_radar_info)
public class RadarDetailFragment extends ShareBaseFragment implements CalibrationCallback {
    /**
     * Captured as a bitmap in mergeScreenShot and drawn near the bottom of the shared image.
     */
    @BindView(R.id.parentDataInfo)
    ConstraintLayout parentDataInfo;
    /**
     * Its alpha follows the scroll position in the listener set up in initSubView.
     */
    @BindView(R.id.mapCover)
    View mapCover;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.parentPost)
    View parentPost;
    @BindView(R.id.iv_from)
    ImageView iv_from;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent;
    @BindView(R.id.parent_invalid_data)
    LinearLayout parent_invalid_data;
    @BindView(R.id.iv_indoor_place)
    ImageView iv_indoor_place;
    /**
     * Resized as the page scrolls, and hidden while a map screenshot is composed until the
     * background work makes it visible again.
     */
    @BindView(R.id.iv_map_full)
    ImageView iv_map_full;
    @BindView(R.id.findRunnerRecycleView)
    RecyclerView findRunnerRecycleView;
    @BindView(R.id.parent_findRunner)
    ViewGroup parent_findRunner;
    @BindView(R.id.tv_training_camp_comment)
    TextView tvTrainingCampComment;
    @BindView(R.id.parent_training_camp_comment)
    ViewGroup parentTrainingCampComment;
    @BindView(R.id.commentRecycleView)
    RecyclerView commentRecycleView;
    @BindView(R.id.iv_recommend)
    ImageView iv_recommend;
    @BindView(R.id.parent_recommend)
    ViewGroup parent_recommend;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.card_recommend)
    CardView card_recommend;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Built on the first tap on the invalid-data banner and reused for later taps.
     */
    private MessageDialog invalidDialog;
    /**
     * Null until showMapByType adds a map fragment. While it is non-null, no second map is added.
     * onDestroy sets it back to null.
     */
    private MapFragmentApi curFragment;
    /**
     * Set from the arguments in initSubView. Nearly every method dereferences it, so it must be
     * set before any observer calls showData.
     */
    private SportMovementEntity entity;
    /**
     * True while a share request is waiting for the map; startScreenShot clears it before
     * registering the capture.
     */
    private boolean waitingScreenShot = false;
    /**
     * Becomes true only when the loading view's fade-out ends in onCalEnd, not when the map
     * reports success.
     */
    private boolean isMapLoaded = false;
    @Inject
    SportDataViewModel viewModel;
    @Inject
    SportDataAboutViewModel aboutViewModel;
    /**
     * Latest movement detail from viewModel, null until the first emission. While it is null, the
     * swim, 3D and cycling extra tiles and the location and device text are skipped.
     */
    private Movement.MovementData data;
    /**
     * Callback of the current share request. mergeScreenShot takes a snapshot of it and clears it
     * after delivery only if no newer request has replaced it.
     */
    private ScreenshotCallback mapListener;
    /**
     * Static, so one value is shared by every instance of this fragment. Only its initializer
     * assigns it in this class.
     */
    private static boolean isHideMap = false;
    /**
     * Created on first use and reused, so its text can be refilled with an error string or cleared
     * after a post.
     */
    private MultiLineInputDialog commentDialog;
    /**
     * Created the first time comments arrive. Later emissions only replace its list.
     */
    private CommentAdapter commentAdapter;

    /**
     * Does nothing until movement data has arrived, although the validity flag itself is read from
     * entity rather than from data.
     */
    private void checkDataValid(){
        if(data == null){
            return;
        }
        // An isValid() value of 0 marks the session invalid and shows the banner. Any other value
        // hides it.
        parent_invalid_data.setVisibility(entity.isValid() == 0 ? View.VISIBLE : View.GONE);
        parent_invalid_data.setOnClickListener(v-> {
            if (invalidDialog == null) {
                invalidDialog = new MessageDialog(getActivity());
                invalidDialog.setText(getResources().getString(R.string.ezon_invalid_data));
                invalidDialog.setGravity(Gravity.START);
                invalidDialog.setIconRes(R.mipmap.ic_data_invalid_large);
                invalidDialog.setConfirmText(getString(R.string.ez_feedback));
                invalidDialog.setCancelText(getString(R.string.tip_msg_know));
                invalidDialog.setListener(new MessageDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onEnter() {
                        // The confirm button opens feedback for this session's server id.
                        FeedbackActivity.show(getActivity(),entity.getServerIdd());
                    }
                });
                invalidDialog.setBlueButton(true);
            }
            invalidDialog.show();
        });
    }

    /**
     * Unboxes a nullable count, mapping null to 0, so a missing distance, duration or pace renders
     * as zero instead of throwing.
     */
    private int getIntValue(Integer value){
        return value == null ? 0 : value;
    }
    /**
     * Every type check in this class goes through here, so an entity without a sport type is
     * treated as SportConstants.DEFAULT_SPORT_TYPE.
     */
    private int getSportType(){
        return entity.getSportType() == null ? SportConstants.DEFAULT_SPORT_TYPE : entity.getSportType();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must finish before observeLiveData, because every observer uses viewModel or
        // aboutViewModel.
        DataFeatureComponent dataFeatureComponent = DataFeatureComponent.builder().module(new SportModule(requireActivity())).build();
        dataFeatureComponent.inject(this);
        // Runs before the observers are registered, so entity is already read when the first
        // emission calls showData.
        initSubView();
        observeLiveData();
        // The loading view stays up until the map reports through onCalEnd or onCalFail.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    private void initCommentList(List<Race.CommentInfoModel> comments){
        if(commentAdapter == null){
            commentAdapter = new CommentAdapter();
            // Tapping a comment sends a like for that comment through aboutViewModel.
            commentAdapter.setCommentClickListener(comment-> {
                aboutViewModel.likeCommentPost(comment);
            });
            commentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            commentRecycleView.setAdapter(commentAdapter);
        }
        commentAdapter.setComments(comments);
    }

    private void initSubView() {
        FragmentActivity body = requireActivity();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Opacity reaches 1 after scrolling half the cover's height. For example, with a
                // height of 400, scrollY 100 gives 0.5, and scrollY 200 or more gives 1.
                mapCover.setAlpha(Math.max(0f, Math.min(1f, scrollY * 2f / mapCover.getMeasuredHeight())));
                // The shrink factor is capped at 0.25, so the button shrinks from dp32 to at most
                // 75% of it. It reaches the cap at one eighth of the cover height, for example at
                // scrollY 50 for a height of 400.
                float min = Math.max(0f, Math.min(scrollY * 2f / mapCover.getMeasuredHeight(), 0.25f));
                int size = Float.valueOf(ResourceUtil.getDimens(requireContext(),R.dimen.dp32) * (1 - min)).intValue();
                // New constraint params are built on each scroll event, so the anchors to the
                // parent end, the parent top and userInfoCenterLine must be set again each time.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);
                layoutParams.rightToRight = 0;
                layoutParams.setMarginEnd(ResourceUtil.getDimens(requireContext(),R.dimen.dp5));
                layoutParams.topToTop = 0;
                layoutParams.bottomToTop = R.id.userInfoCenterLine;
                iv_map_full.setLayoutParams(layoutParams);
                EZLog.d("OnScrollChangeListener onScrollChange scrollY:" + scrollY);
            }
        });
        EZLog.d("parent_recommend.getPaddingLeft() :" + parent_recommend.getPaddingLeft());
        // The card keeps a 345:100 width-to-height ratio of the space inside the parent's
        // horizontal padding. For example, a 1080 px screen with 30 px padding on each side gives
        // 1020 × 100 / 345 ≈ 295 px.
        card_recommend.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (((DeviceUtils.getScreenWidth(body) - parent_recommend.getPaddingLeft() - parent_recommend.getPaddingRight()) * 100f / 345f))));
        // Callers must pass the movement entity under this key. Later code dereferences entity
        // without a null check.
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        commentRecycleView.setHasFixedSize(false);
        // Without nested scrolling, the comment list scrolls with the outer NestedScrollView
        // instead of as a separate scroller.
        commentRecycleView.setNestedScrollingEnabled(false);
    }

    public static boolean isHideMap() {
        return isHideMap;
    }

    /**
     * Indoor and pool types have no GPS track. They use iv_indoor_place instead of a map, both on
     * screen and in share captures.
     */
    private boolean isNoneDps() {
        int sportType = getSportType();
        return sportType == SportConstants.INDOOR_RUN || sportType == SportConstants.POOL_SWIM || sportType == SportConstants.INDOOR_SPORT || sportType == SportConstants.INDOOR_CYCLING || sportType == SportConstants.OTHER_INDOOR_SPORT || sportType == SportConstants.INDOOR_SPORT_3D;
    }

    @OnClick({R.id.iv_map_full, R.id.tv_all_comment, R.id.tv_more_runner,R.id.tv_training_camp_comment})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_map_full:
                MapProvider.showFullMap(requireContext(),entity);
                break;
            case R.id.tv_all_comment:
                // Opens the full comment list for this session's server id.
                TrainingCampDataCommentListActivity.show(requireContext(),entity.getServerIdd());
                break;
            case R.id.tv_more_runner:
                AgreeRunnerListActivity.Companion.show(requireContext());
                break;
            case R.id.tv_training_camp_comment:
                // An empty string clears any leftover draft before the dialog opens.
                showCommentDialog("");
                break;
        }
    }

    @Override
    public void showPage() {

    }

    /**
     * Sport types without a map are captured from the indoor image at once. Every other type marks the
     * request as waiting and starts it now if the map has finished, otherwise onCalEnd starts it.
     */
    @Override
    public void getShareBitmap(ScreenshotCallback listener) {
        // Stored first, because when the map is still loading the capture completes later, in a
        // map callback.
        mapListener = listener;
        if (isNoneDps()) {
            // The indoor image is captured on the spot. mergeScreenShot recycles this bitmap after
            // drawing it.
            Bitmap bitmap = BitmapUtils.cacheViewBitmap(iv_indoor_place);
            mergeScreenShot(bitmap, false);
        } else {
            waitingScreenShot = true;
            if(isMapLoaded){
                startScreenShot();
            }
        }
    }
    private void loadDetailData() {
        loadSportData();
    }
    /**
     * Builds the tiles in a fixed order: distance, duration and kcal always come first, then heart
     * rate if present, then one speed, pace or swim slot, then one cadence, speed or steps slot.
     * For example, a run with heart rate gives distance, duration, kcal, hr, pace and steps. A
     * pool swim with data but no heart rate gives distance, duration, kcal, trips and swolf.
     */
    private void loadSportData() {
        Vector<SportInfo> sportInfos = new Vector<>();
        SportInfo sportInfo;
        // 3D and other types differ only in the distance label.
        if (this.getSportType() == SportConstants.SPORT_3D) {
            sportInfo = new SportInfo(getResources().getString(R.string.text_distance_3d), NumberUtils.formatKeepTwoNumber(getIntValue(entity.getTotalMetres())) + " " + getResources().getString(R.string.distance_unit), "", this.getColorResIdFromAttr(R.attr.ic_distance));
        } else {
            sportInfo = new SportInfo(getResources().getString(R.string.text_distance), NumberUtils.formatKeepTwoNumber(getIntValue(entity.getTotalMetres())) + " " + getResources().getString(R.string.distance_unit), "", this.getColorResIdFromAttr(R.attr.ic_distance));
        }

        sportInfos.add(sportInfo);
        sportInfo = new SportInfo(getResources().getString(R.string.text_duration), DateUtils.convertTime(getIntValue(entity.getDuration()), true), this.getColorResIdFromAttr(R.attr.ic_time));
        sportInfos.add(sportInfo);

        sportInfo = new SportInfo(getResources().getString(R.string.text_kcal), entity.getTotalKcals() + " " + getResources().getString(R.string.kcal_unit), this.getColorResIdFromAttr(R.attr.ic_cal));
        sportInfos.add(sportInfo);
        // The tile appears only when the entity has a heart-rate value. A value of 0 is shown as
        // "---".
        if(entity.getAvgHeartRate() != null){
            sportInfo = new SportInfo(getResources().getString(R.string.text_hr), (entity.getAvgHeartRate() == 0 ? "---" : entity.getAvgHeartRate() + " " + getResources().getString(R.string.bpm_unit)), this.getColorResIdFromAttr(R.attr.ic_hr));
            sportInfos.add(sportInfo);
        }
        // Cycling shows average speed, 3D shows average speed with one decimal, swims show trips
        // (pool only) and swolf once data exists, and every other type shows pace.
        if (this.getSportType() == SportConstants.CYCLING || this.getSportType() == SportConstants.INDOOR_CYCLING) {
            sportInfo = new SportInfo(getResources().getString(R.string.text_speed), SportFormatter.formatAvgSpeed(entity) + " " + getResources().getString(R.string.speed_unit), "", this.getColorResIdFromAttr(R.attr.ic_pace));
            sportInfos.add(sportInfo);
        } else if (this.getSportType() == SportConstants.SPORT_3D || this.getSportType() == SportConstants.INDOOR_SPORT_3D) {
            sportInfo = new SportInfo(getResources().getString(R.string.text_speed_3d_avg), NumberUtils.formatKeepOneNumber(entity.getAvgSpeed().floatValue()) + " " + getResources().getString(R.string.speed_unit), "", this.getColorResIdFromAttr(R.attr.ic_pace));
            sportInfos.add(sportInfo);
        } else if (this.getSportType() == SportConstants.OPEN_WATER_SWIM || this.getSportType() == SportConstants.POOL_SWIM) {
            if (this.data != null) {
                if(getSportType() == SportConstants.POOL_SWIM) {
                    sportInfo = new SportInfo(getResources().getString(R.string.trips), String.valueOf(data.getRepsNumber()), "", this.getColorResIdFromAttr(R.attr.ic_pace));
                    sportInfos.add(sportInfo);
                }
                sportInfo = new SportInfo(getResources().getString(R.string.swolf), String.valueOf(this.data.getAvgSwolf()), "", this.getColorResIdFromAttr(R.attr.ic_pace));
                sportInfos.add(sportInfo);
            }
        } else {
            sportInfo = new SportInfo(getResources().getString(R.string.text_pace), SportFormatter.formatPace(getIntValue(entity.getAvgPace())), this.getColorResIdFromAttr(R.attr.ic_pace));
            sportInfos.add(sportInfo);
        }

        // Second type-dependent slot. 3D and cycling need data, while the step tile comes from
        // entity alone.
        if (this.getSportType() == SportConstants.SPORT_3D || this.getSportType() == SportConstants.INDOOR_SPORT_3D) {
            if (this.data != null) {
                sportInfo = new SportInfo(getResources().getString(R.string.text_speed_3d_fast), NumberUtils.formatKeepOneNumber(this.data.getFastSpeed()) + " " + getResources().getString(R.string.speed_unit), "", this.getColorResIdFromAttr(R.attr.ic_pace));
                sportInfos.add(sportInfo);
            }
        } else if (this.getSportType() == SportConstants.CYCLING || this.getSportType() == SportConstants.INDOOR_CYCLING) {
            if (this.data != null) {
                // Average cadence is shown only when it is positive. Otherwise the tile falls back
                // to maximum speed.
                if (this.data.getAvgBicycleCadence() > 0) {
                    sportInfo = new SportInfo(getResources().getString(R.string.text_bicycle_cadence_avg), this.data.getAvgBicycleCadence() + "", "", this.getColorResIdFromAttr(R.attr.ic_step));
                } else {
                    sportInfo = new SportInfo(getResources().getString(R.string.text_jisu), NumberUtils.formatKeepOneNumber(this.data.getFastSpeed()) + " " + getResources().getString(R.string.speed_unit), "", this.getColorResIdFromAttr(R.attr.ic_pace));
                }

                sportInfos.add(sportInfo);
            }
        } else if (this.getSportType() != SportConstants.OPEN_WATER_SWIM && this.getSportType() != SportConstants.POOL_SWIM && this.getSportType() != SportConstants.NON_STEP_SPORT) {
            sportInfo = new SportInfo(getResources().getString(R.string.text_step_num), entity.getAvgSteps() + " " + getResources().getString(R.string.spm_unit), this.getColorResIdFromAttr(R.attr.ic_step));
            sportInfos.add(sportInfo);
        }

        // showData can run several times, from both the data and the load-state observers, so old
        // rows are removed before new ones are added.
        dataParent.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        LinearLayout groupLayout = new LinearLayout(getContext());
        String iconPath;
        // Only when the entity carries neither an icon nor a nickname does the header use the
        // cached user's profile. An empty cached nickname shows the to_be_filled text.
        if(TextUtils.isEmpty(entity.getUserIconPath()) && TextUtils.isEmpty(entity.getNickName())){
            User.GetUserInfoResponse response = UserCacheManager.getInstance().getUserInfo();
            tvUser.setText(TextUtils.isEmpty(response.getNickName()) ? getString(R.string.to_be_filled) : response.getNickName());
            iconPath = response.getIcon().getSmallPath();
        } else {
            tvUser.setText(entity.getNickName());
            iconPath = entity.getUserIconPath();
        }
        EzonApi.displayUserAvatar(iconPath, ivUser);
        LinearLayout sportInfosLayout = new LinearLayout(getContext());
        // The first row takes indices 0 to 2, which always exist because distance, duration and
        // kcal are added unconditionally.
        int itemSize = 3;
        for(int i = 0;i<itemSize;i++){
            // Inflated against groupLayout only for layout params, with attachToRoot false. The
            // view is then added to the row.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, groupLayout, false);
            SportInfoViewHolder holder = new SportInfoViewHolder(itemView);
            SportInfo info = sportInfos.get(i);
            holder.bind(info.getValue(), info.getTitle(), info.getUnit(), info.getImg(), null);
            sportInfosLayout.addView(itemView,params);
        }
        groupLayout.addView(sportInfosLayout,params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dataParent.addView(groupLayout,params1);
        // The second row holds whatever remains, up to three tiles. For example, a swim with no
        // heart rate and no data has exactly three tiles, so an empty second row is still added.
        sportInfosLayout = new LinearLayout(getContext());
        for(int i = itemSize;i<sportInfos.size();i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, groupLayout, false);
            SportInfoViewHolder holder = new SportInfoViewHolder(itemView);
            SportInfo info = sportInfos.get(i);
            holder.bind(info.getValue(), info.getTitle(), info.getUnit(), info.getImg(), null);
            sportInfosLayout.addView(itemView,params);
        }
        dataParent.addView(sportInfosLayout,params1);
    }

    /**
     * The waiting flag is cleared first, so a later onCalEnd does not register the capture again.
     * Only map types reach this method, after showMapByType has created curFragment.
     */
    private void startScreenShot() {
        waitingScreenShot = false;
        // The map delivers its bitmap through this listener when the capture is ready.
        curFragment.setScreenShotListener(bitmap -> {
            iv_map_full.setVisibility(View.INVISIBLE);
            mergeScreenShot(bitmap, true);
        });
    }

    /**
     * Captures the info card on the calling thread, then composes it over mapBitmap on
     * TaskExecutor. mapClearFlag is accepted here but not read by the body.
     */
    private void mergeScreenShot(final Bitmap mapBitmap, boolean mapClearFlag) {
        //DataInfoView添加到地图上
        parentDataInfo.buildDrawingCache(false);
        // Copied so the drawing cache can be destroyed on the next line. The copy is an immutable
        // ARGB_8888 bitmap that the background task can still read.
        final Bitmap infoBitmap = parentDataInfo.getDrawingCache(false).copy(Bitmap.Config.ARGB_8888, false);
        parentDataInfo.destroyDrawingCache();
        // Snapshot of the callback, so a request that arrives while this task runs does not
        // receive this image.
        final ScreenshotCallback listener = mapListener;
        TaskExecutor.getInstance().execute(() -> {
            if(listener != null) {
                //创建背景
                int h = mapBitmap.getHeight();
                int w = mapBitmap.getWidth();
                Bitmap bgBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bgBitmap);
                //画地图截图
                canvas.drawBitmap(mapBitmap, 0f, 0f, null);
                //释放地图截图
                mapBitmap.recycle();
                Rect from = new Rect(0,0,infoBitmap.getWidth(),infoBitmap.getHeight());
                int left = (w - infoBitmap.getWidth())/2;
                int top = h - infoBitmap.getHeight() - ResourceUtil.getDimens(requireContext(),R.dimen.dp10);
                canvas.drawBitmap(infoBitmap, from,new Rect(left,top,infoBitmap.getWidth() + left,infoBitmap.getHeight() + top), null);
                // Called on the executor's thread, not on the UI thread.
                listener.onScrennShotEnd(bgBitmap);
            }
            // Cleared only if no newer request replaced the callback while this task ran.
            if (mapListener == listener) {
                mapListener = null;
            }
            // View visibility must be changed on the UI thread, hence the hop back.
            runOnUiThread(() -> iv_map_full.setVisibility(View.VISIBLE));
        });
    }

    private void observeLiveData() {

        observeToastAndLoading(aboutViewModel);

        // The first emission reveals the comment section and its input link.
        aboutViewModel.getCommentsLiveData().observe(this,comments->{
            parentTrainingCampComment.setVisibility(View.VISIBLE);
            tvTrainingCampComment.setVisibility(View.VISIBLE);
            initCommentList(comments);
        });

        // 运动数据更新
        viewModel.getMovementData().observe(this, movementData -> {
            // Each emission replaces the stored data and redraws the whole page.
            data = movementData;
            showData();
        });

        // 加载中
        viewModel.getLoadState().observe(this, aBoolean -> {
            // When loading finishes, the page is redrawn even if no data arrived, so the
            // entity-only tiles still appear with data left null.
            if(!aBoolean){
                showData();
            }
        });

        viewModel.getDataDes().observe(this,dataDes->{
            // The movement id and student flag from viewModel start aboutViewModel, which then
            // feeds the comments, recommendation and leaderboard observed below.
            aboutViewModel.init(dataDes.getMovementId(),dataDes.isStudentData(),false);
            dataDes.isStudentData();
        });

        // A comment change posted anywhere on this bus channel refreshes the comment and related
        // info.
        LiveDataEventBus.getInstance().getChannel("CommentChangedEventChannel",Boolean.class).observe(this, sendSuccess->{
            aboutViewModel.refreshAboutInfo();
        });

        aboutViewModel.getPostResultLiveData().observe(this, msg -> {
            // A non-empty string reopens the dialog prefilled with that string. An empty string
            // means the post succeeded.
            if (!TextUtils.isEmpty(msg)) {
                showCommentDialog(msg);
            } else {
                // 評論成功 刷新詳情
                aboutViewModel.refreshAboutInfo();
                if (commentDialog != null) {
                    // The draft is cleared so the next opening starts empty.
                    commentDialog.setContent("");
                }
            }
        });

        aboutViewModel.getEzonSpeakLiveData().observe(this,model->{
            // A null model hides the card. A non-null model fills the title and image and makes
            // the card open the article.
            if(model != null){
                parent_recommend.setVisibility(View.VISIBLE);
                tv_recommend.setText(model.getTitle());
                // The image comes from a fixed file in the bitmap cache directory, not from the
                // model.
                ImageLoader.getInstance().displayImage(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img2.png", iv_recommend, ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions());
                card_recommend.setOnClickListener(view -> EZONSpeakWebActivity.show(getActivity(),model));
            } else {
                parent_recommend.setVisibility(View.GONE);
            }
        });

        aboutViewModel.getLeaderboardLiveData().observe(this, leaderboards->{
            // A null or empty list hides the section.
            if(leaderboards == null || leaderboards.isEmpty()){
                parent_findRunner.setVisibility(View.GONE);
            } else {
                showNearByRunner(leaderboards);
            }
        });

    }

    /**
     * The dialog is built once. Its input goes to postTrainingCampComment, and the outcome returns
     * through getPostResultLiveData above.
     */
    private void showCommentDialog(String defaultContent) {
        if(commentDialog == null) {
            commentDialog = new MultiLineInputDialog(getContext());
            commentDialog.setTitle(getString(R.string.com_input_comment));
            commentDialog.setHint(getString(R.string.talk_something));
            commentDialog.setListener(new MultiLineInputDialog.InputListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onInput(String content) {
                    aboutViewModel.postTrainingCampComment(content);
                }
            });
        }
        // The content is set on every show, so an empty argument wipes any earlier text.
        commentDialog.setContent(defaultContent);
        commentDialog.show();
    }


    private void showData() {

        // Returns early when isDestroy() reports true, since an emission can arrive after the
        // views are no longer usable.
        if(isDestroy()){
            return;
        }

        checkDataValid();

        loadDetailData();

        if(data!=null) {
            String city = data.getAddr().getCity();
            String province = data.getAddr().getProvince();

            String location = "";
            // Province and city are joined with "·" unless they are equal. For example, province
            // "A" and city "B" give "A·B", while "C" and "C" give just "C".
            if(!city.equals(province)){
                location= province+"·"+city;
            }else{
                location = city;
            }

            tvLocation.setText(location);
            TypeFaceUtils.loadTypeface(tvLocation,"font/text_main.otf");
            // Device name followed by the sport name chosen for the summary's device type id.
            tv_from.setText(data.getDeviceCustomName() + "·" + SportTypes.getSportNameForDevice(getSportType(), (int) data.getSummary().getDeviceTypeId()));
        }

        // The watch icon is shown for a non-zero device type id. A null or 0 id shows the phone
        // icon.
        iv_from.setImageResource(getColorResIdFromAttr(entity.getDeviceTypeId() != null && entity.getDeviceTypeId() != 0 ? R.attr.ic_from_watch : R.attr.ic_from_phone));

        iv_map_full.setVisibility(View.VISIBLE);
        // Safe to call on every redraw, because the map fragment is added only once.
        showMapByType();

        // 學員跑不顯示將积极态度分享给身边人的积极运动者们，并为其打气！
        parentPost.setVisibility(viewModel.getIsStudentData() ? View.GONE : View.VISIBLE);
        // Tapping the post area asks viewModel to refresh.
        parentPost.setOnClickListener(v-> viewModel.requestRefresh());
    }

    @Override
    public void onCalEnd() {
        // Fades the loading view out over 150 ms. The map counts as loaded only when the fade
        // ends, so a share requested during the fade still waits and is started in onAnimationEnd.
        loadingView.sendResult(true);
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingView.setVisibility(View.GONE);
                isMapLoaded = true;
                if(waitingScreenShot) {
                    startScreenShot();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(150);
        loadingView.startAnimation(animation);
    }

    @Override
    public void onCalFail() {
        // Without data, the message reports a failed fetch. With data, it reports missing GPS.
        loadingView.sendResultWithMessage(false, getString(data == null ? R.string.get_data_fail : R.string.com_no_gps_data));
    }

    private void showMapByType() {
        if(isNoneDps()){
            iv_indoor_place.setVisibility(View.VISIBLE);
        } else {
            // A map already exists, so the map is neither added again nor reset.
            if(curFragment != null){
                return;
            }
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            curFragment = MapProvider.createMap();
            // The new map is released and then given this fragment as its calibration callback
            // before it receives the entity and data.
            curFragment.release();
            curFragment.setCalEndListener(this);
            curFragment.showMovement(entity,data);
            // commitAllowingStateLoss lets the map be added even if the fragment's state has
            // already been saved.
            fragmentTransaction.add(R.id.map_parent, curFragment.asFragment(), "map").commitAllowingStateLoss();
        }
    }

    private void showNearByRunner(List<EzonGroup.Leaderboard> leaderboards) {
        // A new adapter is built on each emission, and every row holder gets the same fixed string
        // key.
        findRunnerRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        findRunnerRecycleView.setAdapter(new DataAdapter<>(leaderboards, new ItemFactory<EzonGroup.Leaderboard>() {
            @Override
            public int layoutId(int viewType) {
                return R.layout.item_find_runner;
            }

            @NotNull
            @Override
            public RunnerItemHolder createViewHolder(@NotNull View v, int viewType) {
                return new RunnerItemHolder(v,"LB_Invitation_Same_City_Runner_Distance");
            }
        }));
        parent_findRunner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Drops the map reference, so a later showMapByType on this instance would add a new map.
        curFragment = null;
        super.onDestroy();
    }

}
