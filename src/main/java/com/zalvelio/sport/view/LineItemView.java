/*
 * Builds a list row by inflating one layout into this FrameLayout and offering setters for its
 * title, detail, left and right icons, right-hand text with hint, tips, red dot and switch.
 * ButterKnife fills the view fields right after inflation. Any XML attributes are then pushed
 * through the same public setters, so the setters depend on the bound views. setShowType chooses
 * which right-side widgets are visible. The switch reports changes to an
 * OnSwitchCheckedChangeListener through a stored click listener, which setSwitchChecked can detach
 * and reattach.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;

/**
 * Implementing Cloneable with the default clone gives a shallow copy that shares the same child
 * views and listeners.
 */
public class LineItemView extends FrameLayout implements Cloneable {
    /**
     * Filled by LineItemView_ViewBinding, which looks each view up by resource id, so each one
     * must exist in the inflated layout.
     */
    @BindView(4319)
    TextView tvLineTitle;
    @BindView(3046)
    EditText etLineTitle;
    @BindView(3394)
    TextView lineText;
    @BindView(4318)
    TextView tvLineDetail;
    @BindView(3931)
    SwitchView switchToggle;
    @BindView(4493)
    TextView tvTips;
    @BindView(4426)
    TextView tv_right_text;
    @BindView(4618)
    View viewNew;
    @BindView(3730)
    LinearLayout parentTips;
    @BindView(3295)
    ImageView ivRightArrow;

    @BindView(3296)
    ImageView ivRightIcon;

    @BindView(3261)
    ImageView ivLeft;

    /**
     * Remembered so getLineRightText can tell text that merely equals the hint apart from real
     * content.
     */
    private String rightHint;
    /**
     * Held in a field so setSwitchChecked can put the same instance back after detaching it.
     */
    private SwitchView.SwitchClickListener switchClickListener;
    private OnSwitchCheckedChangeListener onSwitchCheckedChangeListener;

    public LineItemView(Context context) {
        super(context);
        init(context, null);
    }

