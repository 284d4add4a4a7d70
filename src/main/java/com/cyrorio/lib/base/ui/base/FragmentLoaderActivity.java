/*
 * Opens any screen built as a fragment through one activity, looking its class up by a string key
 * in a fixed table. The static show and showForResult methods put the key and an optional argument
 * bundle into an intent; setupPage builds a title bar above a container, reuses the fragment the
 * fragment manager restored under the tag or creates one by reflection, and commits it at once.
 * The activity keeps that fragment in a field, forwards each activity result to it, and lets a
 * BaseFragment handle key presses before the activity does. An unknown key, or a class that cannot
 * be built, closes the activity right after it opens.
 */
package com.cyrorio.lib.base.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one fragment screen, chosen by its key ("FRAGMENT_…"), under a title bar that the
 * fragment sets up in buildTitleTopBar. A fragment that implements OnHideTopBarCallable shows
 * without the bar. Back key presses go to the fragment's onKeyDown first.
 */
public class FragmentLoaderActivity extends BaseActivity {

    /** Marks a fragment that brings its own title bar. */
    public interface OnHideTopBarCallable {
    }

    /**
     * The key extra's name also serves as the fragment tag in setupPage, so a restored fragment is
     * found under it.
     */
    private static final String EXTRA_FRAGMENT_KEY = "EXTRA_FRAGMENT_KEY";
    private static final String EXTRA_FRAGMENT_ARGS = "EXTRA_FRAGMENT_ARGS";

    /** The fragment class of each key. */
    private static final Map<String, String> FRAGMENTS = new HashMap<>();

