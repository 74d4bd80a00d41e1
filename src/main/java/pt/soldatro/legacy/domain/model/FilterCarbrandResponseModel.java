/*
 * Carries a raw List of car brands, null until setCarbrands is called; getCarbrands returns that
 * same reference.
 */
package pt.soldatro.legacy.domain.model;

import java.util.List;

public class FilterCarbrandResponseModel {

    private List carbrands;

    public FilterCarbrandResponseModel() {
    }

    public List getCarbrands() {
        return carbrands;
    }

    public void setCarbrands(List carbrands) {
        this.carbrands = carbrands;
    }

}
