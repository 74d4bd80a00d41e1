/*
 * Holds nothing; only a public no-argument constructor is defined.
 */
package app.analytics;

public class PlaceholderHolder {

    public PlaceholderHolder(){

    }
}
