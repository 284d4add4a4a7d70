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
import tab.OnTabSelectListener;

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

@InitLayoutRes(layoutId = R.layout.fragment_radar_page_with_tab)
public class RadarPageFragment extends ShareBaseFragment implements CalibrationCallback, OnTabSelectListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.sport_type_indicator_layout)
    CommonTabLayout tieTabsLay;

    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;

    @BindView(R.id.tv_sport_dis)
    TextView tv_sport_dis;

    @BindView(R.id.tv_sport_dis_name)
    TextView tv_sport_dis_name;

    @BindView(R.id.tv_sport_dis_unit)
    TextView tv_sport_dis_unit;

    @BindView(R.id.parentPost)
    View parentPost;

    @BindView(R.id.ll_data)
    LinearLayout llData;

    @BindView(R.id.parentDataInfo)
    ConstraintLayout parentDataInfo;

    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent;

    @BindView(R.id.radar_flay_map_and_buttons)
    FrameLayout mapAndBtns;

    @BindView(R.id.cb_iv_lap_new)
    CheckBox cbLap;

    @BindView(R.id.cb_iv_pause_new)
    CheckBox cbPause;

    @BindView(R.id.cb_iv_is_satelite)
    CheckBox cbSateliteMap;

    @BindView(R.id.cb_iv_is_show_new)
    CheckBox cbIsShowMap;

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

    @BindView(R.id.card_recommend)
    CardView card_recommend;

    /* 附近跑者 S */
    @BindView(R.id.findRunnerRecycleView)
    RecyclerView findRunnerRecycleView;

    @BindView(R.id.parent_findRunner)
    ViewGroup parent_findRunner;

    @BindView(R.id.parent_invalid_data)
    LinearLayout parent_invalid_data;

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

    @BindView(R.id.loadingView)
    LoadingView loadingView;


    private int chosenIndex = -1;
    private Movement.MovementData data;
    private Movement.MovementData originalData;
    private CommentAdapter commentAdapter;

    private MultiLineInputDialog commentDialog;
    private MessageDialog invalidDialog;
    private static boolean isHideMap;
    private ScreenshotCallback mapListener;
    private MapFragmentApi curFragment;

    private boolean waitingScreenShot = false;
    private boolean isMapLoaded = false;

    @Inject
    SportDataViewModel viewModel;

    /**
     * Stacks top above bottom, both left-aligned, on a canvas as wide as the wider one. For
     * example, 1080x600 over 1080x400 gives 1080x1000. Any strip beside the narrower bitmap stays
     * transparent.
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

    private SportMovementEntity entity;

    private void checkDataValid() {
        if (this.data == null) {
            return;
        }
        // The banner shows only when isValid() is 0.
        this.parent_invalid_data.setVisibility(this.entity.isValid() == 0 ? View.VISIBLE : View.GONE);
        // The dialog is built on first click and reused on later clicks. The click listener itself
        // is replaced on every call.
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
                        FeedbackActivity.show(RadarPageFragment.this.getActivity(), RadarPageFragment.this.entity.getServerIdd());
                    }
                });
                RadarPageFragment.this.invalidDialog.setBlueButton(true);
            }
            this.invalidDialog.show();
        });
    }

    @Inject
    SportDataAboutViewModel aboutViewModel;

    /**
     * Null becomes 0.
     */
    private int getIntValue(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Null becomes the given default.
     */
    private int getIntValue(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    private int getSportType() {
        // A missing type falls back to SPORT_FIELD_03.
        return data.getSummary().getType() == null ? SportConstants.SPORT_FIELD_03
                : data.getSummary().getTypeValue();
    }

    private void initCommentList(List<Race.CommentInfoModel> list) {
        // The adapter and layout manager are set up only once. Later calls only replace the list.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter();
            commentAdapter.setOnItemClickListener(model -> aboutViewModel.onCommentClick(model));
            commentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            commentRecycleView.setAdapter(commentAdapter);
        }
        commentAdapter.setData(list);
    }

    private void initSubView() {
        // The data panel consumes every touch event
        llData.setOnTouchListener((v, event) -> true);
        FragmentActivity activity = requireActivity();
        EZLog.d("parent_recommend.getPaddingLeft() :" + parent_recommend.getPaddingLeft());
        // Recommendation card keeps a 345:100 aspect ratio
        card_recommend.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((DeviceUtils.getScreenWidth(activity) - parent_recommend.getPaddingLeft()
                        - parent_recommend.getPaddingRight()) * 100.0F / 345.0F)));
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        // The loading spinner starts only when arguments carry an entity whose sport type is not
        // 1.
        if (entity != null && entity.getSportType() != 1) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        commentRecycleView.setHasFixedSize(false);
        // The comment list does not scroll by itself, so it scrolls along with its parent.
        commentRecycleView.setNestedScrollingEnabled(false);
    }

    /**
     * This flag is static, so it is shared by every instance of this fragment.
     */
    public static boolean isHideMap() {
        return isHideMap;
    }

    /**
     * True for six sport types: SPORT_FIELD_06, 13, 14, 15, 16 and 17.
     */
    private boolean isNoneDps() {
        int type = getSportType();
        return type == SportConstants.SPORT_FIELD_06 || type == SportConstants.SPORT_FIELD_13 || type == SportConstants.SPORT_FIELD_14
                || type == SportConstants.SPORT_FIELD_15 || type == SportConstants.SPORT_FIELD_17 || type == SportConstants.SPORT_FIELD_16;
    }

    private void finishMergeScreenShot(Bitmap mapScreenBmp) {
        if (mapListener != null) {
            parentDataInfo.buildDrawingCache(false);
            Bitmap dpsBmp = parentDataInfo.getDrawingCache(false);

            // addBitmap copies the cached pixels into a new bitmap, so the drawing cache can be
            // destroyed right after.
            mapScreenBmp = addBitmap(mapScreenBmp, dpsBmp);
            parentDataInfo.destroyDrawingCache();
            mapListener.onScrennShotEnd(mapScreenBmp);
        }
        // The listener is cleared even when it was already null, so each capture request is
        // answered at most once.
        mapListener = null;

        // Restores the full-map button that onScreenShotCaptured hid before the merge. Posted to
        // the UI thread because this can be reached off it.
        runOnUiThread(() -> iv_map_full.setVisibility(View.VISIBLE));
    }

    private void finishMergeScreenShotNoLocation() {
        if (mapListener != null) {
            parentDataInfo.buildDrawingCache(false);
            Bitmap dpsBmp = parentDataInfo.getDrawingCache(false);

            // This 1-pixel-high blank strip stands in for the map, so the output is the data panel
            // plus one transparent row on top.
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
        // The lap box is only ever shown here, never hidden.
        if (it) {
            cbLap.setVisibility(View.VISIBLE);
        }
    }

    private void updatePauseVisibility(Boolean it) {
        EZLog.d("jdoe loadMap it:" + it);
        // When the lap box is not visible, pause moves into the lap box's position so no gap is
        // left.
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

    private void showTrainingCampComment(List comments) {
        parentTrainingCampComment.setVisibility(View.VISIBLE);
        tvTrainingCampComment.setVisibility(View.VISIBLE);
        initCommentList(comments);
    }

    private void onMovementDataChanged(Movement.MovementData it) {
        // Only merged type-30 data also sets originalData. For other types, originalData keeps its
        // previous value.
        if (it.getSummary().getTypeValue() == 30/**跑步课程，是合并后的数据*/) {
            originalData = data = MovementEntityConverter.mergeMovementData(it);
        } else {
            data = it;
        }
        showData();
    }

    private void onLoadStateChanged(Boolean it) {
        // Data is redrawn once loading reports false.
        if (!it) {
            showData();
        }
    }

    private void onDataDesChanged(DataDes it) {
        aboutViewModel.init(it.getMovementId(), it.isStudentData(), false);
        it.isStudentData();
    }

    private void onRefreshAbout(Boolean it) {
        aboutViewModel.refreshAboutInfo();
    }

    private void onCommentInput(String it) {
        // Non-empty text reopens the dialog prefilled with it. Empty text refreshes the about info
        // and clears the dialog content.
        if (!TextUtils.isEmpty(it)) {
            showCommentDialog(it);
        } else {
            aboutViewModel.refreshAboutInfo();
            if (commentDialog != null) commentDialog.setContent("");
        }
    }

    private void showRecommend(EzonSpeak.EzonSpeakModel it) {
        // A null model hides the whole recommendation section.
        if (it != null) {
            parent_recommend.setVisibility(View.VISIBLE);
            tv_recommend.setText(it.getTitle());

            // The image comes from a fixed file in the bitmap cache directory, not from the model.
            ImageLoader.getInstance().displayImage(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img2.png", iv_recommend, ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions());
            card_recommend.setOnClickListener(v -> EZONSpeakWebActivity.show(getActivity(), it));

        } else {
            parent_recommend.setVisibility(View.GONE);
        }

    }

    private void showFindRunner(List list) {
        // A null or empty list hides the nearby-runner section.
        if (list != null && !list.isEmpty()) {
            showNearByRunner(list);
        } else {
            parent_findRunner.setVisibility(View.GONE);
        }
    }

    private void onRefreshClick(View it) {
        viewModel.requestRefresh();
    }

    private void onScreenShotCaptured(Bitmap it) {
        EZLog.d("jdoe screenshot 成功获取到地图照片后准备去合并运动信息照片");
        // The full-map button is hidden while the map shot is merged with the data panel. The
        // finishMergeScreenShot methods make it visible again.
        iv_map_full.setVisibility(View.INVISIBLE);
        mergeScreenShot(it, true);
    }
}
