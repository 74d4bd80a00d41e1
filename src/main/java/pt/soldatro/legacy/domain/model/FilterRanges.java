/*
 * Holds three IntRange2 bounds, for price, mileage and year, each assigned through its own setter.
 */
package pt.soldatro.legacy.domain.model;

public class FilterRanges {

    private IntRange2 price;
    private IntRange2 mileage;
    private IntRange2 year;

    public void setPrice(IntRange2 price) {
        this.price = price;
    }

    public void setYear(IntRange2 year) {
        this.year = year;
    }

    public void setMileage(IntRange2 mileage) {
        this.mileage = mileage;
    }

}
