/*
 * Builds and maintains one filter control per parameter of a SearchParameterManager, choosing a
 * binder factory from each definition's search filter type and presentation and keeping each
 * binder in viewHandles under the parameter key. rebuild() is the entry point: it clears
 * everything, adds the views, then starts missing database loads and a region lookup. The database
 * and region callbacks later replace placeholders with real controls, retrying failed loads a
 * bounded number of times. onParameterChanged clears dependent parameters, updates the manager,
 * rebuilds when anything changed and forwards the change to a weakly held listener.
 */
package pt.soldatro.soldatro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.config.CategoryUsage;

import pt.soldatro.legacy.backend.managers.SearchParameterManager;
import account.data.FilterDatabaseLoader;

import filters.CategoryAdviceFilterFactory;
import filters.CheckboxFilterFactory;
import filters.DoubleSliderFilterFactory;
import filters.DualIntegerTextFilterFactory;
import filters.DualSpinnerFilterFactory;
import filters.EmptyFilterFactory;
import filters.LoadingFilterFactory;
import filters.MultiListFilterFactory;
import filters.RadioGroupFilterFactory;
import filters.SingleListFilterFactory;
import filters.SliderFilterFactory;
import filters.SpinnerFilterFactory;
import filters.TextFilterFactory;
import filters.ToggleAndCheckboxListFilterFactory;

import app.flags.FeatureToggle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cache2.ServiceLocator;

import app.parameter.ParameterBinder;
import app.parameter.ParameterChangeListener;
import app.parameter.ParameterBinderFactory;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.fragments.BannerListener;
import pt.soldatro.common.legacy.ui.views.BaseParameterListView;
import pt.soldatro.soldatro.views.parameters.LoadingParameterView;
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.utils.RegionsBrowser;

import app.services2.AppServices;

import app.param.ParameterView;

/**
 * One view per parameter state of the SearchParameterManager. Database-backed and location views start
 * as placeholders and are replaced when async database loads or region lookups call back.
 */
public class FiltersListView extends BaseParameterListView implements ParameterChangeListener {

  /**
   * Binder for each shown parameter, keyed by parameter key. Putting a replacement under an
   * existing key keeps that entry's original position in the map.
   */
  protected LinkedHashMap<String, ParameterBinder> viewHandles;

  private BannerListener adviceActions;
  private String categoryCode;

  /**
   * Source of parameter states and the store that updateParameter writes to. It is null after
   * detachManager, and rebuild then leaves the list empty.
   */
  private SearchParameterManager parameterManager;
  /**
   * Maps each database code to every parameter whose values come from that database, so one load
   * result refreshes all of them and changes can find their dependents.
   */
  private HashMap<String, List<ParameterState>> parameterStatesByCode;
  /**
   * Number of retry loads already started after failures, per database code.
   */
  private HashMap<String, Integer> reloadCounts;
  /**
   * Location parameters not already resolved by the region path, in manager order. regionIndex
   * points into this list at the next one to fill.
   */
  private ArrayList<ParameterState> parameterStates;
  private RegionsBrowser regionsBrowser;
  RegionsBrowser.RegionsBrowserCallback regionsCallback =
      new RegionsBrowser.RegionsBrowserCallback() {
        @Override public void beforeSelect(boolean fetch) {
          // regionIndex can reach the list size once the last location parameter has been filled,
          // so the lookup below is guarded.
          if (parameterStates.size() <= regionIndex) {
            Log.e("FiltersListView", "Unexpected error creating location views. The current index is not valid");
            return;
          }
          if (fetch) {
            ParameterState paramState = parameterStates.get(regionIndex);

            // A fetch is about to start, so the current location parameter shows a loading view
            // until afterSelect fills it.
            ParameterBinderFactory handleFactory = new LoadingFilterFactory();
            ParameterBinder handle = handleFactory.create(getContext(), FiltersListView.this, paramState, FiltersListView.this);
            viewHandles.put(paramState.getDefinition().key, handle);
            replaceParameterView(paramState.getDefinition().key, handle.getView());
          }
        }

        @Override public void afterSelect(boolean fetch) {
          synchronized (this) {
            // A fetched level fills the current location parameter. Otherwise the level is
            // requested again through selectRegionLevel.
            if(fetch) {
              addLocationParameter();
            } else {
              selectRegionLevel();
            }
          }
        }
      };

