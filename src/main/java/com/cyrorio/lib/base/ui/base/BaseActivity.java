package com.cyrorio.lib.base.ui.base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyrorio.lib.base.R;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.mvvm.IViewModel;
import com.cyrorio.lib.base.utils.ActivityWindowUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.Arrays;
import java.util.List;

import com.cyrorio.lib.base.utils.PowerLocker;

import analytics.Analytics;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import toast.ToastUtils;

/**
 * What every screen extends. onCreate sets the layout (activityResId(), or @InitLayoutRes through
 * ActivityInitHelper), binds the ButterKnife views, finds the TitleTopBar (topBarId()), then calls
 * setupPage and initView; with a permission requester the permissions are asked first, and
 * initView runs before the answer when isInitBeforeCheckPermission() is true, else after it.
 * The title bar's left click finishes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements TitleTopBar.OnTopBarClickCallback {
    private static final int REQUEST_BASE_PERMISSION = 0x7ff0;
    private static final long DOUBLE_CLICK_EXIT_MS = 2000;

    protected TitleTopBar titleTopBar;
    private boolean paused;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<PermissionResultCallback> permissionCallbacks = new SparseArray<>();
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private Dialog dialog;
    private BasePermissionRequester permissionRequester;
    private Bundle savedState;
    private boolean initialized;
    private boolean doubleClickExit;
    private long lastBackTime;
    private PowerLocker powerLocker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateReady(savedInstanceState);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        if (injectActivity()) {
            ActivityInitHelper.injectActivity(this);
        } else {
            setLayoutDirectly();
        }
        if (activityResId() != 0 || getClass().getAnnotation(InitLayoutRes.class) != null) {
            unbinder = ButterKnife.bind(this);
        }
        savedState = savedInstanceState;
        permissionRequester = getPermissionRequester();
        if (permissionRequester == null) {
            initPage();
            return;
        }
        if (isInitBeforeCheckPermission()) {
            initPage();
        }
        String[] permissions = permissionRequester.needPermission();
        if (hasPermissions(permissions)) {
            permissionRequester.permissionResult(permissions, grantedAll(permissions));
            initPage();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_BASE_PERMISSION);
        }
    }

    /** The layout steps of ActivityInitHelper.injectActivity without the annotation lookup. */
    private void setLayoutDirectly() {
        if (isTranslucentStatus()) {
            ActivityWindowUtils.transparentStatusBar(this);
        }
        int layoutId = activityResId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        if (topBarId() != 0) {
            titleTopBar = findViewById(topBarId());
            titleTopBar.setOnTopBarClickCallback(this);
        }
        if (layoutId != 0) {
            setBackground();
        }
    }

    private void initPage() {
        if (initialized) {
            return;
        }
        initialized = true;
        setupPage(savedState);
        initView(savedState);
    }

    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static int[] grantedAll(String[] permissions) {
        int[] result = new int[permissions.length];
        Arrays.fill(result, PackageManager.PERMISSION_GRANTED);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_BASE_PERMISSION && permissionRequester != null) {
            permissionRequester.permissionResult(permissions, grantResults);
            initPage();
            return;
        }
        PermissionResultCallback callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            permissionCallbacks.remove(requestCode);
            callback.onResult(requestCode, permissions, grantResults);
        }
    }

    /** Asks for the permissions; the callback gets the answer (at once when all are held). */
    public void reqPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) {
        if (hasPermissions(permissions)) {
            callback.onResult(requestCode, permissions, grantedAll(permissions));
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** Runs first in onCreate, before the layout: the place to set the theme. */
    public void onCreateReady(Bundle savedInstanceState) {
    }

    /** Closes the screen. */
    public void exit() {
        finish();
    }

    /** The layout to set; 0 sets none. */
    protected int activityResId() {
        return 0;
    }

    /** The id of the TitleTopBar in the layout; 0 when it has none. */
    protected int topBarId() {
        return 0;
    }

    protected boolean isTranslucentStatus() {
        return false;
    }

    protected boolean isTranslucentBackground() {
        return false;
    }

    /** Whether the layout goes through ActivityInitHelper (reads @InitLayoutRes). */
    protected boolean injectActivity() {
        return true;
    }

    /** Called once the layout is set. */
    protected void setBackground() {
        if (isTranslucentBackground()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected boolean changeTheme() {
        return true;
    }

    protected boolean isMainBefore() {
        return false;
    }

    /** Whether the page start and end go to Analytics. */
    protected boolean addPageStart() {
        return true;
    }

    /** Whether initView runs before the permissions of getPermissionRequester() are answered. */
    protected boolean isInitBeforeCheckPermission() {
        return false;
    }

    /** The permissions the screen needs when it opens; null for none. */
    protected BasePermissionRequester getPermissionRequester() {
        return null;
    }

    /** Runs before initView, with the layout and title bar in place. */
    protected void setupPage(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** The dialog that showDialog() shows; null for none. */
    protected Dialog initDialog() {
        return null;
    }

    protected void showDialog() {
        if (dialog == null) {
            dialog = initDialog();
        }
        if (dialog != null && !dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }

    /** A back press the screen handles itself returns true. */
    protected boolean preExit() {
        return false;
    }

    /** With true, back leaves the screen only when pressed twice within two seconds. */
    protected void setDoubleClickExit(boolean doubleClickExit) {
        this.doubleClickExit = doubleClickExit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (preExit()) {
                return true;
            }
            if (doubleClickExit) {
                long now = System.currentTimeMillis();
                if (now - lastBackTime > DOUBLE_CLICK_EXIT_MS) {
                    lastBackTime = now;
                    showToast(getString(R.string.text_exit_tips));
                    return true;
                }
                ActivityStack.getInstance().finishAll();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public TitleTopBar getTitleTopBar() {
        return titleTopBar;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onTitileClick() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (addPageStart()) {
            Analytics.onPageStart(this, getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (addPageStart()) {
            Analytics.onPageEnd(this, getClass().getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        cancelAllRunnable();
        hideLoadingForce();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        releaseLock();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String text) {
        showLoading(text, true);
    }

    public void showLoading(boolean cancelable) {
        showLoading("", cancelable);
    }

    public void showLoading(String text, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(text, cancelable);
    }

    public void showLoadingCanotCancel() {
        showLoading("", false);
    }

    /** Closes the loading indicator once every show has been hidden. */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    public void hideLoadingForce() {
        if (loadingDialog != null) {
            loadingDialog.hideForce();
        }
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    public void observeLoading(IViewModel viewModel) {
        viewModel.getLoaddingLiveData().observe(this, status -> {
            if (status != null && status.isLoading()) {
                showLoading(status.getMsg());
            } else {
                hideLoading();
            }
        });
    }

    public void observeToast(IViewModel viewModel) {
        viewModel.getToastLiveData().observe(this, this::showToast);
    }

    public void observeToastAndLoading(IViewModel viewModel) {
        observeToast(viewModel);
        observeLoading(viewModel);
    }

    /** The colour that the theme attribute gives. */
    public int getColorFromAttr(int attr) {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return ContextCompat.getColor(this, value.resourceId);
        }
        return value.data;
    }

    /** The resource id that the theme attribute points at. */
    public int getColorResIdFromAttr(int attr) {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public boolean isDayTheme() {
        return SkinManager.getInstance().isDaySkin();
    }

    public boolean isKitkatVersionUp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** True between onPause and the next onResume. */
    public boolean isPause() {
        return paused;
    }

    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /** Drops every runnable posted to this screen's handler. */
    public void cancelAllRunnable() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Opens the given screen. */
    public void show(Class<?> cls) {
        show(cls, false);
    }

    /** Opens the given screen; finishes this one when finish is set. */
    public void show(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    /** Opens the given screen for a result under requestCode. */
    public void showForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /** Keeps the CPU awake until releaseLock (a screen that runs a sport or a test). */
    protected void addLock() {
        if (powerLocker == null) {
            powerLocker = new PowerLocker(this);
        }
    }

    protected void releaseLock() {
        if (powerLocker != null) {
            powerLocker.releaseLock();
            powerLocker = null;
        }
    }

    /** Dark status bar icons, for light bars (Android M and later). */
    public void setNotifyBarGrayM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Light status bar icons, for dark bars (Android M and later). */
    public void setNotifyBarWhiteM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setStatusBarColorResId(int colorResId) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorResId));
    }

    /**
     * Finishes the open activities whose class has one of these names, and the fragment
     * loaders that show a fragment of one of these names.
     */
    public void exitSomeFragmentOrActivity(String... names) {
        List<String> list = Arrays.asList(names);
        for (android.app.Activity activity : ActivityStack.getInstance().getActivities()) {
            boolean match = list.contains(activity.getClass().getName());
            if (!match && activity instanceof FragmentLoaderActivity) {
                Fragment fragment = ((FragmentLoaderActivity) activity).getFragment();
                match = fragment != null && list.contains(fragment.getClass().getName());
            }
            if (match) {
                activity.finish();
            }
        }
    }

    /** Adds the fragment to the container the first time, and shows it. */
    public void showThisFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /** Hides every added fragment of the list but the current one. */
    public void hideFragments(List<? extends Fragment> fragments, Fragment current) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != current && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
