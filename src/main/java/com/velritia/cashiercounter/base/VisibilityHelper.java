/*
 * Each BaseFragment owns one helper and routes its visibility changes through dispatchVisibility.
 * That method reports to the owner when it is resumed, then pushes the change down to child
 * fragments that implement VisibilityCallback. A child asked to become visible under a parent
 * whose hint is false is only marked pending; the parent's next visible dispatch clears that flag
 * and re-sends setUserVisibleHint(true), which re-enters the child's own helper. The pending flag
 * lives here, and owners read and write it through isChildPending and onPendingChanged.
 */
package com.velritia.cashiercounter.base;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 向嵌套的子fragment分发可见性变化
 */

public class VisibilityHelper {


    private boolean pending;

    private boolean visible = true;

    private Fragment fragment;

    private VisibilityCallback callback;

    /**
     * One helper per fragment. pending marks a visible change that was deferred because
     * getParentFragment() returned a fragment whose getUserVisibleHint() is false.
     */
    public VisibilityHelper(Fragment fragment, VisibilityCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void onFragmentShown(){
        // Called once the owner's activity is created, to catch a child that starts visible while
        // its parent is hidden.
        if (fragment.getUserVisibleHint() && fragment.getParentFragment() != null && !fragment.getParentFragment().getUserVisibleHint()) {
            callback.onPendingChanged(true);
        }
    }

    public void dispatchVisibility(boolean visible) {
        Fragment parent = fragment.getParentFragment();
        // Returns before notifying the owner or its children; the change is delivered later, when
        // the parent becomes visible.
        if (visible && parent != null && !parent.getUserVisibleHint()) {
            callback.onPendingChanged(true);
            return;
        }
        if (fragment.isResumed()) {
            // fromParent is passed as false at this call.
            callback.onVisibilityChanged(visible, false);
        }
        // Children are reached only while the fragment is attached, because
        // getChildFragmentManager needs a host.
        if (fragment.getActivity() != null) {
            List<Fragment> child = fragment.getChildFragmentManager().getFragments();
            if (visible) {
                if (child != null && child.size() > 0) {
                    for (Fragment fragment1 : child) {
                        if (fragment1 instanceof VisibilityCallback) {
                            VisibilityCallback cb = (VisibilityCallback)fragment1;
                            // Pending is cleared before the hint is re-sent. The child's own
                            // dispatch then sees this parent's hint as true, goes ahead, and
                            // recurses into its own children.
                            if (cb.isChildPending()) {
                                cb.onPendingChanged(false);
                                fragment1.setUserVisibleHint(true);
                            }

                        }
                    }
                }
            }else {
                if (child != null && child.size() > 0) {
                    for (Fragment fragment1 : child) {
                        if (fragment1 instanceof VisibilityCallback) {
                            VisibilityCallback cb = (VisibilityCallback)fragment1;
                            // On hide, children whose getUserVisibleHint() is true are marked
                            // pending and sent setUserVisibleHint(false), so they resume on the
                            // next show.
                            if (fragment1.getUserVisibleHint()) {
                                cb.onPendingChanged(true);
                                fragment1.setUserVisibleHint(false);
                            }

                        }
                    }
                }
            }
        }
    }

    public boolean isFragmentVisible() {

        // True only when the fragment is resumed and its hint is true.
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public interface VisibilityCallback {

        void onVisibilityChanged(boolean visible,boolean fromParent);


        void onPendingChanged(boolean pending);

        boolean isChildPending();
    }

}