  /**
   * Held weakly, so the forwarded listener must be kept alive elsewhere. Once it is collected,
   * changes stop being forwarded.
   */
  private WeakReference<ParameterChangeListener> changeListener = null;
  private FilterDatabaseLoader.LoadCallback databaseCallback =
      new FilterDatabaseLoader.LoadCallback() {
        @Override public void onResult(boolean success, String databaseCode) {
          synchronized (this) {
            // Success rebuilds every parameter of that database. Failure goes to the retry logic
            // in loadDatabaseParameter.
            if(success) {
              reloadParameters(databaseCode);
            } else {
              loadDatabaseParameter(databaseCode);
            }
          }
        }
      };

  /**
   * Region path selected so far. addLocationParameter appends each chosen key and value before
   * asking the browser for the next level.
   */
  private Identifier regionIdentifier;
  /**
   * Number of repeated setLevel calls made by selectRegionLevel; clearAll resets it to 0.
   */
  private int regionLevel;
  private int regionIndex;
  /**
   * Set when a vehicle parameter was still loading while views were being disabled. Disabling is
   * then repeated after each database-backed view is rebuilt.
   */
  private boolean pendingVehicles = false;

  private CategoryUsage purpose = CategoryUsage.FILTERING;

  public FiltersListView(Context context) {
    super(context);
    initialize();
  }

  /**
   * Rebuilds each parameter tied to a loaded database. Each gets a fresh value list built against
   * the manager's current states, and the list is stored on the definition before the view is
   * made. A parameter with no values loses both its binder and its view. Otherwise its placeholder
   * is replaced in place.
   */
  private void reloadParameters(String databaseCode) {
    String value;
    FilterDatabaseLoader filterDatabaseLoader = ServiceLocator.getFilterDatabaseLoader();
    List<ParameterState> params = parameterStatesByCode.get(databaseCode);

    if (filterDatabaseLoader != null && params != null) {
      for (ParameterState param : params) {
        ListBasedFilterParamMapElementEntity listParam =
            (ListBasedFilterParamMapElementEntity) param.getDefinition();
        ValueList valueList =
            filterDatabaseLoader.buildValueList(listParam.valuesDatabase, parameterManager.getParameterStates());

        boolean proceed = valueList != null;
        // Only the brand and motobrand keys are narrowed, and only when the BrandsDisplay feature
        // is on and the manager has a brands use case.
        boolean notable = listParam.key.equals("brand") || listParam.key.equals("motobrand");
        if (proceed
            && notable
            && AppServices.features.isEnabled(FeatureToggle.BrandsDisplay)
            && parameterManager.getBrandsFiltersUseCase() != null) {
          valueList = parameterManager.getBrandsFiltersUseCase().filterBrands(valueList);
        }
        listParam.valueList = valueList;
        if (valueList == null || valueList.isEmpty()) {
          value = listParam.key;
          viewHandles.remove(value);
          removeParameterView(value);
        } else {
          ParameterBinderFactory handleFactory = createHandleFactory(param);
          ParameterBinder handle = handleFactory.create(getContext(), this, param, this);
          viewHandles.put(param.getDefinition().key, handle);
          replaceParameterView(param.getDefinition().key, handle.getView());
          // A newly built view starts enabled, so a vehicle disable that was deferred while
          // loading is applied again here.
          if (pendingVehicles) {
            disableVehicleParameters();
          }
        }
      }
    }
  }

