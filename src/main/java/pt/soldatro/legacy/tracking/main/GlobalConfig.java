/*
 * Static lookup tables filled once when the class loads: tagCodes maps single-letter keys to
 * numeric code strings, and stateNames maps the integers 1 to 3 to level names.
 */
package pt.soldatro.legacy.tracking.main;

import android.util.SparseArray;

import java.util.HashMap;

public class GlobalConfig {

    public static final HashMap tagCodes = new HashMap();

    static {
        tagCodes.put("a", "1");
        tagCodes.put("s", "2");
        tagCodes.put("k", "3");
        tagCodes.put("u", "4");
        tagCodes.put("h", "5");
    }

    public static final SparseArray<String> stateNames = new SparseArray<>();

    static {
        stateNames.put(1, "state");
        stateNames.put(2, "region");
        stateNames.put(3, "zone");
    }
}
