/*
 * Keeps a saved search with its title, query, counters and last-view time, and turns these into
 * display strings for a list item. The query is parsed into a SearchParametersContainer whose id
 * holds the last-view time, so setParameters, setQuery and setLastView must keep the two in step.
 * The counter map holds "all" and "new" totals that getCounters and the result strings read, using
 * 0 for missing values. Only plain fields go into a Parcel; the parameters are rebuilt from the
 * query on read.
 */
package pt.soldatro.legacy.models.submodels;

import android.content.Context;
import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ads.model.Item;
import pt.soldatro.core.models.SavedSearchType;
import pt.soldatro.core.R;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.internal.CountersModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@SuppressWarnings({"unused"})
public class SavedSearch implements DataModel, Item, SavedSearchType {

  @Override
  public int describeContents() {

    return 0;
  }

  // EXTRA INFORMATION
  @JsonProperty("counter_map")
  public Map<String, Integer>     counter_map = null;
  @JsonProperty("last_view")
  public Long                     lastView;
  @JsonProperty("query")
  public String                   query;
  @JsonProperty("saved_search_id")
  public String                   saved_search_id;
  @JsonProperty("title")
  public String                   title;
  @JsonProperty("frequency")
  public String                   frequency;
  @JsonProperty("filter_title")
  public String                   filterTitle;
  // Has no JSON name of its own and is replaced whenever setParameters or setQuery runs.
  public SearchParametersContainer parameters = new SearchParametersContainer();

  public SavedSearch() {


    this.initCounterMap();
  }

  // The counter map must be non-null; a missing "all" or "new" entry is stored as null, which
  // getCounters reads as 0. lastSaved goes both to the parsed parameters and to lastView.
  public SavedSearch(String query, String title, String filterTitle, String saved_search_id,
      Long lastSaved, Map<String, Integer> counter, String frequency) {

    setSaved_search_id(saved_search_id);
    setTitle(title);
    setFilterTitle(filterTitle);
    setFrequency(frequency);
    this.query = query;
    setParameters(query, lastSaved);
    setCounters(counter.get("all"), counter.get("new"));
    setLastView(lastSaved);
  }

  // Fills the map only when it is missing, seeding both counters with 0; an existing map is left
  // as it is.
  private void initCounterMap() {
    if (counter_map == null) {
      counter_map = new HashMap<String, Integer>();

      counter_map.put("new", 0);
      counter_map.put("all", 0);
    }
  }

  public CountersModel getCounters() {

    CountersModel ret = new CountersModel();

    initCounterMap();
    // Falls back to 0 for either counter that is absent or null.
    ret.setValues(counter_map.get("all") != null ? counter_map.get("all") : 0, counter_map.get("new") != null ? counter_map.get("new") : 0);

    return ret;
  }

  public String getFilterTitle() {

    return filterTitle;
  }

  public String getFrequency() {

    return frequency;
  }

  // Uses the singular string only for exactly 1; 0 and every other count take the plural, so 3
  // gives "3 " followed by the plural text.
  @Override
  @JsonIgnore
  public String getNewSavedSearchResults(Context context) {

    int totalNewAds = 0;

    if (counter_map.containsKey("new")) {
      Integer totalNewAdsInteger = counter_map.get("new");
      if (totalNewAdsInteger != null) {
        totalNewAds = totalNewAdsInteger;
      }
    }

    return totalNewAds + " " + (totalNewAds == 1 ? context.getString(R.string.favorite_new_search_result) : context.getString(R.string.favorite_new_search_results));
  }

  @Override
  @JsonIgnore
  public String getSavedSearchId() {

    return saved_search_id;
  }

  @Override
  @JsonIgnore
  public String getSavedSearchLastViewDate(Context context) {

    // The container id is treated as seconds and multiplied to milliseconds for Date, so 90
    // becomes 90000; formatting uses the device's default locale and time zone.
    long timeStamp = parameters.getId() * 1000L;
    String dateFormat = "dd-MM-yyyy";
    SimpleDateFormat format = new SimpleDateFormat(dateFormat);

    return context.getString(R.string.favorite_search_date) + " " + format.format(new Date(timeStamp));
  }

  // Applies the same singular and plural rule as the new-results string, here to the "all"
  // counter.
  @Override
  @JsonIgnore
  public String getSavedSearchResults(Context context) {

    int totalAds = 0;

    if (counter_map.containsKey("all")) {
      Integer totalAdsInteger = counter_map.get("all");
      if (totalAdsInteger != null) {
        totalAds = totalAdsInteger;
      }
    }

    return totalAds + " " + (totalAds == 1 ? context.getString(R.string.favorite_search_result) : context.getString(R.string.favorite_search_results));
  }

  @Override
  @JsonIgnore
  public String getSavedSearchTitle() {

    return title;
  }

  public String getSaved_search_id() {

    return saved_search_id;
  }

  public String getTitle() {

    return title;
  }

  // Creates the map if needed; null arguments are stored as null, which getCounters turns into 0.
  public void setCounters(Integer all, Integer news) {

    if (counter_map == null) {
      counter_map = new HashMap<>();
    }

    counter_map.put("new", news);
    counter_map.put("all", all);
  }

  // A null model leaves the counters unchanged; the map must already exist, as it does after
  // either public constructor.
  public void setCounters(CountersModel counters) {

    if (counters != null) {
      counter_map.put("new", counters.getNewAds());
      counter_map.put("all", counters.getTotalAds());
    }
  }

  public void setFilterTitle(String filterTitle) {

    this.filterTitle = filterTitle;
  }

  public void setFrequency(String frequency) {

    this.frequency = frequency;
  }

  // Also copies the value into the parameters id, which getSavedSearchLastViewDate reads.
  public void setLastView(Long lastView) {

    this.lastView = lastView;

    if (parameters != null) {
      parameters.setId(lastView);
    }
  }

  public void setParameters(String query, Long id) {

    parameters = new SearchParametersContainer();
    parameters.applyQueryString(query, id);
  }

  // Rebuilds the parameters from the new query using the current lastView, so lastView must be set
  // first for the id to carry it.
  public void setQuery(String query) {

    this.query = query;
    setParameters(query, lastView);
  }

  public void setSaved_search_id(String saved_search_id) {

    this.saved_search_id = saved_search_id;
  }

  public void setTitle(String title) {

    this.title = title;
  }

  // Order must match the Parcel constructor; the parameters are left out and recomputed from the
  // query on read.
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    ParcelWriter pw = new ParcelWriter(dest, flags);

    pw.writeIntMap(counter_map);
    pw.writeLong(lastView);
    pw.writeString(query);
    pw.writeString(saved_search_id);
    pw.writeString(title);
    pw.writeString(filterTitle);
    pw.writeString(frequency);
  }

  public static Creator<SavedSearch> CREATOR = new Creator<SavedSearch>() {

    @Override
    public SavedSearch createFromParcel(Parcel source) {

      return new SavedSearch(source);
    }

    @Override
    public SavedSearch[] newArray(int size) {

      return new SavedSearch[size];
    }
  };

  // PARCEL CONSTRUCTOR
  private SavedSearch(Parcel source) {

    ParcelReader pr = new ParcelReader(source);

    counter_map = pr.readIntMap();
    lastView = pr.readLong();
    // lastView is read before setQuery so that the rebuilt parameters get it as their id.
    setQuery(pr.readString());
    saved_search_id = pr.readString();
    title = pr.readString();
    filterTitle = pr.readString();
    frequency = pr.readString();
  }
}
