/*
 * Holds the state of one ad search (free text, region, category, filter parameters, coordinate,
 * ids, account) and turns it into several forms: an Android parcel, a sorted key-to-values query
 * map, a SearchQuery model and its query string, and a short readable summary. It can also rebuild
 * itself from a query string: parseQuery strips tokens, splits off free text and scans key:value
 * pairs, then applyQueryString maps them onto category, region, text and ParameterValue objects.
 * Most setters and reset mark the container dirty, and toQueryMap clears the flag. equals and
 * hashCode both leave out the "sort" parameter.
 */
package pt.soldatro.legacy.backend.containers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import app.search.model.SearchQuery;

import pt.soldatro.legacy.backend.managers.SearchParameterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.model.Category2;

import app.config.EnvironmentHolder;
import app.cache2.ServiceLocator;

import pt.soldatro.core.R;
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.CountersModel;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.submodels.Coordinate;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

import ads.model.SearchRequest;

public class SearchParametersContainer extends ParametersContainer implements Cloneable {

    /**
     * Android needs this static CREATOR for Parcelable; it hands the parcel to the private Parcel
     * constructor below.
     */
    public static Parcelable.Creator<SearchParametersContainer> CREATOR = new Parcelable.Creator<SearchParametersContainer>() {

        @Override
        public SearchParametersContainer createFromParcel(Parcel source) {
            return new SearchParametersContainer(source);
        }

        @Override
        public SearchParametersContainer[] newArray(int size) {
            return new SearchParametersContainer[size];
        }
    };

    // Search params
    private String queryText;
    /**
     * When set, adds search_title=1 to toQueryMap, but only if the query text is non-empty, and is
     * copied to positionFlags in buildUrl.
     */
    private boolean searchTitle;
    private RegionPathApiModel region;
    private Category2 category;
    /**
     * Filter values by parameter key; reset and the map constructors use a ConcurrentHashMap,
     * while the setters and loadParameters store whatever map they are given.
     */
    private Map<String, ParameterValue> parameters;
    private CountersModel counters;
    /**
     * Set by reset and most setters, cleared only by a full run of toQueryMap.
     */
    private boolean dirty = false;
    private Coordinate coordinate;
    private List<String> ids;
    private Long searchId;
    private Integer accountId;
    @JsonIgnore
    private int pageNumber = 0;
    /**
     * When non-null, toQueryMap returns only query and user_id and ignores every other field.
     */
    private SearchRequest userQuery;

    /**
     * reset runs first so the counters and other fields get their defaults; the arguments then
     * overwrite, and here a null parameters map is stored as given.
     */
    public SearchParametersContainer(Map<String, ParameterValue> parameters, RegionPathApiModel region, Category2 category, String queryText) {

        reset();

        this.parameters = parameters;
        this.region = region;
        this.category = category;
        this.queryText = queryText;
    }

    /**
     * A null map keeps the empty ConcurrentHashMap created by reset.
     */
    public SearchParametersContainer(Map<String, ParameterValue> parameters) {

        reset();

        if (parameters != null) {
            this.parameters = parameters;
        }
    }

    public SearchParametersContainer(SearchRequest query) {

        reset();

        this.userQuery = query;
    }

    public SearchParametersContainer() {

        reset();
    }

