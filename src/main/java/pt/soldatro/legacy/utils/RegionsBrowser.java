package pt.soldatro.legacy.utils;

import app.analytics.CodeResult;

import android.util.Log;

import app.cache2.ServiceLocator;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import app.config.ApiEndpoint;

import app.dao.RegionRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.Region;

import app.network2.ApiRequestError;
import app.network2.Request2;
import app.network2.ResponseListener;

import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.RegionNode;

/**
 * Walks the region tree one level at a time. regionPath holds the chain from the root down to the
 * current level, and regionsList holds the children shown at that level. Children come from the
 * local RegionRepository when it has any, otherwise from the REGIONS_SUB_TREE endpoint.
 */
public class RegionsBrowser {
	
	private static final String TAG = "RegionsBrowser";

    private List<RegionNode> regionsList;

    private RegionPathApiModel regionPath;

    public interface RegionsBrowserCallback {

    	void beforeSelect(boolean isFetch);

    	void afterSelect(boolean isFetch);

    }

    private RegionsBrowserCallback mCallback;

    public RegionsBrowser() {

        regionsList = new ArrayList<>();
        regionPath = null;

    }

    /**
     * Adds the RegionNode to the end of the RegionPathApiModel
     */
    private void addNodeToPath(RegionNode newNode){
    	/* appends the node at the end */
        if(regionPath == null) {
            regionPath = new RegionPathApiModel(newNode);
        } else {
            RegionNode currentLeaf = regionPath.getLeaf();
            // A path without a leaf restarts from the new node.
            if(currentLeaf == null) {
                regionPath = new RegionPathApiModel(newNode);
            } else {
                // The new node becomes the only child of the current leaf, which replaces anything
                // deeper. A node with the leaf's own key is not appended again.
                if(!currentLeaf.getKey().equals(newNode.getKey()))
                    currentLeaf.setChildren(new RegionNode[] {newNode});
            }
        }
    }

