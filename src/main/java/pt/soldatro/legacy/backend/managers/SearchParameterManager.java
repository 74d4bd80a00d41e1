package pt.soldatro.legacy.backend.managers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pt.soldatro.configuration.models.FeatureKey;
import pt.soldatro.core.backend.container.Container;
import pt.soldatro.core.backend.usecases.brandsfilters.GetBrandsFiltersUseCase;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.data.entity.solranor.CalendarFilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterSettingParamElementEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterSettingsParamEntity;
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.data.entity.solranor.TextFilterParamMapElementEntity;
import app.model.Category2;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.UtilsKotlin;

/**
 * Holds the parameters defining an ad search query, their respective values and state.
 */
public class SearchParameterManager {

  private RegionPathApiModel regionPath;
  private Category2 category;
  private GetBrandsFiltersUseCase brandsFiltersUseCase;

  private FilterResponseEntity filterResponse; // contains available filters according to selection
  private LinkedHashMap<String, ParameterState> parameterStates; // holds active filters and their values
  private Map<String, ParameterValue> parameterValues; // collects selected values from active filters, and their keys
  private Set<String> dependencyKeys; // list of keys that the settings depend on

  public boolean listView = false;
  public boolean licensePlateAutoFill = false;

  /**
   * Creates a new instance
   *
   * @param filterResponse used to create filter states and matching filters for the current parameters
   * @param regionPath specifies the region to search in
   */
  public SearchParameterManager(FilterResponseEntity filterResponse, RegionPathApiModel regionPath, Category2 category, Map<String, ParameterValue> currentParameters) {
    initialize(filterResponse, regionPath, category, currentParameters);
  }

  /**
   * Iterates over all filters, adds them to the filters list and keeps the error messages from previous states if present
   *
   * @param activeFiltersDefinitions contains definition without any values
   */
  private void rebuildStates(ArrayList<FilterParamMapEntity> activeFiltersDefinitions) {
    // The new map follows the order of activeFiltersDefinitions. An error message carries over
    // only when the value is the same as before, including both being null.
    LinkedHashMap<String, ParameterState> oldParameterStates = parameterStates;
    parameterStates = new LinkedHashMap<>();

    for (FilterParamMapEntity filtersDefinition : activeFiltersDefinitions) {
      ParameterState newState = new ParameterState(filtersDefinition, parameterValues.get(filtersDefinition.key));

      // keep the error message from the old state if present
      if (oldParameterStates.containsKey(filtersDefinition.key)) {
        ParameterState oldState = oldParameterStates.get(filtersDefinition.key);

        // only if both values are equal and not null; or if both are null
        if ((oldState.getValues() != null && oldState.getValues().equals(newState.getValues())) ||
                (oldState.getValues() == null && newState.getValues() == null)) {
          newState.setErrorMessage(oldState.getErrorMessage());
        }
      }

      parameterStates.put(filtersDefinition.key, newState);
    }

    // availability
    ParameterValue type = parameterValues.get("type");
    // The availability state is appended last. Its value is null unless "availability" has a
    // stored value.
    if (type != null && type.getValue() != null && category != null && type.getValue().equals("u") && category.getId().equals("insert_category_data1100")) {
      SingleParameterValue availability = new SingleParameterValue();
      availability.setValue(null);
      if (!parameterValues.isEmpty() && parameterValues.containsKey("availability")) {
        availability.setValue((String) parameterValues.get("availability").getValue());
      }
      parameterStates.put("availability", new ParameterState(new CalendarFilterParamMapEntity("Disponibilidade", "availability", "submenu", false, null), availability));
    }

    // autopreencher por matricula
    if (licensePlateAutoFill) {
      if (Container.featureToggles.isEnabled(FeatureKey.AutoFillLicense)) {
        // for these categories the license plate auto fill option is added after the license plate filter
        if (category != null && (
                category.getId().equals("insert_category_data2024") || category.getId().equals("insert_category_data2025") ||
                        category.getId().equals("insert_category_data2021") || category.getId().equals("insert_category_data2026") ||
                        category.getId().equals("insert_category_data2022") || category.getId().equals("insert_category_data2023") ||
                        category.getId().equals("insert_category_data2027") || category.getId().equals("insert_category_data2028") ||
                        category.getId().equals("insert_category_data2041") || category.getId().equals("insert_category_data2042") ||
                        category.getId().equals("insert_category_data2043") || category.getId().equals("insert_category_data2044") ||
                        category.getId().equals("insert_category_data2045"))) {
          // Produces the order type, licenseplate, licenseauto, followed by the other states in
          // their previous order. A missing type or licenseplate state is stored as null under its
          // key.
          ParameterState licenseState = parameterStates.get("licenseplate");
          LinkedHashMap<String, ParameterState> newParameterStates = new LinkedHashMap<>();

          ValueListItem singleSelectionItem = new ValueListItem("autolicenseplate", "Preencher campos com base na matrícula");
          ValueList valueList = new ValueList();
          valueList.addValue(singleSelectionItem);
          FilterParamMapEntity autoFillParam = new SingleSelectionFilterParamMapElementEntity(false, "autolicenseplate", "", "autolicenseplate", valueList);
          autoFillParam.presentation = "single_checkbox";
          autoFillParam.defaultValue = Collections.emptyList();
          SingleParameterValue value = new SingleParameterValue();
          if (!parameterValues.isEmpty() && parameterValues.containsKey("autolicenseplate")) {
            value.setValue((String) parameterValues.get("autolicenseplate").getValue());
          } else {
            // The auto fill checkbox starts checked ("1") unless a value was already stored under
            // "autolicenseplate".
            value.setValue("1");
          }
          parameterStates.remove("licenseplate");
          newParameterStates.put("type", parameterStates.get("type"));
          newParameterStates.put("licenseplate", licenseState);
          newParameterStates.put("licenseauto", new ParameterState(autoFillParam, value));
          // Both keys are removed before putAll, so it only appends the remaining states behind
          // the three leading entries.
          parameterStates.remove("type");
          newParameterStates.putAll(parameterStates);
          parameterStates.clear();
          parameterStates = newParameterStates;
        }
      }
    }
  }

