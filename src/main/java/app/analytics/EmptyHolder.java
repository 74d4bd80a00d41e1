package app.analytics;

/**
 * Public empty holder
 */
public class EmptyHolder {



}
