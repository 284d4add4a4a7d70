package com.zalvelio.sport.view.wheel.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.ResourceUtil;

import adapter.BaseWheelTextAdapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends BaseWheelTextAdapter {

    // Min value
    private int minValue;
    // Max value
    private int maxValue;
    
    // format
    private String formatPattern;
    /**
     * When set, values below 10 get a "0" prefixed after formatting, e.g. 7 -> "07".
     */
    private boolean zeroPad;

    /**
     * Default constructor
     */
    public NumericWheelAdapter(Context context) {
        // Defaults to the single digits 0 to 9.
        this(context, 0, 9);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param formatPattern the label format pattern
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String formatPattern) {
    	super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.formatPattern = formatPattern;
        this.zeroPad=false;
        // Text color is taken from the theme attribute, so it follows the current theme.
        setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color));
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param formatPattern the label format pattern
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String formatPattern, boolean zeroPad) {
    	super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.formatPattern = formatPattern;
        this.zeroPad=zeroPad;
        setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color));
    }
	public int getMinValue() {
		return minValue;
	}
    @Override
    public CharSequence getItemText(int index) {
        // Index 0 maps to minValue; indexes outside the range yield null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // A null or empty pattern falls back to the plain number, e.g. pattern "%dh" and value
            // 3 give "3h", no pattern gives "3".
            String result = (!TextUtils.isEmpty(formatPattern))
                	? String.format(formatPattern, value) : Integer.toString(value);
            if(zeroPad && value < 10){
            	result = "0"+result;
            }
        	return result;
        }
        return null;
    }

	@Override
	public int getItemsCount() {
		// Both bounds are inclusive: 0 to 23 gives 24 items.
		return maxValue - minValue + 1;
	}
	
	/**
	 * Maps a wheel position back to its number, e.g. minValue 5 and index 2 give 7.
	 */
	public int valueAt(int index){
		if (index >= 0 && index < getItemsCount()) {
			return minValue + index;
		}
		// Out-of-range indexes give 1, whatever the range is.
		return 1;
	}
}
