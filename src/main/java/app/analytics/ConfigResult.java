package app.analytics;

import pt.soldatro.legacy.models.ConfigApiModel;

public class ConfigResult implements Result2 {

    private ConfigApiModel config;
    private Exception exception;
    private boolean loaded;
    private boolean fromCache;

    /**
     * Note the argument order: fromCache comes before loaded.
     */
    public ConfigResult(ConfigApiModel configApiModel, boolean fromCache, boolean loaded) {
        this.config = configApiModel;
        this.exception = null;
        this.loaded = loaded;
        this.fromCache = fromCache;
    }

    public ConfigApiModel getConfig() {
        return config;
    }

    public boolean isFromCache() {
        return fromCache;
    }


    /**
     * Error form reports loaded and from cache with a null config; null-check getConfig.
     */
    public ConfigResult(Exception exception) {
        this.config = null;
        this.exception = exception;
        this.loaded = true;
        this.fromCache = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Exception getError() {
        return exception;
    }

    /**
     * ConfigSyncManager hands its failed state in as the third constructor argument, which lands
     * in loaded; the error form sets it as well.
     */
    public boolean isFailure() {
        return loaded;
    }


}
