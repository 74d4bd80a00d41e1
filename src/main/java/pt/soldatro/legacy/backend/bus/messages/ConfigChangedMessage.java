/*
 * Bus event reporting a configuration update. One constructor takes the config with explicit
 * failed and final flags. The exception constructor marks the update failed and final with no
 * config.
 */
package pt.soldatro.legacy.backend.bus.messages;

import pt.soldatro.legacy.models.ConfigApiModel;

public class ConfigChangedMessage implements Message {

    private Exception exception;
    private ConfigApiModel config;
    private boolean isFinal;
    private boolean failed;

    public ConfigChangedMessage(ConfigApiModel config, boolean failed, boolean isFinal){
        this.config = config;
        this.exception = null;
        this.isFinal = isFinal;
        this.failed = failed;
    }

    public ConfigApiModel getConfig() {
        return config;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isFinal() {
        return isFinal;
    }

    /**
     * Config is null in this case, so check isFailed before calling getConfig.
     */
    public ConfigChangedMessage(Exception exception){
        this.config = null;
        this.exception = exception;
        this.isFinal = true;
        this.failed = true;
    }
}
