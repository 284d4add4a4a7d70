/*
 * Font helpers for Paint and TextView: measuring line height, applying typefaces loaded from app
 * assets, shrinking a TextView's paint until a string fits the available width, and lazily caching
 * one bold typeface shared by all callers. Also includes an integer parser that falls back to
 * zero.
 */
package com.cyrorio.lib.base.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorio.lib.base.R;

/**
 * TypeFace util
 */
public class TypeFaceUtils {

    private static Typeface blackBoldTypeFace;

    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative above the baseline, so absolute values are summed with descent and
        // leading, and the total is truncated to whole pixels.
        return (int) (Math.abs(fm.descent) + Math.abs(fm.ascent) + Math.abs(fm.leading));

    }

    public static int getInt(String str) {
        int temp = 0;
        try {
            // Any failure, including null or non-numeric text, leaves 0, so a real "0" cannot be
            // told apart from bad input.
            temp = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static Typeface getTypeface(Context context, String assetFileName) {
        return Typeface.createFromAsset(context.getAssets(), assetFileName);
    }

    public static void loadTypeface(TextView textView, String assetFileName) {
        Typeface typeface = getTypeface(textView.getContext(), assetFileName);
        textView.setTypeface(typeface);
    }

    public static void loadTypeface(TextView[] textView, String assetFileName) {
        // One typeface is loaded through the first view's context and shared by every view; an
        // empty array does nothing.
        if (textView.length > 0) {
            Typeface typeface = getTypeface(textView[0].getContext(), assetFileName);
            for (int i = 0; i < textView.length; i++) {
                textView[i].setTypeface(typeface);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setPaintAutoSize(TextView txt, String str) {
        float w = txt.getPaint().measureText(str);
        int maxWidth;
        // An explicit max width wins; otherwise the measured width is used, or the screen width
        // before measurement. A WRAP_CONTENT view with a parent instead takes the parent's inner
        // width. Layout params must already be set.
        if (txt.getMaxWidth() == Integer.MAX_VALUE)
            maxWidth = txt.getMeasuredWidth() <= 0 ? DeviceUtils.getScreenWidth(txt.getContext()) : txt.getMeasuredWidth();
        else
            maxWidth = txt.getMaxWidth();
        if (txt.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && txt.getParent() != null) {
            ViewGroup parent = (ViewGroup) txt.getParent();
            maxWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        }
        maxWidth = maxWidth - txt.getPaddingLeft() - txt.getPaddingRight();


        maxWidth = maxWidth - ResourceUtil.getDimens(txt.getContext(), R.dimen.dp4);

        EZLog.d("setPaintAutoSize w: " + w + " , getMaxWidth :" + txt.getMaxWidth() + " , maxWidth :" + maxWidth + ", getMeasuredWidth :" + txt.getMeasuredWidth());
        EZLog.d("setPaintAutoSize param width :" + txt.getLayoutParams().width + ",height : " + txt.getLayoutParams().height);
        // The paint shrinks by 1 px per step until the text fits. A limit of zero or less skips
        // shrinking entirely.
        while (maxWidth > 0 && w > maxWidth) {
            float tSize = txt.getPaint().getTextSize();
            txt.getPaint().setTextSize(tSize - 1);
            w = txt.getPaint().measureText(str);
        }
        txt.setText(str);
    }

    public static synchronized Typeface getWaterMarkBlackBoldTypeFace(Context context) {
        // Synchronized so that concurrent first calls load the asset only once; the context
        // matters only on that first call.
        if (blackBoldTypeFace == null) {
            blackBoldTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/black_bold.ttf");
        }
        return blackBoldTypeFace;
    }
}
