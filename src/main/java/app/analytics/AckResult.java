/*
 * Empty Result2 whose type alone carries meaning; it holds no data.
 */
package app.analytics;

public class AckResult implements Result2 {

}
