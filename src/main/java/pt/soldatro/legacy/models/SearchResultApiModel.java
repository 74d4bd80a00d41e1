/*
 * Describes one page of search results (ads, pole ads, gallery, proximity slices, counters and the
 * next-page link), which Jackson deserializes and which moves between components as a Parcelable.
 * It extends the saved-search model but overrides parcelling without calling the parent, so the
 * inherited fields are not written. The sort order lives in an enum field that JSON never touches
 * directly; the sorting accessor pair maps it to and from its string id. The writer and the Parcel
 * constructor must keep the same nine fields in the same order.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.EnvironmentHolder;
import app.report.ReportCode;
import pt.soldatro.legacy.models.submodels.ProximitySlice;
import pt.soldatro.legacy.models.types.SearchResultSortingType;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class SearchResultApiModel extends SavedSearchesApiModel {

    @JsonProperty(required = false, value = "gallery")
    public List<AdDetailsApiModel> gallery;
    @JsonProperty("report")
	public List<ReportCode> report;
	@JsonIgnore
	public SearchResultSortingType sorting = SearchResultSortingType.DEFAULT_SORTING_TYPE;
    @JsonProperty(required = false, value = "advertisement")
    public boolean advertisement = true;
    @JsonProperty("proximity_slices")
    public List<ProximitySlice> proximitySlices;
    @JsonProperty("list_ads")
	public List<AdDetailsApiModel> ads;
    @JsonProperty("next_page")
    public String nextPage;
    @JsonProperty("pole_ads")
    public List<AdDetailsApiModel> poleads;
    @JsonProperty("counter_map")
    public Map<String,Integer> counters;
    @JsonProperty("config_etag")
    public String configEtag;
	@JsonProperty("num_ads_top")
	public Integer numAdsTop;	
	@JsonProperty("spacing")
	public Integer spacing;

    public SearchResultApiModel() {
        // Starts with an empty proximity slice list, so a JSON result without proximity_slices
        // gives an empty list rather than null; the Parcel constructor replaces it with whatever
        // was parcelled.
        proximitySlices = new ArrayList<ProximitySlice>();
    }

    /**
     * Normalizes configEtag for the current environment's API version through
     * Utils.normalizeEtag, which quotes it or not by that version. The annotation keeps it from being
     * treated as a JSON property.
     */
    @JsonIgnore
    public String getNormalizedConfigEtag()
    {
        return Utils.normalizeEtag(
		        configEtag,
		        EnvironmentHolder.getEnvironment().getApiVersion());
    }

    /**
     * Jackson writes the sorting property from the enum's id, not from the enum constant's name.
     */
    @JsonProperty("sorting")
	public String getSortingValueAsString() {
		return sorting.getId();
	}
	
	/**
	 * Pairs with the getter, so a value written out as an id reads back to the same sorting type.
	 */
	@JsonProperty("sorting")
	public void setSortingValueAsString(String sorting) {
		this.sorting = SearchResultSortingType.getType(sorting);
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This field order is a contract with the Parcel constructor below; gallery, report,
        // poleads and the inherited fields are left out and come back null.
        new ParcelWriter(out, flags)
        		.writeEnum(sorting)
                .writeParcelableList(ads)
                .writeParcelableList(proximitySlices)
                .writeString(nextPage)
                .writeIntMap(counters)
                .writeString(configEtag)
                .writeBoolean(advertisement)
				.writeInt(numAdsTop)
				.writeInt(spacing);
    }

    public static Parcelable.Creator<SearchResultApiModel> CREATOR = new Parcelable.Creator<SearchResultApiModel>() {
        @Override
        public SearchResultApiModel createFromParcel(Parcel in) {
            return new SearchResultApiModel(in);
        }

        @Override
        public SearchResultApiModel[] newArray(int size) {
            return new SearchResultApiModel[size];
        }
    };

    private SearchResultApiModel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        sorting = reader.readEnum(SearchResultSortingType.class);
        ads = reader.readParcelableList(AdDetailsApiModel.CREATOR);
        proximitySlices = reader.readParcelableList(ProximitySlice.CREATOR);
        nextPage = reader.readString();
        counters = reader.readIntMap();
        configEtag = reader.readString();
        advertisement = reader.readBoolean();
        numAdsTop = reader.readInt();
        spacing = reader.readInt();
    }
}
