/*
 * Builds a title bar entirely in code, with no inflated layout: a start-aligned group with the
 * back image and two texts, a centred single-line title, and an end-aligned group with two images
 * and a text, all inside a 48dp inner bar. Visibility follows content: showImage hides an image
 * for resource 0 and showText hides a text for null or empty text, so each setter both fills a
 * view and shows or hides it. Clicks on the left views, the right image or text, and the title go
 * to the stored OnTopBarClickCallback. The second left text and the second right image go to a
 * separate callback. Theme attributes are resolved once, in the constructor.
 */
package com.cyrorio.lib.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorio.lib.base.R;

/**
 * The title bar of the screens: a back image and texts on the left, the title in the middle, a
 * text and two images on the right. Its views are built in code; a click on the left, right or
 * title part goes to the OnTopBarClickCallback. The theme gives its background (bar_bg_color), its
 * text colour (ezon_title_text_color) and the back image (ic_back), shown until setLeftImage(0);
 * the layout may give the title (top_title), the right text (top_right_text) and the right image
 * (top_right_image). The right images have ids, as a tap names a view by its id.
 */
public class TitleTopBar extends RelativeLayout {

    /** The three click targets of the bar. */
    public interface OnTopBarClickCallback {
        void onLeftClick();

        void onRightClick();

        /**
         * Fires only after setTitleClickable(true), because the constructor leaves the title
         * unclickable.
         */
        void onTitileClick();
    }

    /**
     * These three add no methods; each extends OnTopBarClickCallback, so setOnTopBarClickCallback
     * accepts any of them.
     */
    public interface TopBarClickCallback extends OnTopBarClickCallback {
    }

    public interface TopBarClickListener extends OnTopBarClickCallback {
    }

    public interface OnTitleBarClickListener extends OnTopBarClickCallback {
    }

    /** The second text on the left (a "close" link). */
    public interface OnSecondTextClickCallback {
        void onClick();
    }

    /**
     * The inner bar that holds every child view; setLayoutRootBackgroundColor colours this view,
     * not the TitleTopBar itself.
     */
    private final RelativeLayout layoutRoot;
    private final LinearLayout parentLeft;
    private final ImageView leftImageView;
    private final TextView leftTextView;
    private final TextView leftSecondTextView;
    /**
     * Centred in the inner bar on its own, so its position does not depend on the widths of the
     * left and right groups.
     */
    private final LinearLayout parenTitle;
    private final TextView titleTextView;
    private final LinearLayout parentRight;
    private final ImageView rightSecondImageView;
    private final ImageView rightImageView;
    private final TextView rightTextView;
    /**
     * Null until set; every click listener checks it, so clicks made before a callback is set are
     * ignored.
     */
    private OnTopBarClickCallback onTopBarClickCallback;
    /**
     * Shared by the second left text and the second right image, which both call its onClick.
     */
    private OnSecondTextClickCallback onSecondTextClickCallback;

    public TitleTopBar(Context context) {
        this(context, null);
    }

