/*
 * Holds three string filter values in an androidx ViewModel, so they outlive configuration changes
 * of the screen that owns it.
 */
package infopage;

import androidx.lifecycle.ViewModel;

public final class FilterViewModel extends ViewModel {
    /**
     * All three values start as null and stay null until their setter runs. Callers must handle
     * null.
     */
    private String thirdValue;
    private String secondValue;
    private String firstValue;

    public final String getThirdValue() {
        return this.thirdValue;
    }

    public final String getSecondValue() {
        return this.secondValue;
    }

    public final String getFirstValue() {
        return this.firstValue;
    }

    /**
     * Setters store whatever is passed, including null, with no validation.
     */
    public final void setThirdValue(String value) {
        this.thirdValue = value;
    }

    public final void setSecondValue(String value) {
        this.secondValue = value;
    }

    public final void setFirstValue(String value) {
        this.firstValue = value;
    }
}
