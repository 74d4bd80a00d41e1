/*
 * Keeps a fragment's arguments bundle alive across state saves and reports attach and detach to
 * CrashReport. restoreArguments takes the bundle saved under EXTRAS_ARGUMENTS, otherwise the
 * fragment's own arguments, and then lets the fragment restore from it. saveArguments lets the
 * fragment write its state into that same bundle before storing it. getArguments creates an empty
 * bundle on first use, so neither step gets null.
 */
package fragment.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.legacy.ui.fragments.StateSaveable;
import pt.soldatro.legacy.utils.TaggableFragment;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class DefaultFragmentLifecycle<T extends Fragment & TaggableFragment & StateSaveable> implements FragmentLifecycle {
    private T fragment;
    private Bundle arguments;

    public DefaultFragmentLifecycle(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void saveArguments(Bundle outState) {
        final Bundle b = getArguments();
        fragment.saveState(b);
        outState.putBundle("EXTRAS_ARGUMENTS", b);
    }

    @Override
    public void restoreArguments(Bundle savedState) {
        if (savedState != null && savedState.containsKey("EXTRAS_ARGUMENTS")) {
            arguments = savedState.getBundle("EXTRAS_ARGUMENTS");
        } else if (fragment.getArguments() != null) {
            arguments = fragment.getArguments();
        }

        fragment.setHasOptionsMenu(true);
        fragment.restoreState(getArguments());
    }

    @Override
    public void detach() {
        CrashReport.detachFragment(fragment);
    }

    @Override
    public void attach(Activity activity) {
        CrashReport.attachFragment(fragment);
    }

    public Bundle getArguments() {
        if (arguments == null) {
            arguments = new Bundle();
        }
        return arguments;
    }

}