  /**
   * Converts or removes invalid values and sets initial values where needed.
   *
   * @param currentParams collection of filter params
   * @return false as soon as the value of a key that the settings depend on was changed, true otherwise
   */
  private boolean applyValueConversions(ArrayList<FilterParamMapEntity> currentParams) {
    for (FilterParamMapEntity param : currentParams) {
      ParameterValue existingValue = parameterValues.get(param.key);
      boolean valueChanged = false;
      // Database and location based params skip conversion and validation, but they can still
      // receive an initial value below.
      boolean skipValidation = param.isBasedOnDatabase() || param.isBasedOnLocation();

      // check validity and convert invalid values if possible
      if (!skipValidation) {
        ParameterValue newValue = param.convertParameterValue(existingValue);
        // This is an identity comparison. Returning the same instance means unchanged, while a new
        // but equal instance is written back and counts as a change.
        if (newValue != existingValue) {
          if (newValue == null) {
            Object previous1 = this.parameterValues.remove(param.key);
            valueChanged = previous1 != null;
            existingValue = null;
          } else {
            this.parameterValues.put(param.key, newValue);
            existingValue = newValue;
            valueChanged = true;
          }
        }

        // Without the range filters component, invalid values are removed
        // so the initial value of the filter can be used
        if (!Container.featureToggles.isEnabled(FeatureKey.RangeFiltersComponent) && !param.isValidValue(existingValue)) {
          Object previous = this.parameterValues.remove(param.key);
          valueChanged = previous != null;
          existingValue = null;
        }
      }

      // Pre-load initial data
      if (existingValue == null && hasDefaultPresentation(param)) {
        ParameterValue defaultValue = param.getInitialValue();
        if (defaultValue != null) {
          this.parameterValues.put(param.key, defaultValue);
          valueChanged = true;
        }
      }

      // a changed key that the settings depend on requires another pass
      if (valueChanged && dependencyKeys.contains(param.key)) {
        // Stops at the first changed dependency key, so the remaining params are not converted in
        // this pass. The next pass in reloadFilters handles them against the newly matched
        // settings.
        return false;
      }
    }
    return true;
  }

