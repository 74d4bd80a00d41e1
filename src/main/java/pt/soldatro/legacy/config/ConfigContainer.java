/*
 * Holds one process-wide SiteConfigAbstract in a static field; getConfig returns null until
 * setConfig has run.
 */
package pt.soldatro.legacy.config;

public class ConfigContainer {

    private static SiteConfigAbstract config;

    public static SiteConfigAbstract getConfig() {

        return config;
    }
    
    public static void setConfig(SiteConfigAbstract config) {
        
        ConfigContainer.config = config;
    }
}
