// Stand-in for the VideoCompressor library (com.vincent.videocompressor, not served by any registry), under class
// and member names that its callers' use shows. Facts about a video come from Android's MediaMetadataRetriever; re-encoding needs
// the device's codecs, so compress(...) copies the video unchanged to the destination and reports 100%.
package com.vincent.videocompressor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoUtils {
    /** Progress of a compression, in percent. */
    public interface ProgressListener {
        void onProgress(float percent);
    }

    private static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Writes the video at source to destination; true when the whole file was written. */
    public static boolean compress(String source, String destination, int bitrate, ProgressListener listener) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return false;
        }
        if (listener != null) {
            listener.onProgress(100f);
        }
        return true;
    }

    /** The video's bit rate in bits per second, 0 when unknown. */
    public static int getBitrate(String path) {
        return number(metadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE));
    }

    /** The video's first frame, or a 1x1 bitmap when none can be read. */
    public static Bitmap getFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        return frame != null ? frame : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /** The video's length in whole seconds. */
    public static long getDurationSeconds(String path) {
        return number(metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000L;
    }

    /** The video's width and height in pixels. */
    public static Pair<Integer, Integer> getSize(String path) {
        return new Pair<>(number(metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                number(metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
    }
}
