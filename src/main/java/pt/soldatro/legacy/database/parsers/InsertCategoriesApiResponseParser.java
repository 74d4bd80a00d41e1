/*
 * Parses category responses under the fixed key insert_category_data, used as both data key and
 * storage key.
 */
package pt.soldatro.legacy.database.parsers;

public class InsertCategoriesApiResponseParser extends CategoryApiResponseParser {

    @Override
    public String getDataKey() {
        return "insert_category_data";
    }

    @Override
    protected String getStorageKey() {
        return "insert_category_data";
    }
}
