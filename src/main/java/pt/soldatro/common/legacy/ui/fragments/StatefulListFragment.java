/*
 * ListFragment counterpart of StatefulFragment. It forwards attach, create, detach and
 * save-instance-state calls to a StatefulFragmentImplementor, always after the super call. It does
 * not expose the delegate's state Bundle to subclasses. restoreState receives null on first
 * creation.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import pt.soldatro.common.legacy.ui.fragments.delegates.IStatefulFragmentImplementor;
import pt.soldatro.common.legacy.ui.fragments.delegates.StatefulFragmentImplementor;
import pt.soldatro.legacy.utils.TaggableFragment;

public abstract class StatefulListFragment extends ListFragment implements TaggableFragment, OnFragmentStateTransition {

    private IStatefulFragmentImplementor stateImplementor = new StatefulFragmentImplementor<StatefulListFragment>(this);

    protected StatefulListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.stateImplementor.attach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.stateImplementor.restoreState(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.stateImplementor.detach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.stateImplementor.saveState(outState);
    }
}
