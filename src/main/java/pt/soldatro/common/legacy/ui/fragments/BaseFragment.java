/*
 * Base fragment that passes the attach, create, detach and save-state callbacks on to a
 * FragmentLifecycle delegate. Each override calls the super implementation first and then the
 * delegate, so the delegate always sees the fragment after the framework has handled the event.
 * savedInstanceState may be null on a fresh create and is handed over unchanged.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.app.Activity;
import android.os.Bundle;

import fragment.lifecycle.DefaultFragmentLifecycle;
import fragment.lifecycle.FragmentLifecycle;
import pt.soldatro.legacy.utils.TaggableFragment;

public abstract class BaseFragment extends androidx.fragment.app.Fragment implements TaggableFragment, StateSaveable {

    //////////////////
    // Members

    private FragmentLifecycle delegate = new DefaultFragmentLifecycle<BaseFragment>(this);

    protected BaseFragment() {
    }

    /**
     * The activity this fragment is attached to, or null while detached.
     */
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }

    //////////////////
    // Fragment Lifecycle

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        delegate.attach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.restoreArguments(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegate.detach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.saveArguments(outState);
    }

}
