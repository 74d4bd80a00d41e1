package app.selection;

import android.os.Bundle;
import android.view.MenuItem;

import java.util.List;

import app.adapters.Option;

/**
 * Selection screen whose options are rebuilt from the saved bundle. Items are loaded and shown
 * first, then the selection is restored.
 */
public abstract class ListSelectFragment<Model> extends ResultFragment {

    private static final String TAG = ListSelectFragment.class.getSimpleName();

    @Override
    public void restoreState(Bundle savedInstanceState) {

        super.restoreState(savedInstanceState);

        // Retrieve list data from bundle
        List<Option<Model>> items = loadItems(savedInstanceState);
        // Items are shown before restoreSelection runs, so subclasses restore against a filled
        // adapter.
        showItems(items);

        // Try to restore selected item
        restoreSelection(savedInstanceState);
    }

    /*
     * Model methods
     */

    /**
     * Returns a list of {@link Option} objects built from data parsed from a {@link Bundle}.
     *
     * @param savedInstanceState The bundle that holds the label and value data arrays.
     * @return List of options to be displayed by the {@link ResultFragment} subclass.
     */
    protected abstract List<Option<Model>> loadItems(Bundle savedInstanceState);

    /**
     * Display the list of items on the view layer.
     *
     * @param items List of options to be displayed on the adapter.
     */
    protected abstract void showItems(List<Option<Model>> items);

    /**
     * Tries to restore the selected item.
     *
     * @param savedInstanceState The bundle that holds the value code of the selected item.
     */
    protected abstract void restoreSelection(Bundle savedInstanceState);

    /*
     * User interaction methods
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The action bar home button cancels with RESULT_CANCELED rather than navigating up.
            case android.R.id.home:
                cancel();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
