/*
 * Hooks for writing fragment state into a Bundle and reading it back.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.os.Bundle;

public interface OnFragmentStateTransition {

    void onSaveState(Bundle savedInstanceState);

    void onRestoreState(Bundle state);
}
