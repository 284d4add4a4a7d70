/*
 * Detects new screenshots and reports each one's file path to a single listener. Three sources
 * feed it once startListening runs: observers on the internal and external image tables of the
 * media store, which query the newest row and filter it by time and path keywords, and a file
 * observer on the Screenshots folder that reports each newly created file. Every report reaches
 * the listener on the main thread, and handledPaths, shared by both routes, keeps one path from
 * being reported twice until stopListening or the next startListening clears it.
 */
package com.zalvelio.sport.manager.common;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotListenManager {

	private static final String TAG = "ScreenShotListenManager";

	private static final String[] MEDIA_PROJECTION = {
	"_data", "datetaken"
	};

	/**
	 * 读取媒体数据库时需要读取的列
	 */
	private static final String[] MEDIA_PROJECTION_SIZE = {
	"_data", "datetaken",
			"width", "height"
	};

	/**
	 * 截屏依据中的路径判断关键字
	 */
	private static final String[] SCREENSHOT_KEYWORDS = {
	"screenshot", "screen_shot", "screen-shot", "screen shot",
			"screencapture", "screen_capture", "screen-capture", "screen capture",
			"screencap", "screen_cap", "screen-cap", "screen cap", LibApplication.getResString(R.string.com_gen_text368), "screen", LibApplication.getResString(R.string.com_gen_text369)
	};

	/**
	 * 截屏文件所在目录
	 */
	private static final String SCREENSHOT_DIR = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;

	/**
	 * Static, so the real screen size is read only by the first instance built and then kept; it
	 * is only logged.
	 */
	private static Point realScreenSize;

	private static ScreenshotListenManager instance;

	private Context context;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaContentObserver internalObserver; // 媒体内容数据库观察者
	private MediaContentObserver externalObserver; // 媒体内容数据库观察者
	private FileObserver fileObserver; // 截屏文件观察者
	private long startListenTime; // 开始监听的时间
	/**
	 * Paths already handed to the listener since listening began; it is only touched on the main
	 * thread, so this plain ArrayList needs no lock.
	 */
	private final List<String> handledPaths = new ArrayList<>();
	private ScreenshotListener listener;//截屏通知回调

	/**
	 * Throws when called off the main looper and puts a stack frame in the message to help find
	 * the caller.
	 */
	private static void checkMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			String methodMsg = null;
			if (stackTrace != null && stackTrace.length >= 4) {
				methodMsg = stackTrace[3].toString();
			}
			throw new IllegalStateException("Call the method must be in main thread: " + methodMsg);
		}
	}

	/**
	 * 判断指定的数据行是否符合截屏条件
	 */
	private boolean isScreenshot(String path, long dateTaken, int width, int height) {

		String data;

		// A row counts only if it was taken after listening began and at most 5000 ms ago. For
		// example, with listening started at 1000, a row taken at 3000 and a current time of 9000
		// gives 6000 > 5000, so it is rejected as an older image.
		if (dateTaken < startListenTime || // 如果加入的时间小于开始监听的时间
				System.currentTimeMillis() - dateTaken > 5 * 1000) {
			data = "mStartListenTime : " + startListenTime + ", dateTaken:" + dateTaken + ", time :" + System.currentTimeMillis();
			EZLog.d(TAG, data);
			return false;
		}
		if (TextUtils.isEmpty(path))
			return false;

		// Matching is a substring test on the lower-cased path, so any path containing a keyword
		// such as "screen" passes.
		String pathL = path.toLowerCase();
		for (String keyWorlds : SCREENSHOT_KEYWORDS) {
			if (pathL.contains(keyWorlds)) {
				return true;
			}
		}
		data = "no KEYWORDS... ";
		EZLog.d(TAG, data);
		return false;
	}

	/**
	 * inJustDecodeBounds makes BitmapFactory read only the image header, so no pixels are loaded;
	 * if decoding fails, the outWidth and outHeight fields are -1.
	 */
	private Point getImageSize(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		return new Point(options.outWidth, options.outHeight);
	}

	/**
	 * Synchronized so only one instance is built; the first call must come from the main thread,
	 * and the instance uses the application context from LibApplication.
	 */
	public static synchronized ScreenshotListenManager getInstance() {
		if (instance == null) {
			checkMainThread();
			instance = new ScreenshotListenManager(LibApplication.getContext());
		}
		return instance;
	}

	private ScreenshotListenManager(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("The context must not be null.");
		}
		this.context = context;
		if (realScreenSize == null) {
			realScreenSize = getRealScreenSize();
			if (realScreenSize != null) {
				EZLog.d(TAG, "Screen Real Size: " + realScreenSize.x + " * " + realScreenSize.y);
			} else {
				EZLog.d(TAG, "Get screen real size failed.");
			}
		}
	}

	/**
	 * 获取屏幕分辨率
	 */
	private Point getRealScreenSize() {
		Point screenSize = null;
		try {
			screenSize = new Point();
			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display defaultDisplay = windowManager.getDefaultDisplay();
			defaultDisplay.getRealSize(screenSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenSize;
	}

	/**
	 * 处理媒体数据库的内容改变
	 */
	private void handleMediaChange(Uri uri) {
		Cursor cursor = null;
		try {

			// Sorting by datetaken descending with a limit of 1 returns only the newest image row,
			// which is the one a change notification most likely refers to.
			cursor = context.getContentResolver().query(uri,
					MEDIA_PROJECTION_SIZE, null, null, "datetaken desc limit 1");

			if (cursor == null) {
				EZLog.e(TAG, "Deviant logic.");
				return;
			}
			if (!cursor.moveToFirst()) {
				EZLog.d(TAG, "Cursor no data.");
				return;
			}

			int dataIndex = cursor.getColumnIndex("_data");
			int dateTakenIndex = cursor.getColumnIndex("datetaken");
			int widthIndex = cursor.getColumnIndex("width");
			int heightIndex = cursor.getColumnIndex("height");

			String data = cursor.getString(dataIndex);
			long dateTaken = cursor.getLong(dateTakenIndex);
			int width = 0, height = 0;
			// getColumnIndex returns -1 when a column is absent, so the size is then read from the
			// file header instead.
			if (widthIndex >= 0 && heightIndex >= 0) {
				width = cursor.getInt(widthIndex);
				height = cursor.getInt(heightIndex);
			} else {
				// 没有宽高列时从文件读取
				Point size = getImageSize(data);
				width = size.x;
				height = size.y;
			}
			handleScreenshot(data, dateTaken, width, height);

		} catch (Exception e) {
			// Any failure in the query or in reading the row is only printed, so one bad
			// notification does not stop later ones.
			e.printStackTrace();

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	/**
	 * 处理获取到的截屏
	 */
	private void handleScreenshot(final String data, long dateTaken, int width, int height) {
		if (isScreenshot(data, dateTaken, width, height)) {
			EZLog.d(TAG, "ScreenShot: path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken);
			// One screenshot signals several media changes and its file's creation: it is reported once.
			if (listener != null && !handledPaths.contains(data)) {
				handledPaths.add(data);
				listener.onScreenshot(data);
			}
		} else {
			EZLog.d(TAG, "Media content changed, but not screenshot: path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken);
		}
	}

	public void setListener(ScreenshotListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears earlier reports and stamps the start time that isScreenshot uses to reject older
	 * images. Call stopListening before starting again, or the observers registered earlier remain
	 * registered.
	 */
	public void startListening() {
		checkMainThread();
		handledPaths.clear();
		startListenTime = System.currentTimeMillis();
		this.internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
		this.externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
		this.fileObserver = new ScreenshotFileObserver(SCREENSHOT_DIR);
		// notifyForDescendants is false, so only changes to the table URI itself trigger onChange.
		context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
		context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
		fileObserver.startWatching();
	}

	public void stopListening() {
		checkMainThread();
		if (internalObserver != null) {
			try {
				context.getContentResolver().unregisterContentObserver(internalObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			internalObserver = null;
		}
		if (externalObserver != null) {
			try {
				context.getContentResolver().unregisterContentObserver(externalObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			externalObserver = null;
		}
		if (fileObserver != null) {
			fileObserver.stopWatching();
			fileObserver = null;
		}
		// Resetting the start time and the handled paths makes the next startListening begin with
		// a fresh window.
		startListenTime = 0;
		handledPaths.clear();
	}

	/**
	 * 媒体内容观察者(观察媒体数据库的改变)
	 */
	private class MediaContentObserver extends ContentObserver {

		private Uri uri;

		public MediaContentObserver(Uri uri, Handler handler) {
			// The handler runs on the main looper, so onChange, and with it handleMediaChange,
			// runs on the main thread.
			super(handler);
			this.uri = uri;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			EZLog.d(TAG, "MediaContentObserver onChange :" + selfChange);
			handleMediaChange(uri);
		}

	}

	/**
	 * 截屏文件观察者, 监听截屏文件夹的变化
	 */
	private class ScreenshotFileObserver extends FileObserver {

		private String path;

		public ScreenshotFileObserver(String path) {
			// Only a newly created file is a new screenshot.
			super(path, FileObserver.CREATE);
			this.path = path;
		}

		@Override
		public void onEvent(int event, String path) {
			EZLog.d(TAG, path + " " + event);
			if (!TextUtils.isEmpty(path)) {
				// Reported on the main thread with the file's full path, as the media observers do.
				final String file = this.path + path;
				handler.post(() -> {
					if (listener != null && !handledPaths.contains(file)) {
						handledPaths.add(file);
						listener.onScreenshot(file);
					}
				});
			}
		}
	}

	/**
	 * 截屏事件监听器
	 */
	public interface ScreenshotListener {
		/**
		 * 截屏事件发生回调
		 * 
		 * @param path 截屏文件的路径
		 */
		void onScreenshot(String path);
	}
}