  /**
   * Fetches and updates the necessary filters
   * Retains whatever the user already selected
   */
  private void reloadFilters(FilterParamMapEntity changedEntity) {
    ArrayList<FilterParamMapEntity> results = new ArrayList<>();

    // repeat while dependency values change, at most five times
    boolean allValuesUnchanged = false;
    final int maxTries = 5;
    int tries = maxTries;
    // Each pass recomputes the matching settings from the current values, because a conversion or
    // default written to a dependency key can select another setting. For example, a default for
    // "type" in pass one can change the filter list used in pass two. After five passes the last
    // results are used even if values are still changing.
    while (!allValuesUnchanged && tries > 0) {
      List<String> matching = findMatchingSettings();
      results = copyFilterParams(matching);
      allValuesUnchanged = applyValueConversions(results);
      tries--;
    }

    rebuildStates(results);
  }

  /**
   * Adds the current region identifier to the current parameter values
   *
   * @param regionPath region path to apply
   */
  private void applyRegionIdentifier(RegionPathApiModel regionPath) {
    if (regionPath != null) {
      Identifier regionIdentifier = regionPath.getIdentifier();

      if (regionIdentifier != null) {
        for (int i = 0; i < regionIdentifier.keys.size(); i++) {
          parameterValues.put(
                  regionIdentifier.keys.get(i),
                  new SingleParameterValue(regionIdentifier.values.get(i)));
        }
      }
    }
  }

  /**
   * Creates a map with all parameters and their values
   *
   * @return the entire parameter map with values as List<String>
   */
  private Map<String, List<String>> collectParameterMap() {
    // Sources are applied in order region, category, current values. A later source with the same
    // key replaces an earlier one.
    Map<String, List<String>> parameters = new HashMap<>();

    // Add region identifier
    if (regionPath != null && regionPath.getIdentifier() != null) {
      int n = regionPath.getIdentifier().keys.size();
      for (int i = 0; i < n; ++i) {
        parameters.put(regionPath.getIdentifier().keys.get(i), Utils.value(regionPath.getIdentifier().values.get(i)));
      }
    }

    // Add category identifier
    if (category != null && category.getPath() != null) {
      Identifier catIdentifier = new Identifier(category.getPath());
      int n = catIdentifier.keys.size();
      for (int i = 0; i < n; ++i) {
        parameters.put(catIdentifier.keys.get(i), Utils.value(catIdentifier.values.get(i)));
      }
    }

    // Add currently set values
    if (parameterValues != null) {
      for (Map.Entry<String, ParameterValue> param : parameterValues.entrySet()) {
        ParameterValue entity = param.getValue();
        if (entity != null) {
          parameters.put(param.getKey(), entity.toParameter());
        } else {
          // Null values are reported and left out of the map instead of failing the matching.
          Container.Companion.getLogger().log(new Throwable("Value for key " + param.getKey() + " is null"));
        }
      }
    }

    return parameters;
  }

  /**
   * Removes the passed regionPath identifier values from the current parameters
   *
   * @param regionPath apiModel used to apply the identifiers
   */
  private void removeRegionIdentifier(RegionPathApiModel regionPath) {
    if (regionPath != null) {
      Identifier regionIdentifier = regionPath.getIdentifier();

      if (regionIdentifier != null) {
        for (int i = 0; i < regionIdentifier.keys.size(); ++i) {
          parameterValues.remove(regionIdentifier.keys.get(i));
        }
      }
    }
  }

