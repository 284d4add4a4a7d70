/*
 * Supplies a fragment pager from a list given through setFragments. getCount and getItem read that
 * list, so it must be set before the pager asks for pages. Every page shows the same localized
 * title.
 */
package app.plan;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PlanPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;

    public PlanPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is kept by reference, so later changes to it alter the page count.
     */
    public void setFragments(ArrayList<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }



    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title does not depend on position.
        return LibApplication.getResString(R.string.define_plan);
    }
}
