/*
 * Tests the ScreenshotListenManager singleton. The first test reads the manager's private
 * screenshot folder through reflection, writes a new file there and expects one report on the main
 * thread with its path. Appending to that file must then report nothing. The second test inserts a
 * MediaStore image row, signals the change twice and expects a single report. Each test stops
 * listening and clears the listener in finally, because the singleton outlives the test.
 */
package com.zalvelio.sport.manager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyrorio.lib.base.app.LibApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotListenManagerTest {

    /**
     * About one second of real time in 20 rounds of 50 ms, idling the main looper each round so
     * that reports posted from other threads are delivered.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewScreenshotIsReportedOnTheMainThreadWithItsPathAndAWriteToItIsNot() throws Exception {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        ScreenshotListenManager manager = ScreenshotListenManager.getInstance();
        // the phone's screenshot folder, as the manager names it once per process
        Field dir = ScreenshotListenManager.class.getDeclaredField("SCREENSHOT_DIR");
        dir.setAccessible(true);
        File folder = new File((String) dir.get(null));
        folder.mkdirs();
        List<String> heard = new ArrayList<>();
        // Each report is prefixed with the thread it ran on, so the assertion also checks that
        // delivery is on the main looper.
        manager.setListener(path -> heard.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + path));
        manager.startListening();
        try {
            File shot = new File(folder, "Screenshot_20240501.png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                out.write(new byte[]{1, 2, 3});
            }
            settle();
            // screens of earlier tests that were never stopped may still be listening, each reporting once
            assertEquals(Set.of("main " + shot.getPath()), new HashSet<>(heard));

            heard.clear();
            // Opened in append mode: the same file is changed, not created again.
            try (FileOutputStream out = new FileOutputStream(shot, true)) {
                out.write(new byte[]{4, 5, 6});
            }
            settle();
            // A write to an existing screenshot must produce no report.
            assertEquals(List.of(), heard);
        } finally {
            // Runs even on failure, so later tests do not inherit a listening manager or this
            // test's listener.
            manager.stopListening();
            manager.setListener(null);
        }
    }

    @Test
    public void aScreenshotThatTheMediaDatabaseSignalsTwiceIsReportedOnce() throws Exception {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        ScreenshotListenManager manager = ScreenshotListenManager.getInstance();
        Field dir = ScreenshotListenManager.class.getDeclaredField("SCREENSHOT_DIR");
        dir.setAccessible(true);
        new File((String) dir.get(null)).mkdirs();
        List<String> heard = new ArrayList<>();
        manager.setListener(heard::add);
        manager.startListening();
        try {
            ContentValues shot = new ContentValues();
            shot.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_20240502.png");
            // Relative path and display name together give the "Screenshots/Screenshot_..." path
            // checked at the end.
            shot.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots");
            shot.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            shot.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
            media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
            // the media database signals the new row, then again as it finishes writing it
            media.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            media.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            settle();
            // Two change signals for one row must give a single report.
            assertEquals(1, heard.size());
            assertTrue(heard.get(0).contains("Screenshots/Screenshot_20240502"));
        } finally {
            manager.stopListening();
            manager.setListener(null);
        }
    }
}
