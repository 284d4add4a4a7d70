/*
 * Shows a placeholder chart row. A default image, chosen by UI language, is stretched to the full
 * screen width with its aspect ratio kept, over the themed sport background. bindData does all the
 * work, and onInit does nothing.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class DefaultBgViewHolder extends BaseChartViewHolder {

    @BindView(R.id.parent_chart)
    View parentChart;

    @BindView(R.id.iv_default_bg)
    ImageView ivDefaultBg;

    public DefaultBgViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Clicks are taken by the parent_chart container rather than the whole item view.
     */
    @Override
    protected View getClickView() {
        return parentChart;
    }

    @Override
    public void onInit() {
        // empty
    }

    @Override
    public void bindData(int position) {
        updateBackground();
        // parentIntroduce is inherited from BaseChartViewHolder and is painted with the colour the
        // current theme gives R.attr.ezon_sport_bg_color.
        parentIntroduce.setBackgroundColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color));
    }

    private void updateBackground() {
        boolean isZh = MetaDataUtils.isZhLanguage();
        // The Chinese-language check picks one of two theme attributes. The resolved id is used
        // both as the ImageView's image and to decode a bitmap that gives the image's pixel size.
        int blankHrId = ResourceUtil.getColorResIdFromAttr(itemView.getContext(), isZh ? R.attr.bg_indoor_hr_default_zh : R.attr.bg_indoor_hr_default_en);
        ivDefaultBg.setImageResource(blankHrId);
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), blankHrId);
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        // Height is scaled by screen width over image width, multiplying first so integer division
        // loses less. For example, a 750x400 image on a 1080 px screen gives 400*1080/750 = 576.
        imgHeight = imgHeight * screenWidth / imgWidth;
        // The cast requires the ImageView's parent to be a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivDefaultBg.getLayoutParams();
        params.width = screenWidth;
        params.height = imgHeight;
        ivDefaultBg.setLayoutParams(params);
    }
}
