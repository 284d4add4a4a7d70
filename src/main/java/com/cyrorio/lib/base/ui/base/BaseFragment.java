/*
 * Gives fragment screens a fixed start-up order and shared helpers. After the view exists, the
 * title bar is set up, createViewInit runs, and initPage then runs initView at most once per view,
 * either on the view's next frame or at once, and either before or after the permission request of
 * getPermissionRequester, as the subclass chooses. The flags init, dataLoaded and destroyed tie
 * onViewCreated, onResume, the permission callback and onDestroyView together, so lazyLoadData
 * runs once per view whether the resume or initView comes first. A main-thread Handler, one reused
 * LoadingDialog and view-model observers back the posting, loading and toast helpers.
 */
package com.cyrorio.lib.base.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.ui.base.mvvm.IViewModel;
import com.cyrorio.lib.base.widget.TitleTopBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import toast.ToastUtils;

/**
 * What every fragment screen extends. onCreateView inflates fragmentResId() (or @InitLayoutRes),
 * binds the ButterKnife views and hands the title bar (the layout's @InitLayoutRes titleBarId,
 * else the hosting FragmentLoaderActivity's) to buildTitleTopBar; then createViewInit and
 * initView run. lazyLoadData runs the first time the fragment resumes. Key presses reach
 * onKeyDown through FragmentLoaderActivity.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Request code of the permission request started here; onRequestPermissionsResult acts only on
     * this code.
     */
    private static final int REQUEST_BASE_PERMISSION = 0x7ff1;

    /** The inflated layout; set by ActivityInitHelper.injectFragment. */
    public View root;
    /** The title bar handed to buildTitleTopBar; null when there is none. */
    protected TitleTopBar titleTopBar;
    /**
     * Backs runOnUiThread and postRunable; onDestroyView drops all of its pending work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private BasePermissionRequester permissionRequester;
    /**
     * True once initView has run for the current view; it keeps initPage from running twice, and
     * onDestroyView clears it.
     */
    private boolean init;
    private boolean dataLoaded;
    /**
     * Set in onDestroyView and cleared in onCreateView, so an initPage posted to an old view does
     * nothing once that view is gone.
     */
    private boolean destroyed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same instance can get a new view after onDestroyView, such as when it returns from
        // the back stack, so the flag is cleared for that view.
        destroyed = false;
        ActivityInitHelper.injectFragment(this, inflater, container);
        // No layout was inflated: the fragment falls back to Fragment's own onCreateView, and
        // neither ButterKnife binding nor createInit runs.
        if (root == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Bound before createInit so the annotated view fields are already set inside it.
        unbinder = ButterKnife.bind(this, root);
        createInit(savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTopBar = findTitleTopBar(view);
        buildTitleTopBar(titleTopBar);
        createViewInit(savedInstanceState);
        Activity activity = getActivity();
        // Asked once per view and kept in the field, so startRequestPermissions and
        // onRequestPermissionsResult use the same requester.
        permissionRequester = activity == null ? null : getPermissionRequester(activity);
        // When initView must wait for the permissions, the page starts from
        // startRequestPermissions instead: at once when every permission is already granted, else
        // from onRequestPermissionsResult, both with a null saved state.
        if (permissionRequester != null && !isInitBeforeCheckPermission()) {
            startRequestPermissions();
            return;
        }
        // The delayed case posts to the view, not to handler, so onDestroyView's
        // removeCallbacksAndMessages does not cover it; the destroyed check drops it instead.
        if (delayInitView()) {
            view.post(() -> {
                if (!destroyed) initPage(savedInstanceState);
            });
        } else {
            initPage(savedInstanceState);
        }
    }

    private TitleTopBar findTitleTopBar(View view) {
        // A titleBarId in @InitLayoutRes wins over the host's bar; findViewById gives null when
        // the layout lacks that id.
        InitLayoutRes initLayoutRes = getClass().getAnnotation(InitLayoutRes.class);
        if (initLayoutRes != null && initLayoutRes.titleBarId() != 0) {
            return view.findViewById(initLayoutRes.titleBarId());
        }
        if (getActivity() instanceof FragmentLoaderActivity) {
            return ((FragmentLoaderActivity) getActivity()).getTitleTopBar();
        }
        return null;
    }

    private void initPage(Bundle savedInstanceState) {
        // Guards all three ways in: onViewCreated, the permission callback and the all-granted
        // branch of startRequestPermissions. With the default isInitBeforeCheckPermission,
        // initPage calls startRequestPermissions, whose initPage(null) then returns here at once.
        if (init) {
            return;
        }
        init = true;
        initView(savedInstanceState);
        if (permissionRequester != null && isInitBeforeCheckPermission()) {
            startRequestPermissions();
        }
        // onResume may already have run while initView was still posted; its loadOnce did nothing
        // then because init was false, so the load starts here.
        if (isResumed()) {
            loadOnce();
        }
    }

    private void loadOnce() {
        // Called from both onResume and initPage; whichever comes second with init set runs
        // lazyLoadData, and dataLoaded stops later resumes from running it again.
        if (init && !dataLoaded) {
            dataLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    /** The layout to inflate; 0 for none. */
    protected int fragmentResId() {
        return 0;
    }

    /** Sets up the title bar; bar is null when there is none. */
    protected void buildTitleTopBar(TitleTopBar bar) {
        // An override that skips super loses this wiring of the bar's clicks to the fragment.
        if (bar != null && this instanceof TitleTopBar.OnTopBarClickCallback) {
            bar.setOnTopBarClickCallback((TitleTopBar.OnTopBarClickCallback) this);
        }
    }

    /** Runs in onCreateView, once root holds the inflated layout. */
    protected void createInit(Bundle savedInstanceState) {
    }

    /** Runs once the view exists, before initView. */
    protected void createViewInit(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** Whether initView waits for the view's first frame. */
    protected boolean delayInitView() {
        return true;
    }

    /** Runs once, the first time the fragment resumes after initView. */
    protected void lazyLoadData() {
    }

    /** Whether initView runs before the permissions of getPermissionRequester are answered. */
    protected boolean isInitBeforeCheckPermission() {
        return true;
    }

    /** The permissions this fragment needs; null for none. */
    protected BasePermissionRequester getPermissionRequester(Activity activity) {
        return null;
    }

    /** Asks for the permissions of getPermissionRequester(). */
    protected void startRequestPermissions() {
        // Fills the requester lazily when called before onViewCreated set it.
        if (permissionRequester == null && getActivity() != null) {
            permissionRequester = getPermissionRequester(getActivity());
        }
        if (permissionRequester == null) {
            return;
        }
        String[] permissions = permissionRequester.needPermission();
        // One missing permission sends the whole list to the system dialog; an empty list counts
        // as all granted.
        boolean all = true;
        for (String permission : permissions) {
            all &= ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            // A new int array holds only zeros, which equals PackageManager.PERMISSION_GRANTED, so
            // the requester gets the same shape of result as from the dialog.
            int[] granted = new int[permissions.length];
            permissionRequester.permissionResult(permissions, granted);
            initPage(null);
        } else {
            requestPermissions(permissions, REQUEST_BASE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initPage runs whether or not the permissions were granted.
        if (requestCode == REQUEST_BASE_PERMISSION && permissionRequester != null) {
            permissionRequester.permissionResult(permissions, grantResults);
            initPage(null);
        }
    }

    /** A key press of the hosting FragmentLoaderActivity; true when handled here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isDestroy() {
        // getActivity is checked first so requireActivity cannot throw here.
        return destroyed || getActivity() == null || requireActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        // Pending handler work and the loading dialog go first, then the views are unbound; root,
        // the bar and both flags are reset so a new view runs initView and lazyLoadData again.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        hideLoadingForce();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
        root = null;
        titleTopBar = null;
        init = false;
        dataLoaded = false;
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setResult(int resultCode, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    /** Runs now on the main thread, or posts there from another thread. */
    public void runOnUiThread(Runnable runnable) {
        // From a background thread the runnable runs later, and onDestroyView drops it if it comes
        // first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postRunable(Runnable runnable) {
        handler.post(runnable);
    }

    public void postRunable(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Opens the given screen, as BaseActivity.show does. */
    public void show(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /** Opens the given screen for a result under requestCode, as BaseActivity.showForResult does. */
    public void showForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    /** Closes every screen and opens the app's launch screen, which leads to the login. */
    public void exitToLogin() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Read before finishAll; with no launch screen the intent is null, every screen still
        // closes and nothing new opens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        ActivityStack.getInstance().finishAll();
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK makes the launch screen the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public void exitSomeFragmentOrActivity(String... names) {
        // Does nothing under a host that is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).exitSomeFragmentOrActivity(names);
        }
    }

    public void showLoading() {
        showLoading("", true);
    }

    public void showLoading(String text) {
        showLoading(text, true);
    }

    private void showLoading(String text, boolean cancelable) {
        if (getContext() == null) {
            return;
        }
        // One dialog per fragment, made on first use and reused by each later show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.show(text, cancelable);
    }

    public void showLoadingCanotCancel() {
        showLoading("", false);
    }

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
        // A null status also hides the dialog.
        viewModel.getLoaddingLiveData().observe(observeOwner(), status -> {
            if (status != null && status.isLoading()) {
                showLoading(status.getMsg());
            } else {
                hideLoading();
            }
        });
    }

    public void observeToast(IViewModel viewModel) {
        viewModel.getToastLiveData().observe(observeOwner(), this::showToast);
    }

    private LifecycleOwner observeOwner() {
        // getViewLifecycleOwner throws when the fragment has no view, such as after onDestroyView;
        // the fragment itself is used then, so the observer lives until the fragment rather than
        // its view is destroyed.
        try {
            return getViewLifecycleOwner();
        } catch (IllegalStateException e) {
            return this;
        }
    }

    public void observeToastAndLoading(IViewModel viewModel) {
        observeToast(viewModel);
        observeLoading(viewModel);
    }

    public int getColorFromAttr(int attr) {
        return ContextCompat.getColor(requireContext(), getColorResIdFromAttr(attr));
    }

    public int getColorResIdFromAttr(int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, an attribute pointing at a color resource yields that resource
        // id; an unset attribute or one holding a raw color leaves resourceId 0, and
        // getColorFromAttr then fails in ContextCompat.getColor.
        requireContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
