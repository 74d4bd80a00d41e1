package app.progress;

import androidx.lifecycle.b1_2;

/**
 * setValue sends no change notification, so readers must call getValue again.
 */
public final class TextViewModel extends b1_2 {

    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
