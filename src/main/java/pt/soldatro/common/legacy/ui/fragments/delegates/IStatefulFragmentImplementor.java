/*
 * Contract for a helper that a fragment hands its crash-report attach and detach calls to, and
 * that keeps the fragment's extras Bundle across saved-state restores.
 */
package pt.soldatro.common.legacy.ui.fragments.delegates;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.legacy.ui.fragments.OnFragmentStateTransition;
import pt.soldatro.legacy.utils.TaggableFragment;

public interface IStatefulFragmentImplementor<T extends Fragment & TaggableFragment & OnFragmentStateTransition> {

    void detach();

    void attach(Activity activity);

    Bundle getState();

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);
}