    public LineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates with attachToRoot false and adds the result explicitly, then binds before any
     * setter runs; reversing these steps would leave the bound fields null. Without attrs, as with
     * the one-argument constructor, no setters run and the layout's own defaults stay.
     */
    private void init(Context context, AttributeSet attrs) {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_line_item, this,false));
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineItemView);
            setLineTitle(typedArray.getString(R.styleable.LineItemView_line_text));
            // A missing colour reads as 0, which setLineTitleColor ignores, so the layout's title
            // colour stays.
            setLineTitleColor(typedArray.getColor(R.styleable.LineItemView_line_text_color,0));
            setLineRightText(typedArray.getString(R.styleable.LineItemView_line_right_text));
            setLingRightHint(typedArray.getString(R.styleable.LineItemView_line_right_text_hint));
            setLineDetail(typedArray.getString(R.styleable.LineItemView_line_detail));
            // A resource id of 0 means the attribute is absent. Skipping the setter in that case
            // keeps the icon views as the layout defines them, because calling the setter with 0
            // would hide them.
            int resourceId = typedArray.getResourceId(R.styleable.LineItemView_line_right_icon, 0);
            if (resourceId!=0){
                setRightIcon(resourceId);
            }
            resourceId = typedArray.getResourceId(R.styleable.LineItemView_line_left_icon, 0);
            if (resourceId!=0){
                setLeftIcon(resourceId);
            }
            ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.LineItemView_line_left_tint);
            if (colorStateList!=null){
                ivLeft.setImageTintList(colorStateList);
            }

            LinearLayout.LayoutParams layoutParams;
            // The flag chooses a larger 32dp left icon with an 11dp end margin instead of 24dp
            // with an 18dp margin. These params replace whatever the layout gave ivLeft, even when
            // no left icon is set.
            if (typedArray.getBoolean(R.styleable.LineItemView_line_left_icon_attributes,false)){
                layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp32),context.getResources().getDimensionPixelSize(R.dimen.dp32));
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.dp11));
            } else {
                layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp24),context.getResources().getDimensionPixelSize(R.dimen.dp24));
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.dp18));
            }
            ivLeft.setLayoutParams(layoutParams);

            // The hint colour defaults to a fixed colour when the attribute is absent.
            setLineRightHintColor(typedArray.getColor(R.styleable.LineItemView_line_right_text_hint_color, Color.parseColor("#333333")));
            setLineRightTextColor(typedArray.getColorStateList(R.styleable.LineItemView_line_right_text_color));
            // Type 0 hides every right-side widget, so rows without the attribute show none of
            // them.
            setShowType(typedArray.getInt(R.styleable.LineItemView_type, 0));
            typedArray.recycle();
        }
    }

    /**
     * 设置Switch点击监听器
     */
    private void setupSwitchListener() {
        // A new method reference is created each time a listener is set. It forwards to
        // onSwitchClicked, which reads whatever listener the field holds at click time.
        this.switchClickListener = this::onSwitchClicked;
    }
    
    /**
     * Switch点击事件处理
     */
    private void onSwitchClicked(SwitchView sw, boolean isChecked) {
        // Passes this row rather than the switch, so callers can share one listener across many
        // rows.
        if (this.onSwitchCheckedChangeListener != null) {
            this.onSwitchCheckedChangeListener.onCheckedChanged(this, isChecked);
        }
    }
    
    /**
     * 设置左侧图标的Drawable对象
     * @param drawable 要设置的Drawable对象
     */
    public void setLeftIconDrawable(Drawable drawable) {
        // Unlike setLeftIcon, this always makes the icon visible, even for a null drawable.
        ivLeft.setImageDrawable(drawable);
        ivLeft.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 获取Switch的当前选中状态
     * @return 是否选中
     */
    public boolean isSwitchChecked() {
        return switchToggle.isChecked();
    }
    
    /**
     * 设置Switch的选中状态（支持是否触发监听器）
     * @param checked 是否选中
     * @param triggerListener 是否触发监听器
     */
    public void setSwitchChecked(boolean checked, boolean triggerListener) {
        // When the caller asked for no notification, the listener is detached first so the switch
        // cannot call back while its state changes. The stored instance is restored afterwards; it
        // is null if no listener was ever set.
        if (!triggerListener) {
            // 临时移除监听器，避免触发
            switchToggle.setOnSwitchClickListener(null);
        }
        
        // 设置状态
        switchToggle.setChecked(checked, triggerListener);
        
        if (!triggerListener) {
            // 重新设置监听器
            switchToggle.setOnSwitchClickListener(switchClickListener);
        }
    }

    /**
     * 获取标题输入框
     * @return 标题输入框
     */
    public EditText getEtLineTitle() {
        return etLineTitle;
    }

    /**
     * 获取右侧箭头图标的ImageView对象
     * @return 右侧箭头图标的ImageView对象
     */
    public ImageView getIvRightArrow() {
        return ivRightArrow;
    }

    /**
     * 获取右侧文本内容，如果与提示文本相同则返回空字符串
     * @return 右侧文本内容或空字符串
     */
    public String getLineRightText() {
        // Example: with a hint of "Not set", a right text equal to "Not set" returns an empty
        // string. With no hint set, rightHint is null, equals never matches, and the text is
        // returned unchanged.
        String text = tv_right_text.getText().toString();
        if(text.equals(rightHint)){
            return "";
        }
        return text;
    }

    /**
     * 获取主标题的文本视图
     * @return 主标题的文本视图
     */
    public TextView getLineText() {
        return lineText;
    }

    /**
     * 获取线条标题文本内容
     * @return 标题文本内容
     */
    public String getLineTitle() {
        return tvLineTitle.getText().toString();
    }

    /**
     * 设置当前View的启用状态
     * @param enabled 是否启用，true表示启用，false表示禁用
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the title, detail, tips, switch, right text and left icon follow this state; the
        // edit field, line text and right-side icons keep their own.
        super.setEnabled(enabled);

        tvLineTitle.setEnabled(enabled);
        tvLineDetail.setEnabled(enabled);
        tvTips.setEnabled(enabled);
        switchToggle.setEnabled(enabled);
        tv_right_text.setEnabled(enabled);
        ivLeft.setEnabled(enabled);
    }

    /**
     * 设置是否有红点显示
     * @param haveRedPoint 是否显示红点，true为显示，false为隐藏
     */
    public void setHaveRedPoint(boolean haveRedPoint) {
        // INVISIBLE rather than GONE keeps the dot's space reserved in the layout.
        viewNew.setVisibility(haveRedPoint ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置左侧图标
     * @param line_left_icon 左侧图标资源ID
     */
    public void setLeftIcon(int line_left_icon) {
        // An id of 0 hides the icon with GONE, which also removes its space.
        if (line_left_icon != 0) {
            ivLeft.setImageResource(line_left_icon);
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
    }

    /**
     * 设置线条的详细信息
     * @param line_detail 线条的详细信息文本
     */
    public void setLineDetail(String line_detail) {
        tvLineDetail.setText(line_detail);
        // Null and empty text both hide the detail line.
        tvLineDetail.setVisibility(TextUtils.isEmpty(line_detail)?GONE:VISIBLE);
    }

    /**
     * 设置右侧文本框的提示文本颜色
     * @param color 设置的颜色值
     */
    public void setLineRightHintColor(int color) {
        tv_right_text.setHintTextColor(color);
    }

    /**
     * 设置右侧文本内容
     * @param text 右侧文本内容，可以是CharSequence类型
     */
    public void setLineRightText(CharSequence text) {
        tv_right_text.setText(text);
        // Layout is requested because a longer or shorter text can change the row's measured size.
        requestLayout();
    }

    /**
     * 设置右侧文本颜色
     * @param color 设置的颜色值
     */
    public void setLineRightTextColor(int color) {
        // Applies the colour unconditionally, unlike the ColorStateList overload below, which
        // ignores null so that a missing XML attribute keeps the layout's colour.
        tv_right_text.setTextColor(color);
    }

    /**
     * 设置右侧文本的文本颜色
     * @param lineRightTextColor 文本颜色的颜色状态列表，如果为空则不进行设置
     */
    public void setLineRightTextColor(ColorStateList lineRightTextColor) {
        if (lineRightTextColor!=null){
            tv_right_text.setTextColor(lineRightTextColor);
        }
    }

    /**
     * 设置线条标题文本内容
     * @param title 标题文本内容
     */
    public void setLineTitle(String title) {
        tvLineTitle.setText(title);
    }
    
    /**
     * 设置标题文本颜色
     * @param color 文本颜色
     */
    public void setLineTitleColor(int color) {
        // A value of 0 is treated as no colour, so fully transparent black cannot be set through
        // this method.
        if (color != 0) {
            tvLineTitle.setTextColor(color);
        }
    }

    /**
     * 设置右侧文本的提示文本
     * @param rightHint 提示文本内容
     */
    public void setLingRightHint(String rightHint) {
        // Stored as well as shown, so getLineRightText can compare the current text against it.
        this.rightHint = rightHint;
        tv_right_text.setHint(rightHint);
    }

    /**
     * 设置Switch的状态变化监听器
     * @param onSwitchCheckedChangeListener Switch状态变化监听器接口实例
     */
    public void setOnSwitchCheckedChangeListener(OnSwitchCheckedChangeListener onSwitchCheckedChangeListener) {
        this.onSwitchCheckedChangeListener = onSwitchCheckedChangeListener;
        // Null clears both the stored click listener and the one on the switch, so no callback
        // remains. Otherwise a new forwarding listener is created and attached.
        if (onSwitchCheckedChangeListener == null) {
            this.switchClickListener = null;
            switchToggle.setOnSwitchClickListener(null);
        } else {
            setupSwitchListener();
            switchToggle.setOnSwitchClickListener(switchClickListener);
        }
    }

    /**
     * 设置右侧图标的资源ID
     * @param line_right_icon 图标资源的ID，如果为0则隐藏图标
     */
    public void setRightIcon(int line_right_icon) {
        if (line_right_icon != 0) {
            ivRightIcon.setImageResource(line_right_icon);
            ivRightIcon.setVisibility(View.VISIBLE);
        } else {
            ivRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置视图的显示类型
     * @param showType 显示类型，0表示默认类型，1表示显示开关，2表示显示提示，3表示显示箭头，4表示显示右侧文本和箭头，5表示显示右侧文本
     */
    public void setShowType(int showType) {
        // Everything is hidden first, so switching from one type to another cannot leave the
        // previous widgets visible. Values outside 0 to 5 behave like 0.
        switchToggle.setVisibility(GONE);
        parentTips.setVisibility(GONE);
        ivRightArrow.setVisibility(GONE);
        tv_right_text.setVisibility(GONE);

        switch (showType) {
            case 0:
                break;
            case 1:
                switchToggle.setVisibility(VISIBLE);
                break;
            case 2:
                parentTips.setVisibility(VISIBLE);
                break;
            case 3:
                ivRightArrow.setVisibility(VISIBLE);
                break;
            case 4:
                tv_right_text.setVisibility(VISIBLE);
                ivRightArrow.setVisibility(VISIBLE);
                break;
            case 5:
                tv_right_text.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 设置开启状态
     * @param isOpen 开启状态，true 开启，false 关闭
     */
    public void setSwitch(boolean isOpen) {
        // Keeps the listener attached and passes true, unlike setSwitchChecked(checked, false),
        // which detaches it during the change.
        setSwitchChecked(isOpen, true);
    }

    /**
     * 设置提示文本内容
     * @param tips 提示文本内容
     */
    public void setTips(String tips) {
        tvTips.setText(tips);
    }

    /**
     * 设置标题字体大小
     * @param size 字体大小（单位：sp）
     */
    public void setTitleTextSize(float size) {
        // The size is read as scaled pixels, so it follows the user's font scale.
        tvLineTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    
    /**
     * Switch状态变化监听器接口
     */
    public interface OnSwitchCheckedChangeListener {
        /**
         * 当Switch状态发生变化时调用
         * @param lineItemView 当前LineItemView实例
         * @param isChecked Switch的选中状态
         */
        void onCheckedChanged(LineItemView lineItemView, boolean isChecked);
    }
}
