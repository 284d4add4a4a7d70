/*
 * Collects a weekly schedule of seven training-or-rest choices, one RadioGroup per day, and passes
 * it to UserDefinedPlanViewModel for submission. A prePlan response replaces mSchedulingList and
 * checks the matching radios; the change listener is attached only after the first seeding, so
 * that pass shows no dialogs. User changes then update the list and can warn about five or more
 * training days, shown once per fragment, or fewer than two. The next button submits only when all
 * seven days are set and at least two of them are training days.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;
import com.zalvelio.sport.dialog.MessageDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.di.UserDefinedPlanInjectorImpl;
import app.di2.UserDefinedPlanModule;

public class UserDefinedPlanFourFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index 0 is Monday and 6 Sunday, matching radioGroupIds; true means training.
     */
    private List<Boolean> mSchedulingList = new ArrayList<>();
    private int[] radioGroupIds = new int[]{R.id.monday_rg, R.id.tuesday_rg, R.id.wednesday_rg, R.id.thursday_rg, R.id.friday_rg, R.id.saturday_rg, R.id.sunday_rg};
    /**
     * Column 0 of each row is the rest button and column 1 the training button; setRadio and
     * onCheckedChanged both depend on that order.
     */
    private int[][] radioGroupChildIds = new int[][]{
            {R.id.rb_monday_rest, R.id.rb_monday_training},
            {R.id.rb_tuesday_rest, R.id.rb_tuesday_training},
            {R.id.rb_wednesday_rest, R.id.rb_wednesday_training},
            {R.id.rb_thursday_rest, R.id.rb_thursday_training},
            {R.id.rb_friday_rest, R.id.rb_friday_training},
            {R.id.rb_saturday_rest, R.id.rb_saturday_training},
            {R.id.rb_sunday_rest, R.id.rb_sunday_training}
    };

    @Inject
    UserDefinedPlanViewModel viewModel;

    public static UserDefinedPlanFourFragment newInstance() {
        return new UserDefinedPlanFourFragment();
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_user_defined_plan_four;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection happens here, so viewModel is null until initView has run.
        UserDefinedPlanInjectorImpl.builder().module(new UserDefinedPlanModule(getActivity())).build().inject(this);
        viewModel.getPrePlan().observe(this, (Trainingplan.GetPlanConfigInfoResponse response) -> {
            // Server values overwrite local choices; with fewer than seven entries the remaining
            // days stay unset until the user picks them.
            List<Boolean> pList = response.getSchedulingList();
            mSchedulingList.clear();
            mSchedulingList.addAll(pList);
            initRadioChecked();
        });
    }

    /**
     * Set when the five-or-more warning is shown, so it appears at most once per fragment
     * instance; the fewer-than-two warning has no such guard.
     */
    private boolean isMoreTips = false;

    private void initRadioChecked() {
        for (int i = 0; i < mSchedulingList.size(); i++) {
            setRadio(i, mSchedulingList.get(i));
        }
        // Attached after the radios are set, so the initial checks do not reach onCheckedChanged.
        attachCheckedChangeListener();
    }

    private void attachCheckedChangeListener() {
        for (int id : radioGroupIds) {
            RadioGroup rg = root.findViewById(id);
            rg.setOnCheckedChangeListener(this);
        }
    }

    private void setRadio(int index, boolean isCheck) {
        // Indexes past the seven day groups are ignored.
        if (index < radioGroupIds.length) {
            RadioGroup rg = root.findViewById(radioGroupIds[index]);
            // Once the listener is attached, check fires onCheckedChanged, so a later prePlan
            // emission runs through the warning logic too.
            rg.check(radioGroupChildIds[index][isCheck ? 1 : 0]);
        }
    }

    private int getTrainingDays() {
        int trainingCount = 0;
        for (int i = 0; i < mSchedulingList.size(); i++) {
            // Compared via Boolean.TRUE so null entries count as not training and cannot throw.
            if (Boolean.TRUE.equals(mSchedulingList.get(i))) {
                trainingCount++;
            }
        }
        return trainingCount;
    }

    private void showAttentionMoreFourTimes() {
        isMoreTips = true;
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle(getString(R.string.warning));
        dialog.setText(getString(R.string.injure_maybe));
        dialog.setConfirmText(getString(R.string.hao_de));

        dialog.setDismissible(false);
        dialog.setButtonsHidden(true);
        dialog.show();
    }

    private void showAttentionLessTwoTimes() {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle(getString(R.string.note));
        dialog.setText(getString(R.string.note_tip_two));
        dialog.setConfirmText(getString(R.string.close));

        dialog.setDismissible(false);
        dialog.setButtonsHidden(true);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the day by matching the group id; e.g. the Wednesday group gives i = 2, and a
        // two-entry list grows to [a, b, null] before slot 2 is set.
        for (int i = 0; i < radioGroupIds.length; i++) {
            if (radioGroupIds[i] == group.getId()) {
                // Days not chosen yet are held as null until the user picks them.
                while (mSchedulingList.size() <= i) {
                    mSchedulingList.add(null);
                }
                // true only when the checked id is that day's training button; the rest button, or
                // a cleared group reporting -1, stores false.
                mSchedulingList.set(i, radioGroupChildIds[i][1] == checkedId);
            }
        }
        // Warnings apply only once the week is complete. Example: five training days with
        // isMoreTips false shows the warning dialog; one training day shows the note dialog on
        // each such change.
        if (mSchedulingList.size() == 7 && !mSchedulingList.contains(null)) {
            if (getTrainingDays() >= 5 && !isMoreTips) {
                showAttentionMoreFourTimes();
            } else if (getTrainingDays() < 2) {
                showAttentionLessTwoTimes();
            }
        }
    }

    @OnClick(R.id.ll_tv_next)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_tv_next) {
            // Checked before the day count, because getTrainingDays would treat unset days as rest
            // days.
            if (mSchedulingList.size() != 7 || mSchedulingList.contains(null)) {
                showToast(getString(R.string.pls_all_day_tip));//似乎0-6还没全部赋值，提示让用户重新选。
                return;
            }
            // Fewer than two training days blocks submission; five or more only triggers a warning
            // and never blocks.
            if (getTrainingDays() < 2) {
                showAttentionLessTwoTimes();
                return;
            }

            // Passes seven non-null values in Monday-to-Sunday order.
            viewModel.submitCustomPlan(mSchedulingList);
        }
    }
}
