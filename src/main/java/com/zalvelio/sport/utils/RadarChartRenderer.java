/*
 * Converts a list of radar items into RadarView items. The constructors set the view's background
 * and fill colors once. render rebuilds the full item list from items on every call, and refresh
 * is render without animation. Only the first item can be shown with muted text and a false flag,
 * and highlightFirst controls which.
 */
package com.zalvelio.sport.utils;

import android.content.res.Resources;
import android.graphics.Color;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.RadarView;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图显示
 */
public class RadarChartRenderer {
    private RadarView radarView;
    private List<Movement.MovementRadar> items;
    private boolean highlightFirst;

    /**
     * The list reference is stored as given, so changes the caller makes to it show up on the next
     * render.
     */
    public RadarChartRenderer(RadarView radarView, List<Movement.MovementRadar> items, int colorBg, int colorFill, boolean isHighLightFirst) {
        this.radarView = radarView;
        this.items = items;
        radarView.setBackgroundColor(colorBg);
        radarView.setFillColor(colorFill);
        this.highlightFirst = isHighLightFirst;
    }

    /**
     * The fill color defaults to the theme's ezon_main_bg_color attribute.
     */
    public RadarChartRenderer(RadarView radarView, List<Movement.MovementRadar> items, int colorBg, boolean isHighLightFirst) {
        this(radarView, items, colorBg, ResourceUtil.getColorFromAttr(radarView.getContext(), R.attr.ezon_main_bg_color), isHighLightFirst);
    }

    private Resources getResources() {
        return radarView.getResources();
    }

    public void refresh() {
        render(false);
    }

    public void render(boolean animate) {
        int[] radarFillColor = new int[items.size()];

        float[] radarFillRate = new float[items.size()];
        String[] radarNames = new String[items.size()];
        // There are only five per-index colors, so items must hold at most five entries or the
        // indexing in the loop below fails.
        int[] titleResList = new int[]{
                R.color.radar_color1,
                R.color.radar_color2,
                R.color.radar_color3,
                R.color.radar_color4,
                R.color.radar_color5};
        for (int i = 0; i < items.size(); i++) {
            Movement.MovementRadar item = items.get(i);
            // Item colors are hex strings without a leading '#', for example "FF8800" becomes
            // "#FF8800"; a malformed value makes parseColor throw IllegalArgumentException.
            radarFillColor[i] = Color.parseColor("#" + item.getColor());
            radarFillRate[i] = item.getValue();
            radarNames[i] = item.getTitle();
        }
        radarView.setAxisCircleLineWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        radarView.setAxisCircleRadius(getResources().getDimensionPixelSize(R.dimen.dp3));
        radarView.setAxisColors(new int[]{getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray)});
        List<RadarView.RadarItem2> data = new ArrayList<>();
        int defText = ResourceUtil.getColorFromAttr(radarView.getContext(), R.attr.ezon_text_gray);
        int highLightText = ResourceUtil.getColorFromAttr(radarView.getContext(), R.attr.ezon_title_text_color);
        for (int i = 0; i < radarFillRate.length; i++) {
            // When i is 0 and highlightFirst is false, the item gets ezon_text_gray and a false
            // flag; every other item, and index 0 when highlighted, gets ezon_title_text_color and
            // true.
            data.add(new RadarView.RadarItem2(radarFillRate[i], radarNames[i], i == 0 && !highlightFirst ? defText : highLightText, i != 0 || highlightFirst, getResources().getColor(titleResList[i])));
        }
        radarView.setItems(data, animate);
    }
}
