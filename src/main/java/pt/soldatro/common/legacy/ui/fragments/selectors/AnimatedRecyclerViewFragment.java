/*
 * Abstract layer between ListingFragment and the select fragments; its constructor and
 * onViewCreated only delegate to the superclass.
 */
package pt.soldatro.common.legacy.ui.fragments.selectors;

import android.os.Bundle;
import android.view.View;

import pt.soldatro.common.legacy.ui.fragments.ListingFragment;

public abstract class AnimatedRecyclerViewFragment extends ListingFragment {

    public AnimatedRecyclerViewFragment() {
        super();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

}
