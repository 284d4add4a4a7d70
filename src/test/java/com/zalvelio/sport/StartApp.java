package com.zalvelio.sport;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.transition.Transition;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import app.config.ApiEndpoints;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import server.ApiServer;
import watchstandin.WatchRecords;
import watchstandin.WatchStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: runs the app under Robolectric as a phone would (the
 * manifest's Application, then the launcher activity, or the activity named by -Dstart.activity; -Dstart.fragment=KEY
 * opens FragmentLoaderActivity's screen of that key over the main screen each time it opens),
 * writes each screen's picture and visible text into target/start/, taps the privacy panel's
 * "agree" when it shows, and follows the screens the app opens next; then takes the steps of
 * -Dstart.steps (comma-separated: a view's id name or shown text to tap, id=text to type, or the
 * phone's own events: broadcast:ACTION sends that system broadcast, e.g. the screen going off,
 * stepcounter:N is the step counter's reading N, steps:N N steps on the spot (the accelerometer), gps:N is N location fixes of a run, hold:ID a long press,
 * notification:PACKAGE:TEXT another app's notification with that text, handed to the app's notification listener,
 * launcher the app's icon tapped in the phone's launcher),
 * each followed by the picture and text of the screen then shown.
 * It does the phone's part that Robolectric lacks: the API server's stand-in (unless -Dapi.url names
 * a server; -Dstart.firmware=MODEL_VERSION.zip is a firmware package it offers, -Dstart.agps=DATA[,ALMANAC]
 * the AGPS files), the Pictures/Screenshots folder, the app's own services answering binds and starting,
 * time passing, the app's processes as a phone reports them, the permissions the app asks for granted;
 * with -Dstart.watch=NAME[,NAME...] the watch's stand-in advertises that name (one device a name, the others from the
 * step "watch:NAME" on), holding the records of -Dstart.watch.data=FILE; a typed "@watch" is the code it shows, a step "watch:BUTTON" presses its button;
 * the boot that has passed, a step counter, a media player that plays each clip (printed as it plays),
 * a shown SurfaceView's surface made, a camera whose picture is a plain scene,
 * a screen's receivers hearing broadcasts with the screen as their context.
 * Run: mvn test -Dtest=StartApp [-Dstart.activity=com.zalvelio.sport.ui.SomeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartApp.PhoneServices.class, StartApp.PhoneProcesses.class, StartApp.PhoneCamera.class, StartApp.ScreenReceivers.class})
