/*
 * Builds the user-center screen. After initView injects two view models, the fragment subscribes
 * to their LiveData, and each user-info update switches the header between a filled-in account
 * layout (nickname, avatar, level, medals) and a login prompt. A grid of shortcut buttons and a
 * medal grid are both built with DataAdapter and ItemFactory, and their holders send clicks to
 * other fragment or activity screens. Pull-to-refresh asks MainViewModel for sync status, and the
 * spinner stops when the sync stream reports false. The WeChat rank path can start a login and
 * then resume through onActivityResult.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import androidx.lifecycle.viewmodel.CreationExtras;
import listener.MessageDialogListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.plan.BaseViewHolder;
import app.plan.DataAdapter;
import app.plan.ItemFactory;

import app.di.MainComponentImpl;
import app.di2.MainViewModelModule;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.http.EZONSystemTotalDataManager;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.track.LoggerUploadManager;

import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity;
import com.zalvelio.sport.archmvvm.ui.common.FeedbackActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.RaceListActivity;
import com.zalvelio.sport.archmvvm.ui.grow.MyGrowthActivity;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;
import com.zalvelio.sport.aspect.LoginChecker;
import com.zalvelio.sport.aspect.NeedLogin;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.manager.common.FeatureSwitch;
import com.zalvelio.sport.ui.LoginActivity;
import com.zalvelio.sport.ui.LoginEWatchActivity;
import com.zalvelio.sport.ui.PersonInfoActivity;
import com.zalvelio.sport.ui.TargetSetActivity;
import com.zalvelio.sport.ui.WebActivity;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.LineProgressBar;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@InitLayoutRes(layoutId = R.layout.activity_user_center)
public class UserCenterFragment extends BaseFragment implements View.OnClickListener ,
        LineItemView.OnSwitchCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.tv_login) TextView tvLogin;
	@BindView(R.id.iv_photo) ImageView ivPhoto;
	@BindView(R.id.iv_photo_sign) ImageView ivPhotoSign;
	@BindView(R.id.cl_login) ConstraintLayout clLogin;
	@BindView(R.id.tv_nickname) TextView tvNickname;
	@BindView(R.id.parent_logined) View parentLogined;
	@BindView(R.id.lineview_sync_all) LineItemView lineview_sync_all;
	@BindView(R.id.lineview_private_policy) LineItemView livPrivatePolicy;
	@BindView(R.id.line_progress_bar) LineProgressBar line_progress_bar;
	@BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
	@BindView(R.id.tv_version)
	TextView tv_version;
	@BindView(R.id.view_have_version)
	View view_have_version;
	@BindView(R.id.tv_app_aq)
	TextView tvAq;
	@BindView(R.id.rl_edit)
	RelativeLayout rlEdit;
	@BindView(R.id.parentExp)
	View parentExp;
	@BindView(R.id.iv_level)
	ImageView iv_level;
	@BindView(R.id.tv_description)
	TextView tvDescription;
	@BindView(R.id.parentMealTotal)
	View parentMealTotal;
	@BindView(R.id.recyclerViewMedal)
	RecyclerView recyclerViewMedal;
	@BindView(R.id.lineview_log)
	LineItemView lineview_log;

	@Inject
	MainViewModel mainViewModel;
	@Inject
	AgreeRunUserViewModel userViewModel;

	private MessageDialog messageDialog;
	@BindView(R.id.recyclerViewBtn)
	RecyclerView recyclerViewBtn;
	private List<ButtonItemData> btnData = new ArrayList<>();

	static void callGotoWechartRank(UserCenterFragment fragment) {
		fragment.gotoWechartRank();
	}

	/**
	 * Returns empty extras, so view models created through this fragment's default factory receive
	 * no creation extras from it.
	 */
	@NonNull
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	private void changeTheme() {
		// The refresh flag is set before recreate() tears down the activity and this fragment, so
		// the rebuilt screen can see it.
		mainViewModel.markNeedsRefresh();
		SkinManager.getInstance().switchSkin();
		requireActivity().recreate();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void initView(Bundle bundle) {
		// Injection must come first: observeLiveData and the click handlers dereference
		// mainViewModel and userViewModel, which stay null until this line runs.
		MainComponentImpl.builder().mainViewModelModule(new MainViewModelModule(this)).build().inject(this);
		parentExp.setVisibility(View.GONE);
		// The second argument is false here and is passed when the stored preference is loaded
		// into the switch.
		lineview_sync_all.setSwitchChecked(SPUtils.isSyncAllDeviceData(), false);
		swipeLayout.setOnRefreshListener(this);
		lineview_sync_all.setOnSwitchCheckedChangeListener(this);
		observeLiveData();
		setVersion();

		// 获取指标数据
		EZONSystemTotalDataManager.getInstance().fetchIndicator(null);

		initRecycleViewBtn();

	}

	/**
	 * Shows a one-time prompt to complete the profile when any of gender, birthday, height or
	 * weight is missing. For example, a user with gender and birthday set but weight 0 gets
	 * hasInfo false, so the dialog appears if the stored tips flag is still unset.
	 */
	private void checkIfNeedTips() {
		User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
		boolean hasInfo = userInfo != null &&
				userInfo.getGender() != User.UserGender.none &&
				!TextUtils.isEmpty(userInfo.getBirthday()) &&
				userInfo.getHeight() != 0 && userInfo.getWeight() != 0f;
		if (!SPUtils.haveUserCenterTips() && !hasInfo) {
			// The null check keeps a second dialog from being built within this fragment's
			// lifetime; the stored flag below stops it in later sessions.
			if (messageDialog == null) {
				messageDialog = new MessageDialog(getActivity());
				messageDialog.setGreenButton(true);
				messageDialog.setText(getResources().getString(R.string.usercenter_tips));
				messageDialog.setListener(new MessageDialogListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onEnter() {
                        User.GetUserInfoResponse info = UserCacheManager.getInstance().getUserInfo();
                        // The user info is read again when the button is pressed, and a null
                        // result passes a null icon path instead of failing.
                        PersonInfoActivity.show(getActivity(), ivPhoto, info == null ? null : info.getIcon().getSmallPath());
                    }
				});
				messageDialog.show();
			}
			// The flag is saved as soon as the prompt is triggered, not when the user answers, so
			// dismissing it still counts as shown.
			SPUtils.setUserCenterTips(true);
		}

	}

	/**
	 * Static holder for one recent medal; every medal item opens the same medal screen, whichever
	 * medal was tapped.
	 */
	private static class MedalViewHolder extends BaseViewHolder<Medal.MedalInfo> {

		private ImageView ivMedal;

		MedalViewHolder(@NotNull View itemView) {
			super(itemView);
			ivMedal = itemView.findViewById(R.id.iv_medal);
			itemView.setOnClickListener(view -> {
				FragmentLoaderActivity.show(getContext(), "FRAGMENT_MEDAL");
			});
		}

		@Override
		public void bindView(Medal.MedalInfo medalInfo, int position) {
			// The default medal drawable is passed along with the medal's small image path.
			EzonApi.displayImage(medalInfo.getSmallPath(),ivMedal, R.mipmap.icon_medal_default_big, false);
		}
	}

	/**
	 * Inner, not static, because the resource-id constructor calls the fragment's getString, so
	 * items can only be built while the fragment is attached.
	 */
	private class ButtonItemData {

		String text;
		int imgResId;

		ButtonItemData(int textResId, int imgResId) {
			this(getString(textResId), imgResId);
		}

		ButtonItemData(String text, int imgResId) {
			this.text = text;
			this.imgResId = imgResId;
		}
	}

	private class ButtonItemViewHolder extends BaseViewHolder<ButtonItemData> {
		private TextView itemTv;
		private ImageView itemIv;

		ButtonItemViewHolder(@NotNull View itemView) {
			super(itemView);
			itemTv = itemView.findViewById(R.id.itemTv);
			itemIv = itemView.findViewById(R.id.itemIv);
		}

		/**
		 * The click listener is set again on each bind because holders are recycled for different
		 * items, and the action is chosen by the icon resource id, which serves as the item's key.
		 */
		@Override
		public void bindView(ButtonItemData itemData, int position) {
			itemTv.setText(itemData.text);
			itemIv.setImageResource(itemData.imgResId);
			itemView.setOnClickListener(v -> {
				switch (itemData.imgResId) {
					case R.mipmap.icon_btn_medal:
						FragmentLoaderActivity.show(getContext(), "FRAGMENT_MEDAL");
						break;
					case R.mipmap.icon_btn_report:
						FragmentLoaderActivity.show(getContext(), "FRAGMENT_BEST_SCORE");
						break;
					case R.mipmap.icon_btn_target:
						show(TargetSetActivity.class);
						break;
					case R.mipmap.icon_btn_voice:
						FragmentLoaderActivity.show(getActivity(), "FRAGMENT_VOICE_SETTING");
						break;
					case R.mipmap.icon_btn_wechat_rank:
						callGotoWechartRank(UserCenterFragment.this);
						break;
					default:
						break;
				}
			});
		}
	}

	/**
	 * Appends to btnData without clearing it, so it relies on running once from initView. The
	 * column count equals the item count, capped at 5: two items give two columns and four give
	 * four.
	 */
	private void initRecycleViewBtn() {
		btnData.add(new ButtonItemData(R.string.text_item_report, R.mipmap.icon_btn_report));
		btnData.add(new ButtonItemData(R.string.set_target, R.mipmap.icon_btn_target));
		// The voice and WeChat rank shortcuts are added only when LibApplication.isLoggedIn()
		// returns false.
		if (!LibApplication.isLoggedIn()) {
			btnData.add(new ButtonItemData(R.string.voice_broadcast, R.mipmap.icon_btn_voice));
			btnData.add(new ButtonItemData(R.string.wechat_rank, R.mipmap.icon_btn_wechat_rank));
		}
		GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), Math.min(5, btnData.size()));
		recyclerViewBtn.setLayoutManager(gridLayoutManager);
		recyclerViewBtn.setAdapter(new DataAdapter<>(btnData, new ItemFactory<ButtonItemData>() {
			@Override
			public int layoutId(int viewType) {
				return R.layout.item_user_btn;
			}

			@NotNull
			@Override
			public BaseViewHolder<ButtonItemData> createViewHolder(@NotNull View view,int viewType) {
				return new ButtonItemViewHolder(view);
			}
		}));
	}

	/**
	 * Called for each medal emission and installs a new layout manager and adapter each time. The
	 * list is made visible even when empty, but the medal section header appears only when there
	 * is at least one medal. For example, 3 medals give 3 columns, and 8 give 5 columns over two
	 * rows.
	 */
	private void initRecycleViewMedal(Medal.GetLastMedalListResponse medals) {
		recyclerViewMedal.setVisibility(View.VISIBLE);
		List<Medal.MedalInfo> lastList = medals.getLastListList();
		if (lastList.size() > 0) {
			parentMealTotal.setVisibility(View.VISIBLE);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), Math.min(5, lastList.size()));
			recyclerViewMedal.setLayoutManager(gridLayoutManager);
			recyclerViewMedal.setAdapter(new DataAdapter<>(lastList, new ItemFactory<Medal.MedalInfo>() {
				@Override
				public int layoutId(int viewType) {
					return R.layout.item_last_medal;
				}

				@NotNull
				@Override
				public BaseViewHolder<Medal.MedalInfo> createViewHolder(@NotNull View view,int viewType) {
					return new MedalViewHolder(view);
				}
			}));
		}
	}

	private void notLogin() {
		parentLogined.setVisibility(View.GONE);
		clLogin.setVisibility(View.VISIBLE);
		tvLogin.setVisibility(View.VISIBLE);
		ivPhoto.setImageResource(R.mipmap.icon_default_photo);
		ivPhotoSign.setVisibility(View.GONE);
		recyclerViewMedal.setVisibility(View.GONE);
		parentMealTotal.setVisibility(View.GONE);
	}

	/**
	 * Expects a non-null response, since it reads the nickname and ID directly. An empty nickname
	 * shows the placeholder string.
	 */
	private void logined(User.GetUserInfoResponse data) {
		parentLogined.setVisibility(View.VISIBLE);
		clLogin.setVisibility(View.GONE);
		tvLogin.setVisibility(View.GONE);
		ivPhotoSign.setVisibility(View.GONE);
		tvNickname.setText(TextUtils.isEmpty(data.getNickName()) ? getString(R.string.to_be_filled) : data.getNickName());
		// The avatar lookup is guarded so that a failure in the icon chain or the image load still
		// lets the level, medals and tips steps below run.
		try {
			EzonApi.displayUserAvatar(data.getIcon().getSmallPath(), ivPhoto);
		} catch (Exception e) {
			e.printStackTrace();
		}

		iv_level.setImageResource(MyGrowthActivity.getLevelResId(data.getEzonGrowthValue()));

		// The medal result comes back through observeMedals, which observeLiveData subscribes to
		// only when isLoggedIn() is false.
		userViewModel.refreshLast4Medals(data.getId());

		checkIfNeedTips();
	}

	private void setVersion() {
		// The filing-number text is set only when isLoggedIn() returns false.
		if (!LibApplication.isLoggedIn()) tvAq.setText(String.format("APP备案号 %s", "闽ICP备14002064号-6A"));
		tv_version.setText(AppUtils.getVersion(getActivity()));
		// The same blocked flag drives both the indicator's visibility and the version text
		// colour, so the two always change together.
		view_have_version.setVisibility(FeatureSwitch.getInstance().isBlocked() ? View.VISIBLE : View.GONE);
		tv_version.setTextColor(getResources().getColorStateList(FeatureSwitch.getInstance().isBlocked() ? com.zalvelio.sport.R.color.blue_color_selector : com.zalvelio.sport.R.color.gray_color_selector));
		// A long press offers a log upload. Returning true consumes the gesture, so the plain
		// click on tv_version, which disables the feature switch, does not also fire.
		tv_version.setOnLongClickListener(view -> {
				MessageDialog dialog = new MessageDialog(getActivity());
				dialog.setTitle(getString(R.string.upload_log));
				dialog.setText(getString(R.string.upload_log_tip));
				dialog.setListener(new MessageDialogListener() {
					@Override
					public void onCancel() {

					}

					@Override
					public void onEnter() {
						//设置回调
						LoggerUploadManager.getInstance().setCallback(error -> {
							showToast(error ? getString(R.string.upload_log_fail) : getString(R.string.upload_log_suc));
						});
						//开始上传
						LoggerUploadManager.getInstance().startUploadLog(true);
					}
				});
				dialog.show();
				return true;
		});
	}

	private void observeLiveData() {
		// All observers use the fragment as lifecycle owner, so updates stop once it is destroyed.
		// The branch below depends on the cached account-binding state, not on whether data is
		// null.
		mainViewModel.getUserInfoLiveData().observe(this, data -> {
			EZLog.d("getUserInfoLiveData onChanged " + data);
			// 登录成功
			if (UserCacheManager.getInstance().hasBindingAccount()) {
				logined(data);
			}
			// 未登录
			else {
				notLogin();
			}
			// Hidden after either branch so the sign never shows, whatever layout was chosen.
			ivPhotoSign.setVisibility(View.GONE);
		});
		mainViewModel.getSyncProgressLiveData().observe(this, (progress) ->{
			line_progress_bar.animateProgress(progress);
		});
		mainViewModel.getWeatherTextLiveData().observe(this, weather -> {
			tvDescription.setText(weather);
		});
		mainViewModel.getSyncDeviceLive().observe(this, begin -> {
			// Only a false value stops the spinner, which pairs with onRefresh starting a status
			// load.
			if(!begin) swipeLayout.setRefreshing(false);
		});
		if (!LibApplication.isLoggedIn())
			userViewModel.observeMedals().observe(this, lastMedalList -> {
				initRecycleViewMedal(lastMedalList);
			});
	}

	public static void show(Context context){
		FragmentLoaderActivity.show(context, "FRAGMENT_USER_CENTER");
	}

	/**
	 * The callback given to LoginChecker.needLogin clears toasts, hides the sign and opens the
	 * profile editor. It reads the cached user info without a null check and returns null, as the
	 * callback type requires.
	 */
	@NeedLogin
	private void gotoPersonInfo(){
		LoginChecker.needLogin(getActivity(), false, false,
				() -> {
					ToastUtils.cancel();
					ivPhotoSign.setVisibility(View.GONE);
					PersonInfoActivity.show(getActivity(), ivPhoto,
							UserCacheManager.getInstance().getUserInfo().getIcon().getSmallPath());
					return null;
				});
	}

    private void test() {
        getActivity().startActivity(new Intent(getActivity(), DaySportInfoActivity.class));
    }

	/**
	 * The annotation lists the bound view ids as raw numbers, and the switch matches them against
	 * R.id constants. Adding a case therefore also needs its id in that list.
	 */
	@Override
	@OnClick({2131298605, 2131298678, 2131296916, 2131297145, 2131298434, 2131297182, 2131297157, 2131297149,
			2131297136, 2131297171, 2131297152, 2131297139, 2131296940, 2131298950, 2131297455, 2131297002, 2131297896,
			2131297154, 2131298377})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_login:
				if (LibApplication.isLoggedIn()) {
					LoginEWatchActivity.showWithBack(getActivity());
				} else {
					LoginActivity.startGuest(getActivity());
				}
				break;
			case R.id.iv_level:
				MyGrowthActivity.show(view.getContext());
				break;
			case R.id.lineview_voice:
				FragmentLoaderActivity.show(getActivity(), "FRAGMENT_VOICE_SETTING");
				break;
			case R.id.tv_description:
			// The description, nickname, photo and edit row all lead to the same profile-editing
			// path.
			case R.id.tv_nickname:
			case R.id.iv_photo:
			case R.id.rl_edit:
				gotoPersonInfo();
				break;
			case R.id.iv_theme:
				changeTheme();
				break;
			case R.id.lineview_feedback:
				FeedbackActivity.show(requireActivity());
				break;
			case R.id.lineview_permission:
				FragmentLoaderActivity.show(getActivity(), "FRAGMENT_PERMISSION_SET");
				break;
			case R.id.tv_app_aq:
				WebActivity.show(getContext(), "https://beian.miit.gov.cn/#/home");
				break;
			case R.id.lineview_private_policy:
				String url = MetaDataUtils.isZhLanguage()
						? "https://vendor.example/sportPrivacy.html" : "https://vendor.example/sportPrivacy_en.html";
				WebActivity.show(getContext(), url);
				break;
			case R.id.tv_version:
				// A plain click turns the feature switch off, while the long press on the same
				// view is handled in setVersion.
				FeatureSwitch.getInstance().setEnabled(false);
				break;
			case R.id.lineview_wechat_rank:
				gotoWechartRank();
				break;
			case R.id.lineview_race:
				RaceListActivity.Companion.show(requireActivity());
				break;
			case R.id.lineview_myrun:
				AgreeRunnerListActivity.show(requireContext());
				break;
			case R.id.lineview_log:
				test();
				break;
			case R.id.parentMealTotal:
				FragmentLoaderActivity.show(getContext(), "FRAGMENT_MEDAL");
				break;
		}
	}

	/**
	 * Picks one of three paths. A cached mobile number opens the rank web page directly. A bound
	 * account without a mobile opens the bind-phone screen, which checks whether the number
	 * already exists. With neither, login starts for a result, and onActivityResult re-enters this
	 * method.
	 */
	private void gotoWechartRank() {
		if (UserCacheManager.getInstance().hasMobile()) {
			String url = WebActivity.WECHAT_STEP_URL;
			EZLog.d("jdoe WechartRankUrl:" + url);
			WebActivity.show(getActivity(), url);
		} else {
			if (UserCacheManager.getInstance().hasBindingAccount()) {
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.text_bind_phone));
				bundle.putBoolean("checkPhoneExist", true);
				FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_INPUT_MOBILE", bundle);
			} else {
				showForResult(LoginActivity.class,REQUEST_LOGIN);
				// The transition override follows the activity start so it applies to that launch.
				requireActivity().overridePendingTransition(R.anim.page_push_up,R.anim.page_zoom_exit);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the upload callback stops a late result from calling showToast on a destroyed
		// fragment; the dialog reference is released as well.
		LoggerUploadManager.getInstance().setCallback(null);
		messageDialog = null;
	}

	@Override
	public void onCheckedChanged(LineItemView lineItemView, boolean isChecked) {
		// Only the sync-all switch is persisted; changes from any other LineItemView that reports
		// to this listener are ignored.
		if(lineItemView==lineview_sync_all) SPUtils.saveSyncAllDeviceData(isChecked);
	}

	@Override
	public void onRefresh() {
		mainViewModel.loadSyncStatus();
	}

	/**
	 * An instance field, so it is already set when gotoWechartRank uses it, even though it is
	 * declared further down.
	 */
	private final int REQUEST_LOGIN = 1001;
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed login returns here, and the rank flow resumes only for this
		// request code with an account now bound.
		if (resultCode != Activity.RESULT_OK) return;
		if (requestCode == REQUEST_LOGIN && UserCacheManager.getInstance().hasBindingAccount()){
			gotoWechartRank();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applied again on each resume so the sign stays hidden after returning from other
		// screens.
		ivPhotoSign.setVisibility(View.GONE);
	}
}
