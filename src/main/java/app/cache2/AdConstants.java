/*
 * A mutable static string naming a folder, initially "ad".
 */
package app.cache2;

public final class AdConstants {
    public static String adFolder = "ad";
}
