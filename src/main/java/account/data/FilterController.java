/*
 * Keeps the values chosen for search filters and turns the filter response's definitions into an
 * ordered map of ParameterState for display. Any change of region, category, response, or a value
 * that settings depend on goes through reloadParameters. resolveSettingsKeys picks the key list of
 * the first setting that matches current values, buildFilterParams adds fixed keys, sorts them and
 * copies definitions, and validateParameters normalizes values, repeating while a settings key
 * changed. rebuildParameters then builds the states and adds extra entries for some categories.
 * parameterValues, filterKeys and parameterStates are shared by these steps and are replaced or
 * cleared by init, resetFilters and clearValues.
 */
package account.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.model.Category2;
import app.config.EnvironmentHolder;
import app.flags.FeatureToggle;
import app.services2.AppServices;
import app.valuelist.ValueListGrouper;
import pt.soldatro.legacy.data.entity.solranor.CalendarFilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterSettingParamElementEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterSettingsParamEntity;
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.data.entity.solranor.TextFilterParamMapElementEntity;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.utils.Utils;

/**
 * Keeps the chosen filter parameter values and the parameter states
 * derived from the filter settings of the current filter response.
 */
public class FilterController {

    private RegionPathApiModel regionPath;

    private Category2 category;

    private FilterResponseEntity filterResponse;

    /**
     * Stored for getDataListener.
     */
    private ValueListGrouper dataListener;

    /**
     * Insertion order is display order; the map is replaced by rebuildParameters on every reload.
     */
    private LinkedHashMap<String, ParameterState> parameterStates;

    /**
     * Chosen values by key. setParameterValues and loadSharedValues assign a map without copying
     * it, so this can be the caller's or the environment's own map.
     */
    private Map<String, ParameterValue> parameterValues;

    // Keys whose values decide which settings apply
    private Set<String> filterKeys;

    /**
     * Set as a side effect of getActiveValues: true when the "view" value is "list".
     */
    public boolean listView = false;

    /**
     * init does all the setup, so calling init later leaves the object in the same shape as
     * construction.
     */
    public FilterController(FilterResponseEntity filterResponse, RegionPathApiModel path, Category2 category, Map<String, ParameterValue> params) {
        init(filterResponse, path, category, params);
    }

