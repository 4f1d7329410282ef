/*
 * Abstract base for the app's fragments: it inflates the layout a subclass names, then runs
 * readBundle, initLayout, the title and status-bar setup and initData, in that order, once the
 * view exists. Lifecycle callbacks keep the shared flags isInitDone, isPaused and isFragmentShown.
 * The public onFragmentShown/onFragmentHidden pair passes isInitDone on to subclass hooks, so a
 * container can tell a page when it becomes visible. A single main-looper Handler carries toasts
 * and posted runnables, and its queue is emptied when the view is destroyed. getContext falls back
 * from the host activity to the fragment context to the application object.
 */
package com.cyvivio.app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import net.valvarex.toolkit.common.IGetWrapData;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.ThemeUtil;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public abstract class BaseFragment extends Fragment implements KeyManager, SwipeRefreshLayout.OnRefreshListener, Handler.Callback {
    /**
     * Host activity cast in initApp. It stays null if the host is not a BaseActivity, and it is
     * cleared in onDestroy; getContext and toast then fall back to other contexts.
     */
    protected BaseActivity mActivity;
    protected CyvivioApplication mApplication;
    /**
     * True only between onResume and the next onAttach or onDestroy; passed to the visibility
     * hooks as their isInit argument.
     */
    protected boolean isInitDone = false;
    protected boolean isInitData = false;
    public boolean isFragmentShown = false;
    protected boolean isPaused = false;
    protected View mMyRootView;
    private boolean needInterceptPush = false;

    /**
     * Main-looper handler with this fragment as its callback, so subclasses override handleMessage
     * to react to messages sent through getHandler().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Set in onAttach only when the attaching context implements IGetWrapData; a fresh fragment
     * attached to any other context keeps null here.
     */
    protected IGetWrapData mIGetWrapData = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof IGetWrapData) {
            mIGetWrapData = (IGetWrapData) context;
        }
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onAttach(" + context + ")");
        // A new attach means the fragment has not resumed yet, so the visibility hooks see isInit
        // false until onResume.
        isInitDone = false;
        ThemeUtil.fitLanguageConfig(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onActivityCreated()" + savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.DEBUG.d(getClass().getSimpleName(),"onCreate()" + savedInstanceState);
        initApp();
    }

    private void initApp() {
        // If getActivity() is not a BaseActivity the cast throws, and the catch logs it.
        // mApplication is then not assigned either.
        try {
            if(mActivity == null) {
                mActivity = (BaseActivity) getActivity();
            }
            mApplication = CyvivioApplication.getApp();
        } catch (Exception e) {
            LogUtils.ERROR.w("BaseFragment", "activity no extend BaseActivity; e:" + e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.DEBUG.d(getClass().getSimpleName(),"onPause()");
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.DEBUG.d(getClass().getSimpleName(),"onResume()");
        isPaused = false;
        // Marks the first resume; from here onFragmentShown() reports true to its hook.
        isInitDone = true;
    }

    public boolean isPaused() {
        return isPaused;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.DEBUG.d(getClass().getSimpleName(),"onDestroy()");
        isInitDone = false;
        mActivity = null;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.DEBUG.d(getClass().getSimpleName(),"onCreateView()");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.DEBUG.d(getClass().getSimpleName(),"onViewCreated()");
        mMyRootView = view;
        // readBundle runs first, so fields read from the arguments are set before initLayout and
        // initData use them. The status-bar setup needs the inflated views, and initData runs
        // last.
        readBundle(getArguments());
        initLayout(view);
        initStatusBar(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.DEBUG.d(getClass().getSimpleName(),"onDestroyView()");
        if(mHandler != null) {
            // A null token removes every pending runnable and message, so nothing this fragment
            // posted runs after its views are gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        mMyRootView = null;
    }

    protected abstract @LayoutRes
    int getLayoutResource();

    /**
     * Empty by default; the bundle is null when the fragment was given no arguments.
     */
    protected void readBundle(Bundle bundle) {
    }

    protected abstract void initLayout(View view);

    protected abstract void initData();

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onRefresh() {

    }
    /**
     * @return return true ：页面不需要标题
     */
    public boolean isIgnoreActivityTitle(){
        return false;//默认fragment有标题视图
    }

    public boolean onBackClick() {
        return false;
    }

    protected void initStatusBar(View view) {
        initStatusBarImpl(view);
    }

    private void initStatusBarImpl(View view) {
        // Both views are optional in the layout. A missing title view skips the background choice,
        // and the space view is only hidden or resized.
        View mTitleLayout = view.findViewById(R.id.title_layout_id);
        View mSpaceView = view.findViewById(R.id.space_id);
        if(mTitleLayout != null) {
            // Left/right gradients are checked before top/bottom, so a horizontal gradient wins if
            // both kinds are enabled. With none enabled, the overridable default drawable is used.
            if (APIConfig.isGradientAngleFromLeft() || APIConfig.isGradientAngleFromRight()) {
                mTitleLayout.setBackgroundResource(APIConfig.isGradientAngleFromLeft() ? R.drawable.bg_user_from_left : R.drawable.bg_user_from_right);
            } else if (APIConfig.isGradientAngleFromTop() || APIConfig.isGradientAngleFromBottom()) {
                mTitleLayout.setBackgroundResource(APIConfig.isGradientAngleFromTop() ? R.drawable.bg_user_from_top : R.drawable.bg_user_from_bottom);
            } else {
                LogUtils.DEBUG.d("initStatusBarImpl Default:" + getClass().getSimpleName());
                mTitleLayout.setBackgroundResource(getTitleDefaultBackgroundResource());
            }
        }
        if (!UIUtils.isAPILevelUp21() && mSpaceView != null) {
            mSpaceView.setVisibility(View.GONE); //API 21 以下空白区域不显示
        }
        // A non-zero notch height is applied to the space view whatever the API-level check above
        // did; zero leaves the layout's own height.
        if (Constant.iNotchHeight != 0) {
            UIUtils.setViewHeight(mSpaceView, Constant.iNotchHeight);
        }
    }

    /**
     * Override to change the title background used when no gradient direction is configured.
     */
    protected int getTitleDefaultBackgroundResource() {
        return R.drawable.bg_user_from_defalut;
    }

    public String getPageTitle() {
        return "";
    }

    /**
     * Subclass hooks called by the public onFragmentShown/onFragmentHidden; isInit is isInitDone
     * at that moment.
     */
    protected void onFragmentShown(boolean isInit) {
    }

    protected void onFragmentHidden(boolean isInit) {
    }

    public void onRightClick() {

    }

    /**
     * Called by the container when this page becomes visible. It reapplies the title background
     * and notch spacing to the current root view, if there is one, then calls the hook with
     * isInitDone.
     */
    public final void onFragmentShown() {
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onFragmentShown()");
        isFragmentShown = true;
        if(mMyRootView != null) {
            initStatusBarImpl(mMyRootView);
        }
        onFragmentShown(isInitDone);
    }

    public final void onFragmentHidden() {
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onFragmentHidden()");
        isFragmentShown = false;
        onFragmentHidden(isInitDone);
    }

    public final Handler getHandler() {
        // Recreates the handler if the field is null, so callers get a main-looper handler.
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mHandler;
    }

    @Override
    @NonNull
    public Context getContext() {
        // Preference order is the cast host activity, then the framework context, then
        // BUtils.getApp(). For example, once detached with mActivity null and super.getContext()
        // null, the BUtils application is returned.
        Context context = super.getContext();
        if(mActivity == null) {
            if (context == null) {
                context = BUtils.getApp();
            }
        } else {
            context = mActivity;
        }
        return context;
    }

    public final void toast(final int resId) {
        toast(UIUtils.getString(getContext(), resId));
    }

    public final void toast(final String msg) {
        // Posting to the main handler lets toast be called from any thread. The
        // activity-or-application choice is made when the runnable runs, not when toast is called.
        getHandler().post(() -> CommonUtils.toast(mActivity == null ? BUtils.getApp() : mActivity, msg));
    }

    public final void post(Runnable runnable, long delayMillis) {
        // A zero or negative delay uses a plain post instead of postDelayed.
        if(delayMillis <= 0) {
            getHandler().post(runnable);
        } else {
            getHandler().postDelayed(runnable, delayMillis);
        }
    }

    public final void cancel(Runnable runnable) {
        // Removes only pending posts of this exact Runnable instance from this fragment's handler.
        getHandler().removeCallbacks(runnable);
    }

    public final void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public final void postDelay(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Both accessors lock on the fragment, so a value written on one thread is seen by reads on
     * another.
     */
    public synchronized boolean isNeedInterceptPush() {
        return needInterceptPush;
    }

    public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
        this.needInterceptPush = needInterceptPush;
    }

    public final boolean isInitDone() {
        return isInitDone;
    }
}