  /**
   * Fills the location parameter at regionIndex from the browser regions whose key equals its
   * locationKey, and clears a stored value that is not among them. With no matching regions, the
   * parameter gets an empty view and the chain stops. Otherwise regionIndex advances. If the value
   * is a valid single value and another location parameter follows, the value extends
   * regionIdentifier and the next level is requested, whose callbacks fill that parameter.
   */
  private void addLocationParameter() {

    synchronized (this) {
      if (parameterStates.size() <= regionIndex) {
        Log.e("FiltersListView", "Unexpected error creating location views. The current index is not valid");
        return;
      }
      ParameterState param = parameterStates.get(regionIndex);

      ListBasedFilterParamMapElementEntity listParam =
          (ListBasedFilterParamMapElementEntity) param.getDefinition();

      listParam.valueList = new ValueList();
      if (regionsBrowser.getRegionsList() != null) {
        for (RegionNode region : regionsBrowser.getRegionsList()) {
          if (listParam.locationKey.equals(region.key)) {
            listParam.valueList.add(new ValueListItem(region.code, region.label));
          }
        }
      }
      ParameterBinder handle;
      if (!listParam.isValidValue(param.getValues())) {
        param.setValues(null);
        parameterManager.updateParameter(listParam, null);
      }

      if (listParam.valueList.isEmpty()) {
        ParameterBinderFactory handleFactory = new EmptyFilterFactory();
        handle = handleFactory.create(getContext(), this, param, this);
        viewHandles.put(param.getDefinition().key, handle);
        replaceParameterView(param.getDefinition().key, handle.getView());
      } else {
        ParameterBinderFactory handleFactory = createHandleFactory(param);
        handle = handleFactory.create(getContext(), this, param, this);
        viewHandles.put(param.getDefinition().key, handle);
        replaceParameterView(param.getDefinition().key, handle.getView());
        regionIndex++;
        if (regionsBrowser != null
            && listParam.isValidValue(param.getValues())
            && parameterStates.size() > regionIndex
            && param.getValues() instanceof SingleParameterValue) {

          regionIdentifier.keys.add(listParam.locationKey);
          regionIdentifier.values.add(((SingleParameterValue) param.getValues()).getValue());
          regionsBrowser.setLevel(regionIdentifier);
        }
      }
    }
  }

  /**
   * Retries a failed load at most twice per code. Counts 0 and 1 each start another load and
   * increment the count. The next failure, at count 2, removes the views of every parameter using
   * that database.
   */
  private void loadDatabaseParameter(String databaseCode) {
    FilterDatabaseLoader filterDatabaseLoader = ServiceLocator.getFilterDatabaseLoader();
    if (filterDatabaseLoader != null) {
      List<ParameterState> params = parameterStatesByCode.get(databaseCode);
      if (!reloadCounts.containsKey(databaseCode)) {
        reloadCounts.put(databaseCode, 0);
      }
      if (reloadCounts.get(databaseCode) < 2) {
        reloadCounts.put(databaseCode, reloadCounts.get(databaseCode) + 1);
        filterDatabaseLoader.load(databaseCode, databaseCallback);
      } else {
        for (ParameterState param : params) {
          removeParameterView(param.getDefinition().key);
        }
      }
    }
  }

  /**
   * Runs after a selection that needed no fetch. It asks for the same level again up to twice, and
   * on the next such call removes the views of all location parameters in parameterStates.
   */
  private void selectRegionLevel() {
    if (regionsBrowser == null) {
      return;
    }
    if (regionLevel < 2) {
      regionsBrowser.setLevel(regionIdentifier);
      regionLevel++;
    } else {
      for (ParameterState param : parameterStates) {
        removeParameterView(param.getDefinition().key);
      }
    }
  }

