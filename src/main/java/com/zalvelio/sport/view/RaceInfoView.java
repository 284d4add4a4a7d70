/*
 * Builds a vertical card in code: a frame holding the picture with the QR image over its
 * bottom-end corner, then the title, the race time range, a bottom row with the registration time
 * range, and a thin divider. bindRaceInfo fills the texts, loads the picture with Glide and
 * refreshes the QR code. setShowQrcode also refreshes it, so in either call order the QR code ends
 * up matching the current flag and race. Visibility of the bottom row and the divider is passed
 * straight through to those views.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrorio.lib.base.utils.DateUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvelio.protocbuf.entity.Race;

/**
 * A race card: the race picture (with a QR code of the race's link in its corner when showQrcode
 * is set), the title, the race time, and a bottom row with the registration time, over a divider
 * line.
 */
public class RaceInfoView extends LinearLayout {

    /**
     * The frame that stacks the picture and the QR code. It is the only child view callers can
     * reach directly.
     */
    public final FrameLayout parent_img;
    private final ImageView ivPic;
    private final ImageView ivQrcode;
    private final TextView tvTitle;
    private final TextView tvTime;
    private final LinearLayout linearlayoutBottom;
    private final TextView tvReg;
    private final View stroke;
    private boolean showQrcode;
    /**
     * The last bound race. It is null until bindRaceInfo runs, and while it is null the QR code
     * stays hidden.
     */
    private Race.RaceInfo raceInfo;

    public RaceInfoView(Context context) {
        this(context, null);
    }

    public RaceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        parent_img = new FrameLayout(context);
        ivPic = new ImageView(context);
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPic.setBackgroundColor(0xFF90A4AE); // the race picture's place until it loads
        // The picture is fixed at 140 dp tall and as wide as the card, so the wrap-content frame
        // takes that height.
        parent_img.addView(ivPic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (140 * density)));
        ivQrcode = new ImageView(context);
        int qrSize = (int) (56 * density);
        // A 56 dp square in the frame's bottom-end corner, drawn over the picture because it is
        // added after it.
        parent_img.addView(ivQrcode, new FrameLayout.LayoutParams(qrSize, qrSize, Gravity.END | Gravity.BOTTOM));
        // Stays hidden until updateQrcode finds both the flag set and a link.
        ivQrcode.setVisibility(GONE);
        addView(parent_img, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setPadding(padding, padding / 2, padding, 0);
        addView(tvTitle);
        tvTime = new TextView(context);
        tvTime.setPadding(padding, 0, padding, 0);
        addView(tvTime);
        linearlayoutBottom = new LinearLayout(context);
        tvReg = new TextView(context);
        tvReg.setPadding(padding, 0, padding, padding / 2);
        linearlayoutBottom.addView(tvReg);
        addView(linearlayoutBottom);
        stroke = new View(context);
        stroke.setBackgroundColor(0xFFE0E0E0);
        // The divider is one density unit tall, truncated but never under 1 px: density 2.75 gives
        // 2 px, and 0.75 gives 1 px.
        addView(stroke, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
    }

    public boolean getShowQrcode() {
        return showQrcode;
    }

    public void setShowQrcode(boolean showQrcode) {
        this.showQrcode = showQrcode;
        updateQrcode();
    }

    public int getLinearlayoutBottomVisible() {
        return linearlayoutBottom.getVisibility();
    }

    public void setLinearlayoutBottomVisible(int visibility) {
        linearlayoutBottom.setVisibility(visibility);
    }

    public int getStrokeVisible() {
        return stroke.getVisibility();
    }

    public void setStrokeVisible(int visibility) {
        stroke.setVisibility(visibility);
    }

    public void bindRaceInfo(Race.RaceInfo raceInfo) {
        this.raceInfo = raceInfo;
        tvTitle.setText(raceInfo.getTitle());
        // Each end of a range goes through DateUtils.formatTime with the two patterns shown, and
        // the two ends are joined by " - ".
        tvTime.setText(DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", raceInfo.getRaceStartTime()) + " - "
                + DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", raceInfo.getRaceEndTime()));
        tvReg.setText(DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", raceInfo.getRegStartTime()) + " - "
                + DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", raceInfo.getRegEndTime()));
        // With no picture path, the pending Glide request is cleared and the image removed, so a
        // reused card doesn't keep an earlier race's picture and the grey background shows
        // instead.
        if (!TextUtils.isEmpty(raceInfo.getPicPath())) {
            Glide.with(ivPic).load(raceInfo.getPicPath()).into(ivPic);
        } else {
            Glide.with(ivPic).clear(ivPic);
            ivPic.setImageDrawable(null);
        }
        updateQrcode();
    }

    private void updateQrcode() {
        String url = raceInfo == null ? null : raceInfo.getUrl();
        // Hidden when the flag is off, when no race is bound, or when the race has no link.
        if (!showQrcode || TextUtils.isEmpty(url)) {
            ivQrcode.setVisibility(GONE);
            return;
        }
        // The code is encoded at 200 px, and the ImageView scales it into its 56 dp box.
        ivQrcode.setImageBitmap(qrcode(url, 200));
        ivQrcode.setVisibility(VISIBLE);
    }

    /** The QR code of the text as a size-by-size black and white bitmap, or null if it can't be made. */
    static Bitmap qrcode(String text, int size) {
        try {
            // In the resulting matrix, get(x, y) is true for dark modules, which become black
            // pixels.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major order: pixel (x, y) goes to index y * size + x, the layout
                    // createBitmap takes with the row width equal to size.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure comes back as null instead of an exception.
            return null;
        }
    }
}
