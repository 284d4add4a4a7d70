/*
 * A ViewPager adapter with one page per label in AxisData. Each page is a vertical LinearLayout
 * holding an image from the matching int resource id, with the label text below it.
 * instantiateItem builds and attaches each page and returns the page view itself as its key, which
 * is why isViewFromObject compares by identity and destroyItem removes the object directly. The
 * container's layout params are kept for callers to read.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import app.chart.format.AxisData;

public class ImagePageAdapter extends PagerAdapter {

    private Context context;
    private AxisData pageData;
    private int screenWidth;
    private int padding;
    private ViewGroup.LayoutParams layoutParams;

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public ImagePageAdapter(Context context, AxisData pageData) {
        this.context = context;
        this.pageData = pageData;
        screenWidth = DeviceUtils.getScreenWidth(context);
        padding = context.getResources().getDimensionPixelSize(R.dimen.dp8);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count follows labels alone; positions without a matching int value are handled by
        // instantiateItem returning null.
        return pageData.getLabels().length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position beyond either array yields null instead of a page.
        if (position >= pageData.getIntValues().length || position >= pageData.getLabels().length) {
            return null;
        }
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView iv = new ImageView(context);
        TextView tv = new TextView(context);
        tv.setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_text_gray));
        tv.setPadding(15, 15, 15, 15);
        tv.setText(pageData.getLabels()[position]);
        tv.setGravity(Gravity.CENTER);
        iv.setImageResource(pageData.getIntValues()[position]);
        // Half the screen width minus 20 px, with the height at 1.8 times that. For example, a
        // 1080 px screen gives an image of 520 × 936.
        int imageWidth = (int) (screenWidth / 2f - 20);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageWidth, (int) (imageWidth * 1.8f));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        item.addView(iv, layoutParams);
        ViewGroup.LayoutParams tvLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item.addView(tv, tvLayoutParams);
        container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Holds the container's params for getLayoutParams; the value is null until the first page
        // is instantiated.
        ImagePageAdapter.this.layoutParams = container.getLayoutParams();
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
