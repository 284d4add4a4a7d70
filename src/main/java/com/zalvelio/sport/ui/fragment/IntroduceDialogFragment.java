/*
 * Shows an explanation of a sport metric in a full-screen dialog. A caller passes the string
 * resource id of the explanation text, plus optional extra text, to show or showWithAppend; the
 * values are kept in the fragment's arguments. When the view is created, the text is read back and
 * a title is picked by mapping that same id to a title resource. One id has its text built from a
 * format string instead. Once the dialog starts, its window is made see-through and leaves the
 * screen behind it undimmed.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;

public class IntroduceDialogFragment extends DialogFragment {

    /**
     * Maps each known explanation id to its title resource by comparing it against a fixed chain
     * of ids, and stops at the first match. Two ids, stamina_rank_ask and rank_explain, share one
     * title. Any other id leaves resId at 0.
     */
    private String getIntroTitle(@StringRes int contentId) {
        int resId = 0;
        if (contentId == R.string.what_most_sport_effect) {
            resId = R.string.text_te;
        } else if (contentId == R.string.what_most_met) {
            resId = R.string.gomore_mets;
        } else if (contentId == R.string.what_most_resuan) {
            resId = R.string.text_rusuan;
        } else if (contentId == R.string.what_most_pace) {
            resId = R.string.com_most_pace;
        } else if (contentId == R.string.what_train_status) {
            resId = R.string.home_card_gomore_train_status;
        } else if (contentId == R.string.gomore_content_load) {
            resId = R.string.home_card_gomore_training_load;
        } else if (contentId == R.string.what_cd) {
            resId = R.string.gomore_tk_time;
        } else if (contentId == R.string.what_tk) {
            resId = R.string.gomore_tk_radio;
        } else if (contentId == R.string.what_swimg) {
            resId = R.string.gomore_vertical_swing;
        } else if (contentId == R.string.what_lr) {
            resId = R.string.gomore_left_right;
        } else if (contentId == R.string.power_explain) {
            //爆发力
            resId = R.string.total_vo2max_title;
        } else if (contentId == R.string.will_explain) {
            //续航力
            resId = R.string.total_stamina;
        } else if (contentId == R.string.rader_explain) {
            //雷达图
            resId = R.string.total_radar_title;
        } else if (contentId == R.string.hr_explain) {
            //心率
            resId = R.string.text_hr;
        } else if (contentId == R.string.pace_explain) {
            //pace
            resId = R.string.text_pace;
        } else if (contentId == R.string.step_explain) {
            //步频
            resId = R.string.text_step_num;
        } else if (contentId == R.string.yi_hr_explain) {
            //训练心率
            resId = R.string.text_hr_ezon;
        } else if (contentId == R.string.exercise_effect_explain) {
            resId = R.string.total_te_title;
        } else if (contentId == R.string.lactate_explain) {
            resId = R.string.total_rusuan_title;
        } else if (contentId == R.string.power_ask) {
            //爆发力
            resId = R.string.text_vo2max;
        } else if (contentId == R.string.stamina_ask) {
            //续航力
            resId = R.string.text_stamina;
        } else if (contentId == R.string.aerobic_ask) {
            //有氧能力
            resId = R.string.text_oxy;
        } else if (contentId == R.string.rusuan_ask) {
            //无氧能力
            resId = R.string.text_rusuan;
        } else if (contentId == R.string.stamina_rank_ask || contentId == R.string.rank_explain) {
            //续航力等级
            resId = R.string.text_stamina_level;
        } else if (contentId == R.string.ezon_rank_des) {
            //竞技等级
            resId = R.string.text_race_rank;
        } else if (contentId == R.string.ezon_growth_rule) {
            //等级成长规则
            resId = R.string.text_grow_rule;
        } else if (contentId == R.string.alti_explain) {
            //海拔
            resId = R.string.text_altitude;
        }

        // A resId of 0 means no branch matched, so an empty title is returned rather than looking
        // up resource 0.
        return resId != 0 ? getString(resId) : "";
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public static void show(FragmentActivity activity, @StringRes int contentId) {
        // Zero is never a valid resource id, so nothing is shown. showWithAppend checks again so
        // that both entry points are guarded.
        if (contentId == 0) return;
        // With an empty append string, the content is the explanation text alone.
        showWithAppend(activity, contentId, "");
    }

    public static void showWithAppend(FragmentActivity activity, @StringRes int contentId, String append) {
        if (contentId == 0) return;
        IntroduceDialogFragment fragment = new IntroduceDialogFragment();
        fragment.setContent(contentId, append);
        // The fragment tag is the id written as a decimal string.
        fragment.show(activity.getSupportFragmentManager(), contentId + "");
    }

    /**
     * Keeping the id and the extra text in the arguments lets onCreateView read them back,
     * including after the fragment is recreated. This must be called before the fragment is added.
     */
    public void setContent(@StringRes int contentId, String append) {
        Bundle bundle = new Bundle();
        bundle.putInt("content", contentId);
        bundle.putString("appendStr", append);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen black theme with no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is only non-null if setContent ran first, so creating this fragment by
        // any route that skips setContent fails here.
        @StringRes int contentId = getArguments().getInt("content", 0);
        String append = getArguments().getString("appendStr", "");
        String destStr = "";
        // This one id is a format string. It is filled with the target heart rate, that rate minus
        // 10, and the rate again; for a target of 150 the arguments are 150, 140 and 150. In this
        // branch the append text is not used.
        if (contentId == R.string.yi_hr_explain) {
            destStr = getContext().getResources().getString(R.string.yi_hr_explain, SportFormatter.getTargetHeartRate(),
                    SportFormatter.getTargetHeartRate() - 10, SportFormatter.getTargetHeartRate());
        }
        View view = inflater.inflate(R.layout.fragment_introduce, container);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvTitle.setText(getIntroTitle(contentId));
        // destStr stays empty for every id except the formatted one, and for those ids the content
        // is the raw explanation plus append.
        if (TextUtils.isEmpty(destStr)) {
            tvContent.setText(getString(contentId) + append);
        } else {
            tvContent.setText(destStr);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Lets the dialog window draw behind the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed, and an alpha of 0.8 makes
        // the dialog window itself 80% opaque.
        params.dimAmount = 0f;
        params.alpha = 0.8f;
        window.setAttributes(params);
    }
}