  /**
   * Moves certain parameters to the end of the sequence, in a fixed order
   *
   * @param keys list of parameter keys
   * @return same list but with those keys at the end
   */
  private List<String> prioritizeKeys(List<String> keys) {
    if (keys.isEmpty())
      return keys;

    // Each found key is inserted at index 0, so the tail always ends up as sorting, img,
    // has_video, has_vtour, company_ad, view. For example, [a, view, img, b] becomes [a, b, img,
    // view].
    List<String> topList = new ArrayList<>();

    if (keys.contains("view")) {
      topList.add(0, "view");
      keys.remove("view");
    }

    if (keys.contains("company_ad")) {
      topList.add(0, "company_ad");
      keys.remove("company_ad");
    }

    if (keys.contains("has_vtour")) {
      topList.add(0, "has_vtour");
      keys.remove("has_vtour");
    }

    if (keys.contains("has_video")) {
      topList.add(0, "has_video");
      keys.remove("has_video");
    }

    if (keys.contains("img")) {
      topList.add(0, "img");
      keys.remove("img");
    }

    if (keys.contains("sorting")) {
      topList.add(0, "sorting");
      keys.remove("sorting");
    }

    keys.addAll(topList);
    return keys;
  }

  /**
   * A param has a default when its presentation is radio, sorting or view, or when it defines a
   * defaultValue.
   */
  private boolean hasDefaultPresentation(FilterParamMapEntity param) {
    return "radio".equals(param.presentation) ||
            "sorting".equals(param.presentation) ||
            "view".equals(param.presentation) ||
            param.defaultValue != null;
  }

  /**
   * List of parameters that matches the endpoint keys
   *
   * @return the list of filters that matches correct settings according to the parameterMap
   */
  private List<String> findMatchingSettings() {

    // Building the parameter map of the current search
    Map<String, List<String>> parameterMap = collectParameterMap();

    // Retrieving the required filters from the available values
    if (filterResponse != null) {
      List<FilterSettingsParamEntity> settingsParams = filterResponse.filterSettingsParamEntity;

      if (settingsParams != null) {

        // For each filterSettings
        for (FilterSettingsParamEntity settingsParamValue : settingsParams) {

          // For each filterSettingValue
          for (FilterSettingParamElementEntity settingValue : settingsParamValue.filterSettingParamElementEntities) {

            // Determine if it is a match
            if (matchesSettingKeys(settingsParamValue.keys, settingValue.values, parameterMap)) {
              // The first matching element wins, in the order the settings are declared. When none
              // match, only the default keys added in copyFilterParams remain.
              return settingValue.settingsResult;
            }
          }
        }
      }
    }

    return new ArrayList<>();
  }

  /**
   * Check if setting keys match the parameter map
   *
   * @param settingsValues list of setting keys
   * @param expectedValues list of values, in the same order as the keys
   * @param parameterMap   parameter values, one key may have several string parameter values
   * @return true if it matches, false otherwise
   */
  protected boolean matchesSettingKeys(List<String> settingsValues, List<String> expectedValues, Map<String, List<String>> parameterMap) {

    // Null lists count as empty, so a setting with no keys and no values matches any parameter
    // map.
    if (settingsValues == null)
      settingsValues = new ArrayList<>();

    if (expectedValues == null)
      expectedValues = new ArrayList<>();

    // Quick escape
    if (settingsValues.size() != expectedValues.size()) {
      return false;
    }

    // Go through keys
    for (int i = 0; i < settingsValues.size(); ++i) {
      String key = settingsValues.get(i);
      String value = expectedValues.get(i);

      // Case "exists" key
      if (key.startsWith("?")) {
        key = key.substring(1); // strip out exists prefix
        if (value.equals("true") && !parameterMap.containsKey(key)) {
          return false;
        }

        if (value.equals("false") && parameterMap.containsKey(key)) {
          return false;
        }

      } else {
        // Does not match key
        if (!parameterMap.containsKey(key)) {
          return false;
        }

        // Does not match value
        if (!"*".equals(value)) {
          // A plain key matches when any of its values equals the expected one. For example, keys
          // [type] with values [s] match {type: [s, u]}.
          if (!parameterMap.get(key).contains(value)) {
            return false;
          }
        }
      }
    }

    return true;
  }

