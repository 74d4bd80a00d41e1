/*
 * Contract for restoring state from, and saving it to, a Bundle.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.os.Bundle;

public interface StateSaveable {
    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);
}
