/*
 * Shows one level of a region tree at a time and leaves navigation to a RegionsBrowser, which
 * reports back through the RegionsBrowserCallback methods this class implements. A click drills
 * down into the region at that position, onDrillUp climbs a level, and afterSelect rebuilds the
 * list from the browser's current regions, optionally with an "all" entry for the current parent
 * first. With that entry present, list positions are shifted by headerOffset before they index the
 * browser's region list. TreeDataRequestMessage events are posted on the service bus around each
 * selection.
 */
package pt.soldatro.common.legacy.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.TreeDataRequestMessage;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.RegionsBrowser;
import pt.soldatro.legacy.utils.TypedViewHolder;

public class RegionSelectTreeAdapter extends AbstractSelectTreeAdapter<String, RegionPathApiModel, View> implements RegionsBrowser.RegionsBrowserCallback {
    private RegionsBrowser regionsBrowser;

    /**
     * Compared with the current parent's identifier in hasUnselectedParent.
     */
    private String parentKey;

    /**
     * A region whose key equals this gets no chevron, even when it has children.
     */
    private String selectedKey;

    private boolean showAllItem;

    /**
     * Label of the "all" entry when there is no parent or the parent's identifier string is empty.
     */
    private String rootLabel;

    private AdapterView.OnItemClickListener itemClickListener;

    // Number of leading "all" items placed before the region entries
    private int headerOffset = 0;

    /**
     * Registers this adapter as the browser's callback, so its navigation reaches beforeSelect and
     * afterSelect.
     */
    public RegionSelectTreeAdapter(Context context, boolean showAllItem, AdapterView.OnItemClickListener listener) {
        super(context);
        this.showAllItem = showAllItem;
        this.regionsBrowser = new RegionsBrowser();
        this.itemClickListener = listener;
        this.regionsBrowser.setCallback(this);
    }

    @Override
    public void putRegionPath(int position, String argument, Bundle args) {
        RegionPathApiModel region = null;
        if (this.regionsBrowser.getRegionsList() != null) {
            if (position - this.headerOffset >= 0) {
                region = this.regionsBrowser.getRegionPath(position - this.headerOffset);
            } else if (this.regionsBrowser.getParent() != null) {
                region = this.regionsBrowser.getRegionPath();
            }
        }
        args.putParcelable(argument, region);
    }

    @Override
    public boolean onDrillUp() {
        this.regionsBrowser.drillUp();
        return true;
    }

    public void setRegionLevel(RegionPathApiModel regionPath) {
        this.regionsBrowser.setLevel(regionPath);
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public void setRootLabel(String rootLabel) {
        this.rootLabel = rootLabel;
    }

    @Override
    public void afterSelect(boolean unSelect) {
        if (unSelect) {
            ArrayList<ListItem> data = new ArrayList<>(((List) this.regionsBrowser.getRegionsList()).size());
            for (RegionNode region : this.regionsBrowser.getRegionsList())
                data.add(new ListItem(region.getIdentifier(), region.getLabel()));
            // The "all" entry is added only when enabled and there is at least one region.
            if (this.showAllItem && !data.isEmpty()) {
                ListItem all;
                // At the root the entry has a null value and rootLabel; below it, it carries the
                // parent's identifier and its allLabel, falling back to the parent's label.
                if (this.regionsBrowser.getParent() == null || TextUtils.isEmpty(this.regionsBrowser.getParent().getIdentifier().toString())) {
                    all = new ListItem(null, this.rootLabel);
                } else {
                    String label = this.regionsBrowser.getParent().getAllLabel();
                    if (TextUtils.isEmpty(label)) label = getParentLabel();
                    all = new ListItem(this.regionsBrowser.getParent().getIdentifier(), label);
                }
                data.add(0, all);
                this.headerOffset = 1;
            }
            setItems(data);
        } else {
            setItems(new ArrayList(0));
        }

        ServiceLocator.getBus().post(new TreeDataRequestMessage(2));
    }

    @Override
    public void beforeSelect(boolean prepare) {
        if (prepare) {
            ServiceLocator.getBus().post(new TreeDataRequestMessage(0));
        } else {
            ServiceLocator.getBus().post(new TreeDataRequestMessage(1));
        }

    }

    @Override
    public void bindViewHolder(TypedViewHolder holder, final int position) {
        TextView textView = (TextView) holder.getView().findViewById(R.id.text);
        ImageView chevron = (ImageView) holder.getView().findViewById(R.id.chevron);

        holder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (RegionSelectTreeAdapter.this.itemClickListener != null) {
                    RegionSelectTreeAdapter.this.itemClickListener.onItemClick(null, v, position, v.getId());
                }
            }
        });
        textView.setText(getItem(position).getLabel());
        if (isExpandable(position)) {
            chevron.setVisibility(View.VISIBLE);
        } else {
            chevron.setVisibility(View.GONE);
        }
    }

    @Override
    public TypedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // list.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.list_item_default, null, false);
        return new SingleViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public boolean onItemClicked(View view, int position, long id) {
        this.regionsBrowser.drillDown(position - this.headerOffset);
        return true;
    }

    @Override
    public String getParentLabel() {
        return (this.regionsBrowser.getParent() != null) ? this.regionsBrowser.getParent().getLabel() : null;
    }

    @Override
    public boolean isExpandable(int position) {
        int offset = position - this.headerOffset;
        if (offset < 0) {
            return false;
        } else {
            return (this.regionsBrowser.getRegionsList() != null && this.regionsBrowser.getRegionsList().size() > position - this.headerOffset && (
                    (RegionNode) this.regionsBrowser.getRegionsList().get(position - this.headerOffset)).getChildrenNumber() > 0
                    && !((RegionNode) this.regionsBrowser.getRegionsList().get(position - this.headerOffset)).getKey().equals(this.selectedKey));
        }
    }

    @Override
    public boolean hasUnselectedParent() {

        boolean hasSelectedParent = ((this.regionsBrowser.getParent() != null) && !(this.regionsBrowser.getParent().getIdentifier().toString() == null) && this.regionsBrowser.getParent().getIdentifier().toString().equals(this.parentKey));
        return (this.regionsBrowser.getRegionsList() != null && this.regionsBrowser.getParent() != null && !hasSelectedParent);
    }
}
