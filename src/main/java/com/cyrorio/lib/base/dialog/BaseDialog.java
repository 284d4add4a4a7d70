package com.cyrorio.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyrorio.lib.base.skin.SkinManager;

/**
 * What the app's dialogs extend. On create the content view comes from createContentView (or
 * createView), then initView, initViews and bindViews see it, and setupWindow lays the window
 * out (full width less the window margin, transparent background). Clicks of the views given
 * to setClickListeners and its other names go to onClick. On dismiss cleanup and
 * clearListeners run. Open dialogs are known to DialogUtils.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;
    protected Context dialogContext;
    /** Set once the dialog is dismissed, until it is shown again. */
    protected boolean isDismissed;
    private View contentView;
    private int windowMarginRes;
    private int contentPaddingRes;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        this.dialogContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.dialogContext = context;
    }

    /** Whether the app shows its day skin; dialogs pick their style by it. */
    public static boolean isDayMode() {
        return SkinManager.getInstance().isDaySkin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        contentView = createContentView(inflater);
        if (contentView == null) {
            contentView = createView(inflater);
        }
        if (contentView == null) {
            contentView = onCreateView(inflater);
        }
        if (contentView != null) {
            setContentView(contentView);
            applyContentPadding();
            initView(contentView);
            initViews(contentView);
            bindViews(contentView);
            refreshView();
        }
        setupWindow();
    }

    protected View createContentView(LayoutInflater inflater) {
        return null;
    }

    protected View createView(LayoutInflater inflater) {
        return null;
    }

    protected View onCreateView(LayoutInflater inflater) {
        return null;
    }

    /** Shows the dialog's current data in its views: once they are made, and again when the data changes. */
    protected void refreshView() {
    }

    protected void initView(View contentView) {
    }

    protected void initViews(View contentView) {
    }

    protected void bindViews(View contentView) {
    }

    /** Full width less the window margin, transparent background. */
    protected void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int margin = windowMarginRes == 0 ? 0 : getContext().getResources().getDimensionPixelSize(windowMarginRes);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - 2 * margin;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    protected void initWindow() {
        setupWindow();
    }

    /** The margin (a dimension resource) left and right of the window. */
    protected void setWindowMargin(int dimenRes) {
        windowMarginRes = dimenRes;
        if (contentView != null) {
            setupWindow();
        }
    }

    /** The padding (a dimension resource) around the content view. */
    protected void setContentPadding(int dimenRes) {
        contentPaddingRes = dimenRes;
        applyContentPadding();
    }

    private void applyContentPadding() {
        if (contentView != null && contentPaddingRes != 0) {
            int padding = getContext().getResources().getDimensionPixelSize(contentPaddingRes);
            contentView.setPadding(padding, padding, padding, padding);
        }
    }

    /** The height (a dimension resource) of the content view. */
    protected void setContentHeight(int dimenRes) {
        if (contentView == null) {
            return;
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params != null) {
            params.height = getContext().getResources().getDimensionPixelSize(dimenRes);
            contentView.setLayoutParams(params);
        }
    }

    /** Sends the clicks of the views with these ids under parent to onClick. */
    protected void setClickListeners(View parent, int... ids) {
        for (int id : ids) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void setOnClickViews(View parent, int... ids) {
        setClickListeners(parent, ids);
    }

    protected void bindClickListener(View parent, int... ids) {
        setClickListeners(parent, ids);
    }

    protected void bindClick(View parent, int... ids) {
        setClickListeners(parent, ids);
    }

    protected void setClickListener(View parent, int... ids) {
        setClickListeners(parent, ids);
    }

    protected void registerClickViews(View parent, int... ids) {
        setClickListeners(parent, ids);
    }

    @Override
    public void onClick(View v) {
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }

    protected String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    @Override
    public void show() {
        isDismissed = false;
        super.show();
        DialogUtils.add(this);
        startEnterAnimation();
    }

    /** Runs after each show. */
    protected void startEnterAnimation() {
    }

    protected void afterShow() {
    }

    @Override
    public void dismiss() {
        isDismissed = true;
        cleanup();
        clearListeners();
        DialogUtils.remove(this);
        super.dismiss();
    }

    /** Runs before the dialog closes. */
    protected void cleanup() {
    }

    /** Drops the listeners when the dialog closes. */
    protected void clearListeners() {
    }
}
