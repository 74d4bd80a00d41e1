/*
 * Wraps a list of FiltersCarbrandModel entries. The list is stored and returned by reference,
 * without copying.
 */
package pt.soldatro.legacy.domain.model;

import java.util.List;

public class CarBrandsModel {

    private List<FiltersCarbrandModel> carBrands;

    public List<FiltersCarbrandModel> getCarBrands() {
        return this.carBrands;
    }

    public void setCarBrands(List<FiltersCarbrandModel> list) {
        this.carBrands = list;
    }

}