    /**
     * When the {@link RegionNode} gets fetched from the {@link ApiEndpoint#REGIONS_SUB_TREE}, its children become the
     * {@link #regionsList}, the children of the node model are reset and {@link #addNodeToPath(RegionNode)} adds it
     * to the path.
     */
    private void requestChildLevel(final Identifier location){
        // A null location sends no request and calls neither callback.
        if(location == null) return;
        final Request2.Builder<RegionNode> builder = new Request2.Builder<RegionNode>()
                .setTag("REGIONS_SUB_TREE")
                .setStrategy(ApiEndpoint.REGIONS_SUB_TREE)
                .addParam("depth", "1") /* one level deeper */
                .setCacheable(true);

        // With depth 1 the response is the "from" node plus its direct children only.
        builder.addParam("from", location.toVariable());

        builder.setListener(new ResponseListener<RegionNode>() {
            @Override
            public void onResponse(RegionNode node) {
                /* always sets the node list */
                if(node.getChildren() != null){
                    // Copied into an ArrayList because Arrays.asList is fixed-size, and setList
                    // later clears and refills this list.
                    regionsList = new ArrayList<>(Arrays.asList(node.getChildren()));
                } else {
                    regionsList = new ArrayList<>();
                }
                // Children are dropped before the node joins the path, so the path keeps only the
                // chain and not sibling lists.
                node.setChildren(null);
                addNodeToPath(node); /* adds the model */
                synchronized (RegionsBrowser.this){
                    if(mCallback != null)
                        mCallback.afterSelect(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError nope) {
                sendNetworkError(nope);
            }
        });

        final Request2 request = builder.build();

        synchronized (RegionsBrowser.this) {
            // beforeSelect gets false when the primary request manager already holds an unexpired
            // cached response for this request, and true otherwise.
            if(ServiceLocator.getPrimaryRequestManager().hasCachedResponse(request)) {
				if(mCallback != null)
                	mCallback.beforeSelect(false);
            } else {
				if(mCallback != null)
                	mCallback.beforeSelect(true);
            }
        }

        // The request is enqueued in both cases. The result arrives later through the listener.
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(request);
    }

    private void sendNetworkError(VolleyError volleyError){
		Log.e(TAG, "Could not fetch " + ApiEndpoint.REGIONS_SUB_TREE.getPath() + " " + volleyError.getMessage());

		// Recorded codes: 2 for a parse failure, 1 for ApiRequestError, 0 for any other error.
		if (volleyError instanceof ParseError) {
			ServiceLocator.getMessageBus().post(new CodeResult(2));
		} else if (volleyError instanceof ApiRequestError) {
			ServiceLocator.getMessageBus().post(new CodeResult(1));
		} else {
			ServiceLocator.getMessageBus().post(new CodeResult(0));
		}

        volleyError.printStackTrace();

        // afterSelect(false) reports that no new list was loaded.
        synchronized (RegionsBrowser.this){
        	if(mCallback!=null)
        		mCallback.afterSelect(false);
        }
    }

    /**
     * Fills regionsList from local data between beforeSelect(false) and afterSelect(true). If
     * nothing is found locally, it falls back to the network request, which returns at once for a
     * null parent.
     */
    private void setList(final Identifier parent){
        final RegionRepository regionRepository = ServiceLocator.getDaoManager().getRegionRepository();
        final List<Region> children = regionRepository.findChildren(parent == null ? "" : parent.toString());

        if((children != null) && (children.size() > 0)){
            synchronized (RegionsBrowser.this){
				if(mCallback!=null)
					mCallback.beforeSelect(false);
			}

            // Cleared in place, so callers holding getRegionsList() see the new entries. Regions
            // that toRegionNode maps to null are skipped.
            regionsList.clear();
            for (Region region : children){
                RegionNode child = regionRepository.toRegionNode(region);
                if(child != null)
                    regionsList.add(child);
            }

            synchronized (RegionsBrowser.this){
				if(mCallback!=null)
					mCallback.afterSelect(true);
			}

        } else
            requestChildLevel(parent);
    }

    /**
     * Sets the {@link #regionPath} by looking through the {@link RegionRepository} for the given {@link Identifier}
     * and also sets the {@link #regionsList} with the {@link RegionRepository#findChildren(String)} for the given {@link Identifier}
     * @param location - if {@code null} the path is cleared and the top-level children are listed
     */
    public void setLevel(Identifier location){
        if(location == null){
            regionPath = null;
            setList(null);
            return;
        }
        final RegionRepository regionRepository = ServiceLocator.getDaoManager().getRegionRepository();
        final RegionPathApiModel path = regionRepository.findPath(location);
        // A location the repository has no path for leaves the current path unchanged.
        if(path != null) regionPath = path;
        setList(location);
    }

    /**
     * The given path is stored first. setLevel(Identifier) may then replace it with the
     * repository's path for the same identifier.
     */
    public void setLevel(RegionPathApiModel regionPath){
    	this.regionPath = regionPath;
    	setLevel(regionPath == null ? null : regionPath.getIdentifier());
    }

    /**
     * Attaches the item at index as the leaf of regionPath and returns the path; regionsList is
     * not changed. Nodes are compared with equals here, not by key as in addNodeToPath.
     */
    public RegionPathApiModel getRegionPath(int index){
        RegionNode newNode = getRegionsList().get(index);
        if(regionPath == null) {
            regionPath = new RegionPathApiModel(newNode);
        } else {
            RegionNode currentLeaf = regionPath.getLeaf();
            if(currentLeaf == null) {
                regionPath = new RegionPathApiModel(newNode);
            } else {
                if(!currentLeaf.equals(newNode))
                    currentLeaf.setChildren(new RegionNode[] {newNode});
            }
        }
        return regionPath;
    }

    /* drills down from the sub-region */
    public boolean drillDown(int index) {
        // An index at or past the end returns false without changing any state.
        if(index > regionsList.size()-1)
            return false;
        RegionNode selected = regionsList.get(index);
        // Appended before setLevel so the path includes the selection even when the repository has
        // no path for it.
        addNodeToPath(selected);
        setLevel(selected.getIdentifier()); /* sets the level */
        return true;
    }

    /* drills up from the current region */
    public boolean drillUp() {
        /* parent null -> return */
        if(getParent() == null)
            return false;
        // Null at the top level, in which case setLevel(null) clears the path and lists the top
        // level.
        Identifier parent = getParent().getIdentifier().getParent();
        /* removes the leaf node from the path */
        RegionNode currentLeaf = regionPath.getLeaf();
        // Detaching the leaf makes its parent the new leaf. A leaf with no parent was the root, so
        // the path becomes empty.
        if(currentLeaf != null) {
            RegionNode leafParent = currentLeaf.getParent();
            if(leafParent != null) leafParent.setChildren(null);
            else regionPath = null;
        }
        /* sets the new level */
        setLevel(parent);
        return true;
    }

    /**
     * Takes the stored {@link #regionPath} and extracts its current {@link RegionNode} leaf
     */
    public RegionNode getParent(){
        return regionPath == null ? null : regionPath.getLeaf();
    }

    public RegionPathApiModel getRegionPath() {
        return regionPath;
    }

    public List<RegionNode> getRegionsList() {
        return regionsList;
    }

    public void setCallback(RegionsBrowserCallback callback){
		synchronized (RegionsBrowser.this) {
			mCallback=callback;
		}
    }

    /**
     * Copies the path through RegionPathApiModel's copy constructor and the list into a new
     * ArrayList; the list elements themselves are shared. The callback is not copied.
     */
    public RegionsBrowser(RegionsBrowser regionsBrowser) {
        if(regionsBrowser.regionPath != null)
            this.regionPath = new RegionPathApiModel(regionsBrowser.regionPath);
        else this.regionPath = null;
        this.regionsList = new ArrayList<>(regionsBrowser.regionsList);
    }
}
