/*
 * Category picker built on TreeSelectFragment. onCreate chooses the insert or the search category
 * endpoint from metaDataType and builds the tree adapter. The fragment listens on the bus only
 * between onResume and onPause. When a successful data message for its own category kind arrives,
 * it applies the restored selection, shows the content and refreshes the title; a config network
 * error also shows the content. onSaveState writes the current path back under the key that
 * onRestoreState reads.
 */
package pt.soldatro.common.legacy.ui.fragments.selectors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.otto.Subscribe;

import pt.soldatro.common.legacy.ui.adapters.CategorySelectTreeAdapter;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.listeners.CategoryDataChangedListener;
import pt.soldatro.legacy.backend.bus.listeners.NetworkErrorListener;
import pt.soldatro.legacy.backend.bus.messages.ConfigNetworkErrorMessage;
import pt.soldatro.legacy.backend.bus.messages.InsertCategoryDataChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.SearchCategoryDataChangedMessage;
import pt.soldatro.legacy.backend.managers.ConfigManager;

public class CategorySelectFragment extends TreeSelectFragment implements CategoryDataChangedListener, NetworkErrorListener {

    private CategorySelectTreeAdapter treeAdapter;
    /**
     * Holds the selection read from saved state until a data-changed message applies it to the
     * adapter.
     */
    protected String selectedValue;

    public static CategorySelectFragment newInstance() {
        return new CategorySelectFragment();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        selectedValue = savedInstanceState.getString("SELECTED_PARAMETER");
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected View createDefaultView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any type other than INSERT_CATEGORIES, including null, selects "category_data".
        String endpoint = metaDataType == ConfigManager.MetaDataType.INSERT_CATEGORIES ?
                "insert_category_data" : "category_data";

        Bundle args = getArguments();
        String categorySelectLevel = args != null ? args.getString("CATEGORY_SELECT_LEVEL") : null;
        // The mere presence of CATEGORY_SELECT_LEVEL, not its value, selects the adapter
        // constructor that takes the extra false argument.
        if (categorySelectLevel != null) {
            treeAdapter = new CategorySelectTreeAdapter(getActivity(), endpoint, this, false);
        } else {
            treeAdapter = new CategorySelectTreeAdapter(getActivity(), endpoint, this);
        }
        setAdapter(treeAdapter);
    }

    @Subscribe
    @Override
    public void onInsertCategoryDataChanged(InsertCategoryDataChangedMessage message) {
        // Ignores failed loads and messages meant for the other category kind, so a search picker
        // does not react to insert data.
        if (!message.isSucceeded() || metaDataType != ConfigManager.MetaDataType.INSERT_CATEGORIES) {
            return;
        }

        treeAdapter.setSelectedKey(selectedValue);

        showContent(true);

        updateTitle();
    }

    @Subscribe
    @Override
    public void onNetworkError(ConfigNetworkErrorMessage event) {
        showContent(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so bus messages reach this fragment only
        // while it is resumed.
        ServiceLocator.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getBus().register(this);
    }


    @Subscribe
    @Override
    public void onSearchCategoryDataChanged(SearchCategoryDataChangedMessage message) {
        if (!message.isSuccess() || metaDataType != ConfigManager.MetaDataType.SEARCH_CATEGORIES) {
            return;
        }

        treeAdapter.setSelectedKey(selectedValue);

        showContent(true);

        updateTitle();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Starts in the showContent(false) state; the bus handlers switch to showContent(true)
        // once data or an error arrives.
        showContent(false);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Written under SELECTED_PARAMETER, the same key onRestoreState reads back into
        // selectedValue.
        treeAdapter.putRegionPath(-1, "SELECTED_PARAMETER", outState);
    }

    @Override
    public String getFragmentTag() {
        return "CategorySelectFragment";
    }
}
