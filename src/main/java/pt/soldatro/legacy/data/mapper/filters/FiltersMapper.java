/*
 * Converts a filter response entity into a single FiltersModel by reflection; the forward map
 * throws UnsupportedOperationException. reverseMap looks up the param map entry named after each
 * declared field of NewFilterResponseParamMapEntity. Each hit goes to getSingleInsertFilters,
 * which reads five named public fields off the entry and builds a model with FiltersModel.Builder.
 * Both methods keep the newest result, so the output is the model for the last matching entry. The
 * filtersModelGl field carries state within that loop, so one instance should not run reverseMap
 * from several threads at once.
 */
package pt.soldatro.legacy.data.mapper.filters;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.solranor.FilterSettingParamElementEntity;
import pt.soldatro.legacy.data.entity.solranor.FilterSettingsParamEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterParamMapElementEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterValueListEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterValuesDatabaseEntity;
import pt.soldatro.legacy.domain.model.FilterSettingsModel;
import pt.soldatro.legacy.domain.model.FilterValuesDatabaseModel;
import pt.soldatro.legacy.domain.model.FilterValuesListModel;
import pt.soldatro.legacy.domain.model.FiltersModel;

/**
 * Reads the filter response by reflection, matching entity field names to keys and fields in the
 * payload.
 */
public class FiltersMapper extends Mapper<FiltersModel, NewFilterResponseMainEntity> {

    /**
     * Holds the model being built by getSingleInsertFilters; it is reset to null at the start of
     * each call and overwritten by each non-null field.
     */
    private FiltersModel filtersModelGl;

    @Override
    public NewFilterResponseMainEntity map(FiltersModel from) {
        throw new UnsupportedOperationException();
    }