    /**
     * reset is not called here, so fields absent from the parcel keep their Java defaults:
     * counters and searchId stay null, pageNumber 0, dirty false. The category comes back as a
     * lookup by id in the "category_data" repository, or null when no id was written.
     */
    private SearchParametersContainer(Parcel in) {

        ParcelReader reader = new ParcelReader(in);

        this.queryText = reader.readString();
        this.searchTitle = reader.readBoolean();
        this.coordinate = reader.readParcelable(Coordinate.class);
        this.region = reader.readParcelable(RegionPathApiModel.class);
        this.parameters = reader.readInheritedParcelableMap(ParameterValue.CREATOR);
        this.ids = reader.readStringList();
        this.accountId = reader.readInt();
        String categoryId = reader.readString();
        this.category = categoryId != null ? ServiceLocator.getDaoManager().getCategoryRepository("category_data").findById(categoryId) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order must match the reads in the Parcel constructor exactly; counters, searchId,
        // pageNumber, userQuery and dirty are not written.
        ParcelWriter writer = new ParcelWriter(dest, flags)
                .writeString(this.queryText)
                .writeBoolean(this.searchTitle)
                .writeParcelable(this.coordinate)
                .writeParcelable(this.region)
                .writeInheritedParcelableMap(this.parameters, ParameterValue.CREATOR)
                .writeStringList(this.ids)
                .writeInt(this.accountId);

        // The category travels as its id only, written last, and null stands for no category.
        if (this.category != null) {

            writer.writeString(this.category.getId());

        } else {

            writer.writeString(null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //region ~ Getters

    public RegionPathApiModel getRegion() {
        return region;
    }

    public Category2 getCategory() {
        return category;
    }

    public Map<String, ParameterValue> getParameters() {
        return parameters;
    }

    public CountersModel getCounters() {
        return counters;
    }

    @JsonIgnore
    public int getPageNumber() {

        return pageNumber;
    }
    //endregion

    /*************************************************************
     * Setter Methods
     *************************************************************/

    //region ~ Setters

    @JsonIgnore
    public void setPageNumber(int pageNumber) {

        this.pageNumber = pageNumber;
    }

    public String getSearchText() {

        dirty = true;

        return queryText;
    }

    public void setCoordinate(Coordinate coordinate) {

        dirty = true;

        this.coordinate = coordinate;
    }

    public void setQuery(String text) {

        dirty = true;

        queryText = text;
    }

    /**
     * Leaves coordinate, searchTitle, accountId, userQuery and pageNumber untouched.
     */
    public void reset() {

        region = null;
        category = null;
        ids = null;
        queryText = "";
        parameters = new ConcurrentHashMap<>();
        dirty = true;
        counters = new CountersModel();
        searchId = null;
    }

    public void setRegion(RegionPathApiModel region) {

        dirty = true;

        this.region = region;
    }

    /**
     * Uses the environment defaults only when isShared is true and they exist; that map is
     * assigned without copying, so later edits to parameters act on it.
     */
    public void loadParameters(boolean isShared) {

        Map<String, ParameterValue> params = EnvironmentHolder.getEnvironment().getDefaultParameters();

        if (isShared && params != null) {

            parameters = params;

        } else {

            parameters = new ConcurrentHashMap<>();
        }

        dirty = true;
    }

    public void setParameters(Map<String, ParameterValue> parameters) {

        dirty = true;

        this.parameters = parameters;
    }

    public void setCategory(Category2 category) {

        dirty = true;

        this.category = category;
    }

    /**
     * Unlike most setters, this does not mark the container dirty.
     */
    public void setId(Long id) {

        searchId = id;
    }

    public boolean isSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(boolean searchTitle) {
        this.searchTitle = searchTitle;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
    //endregion

    /*************************************************************
     * String Methods
     *************************************************************/

    //region ~ String Methods

    private String formatParam(Object param, String synonym) {

        // Only string values other than "-" are formatted, e.g. ("11", "region") gives
        // "region=11"; a multi-value list or "-" gives null.
        if (param != null && param instanceof String && !param.equals("-")) {

            return synonym + "=" + param;
        }

        return null;
    }

    /**
     * Walks the region tree depth-first, children before the node, collecting codes under their
     * key. For a node key "region" code "11" with a child key "area" code "5" the map ends as
     * {area=[5], region=[11]}. A node missing key or code is skipped together with its whole
     * subtree.
     */
    private void addRegionKeys(RegionNode node, TreeMap<String, List<String>> map) {

        if (node != null && node.key != null && node.code != null) {

            if (node.getChildren() != null && node.getChildren().length > 0) {

                for (RegionNode child : node.getChildren()) {

                    addRegionKeys(child, map);
                }
            }

            // A key seen before gets the code appended to its existing list instead of being
            // replaced.
            if (map.containsKey(node.key)) {

                List<String> existing = map.get(node.key);

                if (existing != null) {

                    existing.add(node.code);

                    return;
                }
            }

            map.put(node.key, Utils.value(node.code));
        }
    }

    /**
     * Splits on commas and keeps a single value as a plain String, switching to an ArrayList once
     * a second value arrives: "fuel" with "1,2" stores "1", then ["1", "2"]. Values from repeated
     * keys are merged the same way.
     */
    private void addValues(String name, String value, HashMap<String, Object> parameters) {

        String[] options = value.split(",");

        for (String option : options) {

            if (parameters.containsKey(name)) {

                Object registered = parameters.get(name);
                ArrayList<String> values;

                if (registered instanceof String) {

                    values = new ArrayList<>();
                    values.add((String) registered);

                } else {

                    values = (ArrayList<String>) registered;
                }

                values.add(option);
                parameters.put(name, values);

            } else {

                parameters.put(name, option);
            }
        }
    }

    /**
     * Returns key to String (one value) or key to ArrayList (several values), plus "search_text"
     * when free text follows the "*:*" marker.
     */
    private HashMap<String, Object> parseQuery(String queryString) {

        String regionRegex = "filter([^ ]+)";
        String categoryRegex = "count([^ ]+)";

        String queryText;
        boolean isParamKey = true;
        String key = "";
        HashMap<String, Object> parameters = new HashMap<>();
        Pattern pattern;

        // Remove category & location parameters
        queryString = queryString.replaceAll(regionRegex + "|" + categoryRegex, "");

        // The "*:*" marker, with any surrounding whitespace, separates the key:value section from
        // the free text; text is taken only when the split yields exactly two sections.
        pattern = Pattern.compile("[\\s]*\\*:\\*[\\s]*");
        String[] sections = pattern.split(queryString);

        // If query text exists, extract it from the remaining q string
        if (sections.length == 2) {

            queryText = sections[1].trim();
            if (queryText.length() > 0) {

                parameters.put("search_text", queryText);
            }
        }

        // Extract parameters from remaining q string
        queryString = sections[0];
        // Tokens alternate between keys and values, but a value token may carry the next key after
        // a space: "price:100 rooms:2" yields "price", "100 rooms", "2", so price=100, then key
        // rooms, then rooms=2.
        Scanner scanner = new Scanner(queryString);
        scanner.useDelimiter(":");
        while (scanner.hasNext()) {

            String next = scanner.next().trim();

            if (isParamKey) {

                key = next;

            } else if (next.startsWith("\"")) {

                // For "\"a,b\" rooms" the split gives ["", "a,b", " rooms"]: the quoted part is
                // the value (commas in it become several values) and the trimmed third piece
                // becomes the next key.
                String[] opts = next.split("\"");

                addValues(key, opts[1], parameters);

                if (opts.length == 3) {

                    key = opts[2].trim();
                }

                // A quoted value keeps the parser expecting a value
                continue;

            } else {

                // For "100 rooms" the first word is the value and a second word becomes the next
                // key, staying in value mode; a lone word toggles back to key mode below.
                String[] opts = next.split("[\\s]+");

                addValues(key, opts[0], parameters);

                if (opts.length == 2) {

                    key = opts[1];

                    continue;
                }
            }

            // Reached only after a key, or a value with no trailing key, so the next token is read
            // in the opposite role.
            isParamKey = !isParamKey;
        }
        scanner.close();

        return parameters;
    }

    /**
     * Always removes "region" and "area" from the map, even when they are unused. With region 11
     * and area 5 it looks up the path "?region=11&area=5"; an area without a region is dropped and
     * null is returned.
     */
    private RegionPathApiModel buildRegionPath(HashMap<String, Object> parameters) {

        String region = formatParam(parameters.remove("region"), "region");
        String area = formatParam(parameters.remove("area"), "area");

        if (region != null) {

            StringBuilder builder = new StringBuilder("?");
            builder.append(region);

            if (area != null) {

                builder.append("&").append(area);
            }

            return ServiceLocator.getDaoManager().getRegionRepository().findPathById(builder.toString());
        }

        return null;
    }

    /**
     * Uses the singular label only for exactly 1; 0 and every other count take the plural, e.g. "3
     * " plus the plural label.
     */
    private String formatFilterCount(Integer filters, Context context) {

        String result = Integer.toString(filters) + " ";

        if (filters == 1) {

            result += context.getResources().getString(R.string.filter_label);

        } else {

            result += context.getResources().getString(R.string.filters_label);
        }

        return result;
    }

    /**
     * Order matters: category, region and text are removed from the parsed map first, so only the
     * remaining keys become custom parameters. Parameters and region are always replaced (region
     * becomes null when absent), while category and text change only when present in the string.
     */
    public void applyQueryString(String queryString, Long searchId) {

        this.setId(searchId);

        HashMap<String, Object> parameters = parseQuery(queryString);
        Map<String, ParameterValue> paramsContainer = new ConcurrentHashMap<>();

        // Extract category from remaining parameters
        Object categoryPath = parameters.remove("category_type");

        if (categoryPath != null && categoryPath instanceof String) {

            // The category is rebuilt from its code alone, so it carries no id, label or path.
            Category2 category = new Category2();
            category.setCode((String) categoryPath);

            this.setCategory(category);
        }

        // Extract region and query text from remaining parameters
        RegionPathApiModel region = buildRegionPath(parameters);
        Object text = parameters.remove("search_text");

        if (text != null && text instanceof String) {

            this.setQuery((String) text);
        }

        // Extract custom parameters from remaining parameters
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {

            Object val = entry.getValue();
            String param = entry.getKey();

            if (val instanceof String) {

                paramsContainer.put(param, parseParameterValue((String) val));

            } else {

                // A list here comes from addValues merging several values for one key.
                paramsContainer.put(param, new MultiParameterValue((List) val));
            }
        }

        this.setParameters(paramsContainer);
        this.setRegion(region);
    }

    /**
     * A "-" marks a range: "100-200" gives (100, 200), "-200" gives (null, 200), "100-" gives
     * (100, null). replaceAll removes every dash, and "1-2-3" keeps only 1 and 2.
     */
    public ParameterValue parseParameterValue(String val) {

        ParameterValue result;
        String dual_separator = "-";

        if (val.contains(dual_separator)) {

            if (val.startsWith(dual_separator)) {

                result = new DualParameterValue(null, val.replaceAll(dual_separator, ""));

            } else if (val.endsWith(dual_separator)) {

                result = new DualParameterValue(val.replaceAll(dual_separator, ""), null);

            } else {

                String[] options = val.split(dual_separator);
                result = new DualParameterValue(options[0], options[1]);
            }

        } else {

            result = new SingleParameterValue(val);
        }

        return result;
    }
    //endregion

    /*************************************************************
     * Public Methods
     *************************************************************/

    //region ~ Public Methods

    public String buildUrl() {

        // Starts from toSearchModel, so sort and the excluded default values are already gone,
        // then adds region keys from the region tree, overwriting any parameter with the same key.
        SearchQuery search = toSearchModel();

        search.positionFlags = searchTitle;

        TreeMap<String, List<String>> tree = new TreeMap<>();

        if (region != null) {

            RegionNode node = region.getRegionNode();

            addRegionKeys(node, tree);
        }

        for (Map.Entry<String, List<String>> parameter : tree.entrySet()) {

            // Keys with several codes become a MultiParameterValue, one code a
            // SingleParameterValue, and empty or null lists are skipped.
            if (parameter.getValue() != null && parameter.getValue().size() > 1) {

                ParameterValue queryParam = new MultiParameterValue(parameter.getValue());
                search.parameters.put(parameter.getKey(), queryParam);

            } else if (parameter.getValue() != null && parameter.getValue().size() == 1) {

                ParameterValue queryParam = new SingleParameterValue(parameter.getValue().get(0));
                search.parameters.put(parameter.getKey(), queryParam);
            }
        }

        return search.buildQueryString();
    }


    /**
     * TreeMap keeps keys sorted. Entries go in the order region, category, account, id, text, then
     * parameters, so a parameter with the same key as an earlier entry overwrites it. The
     * userQuery path returns early and leaves dirty unchanged.
     */
    public TreeMap<String, List<String>> toQueryMap() {

        TreeMap<String, List<String>> map = new TreeMap<>();

        if (userQuery != null) {

            map.put("query", Utils.value(userQuery.getQuery()));
            map.put("user_id", Utils.value(userQuery.getUserId()));

            return map;
        }

        if (region != null && region.getRegionNode() != null) {

            addRegionKeys(region.getRegionNode(), map);
        }

        if (category != null && category.getPath() != null) {

            Identifier identifier = new Identifier(category.getPath());

            // Category path keys and values are paired by index.
            for (int i = 0; i < identifier.keys.size(); i++) {

                map.put(identifier.keys.get(i), Utils.value(identifier.values.get(i)));
            }
        }

        if (accountId != null) {

            map.put("account", Utils.value(accountId.toString()));
        }

        if (ids != null && ids.size() > 0) {

            map.put("id", ids);
        }

        // TextUtils.isEmpty treats both null and "" as no text, so search_title is only sent
        // alongside q.
        if (!TextUtils.isEmpty(queryText)) {

            map.put("q", Utils.value(queryText));

            if (searchTitle) {

                map.put("search_title", Utils.value("1"));
            }
        }


        if (parameters != null) {

            // Proximity sorting needs a position, so the coordinate is sent as latitude and
            // longitude; with no coordinate the sort entry is removed from this container's own
            // parameters, which lasts beyond this call.
            if (parameters.containsKey("sort") && parameters.get("sort") != null && parameters.get("sort").toParameter().equals(Utils.value("proximity"))) {

                if (coordinate != null) {

                    double latitude = coordinate.latitude;
                    double longitude = coordinate.longitude;

                    map.put("latitude", Utils.value(Double.toString(latitude)));
                    map.put("longitude", Utils.value(Double.toString(longitude)));

                } else {

                    parameters.remove("sort");
                }
            }

            for (Map.Entry<String, ParameterValue> parameter : parameters.entrySet()) {

                if (parameter.getValue() != null) {

                    map.put(parameter.getKey(), parameter.getValue().toParameter());
                }
            }
        }

        this.dirty = false;

        return map;
    }

    /**
     * Category and region are sent as their ids, text as keywords, and searchId as the query id.
     */
    public SearchQuery toSearchModel() {

        SearchQuery query = new SearchQuery();

        if (category != null) {

            query.category = category.getId();
        }

        if (region != null) {

            query.region = region.getIdentifier();
        }

        query.location = coordinate;
        query.keywords = queryText;

        if (parameters != null) {

            // The copy drops sort, company_ad when "all", and img, has_video and has_vtour when
            // "0", so those values never reach the model; the container's own map is unchanged.
            query.parameters.putAll(parameters);
            query.parameters.remove("sort");

            if (query.parameters.containsKey("company_ad") && query.parameters.get("company_ad").getValue().equals("all")) {

                query.parameters.remove("company_ad");
            }

            if (query.parameters.containsKey("img") && query.parameters.get("img").getValue().equals("0")) {

                query.parameters.remove("img");
            }

            if (query.parameters.containsKey("has_video") && query.parameters.get("has_video").getValue().equals("0")) {

                query.parameters.remove("has_video");
            }

            if (query.parameters.containsKey("has_vtour") && query.parameters.get("has_vtour").getValue().equals("0")) {

                query.parameters.remove("has_vtour");
            }
        }

        query.id = searchId;

        return query;
    }

    /**
     * Joins the parts with ", ": text if any, category label or the all-categories string, region
     * label or the whole-country string, then the filter count when above zero, e.g. "bike, <all
     * categories>, Lisboa, 2 filters".
     */
    public String describe(Context context) {

        StringBuilder builder = new StringBuilder();
        List<String> args = new ArrayList<>();
        Boolean is_nation_wide = false;
        Integer filters;
        String filters_count;

        if (!TextUtils.isEmpty(queryText)) {

            args.add(this.queryText);

            // Non-empty text counts as one extra filter in countFilters.
            is_nation_wide = true;
        }

        if (category != null) {

            args.add(this.category.getLabel());

        } else {

            args.add(context.getString(R.string.action_search_all_categories));
        }

        if (region != null) {

            args.add(this.region.getLabel());

        } else {

            args.add(context.getString(R.string.action_search_whole_country));
        }

        // parameters must be non-null here, since countFilters reads it directly.
        filters = countFilters(this.parameters, is_nation_wide, category != null);
        filters_count = formatFilterCount(filters, context);

        if (filters > 0) {

            args.add(filters_count);
        }

        if (!args.isEmpty()) {

            builder.append(args.get(0));

            for (int index = 1; index < args.size(); index++) {

                builder.append(", ");
                builder.append(args.get(index));
            }
        }

        return builder.toString();
    }

    /**
     * Returns 1 when the region has a "region" level, otherwise 0; it requires the environment to
     * be set and throws NullPointerException when it is not.
     */
    public Integer countLocationFilters(RegionPathApiModel region) {

        Integer value = 0;

        if (region == null) {

            return value;
        }

        Objects.requireNonNull(EnvironmentHolder.getEnvironment());

        if (region.containsLevel("region")) {

            value++;
        }

        return value;
    }

    /**
     * Counts every parameter entry, plus one for text and one for a category, minus entries
     * treated as no filter: view, sort, company_ad=all, img/has_video/has_vtour=0, and a category
     * key when a category is set.
     */
    public Integer countFilters(Map<String, ParameterValue> parameters, Boolean is_nation_wide, Boolean is_category_set) {

        Integer count = 0;

        if (parameters.containsKey("view")) {

            count++;
        }

        if (parameters.containsKey("sort")) {

            count++;
        }

        if (parameters.containsKey("company_ad") && parameters.get("company_ad").getValue().equals("all")) {

            count++;
        }

        if (parameters.containsKey("img") && parameters.get("img").getValue().equals("0")) {

            count++;
        }

        if (parameters.containsKey("has_video") && parameters.get("has_video").getValue().equals("0")) {

            count++;
        }

        if (parameters.containsKey("has_vtour") && parameters.get("has_vtour").getValue().equals("0")) {

            count++;
        }

        if (parameters.containsKey("category") && is_category_set) {

            count++;
        }

        // Example: {sort, price, img=0}, text present, no category gives 3 + 1 + 0 - 2 = 2.
        return (parameters.size() + (is_nation_wide ? 1 : 0) + (is_category_set ? 1 : 0)) - count;
    }

    public long getId() {

        // Returns 0 when no search id has been set.
        return searchId != null ? searchId : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }

    /**
     * Builds parameter states from the current region, category and parameters, then removes from
     * this container each key whose definition depends on location; a null entity leaves
     * everything as is.
     */
    public void removeLocationParameters(FilterResponseEntity entity) {

        if (entity != null) {

            Map<String, ParameterState> states = new SearchParameterManager(entity, getRegion(), getCategory(), getParameters()).getParameterStates();

            for (ParameterState state : states.values()) {

                if (state.getDefinition().isBasedOnLocation()) {

                    parameters.remove(state.getDefinition().key);
                }
            }
        }
    }

    //endregion

    @Override
    public boolean equals(Object o) {

        // Compares category, parameters without sort, coordinate, region, query text, ids and
        // accountId; searchTitle, searchId, counters, pageNumber and userQuery are ignored.
        if (this == o) {

            return true;
        }

        if (!(o instanceof SearchParametersContainer)) {

            return false;
        }

        SearchParametersContainer that = (SearchParametersContainer) o;

        if (this.category != null ? !this.category.equals(that.category) : that.category != null) {

            return false;
        }

        // Copying into fresh maps keeps sort in the real maps and makes a null map equal to an
        // empty one.
        Map<String, ParameterValue> thatParams = new HashMap<>();
        Map<String, ParameterValue> thisParams = new HashMap<>();

        if (that.parameters != null) {

            thatParams.putAll(that.parameters);
            thatParams.remove("sort");
        }

        if (this.parameters != null) {
            thisParams.putAll(this.parameters);
            thisParams.remove("sort");
        }

        if (!thisParams.equals(thatParams)) {

            return false;
        }

        if (this.coordinate != null ? !this.coordinate.equals(that.coordinate) : that.coordinate != null) {

            return false;
        }

        if (region != null ? !region.equals(that.region) : that.region != null) {

            return false;
        }

        if (queryText != null ? !queryText.equals(that.queryText) : that.queryText != null) {

            return false;
        }

        if (ids != null ? !ids.equals(that.ids) : that.ids != null) {

            return false;
        }

        if (!Objects.equals(accountId, that.accountId)) {

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        // Uses the same fields as equals, with sort left out of the parameters, so equal
        // containers hash alike.
        int result = queryText != null ? queryText.hashCode() : 0;

        result = 31 * result + (coordinate != null ? coordinate.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        Map<String, ParameterValue> hashParams = new HashMap<>();

        if (parameters != null) {

            hashParams.putAll(parameters);
            hashParams.remove("sort");
        }

        result = 31 * result + hashParams.hashCode();
        result = 31 * result + (ids != null ? ids.hashCode() : 0);
        result = 31 * result + (accountId != null ? accountId : 0);

        return result;
    }
}
