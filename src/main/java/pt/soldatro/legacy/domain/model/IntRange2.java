/*
 * Holds an integer range as min, max, step and default value. The setters store values unchecked,
 * so nothing here enforces that min is at most max or that step is positive.
 */
package pt.soldatro.legacy.domain.model;

public class IntRange2 {

    private int min;
    private int max;
    private int step;
    private int defaultValue;

    public int getMin() {
        return this.min;
    }

    public int getMax() {
        return this.max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setMax(int max) {
        this.max = max;
    }

}
