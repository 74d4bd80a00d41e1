/*
 * Empty Result2 whose type alone carries the outcome; it holds no data.
 */
package app.analytics;

public class IdleResult implements Result2 { }
