/*
 * Holds the current view state in a mutable flow that starts as the empty state, and exposes it
 * through a read-only state flow.
 */
package app.state3;

import app.state.ViewState;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateStore implements ViewStateStore {

    private final MutableStateFlow<ViewState> mutableState = StateFlowKt.MutableStateFlow(ViewState.Empty.INSTANCE);
    private final StateFlow<ViewState> state = FlowKt.asStateFlow(mutableState);

    public StateStore() {
    }
}
