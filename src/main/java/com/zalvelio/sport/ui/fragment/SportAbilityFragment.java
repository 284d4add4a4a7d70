/*
 * Shows the user's fitness-ability results, which arrive through a prediction callback from the
 * shared EZONSystemTotalDataManager instance. initView registers the fragment as a listener and
 * onDestroyView removes it, so results only reach the views while they exist. Each onRunPredicted
 * call fills the header views and rebuilds the shared items list. It then sets a new
 * AbilityAdapter on the list view. The adapter inflates one row layout per item and uses
 * AbilityItemHolder, kept in the row's tag, to bind the label, time and pace. The back key and the
 * top bar's left button both finish the host activity.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalvelio.www.http.EZONSystemTotalDataManager;

import com.zalvelio.protocbuf.entity.TrackStepHr;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.NestedListView;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.ArrayList;
import java.util.List;

public class SportAbilityFragment extends BaseFragment implements  TitleTopBar.OnTopBarClickCallback, EZONSystemTotalDataManager.PredictionListener {

    @BindView(R.id.home_card_go_more_sport_ability_iv_age)
    ImageView ivIndex;
    @BindView(R.id.home_card_go_more_sport_ability_tv_age)
    TextView tvAge;
    @BindView(R.id.home_card_go_more_sport_ability_tv_level_one)
    TextView tvAgelevel;
    @BindView(R.id.home_card_go_more_sport_ability_tv_level_two)
    TextView tvAbilitylevel;
    @BindView(R.id.home_card_go_more_sport_ability_tv_dec)
    TextView tvAbilitylevelDesc;
    @BindView(R.id.home_card_go_more_sport_ability_tv_vox)
    TextView tvVox;
    @BindView(R.id.home_card_go_more_sport_ability_lay_vox)
    LinearLayout layVox;
    @BindView(R.id.home_card_go_more_sport_ability_tv_resuan_pace)
    TextView tvResuanPace;
    @BindView(R.id.home_card_go_more_sport_ability_lay_resuan_pace)
    LinearLayout layResuanPace;
    @BindView(R.id.home_card_go_more_sport_ability_tv_resuan_hr)
    TextView tvResuanHr;
    @BindView(R.id.home_card_go_more_sport_ability_lay_resuan_hr)
    LinearLayout layResuanHr;
    @BindView(R.id.home_card_go_more_sport_ability_lay_age)
    LinearLayout layAge;
    @BindView(R.id.sport_ability_lv)
    NestedListView rv;

    /**
     * Shared by onRunPredicted, AbilityAdapter and AbilityItemHolder. It is cleared and refilled
     * on every prediction, and the adapter reads it by position, so it must be complete before
     * setAdapter is called.
     */
    private List<TimeItem> items = new ArrayList<TimeItem>();

    @Override
    protected void buildTitleTopBar(TitleTopBar view) {
        view.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        view.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        view.setTitle(getString(R.string.home_card_gomore_sport_ability));
        view.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        view.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        view.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.sport_ability;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The three cards each open EzonSystemAxisActivity with their own int argument: 50 for
        // this one, 120 for the pace card and 20 for the heart-rate card.
        layVox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EzonSystemAxisActivity.show(getActivity(), 50);
            }
        });
        layResuanPace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EzonSystemAxisActivity.show(getActivity(), 120);
            }
        });
        layResuanHr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EzonSystemAxisActivity.show(getActivity(), 20);
            }
        });
        // Registration here pairs with removal in onDestroyView. markTrackRead runs once each time
        // the view is created.
        EZONSystemTotalDataManager.getInstance().addPredictionListener(this);
        EZONSystemTotalDataManager.getInstance().markTrackRead();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops prediction callbacks from touching views after they are torn
        // down.
        EZONSystemTotalDataManager.getInstance().removePredictionListener(this);
        super.onDestroyView();
    }


    @Override
    public void onLeftClick() {
        // getActivity() returns null once the fragment is detached, so the null check keeps a late
        // click from throwing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }


    /**
     * Fills the header from age and ability and shows vox, resting heart rate and step frequency.
     * It then rebuilds items: a full distance table when the conditions below hold, otherwise only
     * the half and full marathon rows.
     */
    @Override
    public void onRunPredicted(float vox, int halfMarathonTime, int marathonTime, @NonNull String restingHeartRate, int avgStepFrequency, int age, int ability, @NonNull TrackStepHr.GomorePredictedRunTime gomorePredictTime) {

        EZLog.d("Gomore- 体能年龄:" + age + ",体能能力:" + ability);
        // The age card is hidden only when both values are non-positive. Nothing in this method
        // makes it visible again.
        if (age <= 0 && ability <= 0) {
            layAge.setVisibility(View.GONE);
        }
        tvAbilitylevel.setText(getLevelText(ability));
        tvAgelevel.setText(getLevelText(ability));
        tvAbilitylevelDesc.setText(getLevelDesc(ability));
        // When age is not positive, tvAge keeps whatever text it already had.
        if (age > 0) {
            tvAge.setText("" + age);
        }
        // Ability 0 maps to index_six and 4 maps to index_two. Every other value, including
        // negatives and anything above 4, falls through to index_one.
        if (ability == 0) {
            ivIndex.setImageResource(R.mipmap.index_six);
        } else if (ability == 1) {
            ivIndex.setImageResource(R.mipmap.index_five);
        } else if (ability == 2) {
            ivIndex.setImageResource(R.mipmap.index_four);
        } else if (ability == 3) {
            ivIndex.setImageResource(R.mipmap.index_three);
        } else if (ability == 4) {
            ivIndex.setImageResource(R.mipmap.index_two);
        } else {
            ivIndex.setImageResource(R.mipmap.index_one);
        }
        tvResuanHr.setText(restingHeartRate);
       tvVox.setText(NumberUtils.keepOneNumber(vox));
        tvResuanPace.setText(SportFormatter.formatPace(avgStepFrequency));

        // Ability 0 is a valid level and passes this check like the others.
        items.clear();
        // The detailed table needs a positive age, a non-negative ability and a bound R7 device.
        // Otherwise the else branch runs.
        if (age > 0 && ability >= 0 && SPUtils.getBindR7Device()) {
            // All five distance times must be non-zero before the seven-row table is built. The
            // proto's half and full marathon times are not checked here.
            if (gomorePredictTime != null && gomorePredictTime.getKm3Time() != 0 && gomorePredictTime.getKm5Time() != 0 &&
                    gomorePredictTime.getKm10Time() != 0 && gomorePredictTime.getKm15Time() != 0 && gomorePredictTime.getKm30Time() != 0) {
                EZLog.d("Gomore- 成绩预估:" + gomorePredictTime);
                // Pace is total seconds divided by kilometres. For example, a 3 km time of 900 s
                // gives 900 / 3 = 300 per km before formatPace.
                items.add(new TimeItem("3km", TimeUtils.secToClockTime(gomorePredictTime.getKm3Time()), SportFormatter.formatPace(gomorePredictTime.getKm3Time() / 3)));
                items.add(new TimeItem("5km", TimeUtils.secToClockTime(gomorePredictTime.getKm5Time()), SportFormatter.formatPace(gomorePredictTime.getKm5Time() / 5)));
                items.add(new TimeItem("10km", TimeUtils.secToClockTime(gomorePredictTime.getKm10Time()), SportFormatter.formatPace(gomorePredictTime.getKm10Time() / 10)));
                items.add(new TimeItem("15km", TimeUtils.secToClockTime(gomorePredictTime.getKm15Time()), SportFormatter.formatPace(gomorePredictTime.getKm15Time() / 15)));
                items.add(new TimeItem("30km", TimeUtils.secToClockTime(gomorePredictTime.getKm30Time()), SportFormatter.formatPace(gomorePredictTime.getKm30Time() / 30)));
                // The half marathon divides by 21.0975 km. For example, 6300 s / 21.0975 ≈ 298.6
                // per km.
                items.add(new TimeItem(LibApplication.getResString(R.string.com_marathon_half), TimeUtils.secToClockTime(gomorePredictTime.getHalfMarathonTime()), SportFormatter.formatPace((float) (gomorePredictTime.getHalfMarathonTime() / 21.0975))));
                items.add(new TimeItem(LibApplication.getResString(R.string.com_marathon), TimeUtils.secToClockTime(gomorePredictTime.getMarathonTime()), SportFormatter.formatPace(gomorePredictTime.getMarathonTime() / 42.195f)));
            } else {
                // Without a complete proto table, the rows come from the callback's own
                // halfMarathonTime and marathonTime arguments.
                items.add(new TimeItem(LibApplication.getResString(R.string.com_marathon_half), TimeUtils.secToClockTime(halfMarathonTime), SportFormatter.formatPace((float) (halfMarathonTime / 21.0975))));
                items.add(new TimeItem(LibApplication.getResString(R.string.com_marathon), TimeUtils.secToClockTime(marathonTime), SportFormatter.formatPace(marathonTime / 42.195f)));
            }
            // A fresh adapter is set on each call, so the list redraws from the rebuilt items.
            rv.setAdapter(new AbilityAdapter());
        } else {
            // The pace card is hidden on this path. No branch of this method shows it again.
            layResuanPace.setVisibility(View.GONE);
            items.add(new TimeItem(LibApplication.getResString(R.string.com_marathon_half), TimeUtils.secToClockTime(halfMarathonTime), SportFormatter.formatPace((float) (halfMarathonTime / 21.0975))));
            items.add(new TimeItem(LibApplication.getResString(R.string.com_marathon), TimeUtils.secToClockTime(marathonTime), SportFormatter.formatPace(marathonTime / 42.195f)));
            rv.setAdapter(new AbilityAdapter());
        }
    }

    /**
     * Follows the same ability chain as the index image: 0 to 4 each pick their own string, and
     * any other value picks com_gen_text342.
     */
    private String getLevelText(int ability) {
        String text;
        if (ability == 0) {
            text = LibApplication.getResString(R.string.com_gen_text348);
        } else if (ability == 1) {
            text = LibApplication.getResString(R.string.com_gen_text347);
        } else if (ability == 2) {
            text = LibApplication.getResString(R.string.com_gen_text346);
        } else if (ability == 3) {
            text = LibApplication.getResString(R.string.com_gen_text345);
        } else if (ability == 4) {
            text = LibApplication.getResString(R.string.com_gen_text343);
        } else {
            text = LibApplication.getResString(R.string.com_gen_text342);
        }
        return text;
    }

    /**
     * Pairs the levels: 0 and 1 give the plain description, 2 and 3 the good one, and every other
     * value the bad one.
     */
    private String getLevelDesc(int ability) {
        String text;
        if (ability == 0) {
            text = LibApplication.getResString(R.string.gomore_tineng_desc);
        } else if (ability == 1) {
            text = LibApplication.getResString(R.string.gomore_tineng_desc);
        } else if (ability == 2) {
            text = LibApplication.getResString(R.string.gomore_tineng_desc_good);
        } else if (ability == 3) {
            text = LibApplication.getResString(R.string.gomore_tineng_desc_good);
        } else if (ability == 4) {
            text = LibApplication.getResString(R.string.gomore_tineng_desc_bad);
        } else {
            text = LibApplication.getResString(R.string.gomore_tineng_desc_bad);
        }
        return text;
    }


    /**
     * An inner class, so bind reads the fragment's items and theme colours directly.
     * AbilityAdapter stores it in each row's tag, even though it extends RecyclerView.ViewHolder.
     */
    class AbilityItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout layItem;
        private TextView tvDis;
        private TextView tvPace;
        private TextView tvTime;

        public AbilityItemHolder(@NonNull View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.home_car_go_more_sport_item_lay);
            tvDis = itemView.findViewById(R.id.home_car_go_more_sport_item_tv_dis);
            tvPace = itemView.findViewById(R.id.home_car_go_more_sport_item_tv_pace);
            tvTime = itemView.findViewById(R.id.home_car_go_more_sport_item_tv_time);
        }

        /**
         * position must be a valid index into items. It is the same index the adapter received.
         */
        public void bind(int position) {
            TimeItem item = items.get(position);
            tvDis.setText(item.label);
            tvPace.setText(item.pace);
            tvTime.setText(item.time);
            View view;
            // Alternate row backgrounds
            if (position % 2 == 0) {
                view = layItem;
                view.setBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
            } else {
                view = layItem;
                view.setBackgroundColor(getColorFromAttr(R.attr.ezon_ability_top_color));
            }
        }
    }

    /**
     * One row of the table: a distance label, a formatted time and a formatted pace, all already
     * converted to strings.
     */
    private class TimeItem {
        String label;
        String time;
        String pace;

        public TimeItem(String label, String time, String pace) {
            this.label = label;
            this.time = time;
            this.pace = pace;
        }
    }

    /**
     * ListView adapter over items. Each item's id is simply its position.
     */
    private class AbilityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            AbilityItemHolder holder;
            // A new row view is inflated only when there is none to recycle. The holder is kept in
            // the view's tag so a recycled row skips the findViewById calls.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                convertView = layoutInflater.inflate(R.layout.sport_ability_lv_item, viewGroup, false);
                holder = new AbilityItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AbilityItemHolder) convertView.getTag();
            }
            holder.bind(position);
            return convertView;
        }
    }

    /**
     * The back key goes through onLeftClick and is consumed by returning true. Other keys are
     * passed to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
