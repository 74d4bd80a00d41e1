/*
 * Shows one level of a region hierarchy as a list and moves down and up it through a
 * RegionsBrowser, which calls beforeSelect and afterSelect on this adapter around each load. A
 * successful load turns the browser's region nodes into options and, when showAllOption is set,
 * puts an "all" option for the current parent in front, which sets headerOffset to 1. Row
 * positions minus headerOffset then index the browser's region list. A long click drills down,
 * selectParent drills up, and saveItemCode writes the chosen region path into a Bundle.
 * StatusResult events go out on the shared message bus before and after each load.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.StatusResult;

import app.cache2.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.common.R;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.RegionsBrowser;
import pt.soldatro.legacy.utils.TypedViewHolder;

import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;

/**
 * Holds the items of the region picker/location picker screen
 */

public class RegionPickerAdapter extends SingleChoiceAdapter<String, RegionPathApiModel, View> implements RegionsBrowser.RegionsBrowserCallback {

    /**
     * Receives row taps. bindItem forwards each tap with a null AdapterView and the tapped view's
     * id as the row id.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    private RegionsBrowser regionsBrowser;

    //This flag represents if the first (default)option is visible or not on the picker
    private boolean showAllOption = true;

    /**
     * Region key checked in isItemSelected. The row whose region has this key never shows its
     * chevron.
     */
    private String excludedRegionKey;

    /**
     * Parent identifier checked in hasParent. While the current parent has this id, hasParent
     * returns false.
     */
    private String excludedParentId;

    /**
     * Label of the leading option when the browser has no parent or the parent's identifier is
     * empty. That option carries a null identifier.
     */
    private String defaultParentLabel;

    /**
     * Starts at 0 and becomes 1 when afterSelect puts the "all" option in front. Long clicks,
     * isItemSelected and saveItemCode subtract it to turn adapter positions into browser indexes.
     */
    private int headerOffset = 0;

    public RegionPickerAdapter(Context context, boolean showAllOption, AdapterView.OnItemClickListener itemClickListener){
        super(context);

        this.showAllOption = showAllOption;
        this.regionsBrowser = new RegionsBrowser();
        this.itemClickListener = itemClickListener;
        // Registers this adapter with the browser so that beforeSelect and afterSelect run around
        // each region load.
        this.regionsBrowser.setCallback(this);
    }

    @Override
    public void afterSelect(boolean isSuccess) {
        //In case the request was successful the list of items provided from the API should be set
        if (isSuccess) {
            // Example: three child regions with showAllOption true give four options. The first is
            // the "all" entry and the three regions follow.
            List<Option<String>> items = new ArrayList<>(regionsBrowser.getRegionsList().size());
            for (RegionNode option : regionsBrowser.getRegionsList()) {
                items.add(new Option(option.getIdentifier(), option.getLabel()));
            }

            //When the default option is shown it is added as the first item of a non-empty list
            if (showAllOption && !items.isEmpty()) {
                //If we are in a region then the first option in subregions screen is the current region
                Option<String> parent = null;
                // A parent with a non-empty identifier gives an "all" option that points at that
                // parent. Otherwise the option has a null identifier and defaultParentLabel.
                if (regionsBrowser.getParent() != null && !TextUtils.isEmpty(regionsBrowser.getParent().getIdentifier().toString())) {
                    String allRegionLabel = regionsBrowser.getParent().getAllLabel();
                    if (TextUtils.isEmpty(allRegionLabel)) {
                        // If the parent has no "all" label, its own label is used, through
                        // getTitle.
                        allRegionLabel = getTitle();
                    }
                    parent = new Option(regionsBrowser.getParent().getIdentifier(), allRegionLabel);
                }
                else{
                    parent = new Option<>(null, defaultParentLabel);
                }
                items.add(0, parent);
                this.headerOffset = 1;
            }
            setItems(items);
        } else {
            // A failed load empties the list instead of keeping the previous level's items.
            setItems(new ArrayList<>(0));
        }

        // Status 2 is posted after both successful and failed loads. beforeSelect posts 0 or 1
        // according to its loading flag.
        ServiceLocator.getMessageBus().post(new StatusResult(2));
    }