    public TitleTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp, converted once to pixels, pads the images on all sides and the texts at their
        // sides.
        int pad = dp(12);
        layoutRoot = new RelativeLayout(context);
        // themeRes gives 0 when the theme lacks bar_bg_color, and setBackgroundResource(0) then
        // leaves the bar without a background.
        layoutRoot.setBackgroundResource(themeRes(R.attr.bar_bg_color));
        addView(layoutRoot, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        parentLeft = new LinearLayout(context);
        parentLeft.setGravity(Gravity.CENTER_VERTICAL);
        leftImageView = new ImageView(context);
        leftImageView.setId(R.id.title_bar_left_image);
        leftImageView.setPadding(pad, pad, pad, pad);
        // Shows the theme's back image, or hides the view when the theme has no ic_back.
        showImage(leftImageView, themeRes(R.attr.ic_back));
        leftTextView = newText(context, 15);
        leftTextView.setPadding(pad, 0, pad, 0);
        // Text views start GONE; showText makes a text visible only when it is given non-empty
        // text.
        leftTextView.setVisibility(GONE);
        leftSecondTextView = newText(context, 15);
        leftSecondTextView.setPadding(0, 0, pad, 0);
        leftSecondTextView.setVisibility(GONE);
        parentLeft.addView(leftImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        parentLeft.addView(leftTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        parentLeft.addView(leftSecondTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The left group is pinned to the start edge and the right group to the end edge, so the
        // two groups swap sides in right-to-left layouts.
        leftParams.addRule(ALIGN_PARENT_START);
        layoutRoot.addView(parentLeft, leftParams);

        parenTitle = new LinearLayout(context);
        parenTitle.setGravity(Gravity.CENTER);
        titleTextView = newText(context, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        parenTitle.addView(titleTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        layoutRoot.addView(parenTitle, titleParams);

        parentRight = new LinearLayout(context);
        parentRight.setGravity(Gravity.CENTER_VERTICAL);
        rightSecondImageView = new ImageView(context);
        rightSecondImageView.setId(R.id.title_bar_right_second_image);
        rightSecondImageView.setPadding(pad, pad, pad, pad);
        rightSecondImageView.setVisibility(GONE);
        rightImageView = new ImageView(context);
        rightImageView.setId(R.id.title_bar_right_image);
        rightImageView.setPadding(pad, pad, pad, pad);
        rightImageView.setVisibility(GONE);
        rightTextView = newText(context, 15);
        rightTextView.setPadding(pad, 0, pad, 0);
        rightTextView.setVisibility(GONE);
        // From start to end, the right group holds the second image, then the main image, then the
        // text.
        parentRight.addView(rightSecondImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        parentRight.addView(rightImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        parentRight.addView(rightTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        layoutRoot.addView(parentRight, rightParams);

        // One listener serves both the left image and the left text, so a tap on either reports
        // onLeftClick.
        OnClickListener left = v -> {
            if (onTopBarClickCallback != null) onTopBarClickCallback.onLeftClick();
        };
        leftImageView.setOnClickListener(left);
        leftTextView.setOnClickListener(left);
        OnClickListener right = v -> {
            if (onTopBarClickCallback != null) onTopBarClickCallback.onRightClick();
        };
        rightImageView.setOnClickListener(right);
        rightTextView.setOnClickListener(right);
        titleTextView.setOnClickListener(v -> {
            if (onTopBarClickCallback != null) onTopBarClickCallback.onTitileClick();
        });
        // setOnClickListener makes a view clickable, so this line turns the title back off after
        // its listener is attached.
        titleTextView.setClickable(false);
        leftSecondTextView.setOnClickListener(v -> {
            if (onSecondTextClickCallback != null) onSecondTextClickCallback.onClick();
        });
        // The second right image reports to the second-text callback, not to onRightClick.
        rightSecondImageView.setOnClickListener(v -> {
            if (onSecondTextClickCallback != null) onSecondTextClickCallback.onClick();
        });
        // Without attributes, as when built in code, the title stays empty and the right text and
        // image stay hidden.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleTopBar);
            titleTextView.setText(array.getString(R.styleable.TitleTopBar_top_title));
            // A missing top_right_text reads as null and a missing top_right_image as 0, and both
            // keep their views hidden.
            showText(rightTextView, array.getString(R.styleable.TitleTopBar_top_right_text));
            showImage(rightImageView, array.getResourceId(R.styleable.TitleTopBar_top_right_image, 0));
            array.recycle();
        }
    }

    private int dp(int value) {
        // Example: 12dp at density 3.0 gives 36 px; the cast to int drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The resource that the theme attribute points at, 0 when the theme has none. */
    private int themeRes(int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, a reference in the theme is followed to the final resource
        // id.
        return getContext().getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    private TextView newText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // The colour is resolved once for each text at build time; a theme without
        // ezon_title_text_color leaves the TextView's default colour.
        int color = themeRes(R.attr.ezon_title_text_color);
        if (color != 0) {
            textView.setTextColor(getResources().getColorStateList(color, context.getTheme()));
        }
        return textView;
    }

    public void setOnTopBarClickCallback(OnTopBarClickCallback callback) {
        this.onTopBarClickCallback = callback;
    }

    public void setOnSecondTextClickCallback(OnSecondTextClickCallback callback) {
        this.onSecondTextClickCallback = callback;
    }

    public void setLayoutRootBackgroundColor(int color) {
        layoutRoot.setBackgroundColor(color);
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    /** With getTitle, Kotlin's `title = text` property. */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    public String getTitle() {
        // Returns the shown text as a String, which is empty when no title was set.
        return titleTextView.getText().toString();
    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setTitleClickable(boolean clickable) {
        titleTextView.setClickable(clickable);
    }

    /** 0 hides the image. */
    public void setLeftImage(int resId) {
        showImage(leftImageView, resId);
    }

    public void setBackable(boolean backable) {
        // Only toggles visibility and keeps the image, so setBackable(true) shows the same image
        // again; setLeftImage also changes the image.
        leftImageView.setVisibility(backable ? VISIBLE : GONE);
    }

    public void setLeftText(CharSequence text) {
        // Null or empty text hides the left text.
        showText(leftTextView, text);
    }

    public void setRightText(CharSequence text) {
        showText(rightTextView, text);
    }

    public void setRightText(int resId) {
        // A resource id of 0 counts as no text and hides the view instead of looking up a string.
        showText(rightTextView, resId == 0 ? null : getResources().getString(resId));
    }

    /** 0 hides the image. */
    public void setRightImage(int resId) {
        showImage(rightImageView, resId);
    }

    /** 0 hides the image. */
    public void setRightSecondImage(int resId) {
        showImage(rightSecondImageView, resId);
    }

    private static void showImage(ImageView view, int resId) {
        // Hiding keeps the old drawable; showing again always sets the new image first.
        if (resId == 0) {
            view.setVisibility(GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        // The text is set before visibility is chosen, so a hidden view still holds the null or
        // empty value it was given.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * The getters expose the built views for changes the setters do not offer; a later setter call
     * still resets the visibility of its view.
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getLeftSecondTextView() {
        return leftSecondTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightSecondImageView() {
        return rightSecondImageView;
    }

    public LinearLayout getParenTitle() {
        return parenTitle;
    }
}