  /**
   * Returns true if current state = default state
   *
   * @return true when default state
   */
  public boolean isDefaultState() {
    // States without a value are ignored. A state with a value counts as default only when it has
    // a default presentation and equals its initial value.
    for (Map.Entry<String, ParameterState> parameterState : parameterStates.entrySet()) {
      ParameterState parameter = parameterState.getValue();

      if (parameter.getValues() != null && !parameter.getValues().isEmpty()) {
        if (hasDefaultPresentation(parameter.getDefinition())) {
          if (!parameter.getValues().equals(parameter.getDefinition().getInitialValue())) {
            return false;
          }
        } else {
          return false;
        }
      }
    }

    return true;
  }

  public void setParameterValues(Map<String, ParameterValue> values)
  {
    parameterValues = values;
    reloadFilters(null);
  }

  public void setRegionPath(RegionPathApiModel regionPath) {
    // The old region keys are removed first, so keys that only the previous region used do not
    // linger in parameterValues.
    removeRegionIdentifier(this.regionPath);
    this.regionPath = regionPath;
    applyRegionIdentifier(regionPath);
    reloadFilters(null);
  }

  /**
   * Sets the value of a parameter and reloads the filters when the settings depend on it
   *
   * @return true when the filters were reloaded
   */
  public boolean updateParameter(FilterParamMapEntity parameter, ParameterValue values) {
    boolean paramterHasDependencies = false;
    // Null or empty values remove the key instead of storing it.
    if (values != null && !values.isEmpty()) {
      if (licensePlateAutoFill) {
        if (!parameter.key.equals("licenseplate")) {
          parameterValues.put(parameter.key, values);
          // With auto fill on, every key except licenseplate reloads the filters at once. A
          // dependency key then reloads a second time below.
          reloadFilters(parameter);
        } else {
          // Plates of 6 to 8 characters are normalised before storing. Any other length leaves
          // parameterValues untouched, marks the licenseplate state with an error, and skips the
          // dependency reload.
          if (values.getValue().toString().length() >= 6 && values.getValue().toString().length() <= 8) {
            values.setValue(UtilsKotlin.INSTANCE.stringToLicense(values.getValue().toString()));
            parameterValues.put(parameter.key, values);
          } else {
            parameterStates.get("licenseplate").setErrorMessage("Matricula incorreta");
            parameterStates.get(parameter.key).setValues(values);
            return false;
          }
        }
      } else {
        parameterValues.put(parameter.key, values);
      }
    } else {
      parameterValues.remove(parameter.key);
    }

    // Returns true only when the filters were reloaded because of this key.
    if (dependencyKeys.contains(parameter.key)) {
      // reload filters on change that might cause changes in related filters
      reloadFilters(parameter);
      paramterHasDependencies = true;
    } else if (parameterStates.containsKey(parameter.key)) {
      // A key without dependencies updates only its own state, so the other filters are not
      // recomputed.
      parameterStates.get(parameter.key).setValues(values);
    }

    return paramterHasDependencies;
  }

  /**
   * Collects the keys that the filter settings depend on
   *
   * @param filters: category filters list
   */
  public void setFilterResponse(FilterResponseEntity filters) {
    // A null response keeps the previous one and does not trigger a reload.
    if (filters == null)
      return;

    filterResponse = filters;
    // A single leading "*" or "?" is stripped, so the dependency check compares bare keys. Keys
    // only accumulate here, and only initialize resets the set.
    for (FilterSettingsParamEntity settings : filters.filterSettingsParamEntity) {
      if (settings.keys == null)
        continue;

      for (String key : settings.keys) {
        // strip the "*" or "?" prefix
        if (key.startsWith("*") || key.startsWith("?")) {
          key = key.substring(1);
        }

        dependencyKeys.add(key);
      }
    }

    reloadFilters(null);
  }

  /**
   * Clear the region path, the category and filters
   */
  public void reset() {
    regionPath = null;
    category = null;
    // Clearing the states first means rebuildStates has no old error messages to carry over.
    parameterStates.clear();
    parameterValues.clear();
    reloadFilters(null);
  }

