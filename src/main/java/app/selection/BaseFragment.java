/*
 * Common base for the selection screens; it only forwards view creation to the shared list
 * fragment superclass.
 */
package app.selection;

import android.os.Bundle;
import android.view.View;

import pt.soldatro.common.legacy.ui.fragments.BaseListFragment;

public abstract class BaseFragment extends BaseListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
