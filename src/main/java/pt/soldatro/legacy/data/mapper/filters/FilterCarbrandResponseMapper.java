/*
 * Turns a car-brand filter response entity into a CarBrandsModel that holds a three-level tree of
 * FiltersCarbrandModel nodes; reverseMap of a single model throws UnsupportedOperationException.
 * map walks the entity's values three levels deep. It converts each node with setModel and
 * attaches each level's list as the children of its parent. The list overloads only delegate to
 * the base Mapper.
 */
package pt.soldatro.legacy.data.mapper.filters;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandEntity;
import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;
import pt.soldatro.legacy.domain.model.CarBrandsModel;
import pt.soldatro.legacy.domain.model.FiltersCarbrandModel;

public class FilterCarbrandResponseMapper extends Mapper<FiltersCarBrandResponseEntity, CarBrandsModel> {

    private FiltersCarbrandMapper filterCarbrandMapper;

    public FilterCarbrandResponseMapper(FiltersCarbrandMapper filterCarbrandMapper) {
        this.filterCarbrandMapper = filterCarbrandMapper;
    }

    /**
     * Copies label into name, value into slug and the entity's children into the model's code; the
     * model's own children are set later by map, not here.
     */
    public FiltersCarbrandModel setModel(FiltersCarBrandEntity firstLevel) {
        FiltersCarbrandModel modelFirst = new FiltersCarbrandModel();
        modelFirst.setName(firstLevel.getLabel());
        modelFirst.setSlug(firstLevel.getValue());
        modelFirst.setCode(firstLevel.getChildren());
        return modelFirst;
    }

    @Override
    public CarBrandsModel map(FiltersCarBrandResponseEntity values) {
        CarBrandsModel models = new CarBrandsModel();
        List<FiltersCarbrandModel> listObj = new ArrayList<>();
        List<FiltersCarbrandModel> listModel1 = new ArrayList<>();
        List<FiltersCarbrandModel> listModel2 = new ArrayList<>();
        // Only three levels are visited, so any nodes nested below the third level do not appear
        // in the result.
        for (FiltersCarBrandEntity firstLevel : values.getValues()) {
            FiltersCarbrandModel modelFirst = setModel(firstLevel);
            listObj.add(modelFirst);

            for (FiltersCarBrandEntity secondLevel : firstLevel.getValues()) {
                FiltersCarbrandModel modelSecond = setModel(secondLevel);
                listModel1.add(modelSecond);

                for (FiltersCarBrandEntity thirdLevel : secondLevel.getValues()) {
                    FiltersCarbrandModel modelThird = setModel(thirdLevel);
                    listModel2.add(modelThird);
                }
                // A new list is started after each parent receives its filled one, so siblings
                // never share a list; for example, two brands under one entry each get only their
                // own models.
                modelSecond.setChildren(listModel2);
                listModel2 = new ArrayList<>();
            }

            modelFirst.setChildren(listModel1);
            listModel1 = new ArrayList<>();
        }
        models.setCarBrands(listObj);
        return models;
    }

    @Override
    public FiltersCarBrandResponseEntity reverseMap(CarBrandsModel values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<FiltersCarBrandResponseEntity> reverseMap(List<CarBrandsModel> values) {
        return super.reverseMap(values);
    }

    @Override
    public List<CarBrandsModel> map(List<FiltersCarBrandResponseEntity> values) {
        return super.map(values);
    }

}
