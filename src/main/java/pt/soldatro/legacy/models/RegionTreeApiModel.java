/*
 * Holds a whole region tree, as an array of root RegionNode objects plus an "all_label" string,
 * both read from JSON and carried through parcels. findActualRegionNode matches the first key/code
 * pair of an Identifier against the roots and hands the remaining pairs to RegionNode.find.
 * findRegion turns the node it finds into a RegionPathApiModel path from the root down to that
 * node.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * Definition for a model for the response of an api region tree construction.
 */
public class RegionTreeApiModel implements DataModel
{
    /**
     * Public key string; the shown code does not use it.
     */
    public static final String PERSISTENT_ID = "region_data";

    /**
     * Starts with no roots and an empty label, never null.
     */
    public RegionTreeApiModel()
    {
        this.regionNode = new RegionNode[0];
        this.allLabel = "";
    }

    /**
     * A missing "all_label" leaves allLabel null.
     */
    @JsonCreator
    public RegionTreeApiModel(@JsonProperty("locations") RegionNode[] regionNode,
            @JsonProperty(value = "all_label", required = false) String allLabel)
    {
        this.regionNode = regionNode;
        this.allLabel = allLabel;
    }

    @JsonIgnore
    public final String allLabel;

    @JsonIgnore
    private final RegionNode[] regionNode;

    /**
     * Identifier keys and values are parallel lists. The first root whose code and key match the
     * first pair ends the search, and any remaining pairs are resolved under it. For example, keys
     * [region, area] with values [r1, a5] pick the root with key region and code r1, then call
     * find([area], [a5]) on it. It returns null for a null or empty identifier, a null tree or no
     * match.
     */
    public RegionNode findActualRegionNode(Identifier identifier)
    {
        RegionNode region = null;

        if (identifier != null && !identifier.isEmpty() && regionNode != null) {

            // Copies the lists, because the first pair is removed before delegating and the
            // identifier's own lists must stay intact.
            List<String> keys = new ArrayList<>(identifier.keys);
            List<String> codes = new ArrayList<>(identifier.values);
            for (RegionNode rt : regionNode) {
                if (codes.get(0).compareTo(rt.code) == 0 && keys.get(0).compareTo(rt.key) == 0) {
                    if (keys.size() == 1) {
                        region = rt;
                    } else {
                        keys.remove(0);
                        codes.remove(0);
                        region = rt.find(keys, codes);
                    }
                    break;
                }
            }
        }

        if (region != null) {
            return region;
        }

        return null;
    }

    public RegionPathApiModel findRegion(Identifier identifier)
    {
        RegionNode node = findActualRegionNode(identifier);
        if (node != null) {
            return new RegionPathApiModel(node);
        }
        return null;
    }

    @JsonIgnore
    public RegionNode[] getLocations()
    {
        return regionNode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the array, then the label. The Parcel constructor reads them back in this same
        // order.
        new ParcelWriter(dest, flags)
                .writeParcelableArray(regionNode)
                .writeString(allLabel);
    }

    public static Parcelable.Creator<RegionTreeApiModel> CREATOR = new Parcelable.Creator<RegionTreeApiModel>() {
        @Override
        public RegionTreeApiModel createFromParcel(Parcel source)
        {
            return new RegionTreeApiModel(source);
        }

        @Override
        public RegionTreeApiModel[] newArray(int size)
        {
            return new RegionTreeApiModel[size];
        }
    };

    private RegionTreeApiModel(Parcel in)
    {
        ParcelReader p = new ParcelReader(in);
        regionNode = p.readParcelableArray(RegionNode.class);
        allLabel = p.readString();
    }
}
