/*
 * Region picker built on TreeSelectFragment. onCreate reads INCLUDE_ALL and an optional region
 * level from the arguments and builds the adapter. While the fragment is resumed, bus messages
 * drive it: config changes supply a level when none was given, region data changes trigger a
 * refresh, tree data requests switch between progress and content, and config network errors show
 * the content. refreshRegions fills the adapter only after the DAO has regions and a level is
 * known, but it updates the title every time.
 */
package pt.soldatro.common.legacy.ui.fragments.selectors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.otto.Subscribe;

import pt.soldatro.common.legacy.ui.adapters.RegionSelectTreeAdapter;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.listeners.NetworkErrorListener;
import pt.soldatro.legacy.backend.bus.messages.ConfigChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.ConfigNetworkErrorMessage;
import pt.soldatro.legacy.backend.bus.messages.RegionDataChangeMessage;
import pt.soldatro.legacy.backend.bus.messages.TreeDataRequestMessage;
import pt.soldatro.legacy.database.dao.RegionDao;
import pt.soldatro.legacy.models.RegionPathApiModel;

public class RegionSelectFragment extends TreeSelectFragment implements NetworkErrorListener {

    public static final String TAG = "RegionSelectFragment";
    private RegionSelectTreeAdapter treeAdapter;
    protected RegionPathApiModel selectedRegion;
    /**
     * Null until set from the arguments or the first config message; an empty string counts as
     * known and lets refreshRegions proceed.
     */
    private String regionLevel;

    public static RegionSelectFragment newInstance() {
        return new RegionSelectFragment();
    }

    private void refreshRegions() {

        RegionDao regionDao = ServiceLocator.getDatabase().getRegionDao();

        // Both conditions must hold: with regions stored, a level of "" passes, while a null level
        // leaves the adapter untouched.
        if (regionDao.hasRegions() && regionLevel != null) {
            boolean hideProgress = true;
            showContent(hideProgress);

            // Sets the level key, the root label, an empty parent key for the top of the tree, and
            // then the previously selected region.
            treeAdapter.setSelectedKey(regionLevel);
            treeAdapter.setRootLabel(regionDao.findRootLabel());
            treeAdapter.setParentKey("");
            treeAdapter.setRegionLevel(selectedRegion);
        }

        // Runs even when the adapter was not filled, so the title still follows the adapter's
        // current parent label.
        updateTitle();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        boolean hasSelectedParameter = savedInstanceState.containsKey("SELECTED_PARAMETER");
        if (hasSelectedParameter) {
            // Assigned only when the key is present, so a missing entry keeps whatever value
            // selectedRegion already had.
            this.selectedRegion = (RegionPathApiModel) savedInstanceState.getParcelable("SELECTED_PARAMETER");
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected View createDefaultView(LayoutInflater inflater) {
        return null;
    }

    @Subscribe
    public void onConfigChanged(ConfigChangedMessage configChangedEvent) {
        if (configChangedEvent.getConfig() != null) {
            // Only the first config fills in the level, and a level given in the arguments is
            // never replaced by config.
            if (regionLevel == null) {
                regionLevel = configChangedEvent.getConfig().getRegionPickerLevel();
                // A null or empty picker level becomes "", which refreshRegions treats as known.
                if (TextUtils.isEmpty(regionLevel)) {
                    regionLevel = "";
                }
            }
        }
        // Refreshes even when the message carries no config, in which case the title is still
        // updated.
        refreshRegions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean includeAll = true;

        Bundle args = getArguments();
        if (args != null) {
            // INCLUDE_ALL defaults to true both when there are no arguments and when the key is
            // missing.
            includeAll = args.getBoolean("INCLUDE_ALL", true);
            regionLevel = args.getString("REGION_SELECT_LEVEL");
        }

        treeAdapter = new RegionSelectTreeAdapter(getActivity(), includeAll, this);
        setAdapter(treeAdapter);
    }

    @Subscribe
    @Override
    public void onNetworkError(ConfigNetworkErrorMessage event) {
        showContent(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.getBus().unregister(this);
    }

    @Subscribe
    public void onRegionDataChange(RegionDataChangeMessage event) {
        refreshRegions();
    }

    @Subscribe
    public void onRegionRequestEvent(TreeDataRequestMessage event) {
        // The kinds are checked in this order and only the first match applies; a request matching
        // none of them leaves the view as it is.
        if (event.isShallowLoad()) {
            showProgress(true);
        } else if (event.isNoLoad()) {
            showContent(false);
        } else if (event.isDeepLoad()) {
            showContent(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so config and region messages are handled
        // only while the fragment is resumed.
        ServiceLocator.getBus().register(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        showContent(false);
    }


    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        treeAdapter.putRegionPath(-1,"SELECTED_PARAMETER", outState);
    }
}
