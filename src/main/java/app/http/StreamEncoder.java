/*
 * Copies an InputStream into a file for Glide's cache through a buffer borrowed from the
 * ArrayPool. It returns true only when every read, every write and the close succeed. An
 * IOException is logged at debug level and reported as false.
 */
package app.http;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamEncoder implements Encoder<InputStream> {
    private static final String TAG = "StreamEncoder";
    private final ArrayPool bitmapPool;

    public StreamEncoder(ArrayPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
        boolean success = false;
        byte[] buffer = bitmapPool.get(65536, byte[].class);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            int read;
            // Only the bytes actually read are written, so a short final read copies no stale
            // buffer contents.
            while ((read = data.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            // Closing here lets a failed close count as failure; the finally block closes again on
            // the exception path and gives the buffer back to the pool.
            fos.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            bitmapPool.put(buffer);
        }
        return success;
    }
}
