/*
 * Keeps one extras Bundle for a fragment and passes it to the fragment's onRestoreState and
 * onSaveState hooks, while telling CrashReport when the fragment attaches and detaches.
 * restoreState is expected to run before saveState, so the Bundle starts from saved or argument
 * data; otherwise getState supplies an empty one.
 */
package pt.soldatro.common.legacy.ui.fragments.delegates;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.legacy.ui.fragments.OnFragmentStateTransition;
import pt.soldatro.legacy.utils.TaggableFragment;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class StatefulFragmentImplementor<T extends Fragment & TaggableFragment & OnFragmentStateTransition> implements IStatefulFragmentImplementor {

    private T fragment;
    /**
     * Created lazily by getState; it stays as it was when restoreState finds neither saved extras
     * nor arguments.
     */
    private Bundle state;

    public StatefulFragmentImplementor(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void detach() {
        CrashReport.detachFragment(fragment);
    }

    @Override
    public void attach(Activity activity) {
        CrashReport.attachFragment(fragment);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Prefer the saved state, otherwise fall back to the fragment arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRAS_ARGUMENTS")) {
            state = savedInstanceState.getBundle("EXTRAS_ARGUMENTS");
        }
        else if (fragment.getArguments() != null) {
            state = fragment.getArguments();
        }

        fragment.setHasOptionsMenu(true);

        fragment.onRestoreState(getState());
    }

    @Override
    public void saveState(Bundle outState) {
        // Goes through getState so that a fragment that was never restored still saves, under the
        // same key that restoreState reads.
        Bundle extras = getState();
        fragment.onSaveState(extras);
        outState.putBundle("EXTRAS_ARGUMENTS", extras);
    }

    @Override
    public Bundle getState() {
        if (state == null) {
            state = new Bundle();
        }
        return state;
    }
}
