/*
 * Settings row for a permission. It inflates item_permission into itself and shows a title and a
 * description. It also offers either a toggle switch or a "set" button, plus an image pager filled
 * from an AxisData. The constructors inflate the layout, bind the views through ButterKnife and
 * apply the title and description from XML attributes. setIsToggle chooses which control is
 * visible, and updateButtonStyle restyles the button for the granted or not-granted state.
 * setViewEntity fills the pager and fades it in once it has been laid out.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.ResourceUtil;

import app.chart.format.AxisData;

public class PermissionItemView extends FrameLayout {

    @BindView(R.id.tv_permission_title)
    TextView tvPermissionTitle;
    @BindView(R.id.switch_toggle)
    SwitchView switchToggle;
    @BindView(R.id.btn_set)
    TextView btnSet;
    @BindView(R.id.tv_permission_desc)
    TextView tvPermissionDesc;

    @BindView(R.id.vp_parent)
    CustomViewPager vpParent;
    /**
     * Listener attached to the switch; setSwitchState detaches it for a silent change and then
     * restores it.
     */
    private SwitchView.SwitchClickListener switchListener;
    private ImagePageAdapter pageAdapter = null;

    public PermissionItemView(Context context) {
        super(context);
        initView(null);
    }

    public PermissionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PermissionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false and then added explicitly; the bind that follows needs
        // the children in place to find their ids.
        View view = inflater.inflate(R.layout.item_permission, this, false);
        addView(view);

        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PermissionItemView);
            setTitle(typedArray.getString(R.styleable.PermissionItemView_permission_title));
            setDesc(typedArray.getString(R.styleable.PermissionItemView_permission_desc));
            typedArray.recycle();
        }
        // Initial pager margin; setViewEntity replaces it with dp40.
        int pageMarin = getResources().getDimensionPixelOffset(R.dimen.dp50);
        vpParent.setPageMargin(pageMarin);
    }

    private void initSwitchListener() {
        switchListener = new SwitchView.SwitchClickListener() {
            @Override
            public void onSwitchChanged(SwitchView switchView, boolean isChecked) {
            }
        };
    }

    /**
     * 设置开关状态
     *
     * @param checked
     * @param emitEvent 是否触发点击事件，true触发，false不触发
     */
    public void setSwitchState(boolean checked, boolean emitEvent) {
        // When emitEvent is false, the listener is detached around setChecked and then restored
        // from switchListener, so no listener is attached while the state changes.
        if (!emitEvent) {
            switchToggle.setOnSwitchClickListener(null);
        }
        switchToggle.setChecked(checked, emitEvent);
        if (!emitEvent) {
            switchToggle.setOnSwitchClickListener(switchListener);
        }
    }

    public void updateButtonStyle(boolean isOpen) {
        // Granted: themed title color, the com_gen_text461 label, and the button stops taking
        // clicks. Not granted: white "set" label on the green background, and the button is
        // clickable.
        if (isOpen) {//是否开启权限
            btnSet.setTextColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
            btnSet.setText(LibApplication.getResString(R.string.com_gen_text461));
            btnSet.setBackground(getContext().getDrawable(R.drawable.bg_ezon_bg_color_click));
            btnSet.setClickable(false);
        } else {
            btnSet.setTextColor(ResourceUtil.getColor(getContext(), R.color.white));
            btnSet.setText(LibApplication.getResString(R.string.set));
            btnSet.setBackground(getContext().getDrawable(R.drawable.bg_btn_login_green_click));
            btnSet.setClickable(true);
        }
    }

    /**
     * 设置提示文字
     *
     * @param desc
     */
    public void setDesc(String desc) {
        tvPermissionDesc.setText(desc);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // btnSet keeps its own enabled state.
        super.setEnabled(enabled);
        tvPermissionTitle.setEnabled(enabled);
        tvPermissionDesc.setEnabled(enabled);
        switchToggle.setEnabled(enabled);
    }

    public void setIsToggle(Boolean yes) {
        // Exactly one of the button and the switch is visible.
        btnSet.setVisibility(yes ? View.GONE : View.VISIBLE);
        switchToggle.setVisibility(yes ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener goes to the button only, not the row, and clicks are re-enabled in case
        // updateButtonStyle(true) turned them off.
        btnSet.setOnClickListener(l);
        btnSet.setClickable(true);
    }

    /**
     * 设置按钮的点击事件，按钮可见时才生效
     */
    public void setOnItemClickListener(OnClickListener l) {
        // Visibility is checked at call time, so call this after setIsToggle(false); otherwise the
        // listener is dropped.
        if (btnSet.getVisibility() == View.VISIBLE) {
            btnSet.setOnClickListener(l);
        }
    }

    public void setOnSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        // null clears both the stored and the attached listener; any other value installs the
        // listener built by initSwitchListener.
        if (listener == null) {
            switchListener = null;
            switchToggle.setOnSwitchClickListener(null);
        } else {
            initSwitchListener();
            switchToggle.setOnSwitchClickListener(switchListener);
        }
    }

    /**
     * 设置按钮的选择状态
     *
     * @param checked
     */
    public void setSwitch(boolean checked) {
        // Passes emitEvent true, so the switch listener stays attached during the change.
        setSwitchState(checked, true);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        tvPermissionTitle.setText(title);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        // A color of 0 is ignored and the current color is kept.
        if (color != 0) {
            tvPermissionTitle.setTextColor(color);
        }
    }

    public void setViewEntity(AxisData entity) {
        // The pager is shown only when both values and labels are non-empty; otherwise it is left
        // as it was.
        if (entity.getIntValues().length > 0 && entity.getLabels().length > 0) {
            vpParent.setVisibility(View.VISIBLE);
            // The offscreen limit equals the label count, so every page stays created.
            vpParent.setOffscreenPageLimit(entity.getLabels().length);
            pageAdapter = new ImagePageAdapter(getContext(), entity);
            vpParent.setAdapter(pageAdapter);

            int pageMargin = getResources().getDimensionPixelSize(R.dimen.dp40);
            vpParent.setPageMargin(pageMargin);

            vpParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the callback runs only once. The adapter's layout params
                    // are then applied, and the pager fades to full opacity over one second.
                    vpParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    vpParent.setLayoutParams(pageAdapter.getLayoutParams());

                    vpParent.animate().alpha(1.f).setDuration(1000).start();
                }
            });
        }

    }

    public interface OnSwitchCheckedChangeListener {
    }
}
