package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.BooleanParameterValue;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.utils.Utils;

/**
 * Single-selection filter element. Values are SingleParameterValue keys chosen from the value
 * list.
 */
public class SingleSelectionFilterParamMapElementEntity extends ListBasedFilterParamMapElementEntity {

  public static Parcelable.Creator<SingleSelectionFilterParamMapElementEntity> CREATOR = new Parcelable.Creator<SingleSelectionFilterParamMapElementEntity>() {
    public SingleSelectionFilterParamMapElementEntity createFromParcel(Parcel source) {
      return new SingleSelectionFilterParamMapElementEntity(source);
    }

    public SingleSelectionFilterParamMapElementEntity[] newArray(int size) {
      return new SingleSelectionFilterParamMapElementEntity[size];
    }
  };

  /**
   * If any of these three keys appears in the value list, isValidValue accepts any value.
   */
  private static String IMG_KEY = "img";

  private static String VIDEO_KEY = "has_video";

  private static String VTOUR_KEY = "has_vtour";

  public SingleSelectionFilterParamMapElementEntity(SingleSelectionFilterParamMapElementEntity entity) {
    super(entity);
  }

  public SingleSelectionFilterParamMapElementEntity(Boolean required, String key, String label, String presentation, ValueList valueList) {
    this.required = required;
    this.key = key;
    this.label = label;
    this.presentation = presentation;
    this.valueList = valueList;
  }

  public SingleSelectionFilterParamMapElementEntity(ValueList valueList) {
    this.valueList = valueList;
  }

  public SingleSelectionFilterParamMapElementEntity() {
  }

  public SingleSelectionFilterParamMapElementEntity(Parcel in) {
    super(in);
  }

  @Override
  public FilterParamMapEntity copy() {
    return new SingleSelectionFilterParamMapElementEntity(this);
  }

  @JsonIgnore
  @Override

  public int getSearchFilterType() {
    // Fixed code for this class; the multiple-selection variant returns 2.
    return 1;
  }

  @Override
  public ParameterValue convertParameterValue(ParameterValue value) {
    if (value == null) {
      return null;
    } else {
      switch (value.getType()) {
        case 0: // dual value
          Pair<String, String> dp = ((DualParameterValue)value).getValue();
          if (valueList == null || dp == null) {
            return null;
          }
          // Check for the first value in the list. If it's not available, fall back to the second.
          if (valueList.hasValueListItemWithKey(dp.first)) {
            // With both ends listed, the first wins. For example, ("a", "b") with both listed
            // gives "a".
            return new SingleParameterValue(dp.first);
          }
          if (valueList.hasValueListItemWithKey(dp.second)) {
            return new SingleParameterValue(dp.second);
          }
          return null;
        case 1: // boolean value
          BooleanParameterValue bv = (BooleanParameterValue)value;
          String trueValue = bv.getStringValueWhenTrue();
          // The boolean maps to its "true" key, used only if the list has it.
          if (valueList != null && valueList.hasValueListItemWithKey(trueValue)) {
              return new SingleParameterValue(trueValue);
          }
          return null;
        case 3: // single value
          // A single value stays as it is.
          return value;
        // Returns the first selected key, in selection order, that exists in the list. For
        // example, ["x", "b", "c"] with b and c listed gives "b". Unlike the other cases, a single
        // value is returned without checking the list.
        case 2: // multi value
          MultiParameterValue mv = (MultiParameterValue)value;
          List<String> multiValues = mv.getValue();
          if (valueList != null && !Utils.isEmpty(multiValues)) {
              for (String v : multiValues) {
                  if (valueList.hasValueListItemWithKey(v)) {
                      return new SingleParameterValue(v);
                  }
              }
          }
          // If no useable key/values could be found return null
          return null;
        // Other value types can't be converted
        default:
          return null;
      }
    }
  }

  @JsonIgnore
  @Override
  public ParameterValue getInitialValue() {
    // Priority is the first default, then the first list key, then null. Unlike the
    // multiple-selection variant, an empty default still falls back to the value list.
    if (!Utils.isEmpty(defaultValue)) {
      // Get the first item in the default values.
      return new SingleParameterValue(defaultValue.get(0));
    }
    else if (!Utils.isEmpty(valueList)) {
      // There is no default, so use the first entry in the list of possible values.
      return new SingleParameterValue(valueList.get(0).key);
    }
    // Nothing useable found.
    return null;
  }

  @Override
  public boolean isValidValue(ParameterValue value) {
    if (value == null)
      return true; // If it hasn't been filled in yet we don't really care yet (it may be required but invalid is something else).
    // Database-backed elements with no local list cannot be checked here, so they pass.
    if (isBasedOnDatabase() && valueList == null)
      return true;
    // The value's getValue() is compared to each item key with equals, so an empty list makes
    // every non-null value invalid.
    if (valueList != null) {
      for (ValueListItem item : valueList) {
        // We have a match, so it's valid.
        if (item.key.equals(value.getValue()))
          return true;

        // A value list holding one of these special keys accepts any value.
        if (item.key.equals(IMG_KEY))
          return true;
        if (item.key.equals(VIDEO_KEY))
          return true;
        if (item.key.equals(VTOUR_KEY))
          return true;
      }
    }
    // No match => invalid
    return false;
  }

  @Override
  public String toString() {
    // The label is read through getLabel() rather than the field.
    return "SingleSelectionFilterParamMapElementEntity{" +
            "required=" + required +
            "', key=" + key +
            "', label=" + getLabel() +
            "', presentation=" + presentation +
            "', valueList=" + valueList +
            "'}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
