/*
 * Shows a category tree for picking one category, loaded through a CategoryAdapter once the
 * category data for the current endpoint type arrives on the message bus. onCreate picks the data
 * key from endpointType and builds the adapter. The view then starts in its progress state, and
 * the bus handlers fill the list, reveal it and refresh the title. Bus registration spans onResume
 * to onPause, so events are only handled while the fragment is resumed. The selected category is
 * carried across recreation under the SELECTED_PARAMETER bundle key.
 */
package app.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import account.data.ConfigSyncManager;
import app.adapters.CategoryAdapter;
import app.analytics.CodeResult;
import app.analytics.ToggleExceptionResult;
import app.analytics.ToggleResult;
import app.cache2.ServiceLocator;
import app.listeners.CategoryDataListener;
import app.listeners.NetworkErrorListener;
import com.squareup.otto.Subscribe;

public class CategorySelectFragment extends TreeSelectFragment implements CategoryDataListener, NetworkErrorListener {

    private CategoryAdapter adapter2;
    /**
     * Category code read back in restoreState and handed to loadCategories so the tree can reopen
     * at it; it stays null until restoreState runs.
     */
    protected String selectedCategory;

    public static CategorySelectFragment newInstance() {
        return new CategorySelectFragment();
    }

    /*
     * State methods
     */

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        selectedCategory = savedInstanceState.getString("SELECTED_PARAMETER");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Writes under the same key that restoreState reads back into selectedCategory.
        adapter2.saveItemCode(-1, "SELECTED_PARAMETER", outState);
    }

    /*
     * Lifecycle methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String categoryKey;
        // Insert-category endpoints read their own data set; every other endpoint type uses the
        // general category data.
        if (endpointType == ConfigSyncManager.PrefetchType.INSERT_CATEGORIES) {
            categoryKey = "insert_category_data";
        } else {
            categoryKey = "category_data";
        }

        Bundle extras = getArguments();
        // The adapter is always created. Any CATEGORY_SELECT_LEVEL value
        // selects the constructor with the extra false flag.
        final String value = extras != null ? extras.getString("CATEGORY_SELECT_LEVEL") : null;
        if (value != null) {
            adapter2 = new CategoryAdapter(getHostActivity(), categoryKey, this, false);
        } else {
            adapter2 = new CategoryAdapter(getHostActivity(), categoryKey, this);
        }
        setAdapter(adapter2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // We need to show the progress view while loading categories
        showContent(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getMessageBus().register(this);
    }

    /*
     * Abstract methods
     */

    @Override
    public String getFragmentTag() {
        return "CategorySelectFragment";
    }

    @Override
    protected View createDefaultView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    /*
     * Event bus
     */

    @Override
    @Subscribe
    public void onInsertCategoryDataChanged(ToggleResult result) {

        // Each data handler reacts only to a successful event that matches this fragment's
        // endpoint type, so an insert-category screen ignores search-category updates and vice
        // versa.
        if (result.isSucceeded() && endpointType == ConfigSyncManager.PrefetchType.INSERT_CATEGORIES) {

            adapter2.loadCategories(selectedCategory);
            showContent(true);
            updateTitle();
        }
    }

    @Override
    @Subscribe
    public void onSearchCategoryDataChanged(ToggleExceptionResult result) {

        if (result.isSucceeded() && endpointType == ConfigSyncManager.PrefetchType.SEARCH_CATEGORIES) {

            adapter2.loadCategories(selectedCategory);
            showContent(true);
            updateTitle();
        }
    }

    @Override
    @Subscribe
    public void onNetworkError(CodeResult result) {

        // A network failure still leaves the progress state so the user is not stuck on it,
        // although the list is not reloaded.
        showContent(true);
    }

}