    static {
        // Keys must be unique, since a repeated put replaces the earlier class. Class names are
        // plain strings loaded by reflection in createFragment, so a renamed or moved fragment
        // class that is not updated here shows up only at run time, as a log line and a closed
        // screen; each class needs a no-argument constructor.
        FRAGMENTS.put("FRAGMENT_ADUST_TIME", "com.zalvelio.sport.ui.fragment.AdustTimeFragment");
        FRAGMENTS.put("FRAGMENT_AGREE_RUN_MY", "com.zalvelio.sport.archmvvm.ui.agreerun.MyAgreeRunnerFragment");
        FRAGMENTS.put("FRAGMENT_AGREE_RUN_USER_INFO", "com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunUserInfoFragment");
        FRAGMENTS.put("FRAGMENT_ALARM_DATE_SELECT", "com.zalvelio.sport.ui.fragment.AlarmDateSelectFragment");
        FRAGMENTS.put("FRAGMENT_ALARM_LIST", "com.zalvelio.sport.ui.fragment.AlarmListFragment");
        FRAGMENTS.put("FRAGMENT_ALARM_LIST_TIME_PICKER", "com.zalvelio.sport.ui.fragment.AlarmListTimePickerFragment");
        FRAGMENTS.put("FRAGMENT_ALARM_TYPE_PICKER", "com.zalvelio.sport.ui.fragment.AlarmTypePickFragment");
        FRAGMENTS.put("FRAGMENT_ALL_SPORT", "com.zalvelio.sport.archmvvm.ui.main.AllSportDataFragment");
        FRAGMENTS.put("FRAGMENT_ASK_QRCODE", "com.zalvelio.sport.archmvvm.ui.ezonsys.AskQRCodeFragment");
        FRAGMENTS.put("FRAGMENT_AUTO_ALTITUDE", "com.zalvelio.sport.ui.fragment.AutoAltitudeFragment");
        FRAGMENTS.put("FRAGMENT_AUTO_CHART", "com.zalvelio.sport.ui.fragment.AutoChartFragment");
        FRAGMENTS.put("FRAGMENT_BEST_SCORE", "com.zalvelio.sport.ui.fragment.BestScoreFragment");
        FRAGMENTS.put("FRAGMENT_BIND_EMAIL_CAPTCHA", "com.zalvelio.sport.ui.fragment.BindEmailCaptchaFragment");
        FRAGMENTS.put("FRAGMENT_BIND_EMAIL_INPUT", "com.zalvelio.sport.ui.fragment.BindEmailInputFragment");
        FRAGMENTS.put("FRAGMENT_BIND_EMAIL_SETPWD", "com.zalvelio.sport.ui.fragment.BindEmailSetPwdFragment");
        FRAGMENTS.put("FRAGMENT_BIND_INPUT_MOBILE", "com.zalvelio.sport.ui.fragment.BindInputMobileFragment");
        FRAGMENTS.put("FRAGMENT_BIND_MOBILE_CAPTCHA", "com.zalvelio.sport.ui.fragment.BindMobileCaptchaFragment");
        FRAGMENTS.put("FRAGMENT_BIND_MOBILE_SETPWD", "com.zalvelio.sport.ui.fragment.BindSetPwdFragment");
        FRAGMENTS.put("FRAGMENT_BLOOD_PRESSURE_PRIVATE", "com.zalvelio.sport.ui.fragment.BloodPressurePrivateFragment");
        FRAGMENTS.put("FRAGMENT_CARD_SETTING", "com.zalvelio.sport.archmvvm.ui.common.CardSettingFragment");
        FRAGMENTS.put("FRAGMENT_CONFIG_PICK", "com.zalvelio.sport.archmvvm.ui.device.config.ConfigPickFragment");
        FRAGMENTS.put("FRAGMENT_COUNT_DOWN_SET", "com.zalvelio.sport.ui.fragment.DeviceCountDownSettingFragment");
        FRAGMENTS.put("FRAGMENT_CUSTOM_DIAL_LIST", "com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceStyleListFragment");
        FRAGMENTS.put("FRAGMENT_CUSTOM_DIAL_SET_838", "com.zalvelio.sport.ui.fragment.CustomDeviceStyleFragment");
        FRAGMENTS.put("FRAGMENT_DAILY", "com.zalvelio.sport.archmvvm.ui.main.DailyDataFragment");
        FRAGMENTS.put("FRAGMENT_DATE_PICKER", "com.zalvelio.sport.ui.fragment.DatePickerFragment");
        FRAGMENTS.put("FRAGMENT_DATE_TIME_PICKER", "com.zalvelio.sport.ui.fragment.DateAndTimePickerFragment");
        FRAGMENTS.put("FRAGMENT_DESC", "com.zalvelio.sport.ui.fragment.DescFragment");
        FRAGMENTS.put("FRAGMENT_DEVICE_COLOR_SETTING", "com.zalvelio.sport.ui.fragment.ThemeColorFragment");
        FRAGMENTS.put("FRAGMENT_DEVICE_DISTANCE_PICK", "com.zalvelio.sport.ui.fragment.DeviceDistancePickFragment");
        FRAGMENTS.put("FRAGMENT_EZON_SPEAK", "com.zalvelio.sport.archmvvm.ui.course.EZONSpeakListFragment");
        FRAGMENTS.put("FRAGMENT_EZON_TEAM_ALL", "com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamFragment");
        FRAGMENTS.put("FRAGMENT_EZON_TEAM_HOME", "com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment");
        FRAGMENTS.put("FRAGMENT_EZON_TEAM_MANAGER", "com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamManagerFragment");
        FRAGMENTS.put("FRAGMENT_EZON_TEAM_SEARCH", "com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamSearchFragment");
        FRAGMENTS.put("FRAGMENT_GEN_QRCODE", "com.zalvelio.sport.archmvvm.ui.QRCodeGenFragment");
        FRAGMENTS.put("FRAGMENT_HAND_SCREEN_SETTINGS", "com.zalvelio.sport.ui.fragment.HandScreenSettingsFragment");
        FRAGMENTS.put("FRAGMENT_HR_CONTROL", "com.zalvelio.sport.ui.fragment.HrControlFragment");
        // A key need not match its class name; callers depend on the key alone.
        FRAGMENTS.put("FRAGMENT_HR_MONITOR", "com.zalvelio.sport.ui.fragment.SingleValuePickFragment");
        FRAGMENTS.put("FRAGMENT_HR_STEP_TRAINING_SPEAK", "com.zalvelio.sport.ui.fragment.HrStepTrainingFragment");
        FRAGMENTS.put("FRAGMENT_INPUT", "com.zalvelio.sport.ui.fragment.InputFragment");
        FRAGMENTS.put("FRAGMENT_LAP_PICK", "com.zalvelio.sport.archmvvm.ui.device.config.LapPickFragment");
        FRAGMENTS.put("FRAGMENT_LOG_OFF", "com.zalvelio.sport.archmvvm.ui.common.AccountLogoffFragment");
        FRAGMENTS.put("FRAGMENT_LOG_OFF_CAPTCHA", "com.zalvelio.sport.archmvvm.ui.common.AccountLogoffCaptchaFragment");
        FRAGMENTS.put("FRAGMENT_LONG_SEAT_SETTINGS", "com.zalvelio.sport.ui.fragment.LongSeatSettingsFragment");
        FRAGMENTS.put("FRAGMENT_MAIN_PAGE_SETTING", "com.zalvelio.sport.archmvvm.ui.device.custom.MainPageSettingFragment");
        FRAGMENTS.put("FRAGMENT_MAIN_TEAM_FRAGMENT", "com.zalvelio.sport.archmvvm.ui.main.MainTeamFragment");
        FRAGMENTS.put("FRAGMENT_MARATHON_VOICE_LIST", "com.zalvelio.sport.archmvvm.ui.MarathonVoicesFragment");
        FRAGMENTS.put("FRAGMENT_MARA_POST_LIKE_LIST", "com.zalvelio.sport.archmvvm.ui.mara.MaraPostLikeListFragment");
        FRAGMENTS.put("FRAGMENT_MARA_POST_SQUARE", "com.zalvelio.sport.archmvvm.ui.mara.MaraPostSquareListFragment");
        FRAGMENTS.put("FRAGMENT_MEASURE_REST_HR", "com.zalvelio.sport.archmvvm.ui.common.MeasureRestHrFragment");
        FRAGMENTS.put("FRAGMENT_MEDAL", "com.zalvelio.sport.archmvvm.ui.MedalListFragment");
        FRAGMENTS.put("FRAGMENT_MEMSES_INFO", "com.zalvelio.sport.archmvvm.ui.menses.MensesInfoFragment");
        FRAGMENTS.put("FRAGMENT_MENSES_CAL", "com.zalvelio.sport.archmvvm.ui.menses.MensesCalenderFragment");
        FRAGMENTS.put("FRAGMENT_MENSES_DES", "com.zalvelio.sport.archmvvm.ui.menses.MensesDesFragment");
        FRAGMENTS.put("FRAGMENT_MENSES_REMINDER_INIT", "com.zalvelio.sport.archmvvm.ui.menses.MensesReminderInitFragment");
        FRAGMENTS.put("FRAGMENT_MENSES_REMINDER_SET", "com.zalvelio.sport.archmvvm.ui.menses.MensesReminderSetFragment");
        FRAGMENTS.put("FRAGMENT_NEW_AUTO_PAGE_TURNING", "com.zalvelio.sport.ui.fragment.AutoPagingFragment");
        FRAGMENTS.put("FRAGMENT_NEW_DEVICE_DISPLAY", "com.zalvelio.sport.ui.fragment.DisplaySettingFragment");
        FRAGMENTS.put("FRAGMENT_NEW_DEVICE_STYLE", "com.zalvelio.sport.ui.fragment.DeviceStyleFragment");
        FRAGMENTS.put("FRAGMENT_NEW_FIT829_DEVICE_STYLE", "com.zalvelio.sport.ui.fragment.Fit829DialPickFragment");
        FRAGMENTS.put("FRAGMENT_NEW_HAND_ON", "com.zalvelio.sport.ui.fragment.HandOnSettingFragment");
        FRAGMENTS.put("FRAGMENT_NEW_LOCK_SCREEN", "com.zalvelio.sport.ui.fragment.LockTimeFragment");
        FRAGMENTS.put("FRAGMENT_PACE_TRAINING_SPEAK", "com.zalvelio.sport.ui.fragment.PaceTrainingFragment");
        FRAGMENTS.put("FRAGMENT_PARTNER_PICK", "com.zalvelio.sport.archmvvm.ui.device.config.PartnerPickFragment");
        FRAGMENTS.put("FRAGMENT_PERMISSION_SET", "com.zalvelio.sport.ui.fragment.PermissionsetFragment");
        FRAGMENTS.put("FRAGMENT_PLAN_EMASTIN", "com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanOneFragment");
        FRAGMENTS.put("FRAGMENT_RAPID_TEST_RECORD", "com.zalvelio.sport.ui.fragment.RapidHistoryFragment");
        FRAGMENTS.put("FRAGMENT_RAPID_TEST_RESULT", "com.zalvelio.sport.ui.fragment.RapidResultFragment");
        FRAGMENTS.put("FRAGMENT_ROPE_MODE_VALUE", "com.zalvelio.sport.ui.fragment.CountDownSettingFragment");
        FRAGMENTS.put("FRAGMENT_SCREEN_BRIGHTNESS", "com.zalvelio.sport.ui.fragment.ScreenBrightnessFragment");
        FRAGMENTS.put("FRAGMENT_SET_DEVICE_TRAINING_REMINDER", "com.zalvelio.sport.ui.fragment.DeviceTrainingReminderFragment");
        FRAGMENTS.put("FRAGMENT_SET_LAP", "com.zalvelio.sport.ui.fragment.LapSetFragment");
        FRAGMENTS.put("FRAGMENT_SET_PARTNER", "com.zalvelio.sport.ui.fragment.PartnerSetFragment");
        FRAGMENTS.put("FRAGMENT_SPORT_ABILITY", "com.zalvelio.sport.ui.fragment.SportAbilityFragment");
        FRAGMENTS.put("FRAGMENT_SPORT_CONFIG_SETTING", "com.zalvelio.sport.archmvvm.ui.device.config.SportConfigSettingFragment");
        FRAGMENTS.put("FRAGMENT_SPORT_PAGE_SETTING", "com.zalvelio.sport.archmvvm.ui.device.custom.SportPageSettingFragment");
        FRAGMENTS.put("FRAGMENT_TIME_PICKER", "com.zalvelio.sport.ui.fragment.TimePickerFragment");
        FRAGMENTS.put("FRAGMENT_TIME_TRAINING_SPEAK", "com.zalvelio.sport.ui.fragment.TimeDistanceTrainingFragment");
        FRAGMENTS.put("FRAGMENT_TRAGET_SET", "com.zalvelio.sport.ui.fragment.TargetSetFragment");
        FRAGMENTS.put("FRAGMENT_USER_CENTER", "com.zalvelio.sport.archmvvm.ui.main.UserCenterFragment");
        FRAGMENTS.put("FRAGMENT_USER_GENDER", "com.zalvelio.sport.ui.fragment.UserGenderFragment");
        FRAGMENTS.put("FRAGMENT_VOICE_SETTING", "com.zalvelio.sport.archmvvm.ui.VoiceSettingFragment");
        FRAGMENTS.put("FRAGMENT_WARN_BLOOD_PRESSURE", "com.zalvelio.sport.ui.fragment.WarnBloodPressureControlFragment");
        FRAGMENTS.put("FRAGMENT_WATCH_BG", "com.zalvelio.sport.ui.fragment.WatchBgFragment");
        FRAGMENTS.put("FRAGMENT_WATCH_BGFD", "com.zalvelio.sport.ui.fragment.WatchBgAndFdFragment");
        FRAGMENTS.put("FRAGMENT_WATCH_ITEM", "com.zalvelio.sport.ui.fragment.WatchItemFragment");
        FRAGMENTS.put("FRAGMENT_WATCH_SET", "com.zalvelio.sport.ui.fragment.WatchSetFragment");
        FRAGMENTS.put("FRAGMENT_WATCH_STYLE", "com.zalvelio.sport.ui.fragment.WatchStyleFragment");
        FRAGMENTS.put("FRAGMENT_WATER_REMINDER_PICK", "com.zalvelio.sport.ui.fragment.WaterReminderFragment");
    }

