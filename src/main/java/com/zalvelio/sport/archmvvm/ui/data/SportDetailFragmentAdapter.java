/*
 * Supplies the pages of a ViewPager2 for one SportMovementEntity. Without movement data it shows
 * two pages, summary and detail; with it, four: summary, chart, check-in and detail.
 * createFragment maps the pager position to a page kind, builds that fragment once with the entity
 * in its arguments, and caches it in a SparseArray. getItemCount and getPageTitle follow the same
 * hasMovementData flag, which setHasMovementData changes.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.sport.R;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class SportDetailFragmentAdapter extends FragmentStateAdapter {

    private SportMovementEntity entity;
    /**
     * Keyed by page kind 0–3, not by pager position; see the remap in createFragment.
     */
    private SparseArray<ShareBaseFragment> array = new SparseArray<>();
    private boolean hasMovementData = false;
    public SportDetailFragmentAdapter(FragmentActivity fragmentActivity, SportMovementEntity entity) {
        super(fragmentActivity);
        this.entity = entity;
    }

    @Override
    public @NonNull ShareBaseFragment createFragment(int position) {
        EZLog.d("jdoe sport createFragment position:" + position);
        // Without movement data the second page shows the detail fragment
        if(!hasMovementData && position == 1) {
            // Example: with two pages, position 1 becomes 3, so a DetailFragment is built and
            // cached under key 3. This matches the detail title that getPageTitle gives position
            // 1.
            position = 3;
        }
        ShareBaseFragment fragment = array.get(position);
        // A cached fragment is returned as is, still holding the arguments it was first given.
        if(fragment == null) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new RadarDetailFragment();
                    break;
                case 1:
                    fragment = new CircleDetailFragment();
                    break;
                case 2:
                    fragment = new CheckinDetailFragment();
                    break;
                case 3:
                    fragment = new DetailFragment();
                    break;

            }
            // Positions outside 0–3 match no case, so no fragment is built, given arguments or
            // cached.
            if(fragment != null) {
                // Each page reads the entity from its arguments under KEY_SPORT_MOVEMENT_ENTITY.
                bundle.putParcelable(KEY_SPORT_MOVEMENT_ENTITY, entity);
                fragment.setArguments(bundle);
                array.put(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public int getItemCount() {

        if(hasMovementData) {
            return 4;
        }else {
            return 2;
        }

    }
    public CharSequence getPageTitle(int position) {
        if(hasMovementData) {
            if(position == 0) {
                return ResourceUtil.getString(LibApplication.getApplication(), R.string.text_data_summary);
            }else if(position == 1) {
                return ResourceUtil.getString(LibApplication.getApplication(), R.string.text_data_chart);
            }else if(position == 2) {
                return ResourceUtil.getString(LibApplication.getApplication(), R.string.text_data_checkin);
            }else if(position == 3) {
                return ResourceUtil.getString(LibApplication.getApplication(), R.string.text_data_detail);
            }
        }else {
            if(position == 0) {
                return ResourceUtil.getString(LibApplication.getApplication(), R.string.text_data_summary);
            }else if(position == 1) {
                return ResourceUtil.getString(LibApplication.getApplication(), R.string.text_data_detail);
            }
        }
        // Reached for any position beyond the current page count.
        return null;
    }
    public void setHasMovementData(boolean has) {
        this.hasMovementData = has;
        if(hasMovementData) {
            // The loop starts at index 1, so the entry with the smallest key (the summary page at
            // key 0, when cached) is kept. Setting the flag to false leaves the cache untouched.
            for (int i = 1; i < array.size();i++) {
                array.removeAt(i);
            }
        }
    }
    public static final String KEY_SPORT_MOVEMENT_ENTITY = "KEY_SPORT_MOVEMENT_ENTITY";
}