public class StartApp {
    private final File outDir = new File("target/start");
    private int screens;
    private int toasts;
    /** The screens opened, each by its controller: a screen that recreates itself (a theme switch) is then its new instance. */
    private final LinkedList<ActivityController<? extends Activity>> opened = new LinkedList<>();
    /** The screens covered by another, paused as on a phone until they are on top again. */
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();
    private final List<WatchStandIn> watches = new ArrayList<>();
    private int fixes;
    private final Set<SurfaceHolder.Callback> surfaces = new HashSet<>();
    private ApiServer server;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        outDir.mkdirs();
        if (System.getProperty("api.url") == null) {
            server = new ApiServer(new File(outDir, "server-accounts"));
            if (System.getProperty("start.firmware") != null) {
                server.firmware.give(new File(System.getProperty("start.firmware")));
            }
            if (System.getProperty("start.agps") != null) {
                String[] agps = System.getProperty("start.agps").split(",");
                server.agps.give(new File(agps[0]), agps.length > 1 ? new File(agps[1]) : null);
            }
            ApiEndpoints.overrideHost = server.start();
            ApiEndpoints.URL = ApiEndpoints.overrideHost;
            System.out.println("start: the API server's stand-in answers at " + ApiEndpoints.URL);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's shared storage
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots").mkdirs();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        if (System.getProperty("start.watch") != null) {
            for (String watchName : System.getProperty("start.watch").split(",")) {
                // The first device is on from the start; each other one from the step "watch:NAME" (switched on).
                WatchStandIn watch = watches.isEmpty() ? new WatchStandIn(watchName).start() : new WatchStandIn(watchName);
                watches.add(watch);
                if (System.getProperty("start.watch.data") != null) {
                    WatchRecords.read(new File(System.getProperty("start.watch.data"))).answerOn(watch);
                }
            }
        }
        ResolveInfo cameraApp = new ResolveInfo(); // the phone's camera app, which takes the app's picture requests
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // a phone tells a client nothing when it unbinds itself
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Map<String, String> assetClips = new HashMap<>(); // an asset clip by its offset in the package, which ends a file descriptor's source
        for (String asset : app.getAssets().list("")) {
            if (asset.endsWith(".mp3")) {
                assetClips.put(String.valueOf(app.getAssets().openFd(asset).getStartOffset()), "assets/" + asset);
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The clip's path under the app's folder (cache/voice/3.mp3), or the asset whose file descriptor it is read from.
            String clip = ReflectionHelpers.<String>getField(source, "dataSource").replace(app.getDataDir() + "/", "");
            for (Map.Entry<String, String> asset : assetClips.entrySet()) {
                clip = clip.startsWith(FileDescriptor.class.getName() + "@") && clip.endsWith(asset.getKey()) ? asset.getValue() : clip;
            }
            System.out.println("start: the media player plays " + clip);
            return new ShadowMediaPlayer.MediaInfo(250, 0);
        });
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle(); // the boot has passed before the app is opened
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = open(intent);
        int agree = app.getResources().getIdentifier("tv_agree", "id", app.getPackageName());
        View agreeView = agree == 0 ? null : activity.findViewById(agree);
        if (agreeView != null && agreeView.isShown()) {
            agreeView.performClick();
        }
        // Follow the screens that the app opens by itself (the splash hands on after its start-up work).
        for (int i = 0; i < 3; i++) {
            Intent next = waitForNextActivity(app, 15000);
            if (next == null) {
                break;
            }
            activity = open(next);
        }
        for (String step : System.getProperty("start.steps", "").split(",")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
            }
        }
    }

    /** Types id=text into the view of that id name, taps the shown view of that id name or text, or presses back; then follows the app. */
    private void step(String step) throws Exception {
        closeFinished();
        Activity activity = top();
        boolean onWatch = !watches.isEmpty() && step.startsWith("watch:");
        if (onWatch) {
            // A device's name switches it on; else the device whose action it is (a scale's weighing), or the first one.
            String press = step.substring("watch:".length());
            WatchStandIn named = watches.stream().filter(w -> w.name.equals(press)).findFirst().orElse(null);
            if (named != null) {
                named.start();
            } else {
                watches.stream().filter(w -> w.actions.containsKey(press.split("=")[0])).findFirst().orElse(watches.get(0)).press(press);
            }
        }
        boolean hold = step.startsWith("hold:");
        boolean drag = step.startsWith("drag:");
        int eq = step.indexOf('=');
        String key = eq < 0 ? step.substring(hold || drag ? 5 : 0).replaceFirst(">.*", "") : step.substring(0, eq);
        // A dialog that shows covers the screen: its views come first; "back" is the phone's back key.
        Dialog dialog = shownDialog(activity);
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        View view = step.equals("back") ? activity.getWindow().getDecorView() : null;
        View[] roots = {shownPopup(), dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                activity.getWindow().getDecorView()};
        for (View root : roots) {
            if (root != null && view == null) {
                view = findOnScreen(root, id, eq < 0 ? key : null, true);
            }
        }
        if (view == null && eq < 0 && !step.equals("back")) {
            // A view scrolled out of sight: the user scrolls to it first.
            for (View root : roots) {
                if (root != null && view == null) {
                    view = findOnScreen(root, id, key, false);
                }
            }
            if (view != null) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (view == null && eq < 0 && key.indexOf('/') > 0) {
            // TEXT/ID: the view of that id name in the row that shows the text (a settings row's switch).
            int inRow = activity.getResources().getIdentifier(key.substring(key.indexOf('/') + 1), "id", activity.getPackageName());
            for (View root : roots) {
                View row = root == null || view != null ? null : findOnScreen(root, 0, key.substring(0, key.indexOf('/')), false);
                for (; row != null && view == null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                    view = row.findViewById(inRow);
                }
            }
        }
        if (view == null && id != 0) {
            view = activity.findViewById(id);
        }
        if (onWatch) {
            System.out.println("start: the watch: " + step);
        } else if (phoneEvent(activity, step)) {
            System.out.println("start: the phone: " + step);
        } else if (view == null) {
            throw new IllegalStateException("start: no view '" + key + "' on " + activity.getClass().getSimpleName());
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (drag && step.contains(">")) {
            // drag:FROM>TO: a finger held on FROM for a second (a long press picks up its list row), moved until that row
            // stands half past TO's row, and lifted.
            String to = step.substring(step.indexOf('>') + 1);
            drag(activity.getWindow().getDecorView(), view, findOnScreen(activity.getWindow().getDecorView(),
                    activity.getResources().getIdentifier(to, "id", activity.getPackageName()), to, true));
        } else if (hold) {
            // A finger held on the view for two seconds, as a hold-to-confirm button asks.
            long down = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        } else if (drag) {
            // drag:ID: a finger drags up the view by a fifth of its height (a wheel picker's row: its next item), half of it at once
            // (past the touch slop before a long press), then rests before it lifts, so that the wheel settles without a fling.
            float x = view.getWidth() / 2f, y = view.getHeight() * 0.6f;
            long down = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 4; i++) {
                if (i > 1) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 4 ? 30 : 300));
                }
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - view.getHeight() * Math.min(i + 1, 4) / 20f, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - view.getHeight() / 5f, 0));
        } else if (eq < 0) {
            // A tap on a view that takes no clicks reaches the nearest one around it that does, or picks the list row
            // it stands in (a list dialog's item); a disabled control takes none.
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (view.isEnabled()) {
                view.performClick();
            }
        } else {
            // A finger's tap focuses the field, and the app answers the focus change, before the user types.
            String text = step.substring(eq + 1);
            view.requestFocus();
            shadowOf(Looper.getMainLooper()).idle();
            ((TextView) view).setText("@watch".equals(text) && !watches.isEmpty()
                    ? watches.stream().map(w -> w.matchCode).filter(Objects::nonNull).findFirst().orElse(null) : text);
        }
        int before = opened.size();
        Intent next;
        while ((next = waitForNextActivity(activity.getApplication(), 3000)) != null) {
            open(next);
        }
        closeFinished();
        if (opened.size() <= before) {
            capture(top(), String.format("%02d-%s", ++screens, step.replaceAll("[^A-Za-z0-9_]", "_")));
        } else {
            // The screen that the step opened, pictured again once the stand-in has answered what it asked for.
            capture(top(), String.format("%02d-%s", screens, top().getClass().getSimpleName()));
        }
    }

    private static void drag(View root, View from, View to) {
        int[] a = new int[2];
        from.getLocationInWindow(a);
        View fromRow = row(from);
        View toRow = row(to);
        float x0 = a[0] + from.getWidth() / 2f, y0 = a[1] + from.getHeight() / 2f;
        float x1 = x0 + toRow.getLeft() - fromRow.getLeft(), y1 = y0 + toRow.getTop() - fromRow.getTop()
                + Math.signum(toRow.getTop() - fromRow.getTop()) * fromRow.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A row held past the list's edge (as a drag up to the top row needs) scrolls the list on each frame and asks for
        // the next: frames that wait for the clock, instead of moving it on themselves, let each idleFor end.
        ShadowChoreographer.setPaused(true);
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowChoreographer.setPaused(false);
    }

    private static View row(View view) {
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The screens on top that have finished close; one that closes with a result hands it to the screen below, which started it for one. */
    private void closeFinished() throws Exception {
        while (opened.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> closed = opened.removeLast();
            Activity done = closed.get();
            close(closed);
            if (shadowOf(done).getResultIntent() != null || shadowOf(done).getResultCode() != Activity.RESULT_CANCELED) {
                shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Intent next;
                while ((next = waitForNextActivity(RuntimeEnvironment.getApplication(), 3000)) != null) {
                    open(next);
                }
            }
            resumeTop();
        }
    }

    /** A popup window that shows over the screen (a mode picker): its views come first, as a dialog's. */
    private static View shownPopup() {
        List<View> views = ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "getWindowViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).getClass().getName().startsWith(PopupWindow.class.getName()) && views.get(i).isShown()) {
                return views.get(i);
            }
        }
        return null;
    }

    /**
     * The dialog shown last that still shows over that screen (one closed over another leaves that one on top; one of a
     * screen that another now covers stays under it).
     */
    private static Dialog shownDialog(Activity screen) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ownedBy(shown.get(i), screen)) {
                return shown.get(i);
            }
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && ownedBy(latest, screen) ? latest : null;
    }

    private static boolean ownedBy(Dialog dialog, Activity screen) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == screen;
    }

    /**
     * broadcast:ACTION sends that system broadcast; stepcounter:N reports the step counter's reading N; gps:N gives N fixes of a run north;
     * notification:PACKAGE:TEXT is that app's notification, which the phone hands to the app's notification listener.
     */
    private boolean phoneEvent(Activity activity, String step) throws InterruptedException, ClassNotFoundException {
        if (step.startsWith("gps:")) {
            // The phone's GPS while its user runs north: a fix every 4 s, about 22 m apart.
            LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            for (int i = Integer.parseInt(step.substring("gps:".length())); i > 0; i--) {
                for (int tick = 0; tick < 40; tick++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100); // the phone's clock runs with real time, as the sport's timer reads it
                }
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(30.0 + (fixes++) * 0.0002);
                fix.setLongitude(120.0);
                fix.setAccuracy(5f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locations).simulateLocation(fix);
            }
            return true;
        }
        if (step.startsWith("steps:")) {
            // N steps on the spot (a treadmill): the accelerometer's swing of each step, one every 400 ms.
            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            for (int i = Integer.parseInt(step.substring("steps:".length())); i > 0; i--) {
                for (float g : new float[]{9.8f, 13f, 9.8f}) {
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                            sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0, 0, g}).build());
                }
                for (int tick = 0; tick < 4; tick++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100); // the phone's clock runs with real time, as the sport's timer reads it
                }
            }
            return true;
        }
        if (step.equals("launcher")) {
            // The app's icon tapped in the phone's launcher: the app, left by back, opens again in its running process.
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
            return true;
        }
        if (step.startsWith("broadcast:")) {
            activity.sendBroadcast(new Intent(step.substring("broadcast:".length())));
            return true;
        }
        if (step.startsWith("stepcounter:")) {
            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            float reading = Float.parseFloat(step.substring("stepcounter:".length()));
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), new float[]{reading}).build());
            return true;
        }
        if (step.startsWith("notification:")) {
            String[] parts = step.substring("notification:".length()).split(":", 2);
            Notification notification = new Notification.Builder(activity, "messages").setSmallIcon(android.R.drawable.sym_action_chat)
                    .setTicker(parts[1]).setContentText(parts[1]).build();
            NotificationListenerService listener = (NotificationListenerService) ((PhoneServices) Shadow.extract(ShadowInstrumentation.getInstrumentation()))
                    .service(new ComponentName(activity, "cn.zalvelio.www.ble.encs.NotificationService"), new Intent());
            listener.onNotificationPosted(new StatusBarNotification(parts[0], parts[0], 1, null, Process.myUid(), Process.myPid(),
                    notification, Process.myUserHandle(), null, System.currentTimeMillis()));
            return true;
        }
        return false;
    }

    /** A shown SurfaceView gets its surface, as a phone makes it once the view is laid out. */
    private void makeSurfaces(View view) {
        if (view instanceof SurfaceView && view.isShown()) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (surfaces.add(callback)) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, holder.getRequestedFormat(), view.getWidth(), view.getHeight());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                makeSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The first view shown (on screen: not on a page scrolled away) of that id, or else showing that text (its blanks at either end aside). */
    private static View findOnScreen(View view, int id, String text, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (at[0] >= view.getResources().getDisplayMetrics().widthPixels || at[0] + view.getWidth() <= 0) {
            return null; // a pager's page beside the one shown: out of reach until swiped to
        }
        if ((id != 0 && view.getId() == id)
                || (text != null && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOnScreen(((ViewGroup) view).getChildAt(i), id, text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!opened.isEmpty() && paused.add(opened.getLast())) {
            opened.getLast().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The screen's context knows its screen, as on a phone, so that the receivers it registers hear with the screen.
        ReflectionHelpers.callInstanceMethod(controller.get().getBaseContext(), "setOuterContext",
                ReflectionHelpers.ClassParameter.from(Context.class, controller.get()));
        controller.setup();
        Activity activity = controller.get();
        endSharedElementEnter(activity);
        shadowOf(Looper.getMainLooper()).idle();
        capture(activity, String.format("%02d-%s", ++screens, type.getSimpleName()));
        opened.removeIf(screen -> screen.get().isFinishing() && close(screen));
        opened.add(controller);
        if (type.getName().equals("com.zalvelio.sport.ui.MainActivity") && !System.getProperty("start.fragment", "").isEmpty()) {
            // -Dstart.fragment=KEY: that key's screen opens over the main screen, signed in, as FragmentLoaderActivity.show opens it.
            FragmentLoaderActivity.show(activity, System.getProperty("start.fragment"));
        }
        return activity;
    }

    /** A screen that has finished is destroyed, as on a phone (its receivers go with it); one covered is paused already. */
    private boolean close(ActivityController<? extends Activity> screen) {
        (paused.remove(screen) ? screen : screen.pause()).stop().destroy();
        return true;
    }

    /** The screen on top again after the one above it closed resumes, as on a phone (it shows again the shared element it lent). */
    private void resumeTop() {
        if (paused.remove(opened.getLast())) {
            opened.getLast().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Activity top() {
        return opened.getLast().get();
    }

    /** A screen opened with a shared element waits for its enter transition, which a phone runs and ends at once here. */
    @SuppressWarnings("unchecked")
    private static void endSharedElementEnter(Activity activity) throws Exception {
        Transition transition = activity.getWindow().getSharedElementEnterTransition();
        if (transition == null) {
            return;
        }
        Field field = Transition.class.getDeclaredField("mListeners");
        field.setAccessible(true);
        List<Transition.TransitionListener> listeners = (List<Transition.TransitionListener>) field.get(transition);
        for (Transition.TransitionListener listener : listeners == null ? new ArrayList<Transition.TransitionListener>() : new ArrayList<>(listeners)) {
            listener.onTransitionStart(transition);
            listener.onTransitionEnd(transition);
        }
    }

    private void capture(Activity activity, String base) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = shownDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            // A dialog that shows is drawn over the screen, in its middle, the screen dimmed as its window asks.
            View window = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(new File(outDir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        if (dialog != null && dialog.isShowing()) {
            text.append("dialog:\n");
            collectText(dialog.getWindow().getDecorView(), text);
        }
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            text.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        write(new File(outDir, base + ".txt"), text.toString());
        System.out.println("start: " + base + " written to " + outDir + "\n" + text);
    }

    private Intent waitForNextActivity(Application app, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        long bound = end + 30000;
        int requests = -1;
        int quiet = 0;
        while (System.currentTimeMillis() < end || quiet < 10 && System.currentTimeMillis() < bound) {
            // A request that the server's stand-in began since the last tick, or still answers (a busy machine's late
            // answer), and ten ticks after it for the app to take the answer, come first.
            int begun = server == null ? 0 : server.requests.get();
            quiet = begun != requests || server != null && server.answered.get() < begun ? 0 : quiet + 1;
            requests = begun;
            // Time passes on the phone's clock as it does here, so delayed tasks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!opened.isEmpty()) {
                makeSurfaces(top().getWindow().getDecorView());
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                // The phone's share sheet: what the app hands it is printed.
                Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                System.out.println("start: the phone's share sheet gets " + shared + " " + shared.getExtras());
            }
            if (next != null && next.getAction() != null && next.getAction().startsWith("android.settings.")) {
                // One of the phone's settings screens, which the user leaves with back.
                System.out.println("start: the phone opens its settings screen " + next);
            }
            if (next != null && MediaStore.ACTION_PICK_IMAGES.equals(next.getAction())) {
                // The phone's photo picker: the user picks a picture from the phone's Pictures.
                File picture = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/photo.png");
                Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xff2e7d32);
                try (OutputStream out = new FileOutputStream(picture)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("start: the phone's photo picker hands back " + picture);
                shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            }
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                // The phone's camera app: its picture, a plain scene, goes where the app asks for it.
                Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xff1565c0);
                try (OutputStream out = app.getContentResolver().openOutputStream(next.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("start: the phone's camera app takes a picture");
                shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent());
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    private static void write(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The phone's camera: a picture taken is a JPEG of a plain scene (sky over grass) the size the app chose; there is no raw data. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = getParameters().getPictureSize();
            Bitmap scene = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            scene.eraseColor(0xff4fc3f7);
            Canvas canvas = new Canvas(scene);
            canvas.clipRect(0, size.height * 2 / 3, size.width, size.height);
            canvas.drawColor(0xff43a047);
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, picture);
            System.out.println("start: the camera takes a picture (" + size.width + "x" + size.height + ")");
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, camera);
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture.toByteArray(), camera);
            }
        }
    }

    /**
     * A receiver that a screen registers hears a broadcast with that screen as its context, as on a phone
     * (Robolectric hands it the sender's context, from which a screen can't be started without a new task).
     */
    @Implements(className = "android.app.ContextImpl")
    public static class ScreenReceivers extends ShadowContextImpl {
        @RealObject
        private Context context;
        private final Map<BroadcastReceiver, BroadcastReceiver> heard = new HashMap<>();

        private BroadcastReceiver heard(BroadcastReceiver receiver) {
            Context screen = ReflectionHelpers.callInstanceMethod(context, "getOuterContext");
            if (receiver == null || !(screen instanceof Activity)) {
                return receiver;
            }
            return heard.computeIfAbsent(receiver, r -> new BroadcastReceiver() {
                @Override
                public void onReceive(Context sender, Intent intent) {
                    r.setPendingResult(getPendingResult());
                    r.onReceive(screen, intent);
                }
            });
        }

        @Implementation
        @Override
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            return super.registerReceiver(heard(receiver), filter);
        }

        @Implementation
        @Override
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
            return super.registerReceiver(heard(receiver), filter, flags);
        }

        @Implementation
        @Override
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler) {
            return super.registerReceiver(heard(receiver), filter, permission, scheduler);
        }

        @Implementation
        @Override
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
            return super.registerReceiver(heard(receiver), filter, permission, scheduler, flags);
        }

        @Implementation
        @Override
        protected void unregisterReceiver(BroadcastReceiver receiver) {
            BroadcastReceiver registered = heard.remove(receiver);
            super.unregisterReceiver(registered == null ? receiver : registered);
        }
    }

    /** The app's processes as a phone reports them, so that each process's part of the Application runs. */
    @Implements(ActivityManager.class)
    public static class PhoneProcesses extends ShadowActivityManager {
        @Implementation
        @Override
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            Application app = RuntimeEnvironment.getApplication();
            Set<String> names = new TreeSet<>();
            names.add(app.getPackageName());
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_SERVICES | PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS);
                for (ComponentInfo[] group : new ComponentInfo[][]{info.services, info.activities, info.receivers}) {
                    for (int i = 0; group != null && i < group.length; i++) {
                        names.add(group[i].processName);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
            for (String name : names) {
                ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, Process.myPid(), null);
                process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                processes.add(process);
            }
            return processes;
        }
    }

    /**
     * The app's own services answer a bind as on a phone: each is created once, and its onBind binder is handed over;
     * a started one is created once and gets each start command, as the main looper goes on. One that has stopped
     * itself and has no client left is gone on a phone: the next start or bind destroys it and creates it anew (not
     * at once, as its onDestroy would also undo what the main process shares with it here, such as the BLE proxy's receiver).
     */
    @Implements(Instrumentation.class)
    public static class PhoneServices extends ShadowInstrumentation {
        private final Map<ComponentName, Service> services = new HashMap<>();
        private final Map<ServiceConnection, ComponentName> clients = new HashMap<>();
        private int startId;

        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            boolean bound = super.bindService(intent, connection, flags);
            clients.put(connection, intent.getComponent());
            return bound;
        }

        @Override
        protected void unbindService(ServiceConnection connection) {
            super.unbindService(connection);
            clients.remove(connection);
        }

        private void destroyIfStopped(ComponentName component) {
            Service service = services.get(component);
            if (service != null && shadowOf(service).isStoppedBySelf() && !clients.containsValue(component)) {
                services.remove(component);
                service.onDestroy();
            }
        }

        @Override
        protected ComponentName startService(Intent intent) {
            ComponentName started = super.startService(intent);
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        service(component, intent).onStartCommand(intent, 0, ++startId);
                    } catch (ClassNotFoundException | RuntimeException e) {
                        System.out.println("start: " + component.getShortClassName() + " failed to start: " + e);
                    }
                });
            }
            return started;
        }

        @Override
        protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return super.getServiceConnectionDataWrapper(intent);
            }
            try {
                return new ServiceConnectionDataWrapper(component, service(component, intent).onBind(intent));
            } catch (ClassNotFoundException e) {
                return super.getServiceConnectionDataWrapper(intent);
            }
        }

        private Service service(ComponentName component, Intent intent) throws ClassNotFoundException {
            destroyIfStopped(component);
            Service service = services.get(component);
            if (service == null) {
                // Kept before it is created, so that a start or bind during its creation reaches this one.
                ServiceController<? extends Service> controller = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent);
                services.put(component, service = controller.get());
                controller.create();
            }
            return service;
        }
    }
}
