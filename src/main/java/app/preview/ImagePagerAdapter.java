/*
 * Serves a pager with one preview page per image item: addItems appends to the held list, getCount
 * reports its size, and getItem builds a fresh preview fragment for the item at that position.
 */
package app.preview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalvelio.sport.ui.common.ImagePreviewItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ImagePreviewItem> items = new ArrayList<>();
    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list adds duplicate pages.
     */
    public void addItems(List<ImagePreviewItem> items){
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePreviewFragment.newInstance(items.get(position));
    }
}