    /**
     * Looks up a public field by name on the entry's runtime class; if the field is missing, the
     * stack trace is printed and null is returned.
     */
    private Field getField(NewFilterParamMapEntity model, String name) {
        try {
            return model.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flattens the settings of every FilterSettingsParamEntity in the response into one list, in
     * source order.
     */
    private List<FilterSettingsModel> getFilterSettingsList(NewFilterResponseMainEntity filterResponseMainEntity) {
        List<FilterSettingsModel> filterSettingsModelList = new ArrayList<>();
        for (FilterSettingsParamEntity filterSettings : filterResponseMainEntity.newAdFilters.filterSettingsParamEntity) {
            List<FilterSettingsModel> lsFilterSettings = getSettingsModel(filterSettings);
            if (lsFilterSettings.size() > 0) {
                filterSettingsModelList.addAll(lsFilterSettings);
            }
        }
        return filterSettingsModelList;
    }

    /**
     * Maps a field name to a numeric filter type code; names not listed fall to 3, for example the
     * text field read in getSingleInsertFilters.
     */
    private int getFilterType(Field field) {
        switch (field.getName()) {
            case "advice":
                return 4;
            case "bulean":
                return 5;
            case "listRange":
                return 0;
            case "singleSelection":
                return 1;
            case "multipleSelection":
                return 2;
            default:
                return 3;
        }
    }

    private List<FilterSettingsModel> getSettingsModel(FilterSettingsParamEntity filterSettings) {
        List<FilterSettingsModel> filterSettingsList = new ArrayList<>();
        for (FilterSettingParamElementEntity it : filterSettings.filterSettingParamElementEntities) {
            Map<String, String> hashMap = new HashMap<>();
            // Keys and values are paired by position only when both lists have equal size: keys
            // [a, b] with values [x, y] give {a=x, b=y}, while values [x] give an empty map. A
            // repeated key keeps the value at its last position.
            if (filterSettings.keys.size() == it.values.size()) {
                for (int i = 0; i < it.values.size(); i++) {
                    Map.Entry<String, String> map = new AbstractMap.SimpleEntry<>(filterSettings.keys.get(i), it.values.get(i));
                    hashMap.put(map.getKey(), map.getValue());
                }
            }
            // An element whose map stayed empty, from a size mismatch or empty lists, adds no
            // settings model.
            if (!hashMap.isEmpty()) {
                filterSettingsList.add(new FilterSettingsModel(it.settingsResult, hashMap));
            }
        }
        return filterSettingsList;
    }

    // Builds a model for each present filter field; the last non-null one is returned.
    private FiltersModel getSingleInsertFilters(NewFilterParamMapEntity modelR) {
        if (modelR == null) return null;
        filtersModelGl = null;

        // The order of this list decides the result: when both advice and listRange are set, the
        // listRange model is built last and is the one returned.
        List<Field> hashMapDevFilters = Arrays.asList(getField(modelR, "advice"),
                getField(modelR, "text"),
                getField(modelR, "singleSelection"),
                getField(modelR, "multipleSelection"),
                getField(modelR, "listRange"));

        for (Field field : hashMapDevFilters) {
            try {
                // Each field is read reflectively from the entry; a null value means that filter
                // kind is absent, and it is skipped.
                NewFilterParamMapElementEntity fieldModel = (NewFilterParamMapElementEntity) field.get(modelR);
                if (fieldModel != null) {
                    int type = getFilterType(field);

                    String label = fieldModel.label;
                    String paramKey = fieldModel.paramKey;
                    boolean required = fieldModel.required;
                    String presentation = fieldModel.presentation;
                    String format = fieldModel.format;

                    FilterValuesDatabaseModel valuesDatabaseModel = null;

                    List<NewFilterValueListEntity> itemsEntityList = fieldModel.valuesList;
                    List<FilterValuesListModel> valueList = null;

                    NewFilterValuesDatabaseEntity valuesDatabaseEntity = fieldModel.valuesDatabase;
                    // A values database takes precedence over a values list, so when both are
                    // present only the database reaches the model. When neither is present, the
                    // model carries only the common attributes.
                    if (valuesDatabaseEntity != null) {
                        valuesDatabaseModel = getValuesDatabaseModel(valuesDatabaseEntity);
                        filtersModelGl = new FiltersModel.Builder().withLabel(label).withParamKey(paramKey).withRequired(required).withType(type).withFormat(format).withPresentation(presentation).withValuesDatabase(valuesDatabaseModel).build();
                    } else if (itemsEntityList != null) {
                        valueList = getValueListModelList(itemsEntityList);
                        filtersModelGl = new FiltersModel.Builder().withLabel(label).withParamKey(paramKey).withRequired(required).withType(type).withFormat(format).withPresentation(presentation).withValueList(valueList).build();
                    } else {
                        filtersModelGl = new FiltersModel.Builder().withLabel(label).withParamKey(paramKey).withRequired(required).withType(type).withFormat(format).withPresentation(presentation).build();
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // When every field is null, this returns null.
        return filtersModelGl;
    }

    private List<FilterValuesListModel> getValueListModelList(List<NewFilterValueListEntity> itemsEntityList) {
        List<FilterValuesListModel> valueList = new ArrayList<>();
        for (NewFilterValueListEntity v : itemsEntityList) {
            valueList.add(new FilterValuesListModel(v.getLabel(), v.getValue()));
        }
        return valueList;
    }

    private FilterValuesDatabaseModel getValuesDatabaseModel(NewFilterValuesDatabaseEntity valuesDatabaseEntity) {
        return new FilterValuesDatabaseModel(valuesDatabaseEntity.getCode(), valuesDatabaseEntity.getKeys());
    }

    @Override
    public FiltersModel reverseMap(NewFilterResponseMainEntity to) {
        // Starts as an empty model, which is what comes back when there is no newAdFilters, no
        // paramMap or no matching key.
        FiltersModel modelRO = new FiltersModel();
        Map<String,FiltersModel> singleInsertFilters = new HashMap<>();

        // The JDK does not guarantee the order of getDeclaredFields, so when several keys match,
        // which model is returned can depend on the runtime.
        List<Field> fieldPropertyType = Arrays.asList(NewFilterResponseParamMapEntity.class.getDeclaredFields());

        if (to.newAdFilters != null && to.newAdFilters.paramMap != null) {
            for (Field field : fieldPropertyType) {
                NewFilterParamMapEntity modelR = to.newAdFilters.paramMap.get(field.getName());
                if (modelR != null) {
                    // Each match replaces modelRO. getSingleInsertFilters returns null when all
                    // five fields of the entry are null, so the result can be null.
                    modelRO = getSingleInsertFilters(modelR);
                    singleInsertFilters.put(field.getName(), modelRO);
                }
            }
        }
        return modelRO;
    }
}
