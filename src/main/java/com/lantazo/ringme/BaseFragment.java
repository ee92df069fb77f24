/*
 * Turns the pager's setUserVisibleHint calls into onVisible and onInvisible hooks for subclasses,
 * but only once the page's view exists, so the hooks can use views. Subclasses override the empty
 * hooks and onSelectedTabClicked. isViewReady and getLifecycleActivity let them check the view and
 * the attached activity before using either.
 */
package com.lantazo.ringme;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A page of the home screen's pager (or of another pager). The pager marks the page the user sees
 * as visible: onVisible runs when a page comes into view and onInvisible when it leaves it.
 */
public class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call runs before the view check, so the hint is recorded even when the hooks
        // are skipped.
        super.setUserVisibleHint(isVisibleToUser);
        // A pager sets the hint before the page's view exists; the page shows itself when created.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** The page came into view. */
    protected void onVisible() {
    }

    /** The page left the view. */
    protected void onInvisible() {
    }

    /**
     * The user tapped the tab of this page while it was already selected. Returns whether the
     * page handled the tap.
     */
    public boolean onSelectedTabClicked() {
        return false;
    }

    /** The activity the page is attached to, or null when it is not attached. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /** Whether the page's view has been created (and not yet destroyed). */
    protected boolean isViewReady() {
        return getView() != null;
    }
}