    /**
     * Each new state takes its value from parameterValues. An error message from the previous
     * build survives only if the values are equal or both null, so changing a value drops a stale
     * error.
     */
    private void rebuildParameters(ArrayList<FilterParamMapEntity> params) {

        LinkedHashMap<String, ParameterState> old = parameterStates;
        parameterStates = new LinkedHashMap<>();

        for (FilterParamMapEntity param : params) {

            ParameterState state = new ParameterState(param, parameterValues.get(param.key));

            if (old.containsKey(param.key)) {

                ParameterState stored = old.get(param.key);

                // Keep the previous error message while the value is unchanged
                if ((stored.getValues() != null && stored.getValues().equals(state.getValues())) || (stored.getValues() == null && state.getValues() == null)) {
                    state.setErrorMessage(stored.getErrorMessage());
                }
            }

            parameterStates.put(param.key, state);
        }

        // For type "u" in one specific category, a calendar "availability" entry is appended after
        // the response's parameters, using any stored availability value or null.
        ParameterValue type = parameterValues.get("type");
        if (type != null
                && type.getValue() != null
                && category != null
                && type.getValue().equals("u")
                && category.getId().equals("insert_category_data1100")) {

            SingleParameterValue availability = new SingleParameterValue();
            availability.setValue(null);

            if (!parameterValues.isEmpty() && parameterValues.containsKey("availability")) {
                availability.setValue((String) parameterValues.get("availability").getValue());
            }

            parameterStates.put("availability", new ParameterState(new CalendarFilterParamMapEntity("Disponibilidade", "availability", "submenu", false, null), availability));
        }


        // When the toggle is on and the category is in the listed set, the map is rebuilt so that
        // "type", "licenseplate" and an auto-fill checkbox come first, followed by the rest in
        // their previous order.
        if (AppServices.features.isEnabled(FeatureToggle.AutoFillLicense)) {

            if (category != null && (category.getId().equals("insert_category_data2024")
                    || category.getId().equals("insert_category_data2025")
                    || category.getId().equals("insert_category_data2021")
                    || category.getId().equals("insert_category_data2026")
                    || category.getId().equals("insert_category_data2022")
                    || category.getId().equals("insert_category_data2023")
                    || category.getId().equals("insert_category_data2027")
                    || category.getId().equals("insert_category_data2028")
                    || category.getId().equals("insert_category_data2041")
                    || category.getId().equals("insert_category_data2042")
                    || category.getId().equals("insert_category_data2043")
                    || category.getId().equals("insert_category_data2044")
                    || category.getId().equals("insert_category_data2045"))) {

                ParameterState parameterState = parameterStates.get("licenseplate");

                LinkedHashMap<String, ParameterState> newParameterStates = new LinkedHashMap<>();

                ValueListItem valueListItem = new ValueListItem("autolicenseplate", "Preencher campos com base na matrícula");
                ValueList valueList = new ValueList();
                valueList.addValue(valueListItem);

                SingleSelectionFilterParamMapElementEntity element = new SingleSelectionFilterParamMapElementEntity(
                        false, "autolicenseplate", "","autolicenseplate",
                        valueList);


                element.presentation = "single_checkbox";
                element.defaultValue = Collections.emptyList();

                // The checkbox defaults to "1" unless a value is stored under "autolicenseplate".
                // Its state sits under the map key "licenseauto", while getActiveValues reports it
                // under the definition key "autolicenseplate".
                SingleParameterValue auto = new SingleParameterValue();
                auto.setValue("1");

                if (!parameterValues.isEmpty() && parameterValues.containsKey("autolicenseplate")) {
                    auto.setValue((String) parameterValues.get("autolicenseplate").getValue());
                }

                parameterStates.remove("licenseplate");

                // Order: type, license plate, auto-fill checkbox, then the rest
                newParameterStates.put("type", parameterStates.get("type"));
                newParameterStates.put("licenseplate", parameterState);
                newParameterStates.put("licenseauto", new ParameterState(element, auto));
                parameterStates.remove("type");

                newParameterStates.putAll(parameterStates);
                parameterStates.clear();

                parameterStates = newParameterStates;
            }
        }
    }

