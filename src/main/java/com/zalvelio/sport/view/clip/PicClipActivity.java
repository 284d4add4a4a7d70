/*
 * A crop screen. start passes an image path and clip size as extras. onCreate decodes and rotates
 * the image into a PhotoView and sizes the SelectView frame. Saving cuts the framed area out of
 * the PhotoView drawing cache, scales it, stores it in BitmapCacheUtil under the key "data" and
 * sets RESULT_OK before finishing. The back button and back key finish without setting a result,
 * which leaves the default canceled result. Both exit paths run close, which recycles the source
 * bitmap.
 */
package com.zalvelio.sport.view.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.BitmapCacheUtil;
import com.cyrorio.lib.base.utils.BitmapUtils;

public class PicClipActivity extends Activity implements View.OnClickListener {

    private PhotoView photoView;
    private SelectView selectView;
    private Bitmap croppedBitmap;
    private Bitmap sourceBitmap;
    private int clipWidth, clipHeight;

    private void saveClip() {
        photoView.setDrawingCacheEnabled(true);
        photoView.buildDrawingCache();
        Bitmap bitmap = photoView.getDrawingCache();
        if (bitmap != null) {
            // The selection rectangle is in SelectView coordinates and is applied directly to the
            // PhotoView cache, which assumes both views share the same origin and size. Its width
            // is selectWidth - 1 because the right edge is set one pixel in, so 480 becomes 479.
            Rect select = selectView.getSelectViewRect();
            if (croppedBitmap != null) {
                croppedBitmap.recycle();
                croppedBitmap = null;
            }
            try {
                croppedBitmap = Bitmap.createBitmap(bitmap, Math.max(select.left, 0), Math.max(select.top, 0), Math.min(select.width(), bitmap.getWidth()), Math.min(select.height(), bitmap.getHeight()), null, true);
            } catch (Exception e) {
                e.printStackTrace();
                // If the selection crop throws, for example by running past the edges of the
                // cache, a centered square of side clipWidth is cut instead; clipWidth is used for
                // both sides.
                croppedBitmap = Bitmap.createBitmap(bitmap, Math.max((bitmap.getWidth() - clipWidth) / 2, 0), Math.max((bitmap.getHeight() - clipWidth) / 2, 0), Math.min(clipWidth, bitmap.getWidth()), Math.min(clipWidth, bitmap.getHeight()), null, true);
            }
        }
        photoView.destroyDrawingCache();
        if (croppedBitmap == null) {
            return;
        }
        photoView.setImageDrawable(null);
        // The factor is 640/clipHeight: clipHeight 320 gives 2, so a crop about 320 px tall ends
        // up about 640 px tall.
        Bitmap sCropCache = BitmapUtils.scaleBitmap(croppedBitmap, 640f / clipHeight);
        BitmapCacheUtil.getInstance().putBitmap("data", sCropCache);
        setResult(RESULT_OK);
        photoView.setImageResource(0);
        croppedBitmap.recycle();
        close();
    }

    private void close() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        finish();
    }

    public static void start(Activity activity, String img, int clipWidth, int clipHeight, int requestCode) {
        Intent i = new Intent(activity, PicClipActivity.class);
        i.putExtra("clipWidth", clipWidth);
        i.putExtra("clipHeight", clipHeight);
        i.putExtra("imgPath", img);
        activity.startActivityForResult(i, requestCode);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            close();
        } else if (v.getId() == R.id.btn_save) {
            saveClip();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipHeight = getIntent().getIntExtra("clipHeight", 0);
        clipWidth = getIntent().getIntExtra("clipWidth", 0);
        setContentView(R.layout.activity_cilp);
        String path = getIntent().getStringExtra("imgPath");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Large images are halved while decoding: a 4000x3000 file decodes as 2000x1500, while an
        // image of 2000x2000 or smaller decodes at full size.
        if (options.outWidth > 2000 || options.outHeight > 2000) {
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            sourceBitmap = BitmapFactory.decodeFile(path, options);
        } else {
            sourceBitmap = BitmapFactory.decodeFile(path);
        }

        int degree = BitmapUtils.getPhotoDegree(path);
        if (degree != 0) {
            sourceBitmap = BitmapUtils.rotaingImageView(degree, sourceBitmap);
        }

        photoView = (PhotoView) findViewById(R.id.photoView);
        selectView = (SelectView) findViewById(R.id.selectView);
        selectView.setSelectSize(clipWidth, clipHeight);
        photoView.setImageBitmap(sourceBitmap);
        photoView.prepare();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
