/*
 * A horizontal strip with a fixed number of avatar ImageViews, built once in the constructor from
 * XML attributes. In average mode, a LinearLayout splits the screen width, minus the offset, into
 * equal slots. Otherwise, a RelativeLayout right-aligns fixed-size squares that overlap by
 * imageOffset. Callers fill the strip either by receiving the hidden image list through
 * AvatarListListener or by passing resource ids, which are placed from the last slot backwards.
 * Touch events are not dispatched to the strip or its images at all.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义横向头像列表
 */
public class ImageViewHorListView extends HorizontalScrollView {

    private Context context;
    private List<ImageView> imageViews;
    /**
     * Default size of 50 dp. getContext() is usable here because the superclass constructor has
     * already run before field initialisers.
     */
    private int imageSize = Math.round(DeviceUtils.dip2px(getContext(), 50f));
    private int maxImageCount = 6;
    private int imageOffset = 0;
    private boolean averageMode;

    public ImageViewHorListView(Context context) {
        this(context, null);
    }

    public ImageViewHorListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewHorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewHorListView);
        // These attributes have to be read before initViews, which uses them to size and place the
        // images.
        maxImageCount = typedArray.getInt(R.styleable.ImageViewHorListView_image_max_count, maxImageCount);
        imageSize = typedArray.getDimensionPixelSize(R.styleable.ImageViewHorListView_image_size, imageSize);
        imageOffset = typedArray.getDimensionPixelSize(R.styleable.ImageViewHorListView_image_offset, imageOffset);
        averageMode = typedArray.getBoolean(R.styleable.ImageViewHorListView_is_average_mode, true);
        initViews();

        typedArray.recycle();
    }

    private void hideImages() {
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        setHorizontalScrollBarEnabled(false);
        imageViews = new ArrayList<>(maxImageCount);
        ViewGroup.MarginLayoutParams imageParams;
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        screenWidth -= imageOffset;
        ViewGroup containerView = null;
        if (averageMode) {
            containerView = new LinearLayout(context);
            ViewGroup.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            containerView.setLayoutParams(linearLayoutParams);
        } else {
            containerView = new RelativeLayout(context);
        }
        // Equal slot width, e.g. (1080 − 0) / 6 = 180 px. maxImageCount must be positive for this
        // division.
        int averageImageWidth = screenWidth / maxImageCount;
        for (int i = 0; i < maxImageCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setId(imageView.hashCode() + i);
            if (averageMode) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageParams = new LinearLayout.LayoutParams(averageImageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
                imageParams = relativeParams;
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);

                // 非平均模式下头像从右往左依次叠放
                imageParams.setMargins(0, 0, (imageSize - imageOffset) * i, 0);
            }

            containerView.addView(imageView, imageParams);

            imageViews.add(imageView);
        }
        addView(containerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, and together with dispatchTouchEvent returning false, the strip
        // neither scrolls by touch nor passes touches on to its images.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    private interface ScrollViewClickListener {
    }

    public void setScrollViewOnClickListener(ScrollViewClickListener clickListener) {
    }


    /**
     * 更新头像列表
     */
    public void setAvatarListListener(AvatarListListener listener) {
        // Every image is hidden first, so the listener only needs to show the slots it fills.
        hideImages();
        listener.onAvatarsReady(imageViews);
    }

    /**
     * 用图片资源 id 从最后一个位置往前依次显示头像
     */
    public void setAvatarListListener(List<Integer> avatarList) {
        // A null list changes nothing, whereas an empty list hides every image.
        if (avatarList == null) {
            return;
        }
        hideImages();
        // Fills from the last slot backwards and stops at slot 0, so ids beyond maxImageCount are
        // ignored. With 6 slots and 2 ids, slots 5 and 4 are shown.
        int imageIndex = (maxImageCount - 1);
        for (Integer pohotoId : avatarList) {
            imageViews.get(imageIndex).setImageResource(pohotoId);
            imageViews.get(imageIndex).setVisibility(View.VISIBLE);
            if (imageIndex == 0) {
                break;
            }
            imageIndex--;
        }
    }

    public interface AvatarListListener {
        void onAvatarsReady(List<ImageView> list);
    }
}
