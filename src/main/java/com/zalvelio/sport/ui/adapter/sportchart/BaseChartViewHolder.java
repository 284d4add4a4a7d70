/*
 * Base for chart rows in a RecyclerView. Views are bound with ButterKnife in the constructor, and
 * the introduce views are optional. bind stores the row's position, fill info and movement data,
 * resets the introduce views, then calls the subclass's bindData, which reads those fields.
 * initOnce runs onInit at most once until reset is called. Tap handling goes through the view each
 * subclass returns from getClickView, plus the introduce icon.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.entity.SportChartFillInfo;
import com.cyrorio.lib.base.utils.ResourceUtil;

import org.jetbrains.annotations.Nullable;

/**
 * @Package com.zalvelio.sport.ui.adapter.sportchart
 * @ClassName: BaseChartViewHolder
 * @Description: View 单一抽象：负责 UI + 绑定 Model
 */
public abstract class BaseChartViewHolder extends RecyclerView.ViewHolder {


    /**
     * May be null when the row's layout lacks this id, so every use checks for null.
     */
    @Nullable
    @BindView(R.id.iv_introduce)
    ImageView ivIntroduce;

    @Nullable
    @BindView(R.id.parent_introduce)
    LinearLayout parentIntroduce;

    @Nullable
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    protected SportChartFillInfo chartFillInfo;
    protected int position;
    protected Movement.MovementData movementData;
    protected SportMovementEntity movementEntity;

    /**
     * Set by initOnce and cleared by reset; it decides whether onInit runs again.
     */
    protected boolean initialized = false;

    public BaseChartViewHolder(View itemView) {
        super(itemView);
        // Runs before any subclass constructor body, so subclass view fields are already set when
        // that body runs.
        ButterKnife.bind(this, itemView);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public void initOnce() {
        if (!initialized) {
            onInit();
            initialized = true;
        }
    }

    protected void onInit() {
    }

    /**
     * The fields are set before applyIntroStyle and bindData because both read them. chartFillInfo
     * must not be null when the layout has tv_introduce.
     */
    public void bind(int position, SportChartFillInfo chartFillInfo, SportMovementEntity movementEntity, Movement.MovementData movementData) {
        this.position = position;
        this.chartFillInfo = chartFillInfo;
        this.movementData = movementData;
        this.movementEntity = movementEntity;
        applyIntroStyle();
        bindData(position);
    }

    public abstract void bindData(int position);


    private void applyIntroStyle() {
        if (tvIntroduce != null) {
            tvIntroduce.setText(chartFillInfo.text);
            tvIntroduce.setTextColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
        }
        if (ivIntroduce != null) {
            ivIntroduce.setImageResource(R.mipmap.wen_icon);
            // The icon is hidden on every bind; subclasses show it again in bindData when needed.
            ivIntroduce.setVisibility(View.GONE);
        }
    }

    @Nullable
    protected abstract View getClickView();

    /**
     * Does nothing when the subclass has no click view.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        View clickView = getClickView();
        if (clickView != null) {
            clickView.setOnClickListener(itemClickListener);
        }
    }

    public void setIntroduceClickListener(View.OnClickListener itemClickListener) {
        if (ivIntroduce != null) {
            ivIntroduce.setOnClickListener(itemClickListener);
        }
    }

    /**
     * The next initOnce call will run onInit again.
     */
    public void reset() {
        initialized = false;
    }
}