    /**
     * The shown fragment, restored or new; it stays null only when setupPage finished the activity
     * for an unknown key or a failed build.
     */
    private Fragment fragment;

    /**
     * Opens without arguments; the fragment then gets setArguments(null), so its getArguments
     * returns null.
     */
    public static void show(Context context, String key) {
        show(context, key, null);
    }

    public static void show(Context context, String key, Bundle args) {
        Intent intent = newIntent(context, key, args);
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to the given activity's onActivityResult under requestCode.
     */
    public static void showForResult(Activity activity, String key, int requestCode) {
        showForResult(activity, key, null, requestCode);
    }

    public static void showForResult(Activity activity, String key, Bundle args, int requestCode) {
        activity.startActivityForResult(newIntent(activity, key, args), requestCode);
    }

    private static Intent newIntent(Context context, String key, Bundle args) {
        // The key is stored as given and checked only when the activity opens; a null args is left
        // out of the intent.
        Intent intent = new Intent(context, FragmentLoaderActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_KEY, key);
        if (args != null) {
            intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        }
        return intent;
    }

    /** The fragment class name shown under this key, or null for an unknown key. */
    public static String fragmentClassName(String key) {
        // Lets callers test a key before showing it; a null key also gives null.
        return FRAGMENTS.get(key);
    }

    @Override
    protected boolean injectActivity() {
        return false;
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        // The page is built in code, not from a layout: a vertical LinearLayout with the bar at
        // its natural height and the container taking the rest through height 0 and weight 1.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The bar exists before the fragment is committed below, so it is in place for the
        // fragment's own setup.
        titleTopBar = new TitleTopBar(this);
        // The activity handles bar clicks unless the fragment's buildTitleTopBar sets itself as
        // the callback.
        titleTopBar.setOnTopBarClickCallback(this);
        layout.addView(titleTopBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so that a restored fragment finds its container again.
        container.setId(android.R.id.custom);
        layout.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);

        // After a configuration change or a process restore the fragment manager has already
        // re-added the fragment under this tag; reusing it avoids a second copy, and its saved
        // arguments are kept rather than read again from the intent.
        fragment = getSupportFragmentManager().findFragmentByTag(EXTRA_FRAGMENT_KEY);
        if (fragment == null) {
            fragment = createFragment(getIntent().getStringExtra(EXTRA_FRAGMENT_KEY));
            // Unknown key or failed reflection leaves nothing to show, so the activity closes.
            if (fragment == null) {
                finish();
                return;
            }
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
        }
        // Checked for restored fragments too, because setupPage builds a new, visible bar each
        // time.
        if (fragment instanceof OnHideTopBarCallable) {
            titleTopBar.setVisibility(View.GONE);
        }
        // Only a new fragment needs adding; commitNow runs the transaction at once instead of
        // queueing it.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.custom, fragment, EXTRA_FRAGMENT_KEY)
                    .commitNow();
        }
    }

    private static Fragment createFragment(String key) {
        // The lookup and the reflective build fail separately, each logged with the key or class
        // name.
        String className = FRAGMENTS.get(key);
        if (className == null) {
            EZLog.e("FragmentLoaderActivity: no fragment for key " + key);
            return null;
        }
        try {
            // Fragment subclasses need a no-argument constructor anyway for the fragment manager
            // to restore them.
            return (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            EZLog.e("FragmentLoaderActivity: cannot create " + className + ": " + e);
            return null;
        }
    }

    /**
     * Null when setupPage closed the activity for an unknown key or a failed build.
     */
    public Fragment getFragment() {
        return fragment;
    }

    /** The fragment hears the result of a screen it started through this activity (showForResult with requireActivity()). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded whatever its request code, so the fragment must check
        // requestCode to tell its own requests apart.
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a BaseFragment sees the key first; when its onKeyDown returns false, the activity's
        // normal handling runs.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
