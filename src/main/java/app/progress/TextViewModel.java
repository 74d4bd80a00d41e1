/*
 * Holds one nullable string value in an AndroidX ViewModel.
 */
package app.progress;

import androidx.lifecycle.ViewModel;

public final class TextViewModel extends ViewModel {

    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