  /**
   * Registers the parameter under its database code for the load callback and for dependency
   * clearing. The view comes from pickHandleFactory, which gives a loading placeholder while the
   * database is not loaded.
   */
  private void addDatabaseParameter(ParameterState param) {
    ListBasedFilterParamMapElementEntity listParam =
        (ListBasedFilterParamMapElementEntity) param.getDefinition();
    String dbKey = listParam.valuesDatabase.code;

    ParameterBinderFactory pickFactory = pickHandleFactory(param);
    if (!parameterStatesByCode.containsKey(dbKey)) {
      parameterStatesByCode.put(dbKey, new ArrayList<ParameterState>());
    }
    parameterStatesByCode.get(dbKey).add(param);

    ParameterBinder handle = pickFactory.create(getContext(), this, param, this);

    viewHandles.put(param.getDefinition().key, handle);
    addParameterView(param.getDefinition().key, handle.getView());
  }

  /**
   * Location parameters start as empty placeholders. Appending them to parameterStates fixes the
   * order that regionIndex follows.
   */
  private void addPendingParameter(ParameterState param) {
    ParameterBinderFactory handleFactory = new EmptyFilterFactory();
    parameterStates.add(param);
    ParameterBinder handle = handleFactory.create(getContext(), this, param, this);
    viewHandles.put(param.getDefinition().key, handle);
    addParameterView(param.getDefinition().key, handle.getView());
  }

  /**
   * Handles parameters that are neither database- nor location-based. The advice factory receives
   * the category code and banner actions only when actions were set; otherwise it is used like any
   * other factory. Multi-list factories also get the purpose and the category code.
   */
  private void addAdviceParameter(ParameterState param) {
    ParameterBinderFactory handleFactory = createHandleFactory(param);
    if (handleFactory instanceof CategoryAdviceFilterFactory && adviceActions != null) {
      CategoryAdviceFilterFactory factory = (CategoryAdviceFilterFactory) handleFactory;
      ParameterBinder binder =
          factory.createAdviceForCategory(getContext(), this, param, this, categoryCode,
              adviceActions);
      viewHandles.put(param.getDefinition().key, binder);
      addParameterView(param.getDefinition().key, binder.getView());
    }
    else if (handleFactory instanceof MultiListFilterFactory) {
      MultiListFilterFactory factory = (MultiListFilterFactory) handleFactory;
      ParameterBinder handle = factory.createForCategory(getContext(),purpose, this, param, this, categoryCode);
      viewHandles.put(param.getDefinition().key, handle);
      addParameterView(param.getDefinition().key, handle.getView());
    }
    else {
      ParameterBinder handle = handleFactory.create(getContext(), this, param, this);
      viewHandles.put(param.getDefinition().key, handle);
      addParameterView(param.getDefinition().key, handle.getView());
    }
  }

  /**
   * Null-safe equality: two nulls are equal, a single null is not, and otherwise equals decides.
   */
  private boolean valuesEqual(ParameterValue value1, ParameterValue value2) {
    if (value1 == value2) {
      return true;
    }
    if (value1 == null || value2 == null) {
      return false;
    }
    return value1.equals(value2);
  }

  /**
   * Clears, in the manager, each parameter of the same database whose database keys include this
   * key, since their values were built from it. A true result makes onParameterChanged rebuild.
   */
  private boolean clearDependentDatabaseParams(ListBasedFilterParamMapElementEntity param) {
    if (!param.isBasedOnDatabase()) {
      return false;
    }
    boolean changed = false;

    if (parameterStatesByCode.containsKey(param.valuesDatabase.code)) {

      for (ParameterState params : parameterStatesByCode.get(param.valuesDatabase.code)) {
        ListBasedFilterParamMapElementEntity listParams =
            (ListBasedFilterParamMapElementEntity) params.getDefinition();
        if (listParams.valuesDatabase.keys.contains(param.key)) {
          parameterManager.updateParameter(listParams, null);
          changed = true;
        }
      }
    }

    return changed;
  }

