/*
 * Empty Result2 whose type alone signals the outcome; it holds no data.
 */
package app.analytics;

public class DoneResult implements Result2 {

}
