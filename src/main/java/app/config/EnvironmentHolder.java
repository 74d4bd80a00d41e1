/*
 * Holds one process-wide AppConfigBase in a public static field. getEnvironment returns null until
 * setEnvironment has run, which ApiEndpoint's initialization depends on.
 */
package app.config;

public class EnvironmentHolder {

    public static AppConfigBase environment;

    public static AppConfigBase getEnvironment() {
        return environment;
    }

    public static void setEnvironment(AppConfigBase env) {
        environment = env;
    }
}