  /**
   * Clears any parameters, leaving the location intact
   */
  public void clearParameters() {
    // This also drops the region keys from parameterValues, but matching still sees the region
    // because collectParameterMap reads regionPath.
    parameterStates.clear();
    parameterValues.clear();
    reloadFilters(null);
  }

  /**
   * Returns current category
   */
  public Category2 getCategory() {
    return category;
  }

  public GetBrandsFiltersUseCase getBrandsFiltersUseCase() {
    return brandsFiltersUseCase;
  }

  /**
   * Get parameter definitions for active search parameters
   * <p> Transforms from List<String> ->  List<Filter>
   *
   * @return copies of the filter definitions for the given keys
   */
  protected ArrayList<FilterParamMapEntity> copyFilterParams(List<String> keys) {
    // Build list of default parameter
    if (!keys.contains("img")) {
      keys.add("img");
    }

    if (!keys.contains("has_video")) {
      keys.add("has_video");
    }

    if (!keys.contains("has_vtour")) {
      keys.add("has_vtour");
    }

    if (!keys.contains("view")) {
      keys.add("view");
    }

    // Working on a copy here means prioritizeKeys does not reorder the caller's list.
    keys = prioritizeKeys(new ArrayList<>(keys));
    ArrayList<FilterParamMapEntity> result = new ArrayList<>();

    for (String filterKey : keys) {
      // Only keys that have a non-null definition in paramMap produce a filter. The result order
      // follows prioritizeKeys.
      if (filterResponse.paramMap.containsKey(filterKey)) {
        FilterParamMapEntity param = filterResponse.paramMap.get(filterKey);
        if (param != null) {
          result.add(param.copy());
        }
      }
    }

    return result;
  }

  /**
   * Return the map containing the active parameter values
   */
  public Map<String, ParameterValue> getParameterValues() {
    return parameterValues;
  }

  /**
   * Create and return a map of parameter key to parameter label
   */
  public Map<String, String> getSelectedLabels() {
    Map<String, String> labels = new HashMap<>();
    Set<String> keys = parameterValues.keySet();

    // Foreach parameter states only add if we also have a value for the parameter
    for (Map.Entry<String, ParameterState> entry : parameterStates.entrySet()) {
      // Check if keys set has the entry
      if (keys.contains(entry.getKey())) {
        // Find label
        if (entry.getValue().getDefinition() instanceof SingleSelectionFilterParamMapElementEntity) {
          SingleSelectionFilterParamMapElementEntity single = (SingleSelectionFilterParamMapElementEntity) entry.getValue().getDefinition();

          String label = single.valueList != null ? single.valueList.getLabelFromKey(entry.getValue().getValues().getValue().toString()) : null;

          if (label != null) {
            labels.put(entry.getKey(), label);
          }
        } else if (entry.getValue().getDefinition() instanceof TextFilterParamMapElementEntity) {
          // Add text parameter
          String text = entry.getValue().getValues().getValue().toString();
          labels.put(entry.getKey(), text);
        }
      }
    }

    return labels;
  }

  /**
   * Return the current region path
   */
  public RegionPathApiModel getRegionPath() {
    return regionPath;
  }

  /**
   * Return the current parameter states
   */
  public LinkedHashMap<String, ParameterState> getParameterStates() {
    return parameterStates;
  }