  /**
   * Clears each location parameter after the one sharing this locationKey, in parameterStates
   * order, and leaves that one itself untouched. With region, district and city in order, changing
   * district clears only city, while changing city clears nothing and returns false.
   */
  private boolean clearDependentLocationParams(ListBasedFilterParamMapElementEntity param) {
    if (!param.isBasedOnLocation()) {
      return false;
    }
    boolean changed = false;
    boolean cascade = false;
    for (ParameterState params : parameterStates) {
      ListBasedFilterParamMapElementEntity listParams =
          (ListBasedFilterParamMapElementEntity) params.getDefinition();
      if (cascade) {
        parameterManager.updateParameter(listParams, null);
        changed = true;
      }

      if (listParams.locationKey.equals(param.locationKey)) {
        cascade = true;
      }
    }
    return changed;
  }

  /**
   * Resets all per-build state and removes every child view. regionIndex is left for
   * restoreRegionBrowser to reset.
   */
  private void clearAll() {
    viewHandles.clear();
    parameterStatesByCode.clear();
    reloadCounts.clear();
    parameterStates.clear();
    regionLevel = 0;
    regionIdentifier = null;
    removeAllViews();
  }

  /**
   * Maps the presentation of a type-1 parameter to a factory; sorting and view share the radio
   * group. Unknown presentations return null, which createHandleFactory turns into an empty
   * factory.
   */
  private ParameterBinderFactory createHandleFactoryForPresentation(String presentation) {
    ParameterBinderFactory handleFactory = null;
    if ("slider".equals(presentation)) {
      handleFactory = new SliderFilterFactory();
    } else if ("submenu".equals(presentation)) {
      handleFactory = new SingleListFilterFactory();
    } else if ("radio".equals(presentation) || "sorting".equals(presentation) || "view".equals(
        presentation)) {
      handleFactory = new RadioGroupFilterFactory();
    } else if ("dropdown".equals(presentation)) {
      handleFactory = new SpinnerFilterFactory();
    }
    return handleFactory;
  }

  /**
   * Disables the controls of each listed key that has a binder and a view. A view that is still a
   * loading placeholder sets pendingVehicles and stops the loop, so later keys wait for the next
   * reload.
   */
  private void disableParameterViews(String[] list) {

    for (String pKey : list) {
      ParameterBinder binder = viewHandles.get(pKey);
      if (binder == null) {
        continue;
      }
      View v = binder.getView();
      if (v == null) {
        continue;
      }
      if (v instanceof LoadingParameterView) {
        pendingVehicles = true;
        return;
      } else {
        setChildrenEnabled(false, (ParameterView) v);
      }
    }
  }

