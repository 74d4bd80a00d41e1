package app.analytics;

/**
 * Public empty result
 */
public class EmptyResult implements Result2 {

}