  /**
   * Return all states that currently have an active value
   */
  public ConcurrentHashMap<String, ParameterValue> getActiveValues() {
    ConcurrentHashMap<String, ParameterValue> activeValues = new ConcurrentHashMap<>();

    for (Map.Entry<String, ParameterState> entry : parameterStates.entrySet()) {
      ParameterState parameterState = entry.getValue();
      if (parameterState.getValues() != null && !parameterState.getValues().isEmpty()) {

        // determine if we should add the parameter state into the activeValues
        // each scenario is different
        //
        // Special case for list view
        if (parameterState.getDefinition().key.equals("view")) {
          // Only records whether the list view is selected
          listView = ((SingleParameterValue) parameterState.getValues()).getValue().equals("list");
        } else if (parameterState.getDefinition().key.equals("company_ad")) {
          // If "all" is selected, it should not be included in the activeValues
          if (!((SingleParameterValue) parameterState.getValues()).getValue().equals("all")) {
            activeValues.put(parameterState.getDefinition().key, parameterState.getValues());
          }
        } else if (parameterState.getDefinition().key.equals("img")) {
          // If "0" is selected, it should not be included in the activeValues
          if (!((SingleParameterValue) parameterState.getValues()).getValue().equals("0")) {
            activeValues.put(parameterState.getDefinition().key, parameterState.getValues());
          }
        } else if (parameterState.getDefinition().key.equals("has_video")) {
          // If "0" is selected, it should not be included in the activeValues
          if (!((SingleParameterValue) parameterState.getValues()).getValue().equals("0")) {
            activeValues.put(parameterState.getDefinition().key, parameterState.getValues());
          }
        } else if (parameterState.getDefinition().key.equals("has_vtour")) {
          // If "0" is selected, it should not be included in the activeValues
          if (!((SingleParameterValue) parameterState.getValues()).getValue().equals("0")) {
            activeValues.put(parameterState.getDefinition().key, parameterState.getValues());
          }
        } else {
          // default case
          activeValues.put(parameterState.getDefinition().key, parameterState.getValues());
        }
      }
    }

    return activeValues;
  }

  /**
   * Returns true if we have a region path defined
   */
  public boolean hasRegionPath() {
    return (regionPath != null);
  }

  /**
   * Removes the values of location based parameters
   */
  public void removeLocationValues(FilterResponseEntity previousFilters) {
    if (previousFilters != null) {
      LinkedHashMap<String, ParameterState> states = getParameterStates();

      // Only values are removed. The states stay, and the filters are not reloaded.
      for (Map.Entry<String, ParameterState> entry : states.entrySet()) {
        ParameterState state = entry.getValue();
        if (state.getDefinition().isBasedOnLocation()) {
          parameterValues.remove(state.getDefinition().key);
        }
      }
    }
  }

  /**
   * Initialize the search parameters as if they were just created
   */
  public void initialize(FilterResponseEntity filters, RegionPathApiModel regionPath, Category2 category, Map<String, ParameterValue> currentValues) {
    filterResponse = filters;
    parameterStates = new LinkedHashMap<>();
    parameterValues = new ConcurrentHashMap<>();
    dependencyKeys = new HashSet<>();

    // Copy all passed parameters
    if (currentValues != null) {
      parameterValues.putAll(currentValues);
    }
    // Region keys are applied after the passed values, so they replace any values with the same
    // keys. In the constructor regionPath is still null, so nothing is removed.
    removeRegionIdentifier(this.regionPath);
    this.regionPath = regionPath;
    applyRegionIdentifier(regionPath);
    // setCategory reloads with an empty dependency set. setFilterResponse then collects the
    // dependency keys and reloads again.
    setCategory(category);
    setFilterResponse(filters);
  }

  /**
   * Set the category for this parameter manager
   */
  public void setCategory(Category2 category) {
    this.category = category;
    reloadFilters(null);
  }

  /**
   * Set an error on a parameter
   */
  public void setError(ErrorCause error) {
    // Errors for fields that have no current state are ignored.
    if (parameterStates.containsKey(error.field)) {
      parameterStates.get(error.field).setErrorMessage(error.label);
    }
  }

  public void setBrandsFiltersUseCase(GetBrandsFiltersUseCase useCase) {
    this.brandsFiltersUseCase = useCase;
  }

  /**
   * Restores the stored parameter values, or starts with empty values
   */
  public void loadStoredValues(boolean obCategory) {
    // The values are replaced without reloading the filters, so the states keep the previous
    // values until the next reload.
    Map<String, ParameterValue> storedValues = ConfigContainer.getConfig().getDefaultQueryParams();

    if (obCategory && storedValues != null) {
      parameterValues = storedValues;
    } else {
      parameterValues = new ConcurrentHashMap<>();
    }
  }
}