  /**
   * Recurses depth-first through all descendants; the group passed in keeps its own enabled state.
   */
  private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
    for (int i = 0; i < viewGroup.getChildCount(); ++i) {
      View child = viewGroup.getChildAt(i);
      child.setEnabled(enabled);
      if (child instanceof ViewGroup) {
        setChildrenEnabled(enabled, (ViewGroup) child);
      }
    }
  }

  /**
   * Returns an empty view for a non-database definition, or for a loaded database that yields no
   * values. Returns a loading placeholder while the database is not loaded. Otherwise it stores
   * the possibly brand-narrowed value list on the definition and uses the normal factory.
   */
  private ParameterBinderFactory pickHandleFactory(ParameterState param) {
    ParameterBinderFactory chosen = new EmptyFilterFactory();
    if (!param.getDefinition().isBasedOnDatabase()) {
      return chosen;
    }
    ListBasedFilterParamMapElementEntity listParam =
        (ListBasedFilterParamMapElementEntity) param.getDefinition();

    FilterDatabaseLoader filterDatabaseLoader = ServiceLocator.getFilterDatabaseLoader();
    if (filterDatabaseLoader.isLoaded(listParam.valuesDatabase.code)) {
      ValueList valueList =
          filterDatabaseLoader.buildValueList(listParam.valuesDatabase, parameterManager.getParameterStates());
      if (valueList == null || valueList.isEmpty()) {
        return chosen;
      }
      boolean proceed = listParam.key.equals("brand") || listParam.key.equals("motobrand");
      proceed =
          proceed
              && AppServices.features.isEnabled(FeatureToggle.BrandsDisplay)
              && parameterManager.getBrandsFiltersUseCase() != null;
      if (proceed) {
        valueList = parameterManager.getBrandsFiltersUseCase().filterBrands(valueList);
      }
      listParam.valueList = valueList;
      chosen = createHandleFactory(param);
    } else {
      chosen = new LoadingFilterFactory();
    }
    return chosen;
  }

  /**
   * Called by each constructor. It creates the collections and a region browser wired to
   * regionsCallback; rebuild later drops that browser.
   */
  public void initialize() {
    viewHandles = new LinkedHashMap<>();// LinkedHashMap preserves insertion order
    parameterStatesByCode = new HashMap<>();
    reloadCounts = new HashMap<>();
    parameterStates = new ArrayList<>();
    regionsBrowser = new RegionsBrowser();
    regionsBrowser.setCallback(regionsCallback);
  }

  /**
   * Starts a load with databaseCallback for each collected code not yet loaded. Loaded codes were
   * already built by pickHandleFactory.
   */
  private void registerDatabaseCallbacks() {
    FilterDatabaseLoader filterDatabaseLoader = ServiceLocator.getFilterDatabaseLoader();
    for (String dbKey : parameterStatesByCode.keySet()) {
      if (!filterDatabaseLoader.isLoaded(dbKey)) {
        filterDatabaseLoader.load(dbKey, databaseCallback);
      }
    }
  }

  /**
   * Runs only when unresolved location parameters exist. It starts a fresh browser at the
   * manager's region path, building the identifier from null when there is none, and fills from
   * the first location parameter.
   */
  private void restoreRegionBrowser() {
    if (!parameterStates.isEmpty()) {
      regionsBrowser = new RegionsBrowser();
      regionsBrowser.setCallback(regionsCallback);
      RegionPathApiModel regionPath = parameterManager.getRegionPath();
      regionIdentifier = new Identifier(regionPath != null ? regionPath.getIdentifier() : null);
      regionIndex = 0;
      regionsBrowser.setLevel(regionIdentifier);
    }
  }



  /**
   * Leaves the view empty, since rebuild clears everything before finding no manager.
   */
  public void detachManager(){
    parameterManager = null;
    rebuild();
  }


  @Override public void onParameterChanged(FilterParamMapEntity definition, ParameterValue newValue,
      ParameterValue oldValue) {
    // Equal values stop here, so neither dependents, the manager nor the forwarded listener see a
    // change.
    if (valuesEqual(newValue, oldValue)) {
      return;
    }

    boolean changed = false;
    if (definition.isBasedOnDatabase()) {
      ListBasedFilterParamMapElementEntity listParam =
          (ListBasedFilterParamMapElementEntity) definition;
      changed = clearDependentDatabaseParams(listParam);
    } else if (definition.isBasedOnLocation()) {
      ListBasedFilterParamMapElementEntity listParam =
          (ListBasedFilterParamMapElementEntity) definition;

      changed = clearDependentLocationParams(listParam);
    }

    // updateParameter is called first in the expression, so short-circuiting never skips it even
    // when dependents already changed.
    changed = parameterManager.updateParameter(definition, newValue) || changed;
    if (changed) {
      this.rebuild();
    }

    // Forwarding happens after any rebuild, so the listener sees the rebuilt list.
    if (changeListener != null && changeListener.get() != null) {
      changeListener.get().onParameterChanged(definition, newValue, oldValue);
    }
  }

  @Override public FragmentManager getFragmentManager() {
    Context context = getContext();
    // Only a context that is itself an AppCompatActivity yields a manager; any other context
    // returns null.
    if (context instanceof AppCompatActivity) {
      return ((AppCompatActivity) context).getSupportFragmentManager();
    }
    return null;
  }

  public Map<String, ParameterBinder> getViewHandles() {
    return viewHandles;
  }

  /**
   * Checks the numeric search filter type and the presentation in this order: types 4, 6, 3 and 1
   * by type, slider with 0 or 5, type 2 by presentation, dropdown with 0, then textfield with 5.
   * For example, type 5 with slider gives a double slider, with textfield dual integer fields, and
   * with dropdown no match. Unmatched cases fall back to EmptyFilterFactory, so the result is
   * never null.
   */
  protected ParameterBinderFactory createHandleFactory(ParameterState param) {
    ParameterBinderFactory handleFactory;
    String presentation = param.getDefinition().presentation;
    int filterType = param.getDefinition().getSearchFilterType();

    // Pick the factory by search filter type and presentation
    if (4 == filterType) {
      handleFactory = new TextFilterFactory();
    } else if (6 == filterType) {
      handleFactory = new CategoryAdviceFilterFactory();
    } else if (3 == filterType) {
      handleFactory = new CheckboxFilterFactory();
    } else if (1 == filterType) {
      handleFactory = createHandleFactoryForPresentation(presentation);
    } else if ("slider".equals(presentation) && //
        (filterType == 0 || 5 == filterType)) {
      handleFactory = new DoubleSliderFilterFactory();
    } else if (2 == filterType) {
      if ("submenu".equals(presentation)) {
        handleFactory = new MultiListFilterFactory();
      }
      else if ("checkbox".equals(presentation)) {
        handleFactory = new ToggleAndCheckboxListFilterFactory();
      }
      else {
        handleFactory = null;
      }
    } else if ("dropdown".equals(presentation)
        && filterType == 0) {
      handleFactory = new DualSpinnerFilterFactory();
    } else if ("textfield".equals(presentation)
        && 5 == filterType) {
      handleFactory = new DualIntegerTextFilterFactory();
    } else {
      handleFactory = null;
    }

    if (handleFactory == null) {
      handleFactory = new EmptyFilterFactory();
    }
    return handleFactory;
  }

  public void setAdviceParameterActions(BannerListener actions) {
    this.adviceActions = actions;
  }

  public void setCategoryCode(String categoryCode) {
    this.categoryCode = categoryCode;
  }

  public void setManager(SearchParameterManager parameterManager) {
    this.parameterManager = parameterManager;
  }

  public void setParameterChangeListener(ParameterChangeListener parameterListener) {
    if (parameterListener == null) {
      this.changeListener = null;
    } else {
      this.changeListener = new WeakReference<>(parameterListener);
    }
  }

  public void setPurpose(CategoryUsage purpose) {
    this.purpose = purpose;
  }

  public void disableVehicleParameters() {
    disableParameterViews(getResources().getStringArray(R.array.vehiclesArray));
  }

  /**
   * Clears everything, then walks the manager's states. Location parameters already present in the
   * region path get no view, and other location parameters get a pending placeholder. Database
   * loads and the region lookup start only after all views exist, so their callbacks find the
   * placeholders to replace.
   */
  public void rebuild() {
    synchronized (this){
      clearAll();
      if(parameterManager == null){
        return;
      }
      if (regionsBrowser != null) {
        // Clears the previous browser's callback before dropping it; restoreRegionBrowser creates
        // a new browser when one is needed.
        regionsBrowser.setCallback(null);
        regionsBrowser = null;
      }

      RegionPathApiModel regionPath = parameterManager.getRegionPath();

      for(Map.Entry<String, ParameterState> params : parameterManager.getParameterStates().entrySet()){
          ParameterState parameterState = params.getValue();
          if (parameterState.getDefinition().isBasedOnDatabase()) {
              addDatabaseParameter(parameterState);
          }
          else if (parameterState.getDefinition().isBasedOnLocation()) {
              ListBasedFilterParamMapElementEntity listElement = ((ListBasedFilterParamMapElementEntity) (parameterState.getDefinition()));
              if (regionPath == null || regionPath.findLevel(listElement.locationKey) == null) {
                  addPendingParameter(parameterState);
              }
          } else {
              addAdviceParameter(parameterState);
          }
      }
      registerDatabaseCallbacks();
      restoreRegionBrowser();
    }
  }

  public FiltersListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }
}
