/*
 * Holds saved-search data that Jackson reads from JSON, and passes it between Android components
 * as a Parcelable. Jackson fills every field through the no-argument constructor, but the parcel
 * path carries only searches: writeToParcel writes that one list and the private Parcel
 * constructor reads it back through CREATOR. As a result, query, frequency, counter_map and the
 * other fields arrive null on the far side.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import pt.soldatro.legacy.models.submodels.SavedSearch;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class SavedSearchesApiModel implements DataModel {
	
	public static String ALL_COUNTER = "all";
	public static String NEW_COUNTER = "new";
	
    @JsonProperty("saved_searches")
    public List<SavedSearch> searches;
    
    @JsonProperty("query")
	public String query;
	@JsonProperty("frequency")
	public String frequency;
	@JsonProperty("last_view")
	public Long last_view;
	@JsonProperty("counter_map")
	public Map<String, Integer> counter_map;
	@JsonProperty("filter_title")
	public String filterTitle;
	@JsonProperty("saved_search_id")
	public String saved_search_id;
	@JsonProperty("title")
	public String title;

    public SavedSearchesApiModel() {
    	
    }

    public List<SavedSearch> getSavedSearchesList() {
        return searches;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The list written here must match the single readParcelableList in the Parcel
        // constructor; any new parcelled field has to be written and read in the same position.
        new ParcelWriter(out, flags).
                writeParcelableList(searches);
    }

    public static Parcelable.Creator<SavedSearchesApiModel> CREATOR = new Parcelable.Creator<SavedSearchesApiModel>() {
        @Override
        public SavedSearchesApiModel createFromParcel(Parcel in) {
            return new SavedSearchesApiModel(in);
        }

        @Override
        public SavedSearchesApiModel[] newArray(int size) {
            return new SavedSearchesApiModel[size];
        }
    };

    private SavedSearchesApiModel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        searches = reader.readParcelableList(SavedSearch.CREATOR);
    }
}
