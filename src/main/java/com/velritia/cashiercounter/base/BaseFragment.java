/*
 * Support Fragment base that implements LoadingView and the visibility callback. A per-fragment
 * VisibilityHelper turns setUserVisibleHint calls into onVisibilityChanged, which runs lazyLoad on
 * the first visible one. Loading state is a local flag, while the widget that is actually shown
 * belongs to the topmost fragment reached through an unbroken run of BaseFragment parents, so
 * nested fragments share that one ChoiceWidget.
 */
package com.velritia.cashiercounter.base;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.velritia.cashiercounter.widget.ChoiceWidget;
import com.velritia.cashiercounter.widget.ToastUtil;

/**
 * Fragment base that loads lazily on first visibility and passes loading state up to
 * getParentFragment().
 */
public class BaseFragment extends Fragment implements LoadingView, VisibilityHelper.VisibilityCallback {

    /**
     * Created from the host activity in onCreate; null before that.
     */
    private ChoiceWidget loadingHelper;

    /**
     * Cleared right after the first lazyLoad, so lazyLoad runs at most once per instance.
     */
    private boolean firstLoad = true;

    private boolean visibleToUser = false;

    /**
     * Tracks this fragment's own show and hide calls. isLoading reports this flag rather than the
     * widget's state, so a child and its parent can report different values.
     */
    private boolean loading = false;

    private VisibilityHelper visibilityHelper = new VisibilityHelper(this, this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper = new ChoiceWidget(this.getActivity());

    }

    /**
     * Changes only the flag; no widget is shown or hidden.
     */
    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void showLoading() {
        loading = true;
        Fragment fragment = getParentFragment();
        // When getParentFragment() returns a BaseFragment, the call goes to it instead of to this
        // fragment's helper. The local loading flag is set either way.
        if (fragment == null || !(fragment instanceof BaseFragment)) {
            loadingHelper.show();
        }else {
            ((BaseFragment)fragment).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading: the flag clears here, and the hide climbs the same parent chain.
        loading = false;
        Fragment fragment = getParentFragment();
        if (fragment == null || !(fragment instanceof BaseFragment)) {
            loadingHelper.hide();
        }else {
            ((BaseFragment)fragment).hideLoading();
        }
    }

    @Override
    public void showLoadingMessage(String msg) {
        // The message is ignored, so this behaves exactly like showLoading.
        showLoading();
    }

    @Override
    public void showToast(final String msg) {
        // Off the main thread, the toast is posted to the activity's UI thread, because toasts
        // have to be shown from there.
        if (isMainThread()) {
            ToastUtil.show(this.getContext(), msg);
        } else {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(BaseFragment.this.getContext(), msg);
                }
            });
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public ChoiceWidget getLoadingHelper() {
        return loadingHelper;
    }

    public boolean isMainThread() {
        // True when the calling thread's Looper is the main Looper; a thread without a Looper gets
        // null and therefore false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first, so getUserVisibleHint already reports the new value when nested
        // children check this parent during the dispatch.
        super.setUserVisibleHint(isVisibleToUser);
        visibilityHelper.dispatchVisibility(isVisibleToUser);
    }

    @Override
    public boolean isChildPending() {
        // Exposes the helper's pending flag so a parent's VisibilityHelper can tell that this
        // child still owes a visible event.
        return visibilityHelper.isPending();
    }

    @Override
    public void onPendingChanged(boolean pending) {
        visibilityHelper.setPending(pending);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks this fragment pending when it is created visible under a parent that is not.
        visibilityHelper.onFragmentShown();
    }

    @Override
    @CallSuper
    public void onVisibilityChanged(boolean visible, boolean fromParent) {
        // Only reached through dispatchVisibility while the fragment is resumed. @CallSuper keeps
        // visibleToUser and the one-time lazyLoad working in subclasses.
        visibleToUser = visible;
        if (firstLoad && visible) {
            lazyLoad();
            firstLoad = false;
        }
    }

    protected boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * Hook run on the first visible change; the default does nothing.
     */
    public void lazyLoad() {
        //override me
    }

    public void onVisible() {
        //override me
    }
}
