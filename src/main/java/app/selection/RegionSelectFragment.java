/*
 * Shows a region picker tree and returns the chosen region. The list is filled only once the
 * repository has region data and a picker level is known. The level comes from the
 * REGION_SELECT_LEVEL argument or, failing that, from the first config event on the message bus.
 * Config events and region data events both lead into refreshRegions. Request-status events switch
 * between the progress and content views, and the fragment listens to the bus only between
 * onResume and onPause.
 */
package app.selection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.adapters.RegionPickerAdapter;
import app.analytics.AckResult;
import app.analytics.CodeResult;
import app.analytics.ConfigResult;
import app.analytics.StatusResult;
import app.cache2.ServiceLocator;
import app.listeners.NetworkErrorListener;
import app.dao.RegionRepository;
import pt.soldatro.legacy.models.RegionPathApiModel;
import com.squareup.otto.Subscribe;

public class RegionSelectFragment extends TreeSelectFragment implements NetworkErrorListener {

    public static final String TAG = RegionSelectFragment.class.getSimpleName();

    private RegionPickerAdapter regionList;
    /**
     * Null means the level is still unknown and blocks refreshRegions; an empty string means it is
     * known but empty and lets the list be filled.
     */
    private String regionLevel;

    /**
     * Region read back in restoreState and passed to the adapter so the tree reopens at it; it
     * stays null when none was saved.
     */
    protected RegionPathApiModel selectedRegion;

    public static RegionSelectFragment newInstance() {
        return new RegionSelectFragment();
    }

    /*
     * State methods
     */

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        super.restoreState(savedInstanceState);

        // Checking the key first means an absent region leaves the current value untouched.
        if (savedInstanceState.containsKey("SELECTED_PARAMETER")) {
            selectedRegion = savedInstanceState.getParcelable("SELECTED_PARAMETER");
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        regionList.saveItemCode(-1, "SELECTED_PARAMETER", outState);
    }

    /*
     * Lifecycle methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean includeAll = true;

        Bundle extras = getArguments();
        if (extras != null) {
            // Without arguments, includeAll stays true and the level stays null until a config
            // event supplies it.
            includeAll = extras.getBoolean("INCLUDE_ALL", true);
            regionLevel = extras.getString("REGION_SELECT_LEVEL");
        }

        regionList = new RegionPickerAdapter(getHostActivity(), includeAll, this);
        setAdapter(regionList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // We need to show the progress view while loading the regions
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

    @Subscribe
    public void onConfigChanged(ConfigResult result) {
        if (result.getConfig() != null) {
            // A level from the arguments wins; the config value is taken only when none was given,
            // and later config events do not replace it.
            if (regionLevel == null) {
                regionLevel = result.getConfig().getRegionPickerLevel();
                // If the region picker level is empty set an empty string
                if (TextUtils.isEmpty(regionLevel)) {
                    // Turning an empty level into a non-null empty string marks it as known, so
                    // refreshRegions is no longer blocked.
                    regionLevel = "";
                }
            }
        }
        // Refresh runs even when the event has no config, so existing region data can still fill
        // the list if the level came from the arguments.
        refreshRegions();
    }

    @Subscribe
    public void onRegionDataChange(AckResult result) {
        refreshRegions();
    }

    private void refreshRegions() {

        RegionRepository regionData = ServiceLocator.getDaoManager().getRegionRepository();

        // Only fill the list once region data and the picker level are available
        if (regionData.hasEntries() && regionLevel != null) {

            showContent(true);

            regionList.setExcludedRegionKey(regionLevel);

            regionList.setDefaultParentLabel(regionData.getRootLabel());
            regionList.setExcludedParentId("");
            regionList.setRegionLevel(selectedRegion);
        }

        // The title is updated on every call, even when the list could not be filled yet.
        updateTitle();
    }

    @Subscribe
    public void onRegionRequestEvent(StatusResult result) {

        // Pending shows progress, idle hides the content and complete shows it; any other status
        // leaves the view unchanged.
        if (result.isPending()) {
            showProgress(true);
        } else if (result.isIdle()) {
            showContent(false);
        } else if (result.isComplete()) {
            showContent(true);
        }
    }

    @Override
    @Subscribe
    public void onNetworkError(CodeResult result) {
        showContent(true);
    }

}
