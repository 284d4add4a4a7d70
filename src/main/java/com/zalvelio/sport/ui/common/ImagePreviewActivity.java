/*
 * Full-screen image gallery: callers launch it through start with a list of preview items and a
 * starting index, and initView reads both back from the intent, fills a pager adapter with the
 * items and opens the pager at that index. A dot indicator shows one point per item and is kept in
 * step with the pager by a page-change listener. The intent extras are the only input, and the
 * selected page is the only state the pager and indicator share.
 */
package com.zalvelio.sport.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.ViewPagerPointIndicator;
import com.cyrorio.lib.base.ui.base.BaseActivity;

import app.preview.ImagePagerAdapter;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.view_pager_indicator)
    ViewPagerPointIndicator view_pager_indicator;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * The position should be a valid index into items, since it goes to the pager and the
     * indicator without any check.
     */
    public static void start(Context context, ArrayList<ImagePreviewItem> items, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ARG_PHOTOS, items);
        intent.putExtra(ARG_POSITION, position);
        context.startActivity(intent);
    }


    public static final String ARG_PHOTOS = "args_items";

    public static final String ARG_POSITION = "args_position";


    @Override
    protected int activityResId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected int topBarId() {
        return 0;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Without the photo list the pager is left with no adapter and the indicator is not
        // touched.
        if (!getIntent().hasExtra(ARG_PHOTOS)) {
            return;
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());

        ArrayList<ImagePreviewItem> items = getIntent().getParcelableArrayListExtra(ARG_PHOTOS);
        adapter.addItems(items);

        int position = getIntent().getIntExtra(ARG_POSITION, 0);

        // An empty list only hides the indicator; its sum and index are still set below, to 0 and
        // the requested position.
        if(items.size() == 0){
            view_pager_indicator.setVisibility(View.GONE);
        }

        view_pager_indicator.setMPointSum(items.size());
		view_pager_indicator.setMPointIndex(position);

        view_pager.setAdapter(adapter);

        // The listener is added only after this call, so it does not see this change, which is why
        // the indicator index was set by hand just above.
        view_pager.setCurrentItem(position);


        // The listener only mirrors the selected page number into the indicator and never reads
        // the items.
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				view_pager_indicator.setMPointIndex(position);
			}
		});
    }
}
