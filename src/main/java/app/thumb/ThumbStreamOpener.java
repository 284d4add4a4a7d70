/*
 * Opens thumbnail streams for content URIs through a path lookup. queryFilePath asks the
 * ContentQuery about the URI and takes the first column of the first row as a file path.
 * openInputStream then opens that file as a file URI through the ContentResolver, returning null
 * when there is no path, no file or an empty file. getOrientation opens the URI directly and has
 * Glide's header parsers read the orientation with the shared ArrayPool, returning -1 on failure.
 */
package app.thumb;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class ThumbStreamOpener {
    /**
     * Used by the four-argument constructor, so those instances share one helper.
     */
    private static final FileHelper DEFAULT_HELPER = new FileHelper();
    private final FileHelper fileHelper;
    private final ContentQuery contentQuery;
    private final ArrayPool byteArrayPool;
    private final ContentResolver contentResolver;
    private final List<ImageHeaderParser> parsers;

    ThumbStreamOpener(List<ImageHeaderParser> parsers, FileHelper fileHelper, ContentQuery contentQuery, ArrayPool byteArrayPool, ContentResolver contentResolver) {
        this.fileHelper = fileHelper;
        this.contentQuery = contentQuery;
        this.byteArrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }

    ThumbStreamOpener(List<ImageHeaderParser> parsers, ContentQuery contentQuery, ArrayPool byteArrayPool, ContentResolver contentResolver) {
        this(parsers, DEFAULT_HELPER, contentQuery, byteArrayPool, contentResolver);
    }


    @Nullable
    private String queryFilePath(@NonNull Uri uri) {
        // The cursor is closed in the finally block even when a path is returned from inside the
        // try.
        Cursor cursor = contentQuery.query(uri);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only column 0 of the first row is read; other rows are ignored.
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private boolean isReadableFile(File file) {
        // A zero-length file counts as unreadable, just like a missing one.
        return fileHelper.exists(file) && 0 < fileHelper.fileSize(file);
    }

    int getOrientation(Uri uri) {
        InputStream is = null;
        try {
            is = contentResolver.openInputStream(uri);
            // The stream is closed in the finally block once the parsers finish, whatever they
            // return.
            return ImageHeaderParserUtils.getOrientation(parsers, is, byteArrayPool);
        } catch (IOException | NullPointerException e) {
            // Both I/O errors and NullPointerException fall through to the -1 result; the log
            // entry appears only when debug logging is enabled for this tag.
            if (Log.isLoggable("ThumbStreamOpener", Log.DEBUG)) {
                Log.d("ThumbStreamOpener", "Failed to open uri: " + uri, e);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
        return -1;
    }

    public InputStream openInputStream(Uri uri) throws FileNotFoundException {
        String filePath = queryFilePath(uri);
        // Covers both a null path and an empty one.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = fileHelper.getFile(filePath);
        if (!isReadableFile(file)) {
            return null;
        }
        Uri fileUri = Uri.fromFile(file);
        try {
            return contentResolver.openInputStream(fileUri);
        } catch (NullPointerException e) {
            // Rethrows a NullPointerException as the declared FileNotFoundException, keeping the
            // original as its cause, so callers handle only one checked type.
            throw (FileNotFoundException) new FileNotFoundException("NPE opening uri: " + uri + " -> " + fileUri).initCause(e);
        }
    }
}