    /**
     * Normalizes values in list order and returns false as soon as a change touches a settings
     * key, leaving the remaining parameters for the next pass. Database- and location-based
     * parameters skip conversion and the validity check but can still get an initial value.
     * Example: "view" with no value and presentation "view" gets its initial value; if "view" is
     * in filterKeys, the method returns false so settings are resolved again with that value.
     */
    private boolean validateParameters(ArrayList<FilterParamMapEntity> filterParamMapEntityList) {
        for (FilterParamMapEntity filterParamMapEntity : filterParamMapEntityList) {
            ParameterValue parameterValue = parameterValues.get(filterParamMapEntity.key);
            boolean bol = false;
            if (!filterParamMapEntity.isBasedOnDatabase() && !filterParamMapEntity.isBasedOnLocation()) {
                ParameterValue parameterValue2 = filterParamMapEntity.convertParameterValue(parameterValue);
                // A conversion that returns the same object counts as no change. Returning null
                // removes the value, and bol is true only if a value was there.
                if (parameterValue2 != parameterValue) {
                    if (parameterValue2 == null) {
                        bol = parameterValues.remove(filterParamMapEntity.key) != null;
                        parameterValue = parameterValue2;
                    } else {
                        parameterValues.put(filterParamMapEntity.key, parameterValue2);
                        bol = true;
                        parameterValue = parameterValue2;
                    }
                }

                // bol takes the removal result here, replacing an earlier true from conversion.
                if (!filterParamMapEntity.isValidValue(parameterValue)) {
                    parameterValue = null;
                    bol = parameterValues.remove(filterParamMapEntity.key) != null;
                }
            }

            if (parameterValue == null && isPresentationDefault(filterParamMapEntity)) {
                parameterValue = filterParamMapEntity.getInitialValue();
                if (parameterValue != null) {
                    parameterValues.put(filterParamMapEntity.key, parameterValue);
                    bol = true;
                }
            }

            // A changed value of a settings key requires another pass
            if (bol && filterKeys.contains(filterParamMapEntity.key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs at most five passes of resolve, build and validate; if values still change after the
     * fifth, the last list is used as is. buildFilterParams reads filterResponse.paramMap, so a
     * non-null filter response must be set before this runs.
     */
    private void reloadParameters(FilterParamMapEntity filterParamMapEntity) {
        ArrayList<FilterParamMapEntity> filterParamMapEntityList = new ArrayList<>();
        boolean bol = false;
        int i = 5;
        while (!bol && i > 0) {
            filterParamMapEntityList = buildFilterParams(resolveSettingsKeys());
            bol = validateParameters(filterParamMapEntityList);
            i -= 1;
        }
        rebuildParameters(filterParamMapEntityList);
    }

    /**
     * Relies on identifier.keys and identifier.values being parallel lists, with values at least
     * as long as keys.
     */
    private void applyIdentifierValues(RegionPathApiModel regionPathApiModel) {
        if (regionPathApiModel != null) {
            Identifier identifier = regionPathApiModel.getIdentifier();
            if (identifier != null) {
                for (int i = 0; i < identifier.keys.size(); i++) {
                    parameterValues.put(identifier.keys.get(i), new SingleParameterValue(identifier.values.get(i)));
                }
            }
        }
    }

    /**
     * Merges three sources into key-to-list form for setting matching, with later sources
     * overriding earlier ones: the region identifier, then the identifier parsed from the category
     * path, then the chosen values. Null values are reported through the error reporter and left
     * out.
     */
    private Map<String, List<String>> collectParamValues() {
        Map map = new HashMap();
        if (regionPath != null && regionPath.getIdentifier() != null) {
            int count = regionPath.getIdentifier().keys.size();
            for (int i = 0; i < count; i++) {
                map.put(regionPath.getIdentifier().keys.get(i), Utils.value(regionPath.getIdentifier().values.get(i)));
            }
        }
        if (category != null && category.getPath() != null) {
            Identifier fromPattern = new Identifier(category.getPath());
            int count = fromPattern.keys.size();
            for (int i = 0; i < count; i++) {
                map.put(fromPattern.keys.get(i), Utils.value(fromPattern.values.get(i)));
            }
        }
        if (parameterValues != null) {
            for (Map.Entry entry : parameterValues.entrySet()) {
                ParameterValue value = (ParameterValue) entry.getValue();
                if (value != null) {
                    map.put((String) entry.getKey(), value.toParameter());
                } else {
                    AppServices.Companion.getErrorReporter().logError(new Throwable("Value for key " + ((String) entry.getKey()) + " is null"));
                }
            }
        }
        return map;
    }

    /**
     * Removes only the keys named by the given region, so values for other keys stay.
     */
    private void removeIdentifierValues(RegionPathApiModel regionPathApiModel) {
        if (regionPathApiModel != null) {
            Identifier identifier = regionPathApiModel.getIdentifier();
            if (identifier != null) {
                for (int i = 0; i < identifier.keys.size(); i++) {
                    parameterValues.remove(identifier.keys.get(i));
                }
            }
        }
    }

    /**
     * Moves the fixed keys that are present to the end. Each is inserted at the front of the tail,
     * so the tail ends up as sorting, img, has_video, has_vtour, company_ad, view. Example:
     * ["view", "price", "img"] becomes ["price", "img", "view"]. The passed list is changed and
     * returned.
     */
    private List<String> sortSettingKeys(List<String> list) {
        if (list.isEmpty()) {
            return list;
        }

        List arrayList2 = new ArrayList();
        if (list.contains("view")) {
            arrayList2.add(0, "view");
            list.remove("view");
        }

        if (list.contains("company_ad")) {
            arrayList2.add(0, "company_ad");
            list.remove("company_ad");
        }

        if (list.contains("has_vtour")) {
            arrayList2.add(0, "has_vtour");
            list.remove("has_vtour");
        }

        if (list.contains("has_video")) {
            arrayList2.add(0, "has_video");
            list.remove("has_video");
        }

        if (list.contains("img")) {
            arrayList2.add(0, "img");
            list.remove("img");
        }

        if (list.contains("sorting")) {
            arrayList2.add(0, "sorting");
            list.remove("sorting");
        }
        list.addAll(arrayList2);
        return list;
    }

    /**
     * Checks entries in response order and returns the settingsResult list of the first nested
     * setting whose condition matches. That list is the response's own object. Returns a new empty
     * list when nothing matches or there is no response.
     */
    private List<String> resolveSettingsKeys() {
        Map<String, List<String>> paramValues = collectParamValues();
        if (filterResponse != null) {
            List<FilterSettingsParamEntity> list = filterResponse.filterSettingsParamEntity;
            if (list != null) {
                for (FilterSettingsParamEntity filterSettingsParamEntity : list) {
                    for (FilterSettingParamElementEntity nestedSetting : filterSettingsParamEntity.filterSettingParamElementEntities) {
                        if (matchesSettingCondition(filterSettingsParamEntity.keys, nestedSetting.values, paramValues)) {
                            return nestedSetting.settingsResult;
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Parameters passing this test get their initial value whenever they have none, and count as
     * default in isDefaultState.
     */
    private boolean isPresentationDefault(FilterParamMapEntity filterParamMapEntity) {
        return "radio".equals(filterParamMapEntity.presentation)
                || "sorting".equals(filterParamMapEntity.presentation)
                || "view".equals(filterParamMapEntity.presentation)
                || filterParamMapEntity.defaultValue != null;
    }

    /**
     * Old region keys are removed before the new ones are applied, so keys that only the old
     * region had do not linger.
     */
    public void updateRegionPath(RegionPathApiModel regionPathApiModel) {
        removeIdentifierValues(regionPath);
        regionPath = regionPathApiModel;
        applyIdentifierValues(regionPathApiModel);
        reloadParameters(null);
    }

    /**
     * A null or empty value clears the key. Returns true only when the key is a settings key, in
     * which case all parameters were rebuilt; otherwise only that state's values are updated, if
     * the state is shown.
     */
    public boolean setParameterValue(FilterParamMapEntity filterParamMapEntity, ParameterValue parameterValue) {
        boolean bol = false;
        if (parameterValue == null || parameterValue.isEmpty()) {
            parameterValues.remove(filterParamMapEntity.key);
        } else {

            if(!filterParamMapEntity.key.equals("licenseplate")){
                parameterValues.put(filterParamMapEntity.key, parameterValue);
            } else{

                // Plates are stored in two shapes only: eight characters with a dash, upper-cased,
                // or six characters without a dash, split as XX-XX-XX, so "ab12cd" becomes
                // "AB-12-CD". Both branches change the passed value object itself.
                if(filterParamMapEntity.key.equals("licenseplate") && parameterValue.getValue().toString().contains("-")
                && parameterValue.getValue().toString().length() == 8){

                    parameterValue.setValue(parameterValue.getValue().toString().toUpperCase());
                    parameterValues.put(filterParamMapEntity.key, parameterValue);


                } else if(parameterValue.getValue().toString().length() == 6
                        && parameterValue.getValue().toString().contains("-") == false){

                    // Format a six-character plate as XX-XX-XX
                    String licenseTemp = parameterValue.getValue().toString().substring(0,2) + "-" + parameterValue.getValue().toString().substring(2,4) + "-" + parameterValue.getValue().toString().substring(4,6);

                    parameterValue.setValue(licenseTemp.toUpperCase());
                    parameterValues.put(filterParamMapEntity.key, parameterValue);

                } else {
                    // Any other plate keeps the previously stored value and puts an error on the
                    // state; this expects a "licenseplate" state to exist. The state still
                    // receives the rejected value further down.
                    parameterStates.get("licenseplate").setErrorMessage("Matricula incorreta");
                }

            }


        }

        if (filterKeys.contains(filterParamMapEntity.key)) {
            bol = true;
            reloadParameters(filterParamMapEntity);
        } else if (parameterStates.containsKey(filterParamMapEntity.key)) {
            // Passes the original argument, so clearing a value sets the state's values to null or
            // to the empty value.
            parameterStates.get(filterParamMapEntity.key).setValues(parameterValue);
        }
        return bol;
    }

    /**
     * A null response is ignored. Settings keys are gathered with a leading "*" or "?" stripped so
     * they compare with plain parameter keys. The set only grows here; init replaces it.
     */
    public void setFilterResponse(FilterResponseEntity filterResponseEntity) {
        if (filterResponseEntity == null) {
            return;
        }
        filterResponse = filterResponseEntity;

        Iterator it = filterResponseEntity.filterSettingsParamEntity.iterator();
        while (it.hasNext()) {
            List<String> keys = ((FilterSettingsParamEntity) it.next()).keys;
            if (keys != null) {
                for (String key : keys) {
                    String key2 = (key.startsWith("*") || key.startsWith("?")) ? key.substring(1) : key;
                    filterKeys.add(key2);
                }
            }
        }
        reloadParameters(null);
    }

    /**
     * Unlike clearValues, also drops region and category. The reload then fills in initial values
     * for default presentations. The filter response and filterKeys are kept.
     */
    public void resetFilters() {
        regionPath = null;
        category = null;
        parameterStates.clear();
        parameterValues.clear();
        reloadParameters(null);
    }

    public void clearValues() {
        parameterStates.clear();
        parameterValues.clear();
        reloadParameters(null);
    }

    public Category2 getCategory() {
        return category;
    }

    public ValueListGrouper getDataListener() {
        return dataListener;
    }

    /**
     * Adds img, has_video, has_vtour and view to the passed list itself, which after
     * resolveSettingsKeys may be a list held by the response. Sorting works on a copy. Keys with
     * no paramMap entry or a null entry are skipped, and each definition found is added as a copy.
     */
    protected ArrayList<FilterParamMapEntity> buildFilterParams(List<String> list) {

        if (!list.contains("img")) {
            list.add("img");
        }

        if (!list.contains("has_video")) {
            list.add("has_video");
        }

        if (!list.contains("has_vtour")) {
            list.add("has_vtour");
        }

        if (!list.contains("view")) {
            list.add("view");
        }

        List<String> sortSettingKeys = sortSettingKeys(new ArrayList<>(list));
        ArrayList<FilterParamMapEntity> arrayList = new ArrayList<>();
        Iterator<String> iterator = sortSettingKeys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();

            if (filterResponse.paramMap.containsKey(key)) {
                FilterParamMapEntity filterParamMapEntity = filterResponse.paramMap.get(key);
                if (filterParamMapEntity != null) {
                    arrayList.add(filterParamMapEntity.copy());
                }
            }
        }

        return arrayList;
    }

    public Map<String, ParameterValue> getParameterValues() {
        return parameterValues;
    }

    /**
     * Labels come from the states, for keys that also have a value. A single-selection parameter
     * shows the value-list label for its value and is left out when no label is found; a text
     * parameter shows its raw value; other kinds are left out.
     */
    public Map<String, String> getDisplayLabels() {
        Map map = new HashMap();
        Set<String> keySet = parameterValues.keySet();

        for (Map.Entry entry : parameterStates.entrySet()) {
            if (keySet.contains(entry.getKey())) {
                if (((ParameterState) entry.getValue()).getDefinition() instanceof SingleSelectionFilterParamMapElementEntity) {
                    ValueList valueList = ((SingleSelectionFilterParamMapElementEntity)
                            ((ParameterState) entry.getValue()).getDefinition()).valueList;

                    String label = null;
                    if (valueList != null) {
                        label = valueList.getLabelFromKey(((ParameterState) entry.getValue()).getValues().getValue().toString());
                    }

                    if (label != null) {
                        map.put((String) entry.getKey(), label);
                    }
                } else if (((ParameterState) entry.getValue()).getDefinition() instanceof TextFilterParamMapElementEntity) {
                    String label2 = ((ParameterState) entry.getValue()).getValues().getValue().toString();
                    map.put((String) entry.getKey(), label2);
                }
            }
        }

        return map;
    }

    public RegionPathApiModel getRegionPath() {
        return regionPath;
    }

    public LinkedHashMap<String, ParameterState> getParameterStates() {
        return parameterStates;
    }

    /**
     * Builds a new map on each call from the states, not from parameterValues. "view" is never
     * included and only updates listView; company_ad is left out when "all", and img, has_video
     * and has_vtour when "0".
     */
    public ConcurrentHashMap<String, ParameterValue> getActiveValues() {
        ConcurrentHashMap<String, ParameterValue> concurrentHashMap = new ConcurrentHashMap<>();

        for (Map.Entry<String, ParameterState> entry : parameterStates.entrySet()) {
            ParameterState value = entry.getValue();

            if (value.getValues() != null && !value.getValues().isEmpty()) {

                if (value.getDefinition().key.equals("view")) {
                    listView = ((SingleParameterValue) value.getValues()).getValue().equals("list");
                }
                else if (value.getDefinition().key.equals("company_ad")) {
                    if (!((SingleParameterValue) value.getValues()).getValue().equals("all")) {
                        concurrentHashMap.put(value.getDefinition().key, value.getValues());
                    }
                }
                else if (value.getDefinition().key.equals("img")) {
                    if (!((SingleParameterValue) value.getValues()).getValue().equals("0")) {
                        concurrentHashMap.put(value.getDefinition().key, value.getValues());
                    }
                }
                else if (value.getDefinition().key.equals("has_video")) {
                    if (!((SingleParameterValue) value.getValues()).getValue().equals("0")) {
                        concurrentHashMap.put(value.getDefinition().key, value.getValues());
                    }
                }
                else if (value.getDefinition().key.equals("has_vtour")) {
                    if (!((SingleParameterValue) value.getValues()).getValue().equals("0")) {
                        concurrentHashMap.put(value.getDefinition().key, value.getValues());
                    }
                }
                else {
                    concurrentHashMap.put(value.getDefinition().key, value.getValues());
                }
            }
        }

        return concurrentHashMap;
    }

    /**
     * Null lists count as empty, so a setting with no keys and no values matches anything, and
     * lists of different lengths never match. A plain key must be present and must contain the
     * value unless the value is "*". Example: keys ["category", "?region"] with values ["*",
     * "false"] match when any category value is set and region is absent.
     */
    protected boolean matchesSettingCondition(List<String> settingKeys, List<String> settingValues, Map<String, List<String>> actualValues) {
        if (settingKeys == null) {
            settingKeys = new ArrayList<>();
        }
        if (settingValues == null) {
            settingValues = new ArrayList<>();
        }

        if (settingKeys.size() != settingValues.size()) {
            return false;
        }

        for (int i = 0; i < settingKeys.size(); i++) {
            String key = settingKeys.get(i);
            String value = settingValues.get(i);

            // "?key" checks only presence ("true") or absence ("false") of the key
            if (key.startsWith("?")) {
                String cleanKey = key.substring(1);
                if (value.equals("true") && !actualValues.containsKey(cleanKey)) {
                    return false;
                }
                if (value.equals("false") && actualValues.containsKey(cleanKey)) {
                    return false;
                }
            }
            else {
                if (!actualValues.containsKey(key)) {
                    return false;
                }
                if (!"*".equals(value) && !actualValues.get(key).contains(value)) {
                    return false;
                }
            }
        }
        return true;
    }


    // True when every set value is a default presentation's initial value
    public boolean isDefaultState() {
        // Stops at the first state with a non-empty value that either is not a default
        // presentation or differs from its initial value. States without values are ignored, so an
        // empty map counts as default.
        for (Map.Entry<String, ParameterState> entry : parameterStates.entrySet()) {
            ParameterState parameterState = entry.getValue();
            if (parameterState.getValues() != null && !parameterState.getValues().isEmpty() && (!isPresentationDefault(parameterState.getDefinition()) || !parameterState.getValues().equals(parameterState.getDefinition().getInitialValue()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * With shouldRetain and environment defaults present, the environment's map itself becomes
     * parameterValues, so later edits land in it; otherwise a new empty map is used. No reload
     * runs here, so states show the new values only after the next reload.
     */
    public void loadSharedValues(boolean shouldRetain) {

        Map<String, ParameterValue> map = EnvironmentHolder.getEnvironment().getDefaultParameters();


        if (shouldRetain && map != null ) {
            this.parameterValues = map;
        }
        else {
            this.parameterValues = new ConcurrentHashMap<>();
        }
    }

    /**
     * The argument is only checked for null. Values of the location-based parameters now shown are
     * removed, but the states keep their values until the next rebuild.
     */
    public void clearLocationValues(FilterResponseEntity filterResponseEntity) {
        if (filterResponseEntity != null) {
            Iterator<ParameterState> it = getParameterStates().values().iterator();
            while (it.hasNext()) {
                ParameterState next = it.next();
                if (next.getDefinition().isBasedOnLocation()) {
                    parameterValues.remove(next.getDefinition().key);
                }
            }
        }
    }

    /**
     * Creates fresh collections and copies in the given values. Removing the previous region's
     * keys comes after the copy, so it affects only the new map; on first construction regionPath
     * is null and nothing is removed. setCategory reloads with an empty filterKeys, and
     * setFilterResponse then fills the set and reloads again.
     */
    public void init(FilterResponseEntity filterResponseEntity, RegionPathApiModel regionPathApiModel, Category2 category, Map<String, ParameterValue> map) {
        this.filterResponse = filterResponseEntity;
        this.parameterStates =  new LinkedHashMap<>();
        this.parameterValues =  new ConcurrentHashMap<>();
        this.filterKeys = new HashSet<>();

        if (map != null) {
            parameterValues.putAll(map);
        }

        removeIdentifierValues(regionPath);

        this.regionPath = regionPathApiModel;

        applyIdentifierValues(regionPathApiModel);

        setCategory(category);
        setFilterResponse(filterResponseEntity);
    }

    public void setCategory(Category2 category) {
        this.category = category;
        reloadParameters(null);
    }

    /**
     * Errors for fields not currently shown are dropped. rebuildParameters keeps the message until
     * that field's value changes.
     */
    public void setFieldError(ErrorCause cause) {
        if (parameterStates.containsKey(cause.field)) {
            parameterStates.get(cause.field).setErrorMessage(cause.label);
        }
    }

    public void setDataListener(ValueListGrouper dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * The given map itself is used, so validation during the reload may add or remove its entries.
     */
    public void setParameterValues(Map<String, ParameterValue> map) {
        this.parameterValues = map;
        reloadParameters(null);
    }
}
