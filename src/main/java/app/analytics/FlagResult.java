/*
 * Result2 holding two independent booleans, valid and cached, set once by the constructor and read
 * through the getters.
 */
package app.analytics;

public class FlagResult implements Result2 {

    private boolean valid;
    private boolean cached;

    public FlagResult(boolean valid, boolean cached){
        this.valid = valid;
        this.cached = cached;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isCached() {
        return cached;
    }
}
