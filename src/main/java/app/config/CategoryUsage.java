/*
 * Enum with two values, FILTERING and AD_INSERTION, and no further state or behaviour.
 */
package app.config;

public enum CategoryUsage {
    FILTERING, AD_INSERTION
};
