/*
 * Turns a picked image's uri into a file path. A file uri gives its path directly, and a content
 * uri is queried for the MediaStore DATA column. Any other scheme, a missing row or column, or a
 * failed query gives null.
 */
package com.cyrorio.lib.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picked image.
 */
public final class ImageGetUtils {
    private ImageGetUtils() {
    }

    /** The path of a file: or content: image uri, or null when it has none. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // try-with-resources closes the cursor on every return path; a null cursor is simply
            // not closed.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    return index < 0 ? null : cursor.getString(index);
                }
            } catch (RuntimeException e) {
                // Provider errors surface as runtime exceptions and are treated as no path.
                return null;
            }
        }
        return null;
    }
}
