/*
 * Base fragment that forwards attach, create, detach and save-instance-state calls to a
 * StatefulFragmentImplementor, which is built around this fragment and holds the state Bundle
 * returned by getState. Each override calls super first and then the delegate. On first creation,
 * onCreate passes a null savedInstanceState to restoreState.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.legacy.ui.fragments.delegates.IStatefulFragmentImplementor;
import pt.soldatro.common.legacy.ui.fragments.delegates.StatefulFragmentImplementor;
import pt.soldatro.legacy.utils.TaggableFragment;

public abstract class StatefulFragment extends Fragment implements TaggableFragment, OnFragmentStateTransition {

    private IStatefulFragmentImplementor stateImplementor = new StatefulFragmentImplementor<StatefulFragment>(this);

    protected StatefulFragment() {
    }

    protected Bundle getState() {
        return this.stateImplementor.getState();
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