    @Override
    public void beforeSelect(boolean loading) {
        if (loading) {
            ServiceLocator.getMessageBus().post(new StatusResult(0));
        } else {
            ServiceLocator.getMessageBus().post(new StatusResult(1));
        }
    }

    @Override
    public void bindItem(TypedViewHolder holder, final int position) {
        TextView title = (TextView) holder.getView().findViewById(R.id.text);
        ImageView chevron = (ImageView) holder.getView().findViewById(R.id.chevron);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Passes the adapter position, which includes the "all" row when present.
                    itemClickListener.onItemClick(null, view, position, view.getId());
                }
            }
        });

        title.setText(getItem(position).getLabel());

        if (isItemSelected(position)) {
            chevron.setVisibility(View.VISIBLE);
        } else {
            chevron.setVisibility(View.GONE);
        }
    }

    @Override
    public TypedViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new SingleViewHolder((ViewGroup) layoutInflater.inflate(R.layout.list_item_default, parent, false));
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public boolean onItemLongClick(View view, int position, long id) {
        // Turns the adapter position into a browser index. With the "all" row at position 0, a
        // long click on position 3 drills into region index 2.
        regionsBrowser.drillDown(position - headerOffset);
        return true;
    }

    @Override
    public String getTitle() {
        return regionsBrowser.getParent() != null ? regionsBrowser.getParent().getLabel() : null;
    }

    @Override
    public boolean isItemSelected(int position) {
        // The leading "all" row gives a negative index, so it never shows a chevron.
        if(position - headerOffset < 0) {
            return false;
        }
        // A row counts as selected, and shows its chevron, only when its region has at least one
        // child and its key differs from excludedRegionKey.
        return regionsBrowser.getRegionsList() != null && regionsBrowser.getRegionsList().size() > ( position - headerOffset ) && regionsBrowser.getRegionsList().get(position - headerOffset).getChildrenNumber() > 0 &&
                !regionsBrowser.getRegionsList().get(position - headerOffset).getKey().equals(excludedRegionKey);
    }

    @Override
    public boolean hasParent() {
        // notExcluded is true when the current parent's identifier equals excludedParentId, and in
        // that case hasParent returns false.
        boolean notExcluded = regionsBrowser.getParent() != null && regionsBrowser.getParent().getIdentifier().toString() != null
                                && regionsBrowser.getParent().getIdentifier().toString().equals(excludedParentId);
        return regionsBrowser.getRegionsList() != null && regionsBrowser.getParent() != null && !notExcluded;
    }

    @Override
    public void saveItemCode(int position, String key, Bundle bundle) {
        // A row at or past headerOffset stores that region's path. The "all" row stores the
        // parent's path. With no loaded list, or no parent for the "all" row, null is stored.
        RegionPathApiModel value = null;
        if( regionsBrowser.getRegionsList() != null) {
            if ((position - headerOffset) >= 0) {
                value = regionsBrowser.getRegionPath(position - headerOffset);
            } else if( regionsBrowser.getParent() != null){
                value = regionsBrowser.getRegionPath();
            }
        }
        bundle.putParcelable(key, value);
    }

    @Override
    public boolean selectParent() {
        regionsBrowser.drillUp();
        return true;
    }

    public void setRegionLevel(RegionPathApiModel currentRegion){
        regionsBrowser.setLevel(currentRegion);
    }

    public void setExcludedRegionKey(String excludedRegionKey) {
        this.excludedRegionKey = excludedRegionKey;
    }

    public void setExcludedParentId(String excludedParentId) {
        this.excludedParentId = excludedParentId;
    }

    public void setDefaultParentLabel(String defaultParentLabel) {
        this.defaultParentLabel = defaultParentLabel;
    }
}
