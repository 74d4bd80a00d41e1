/*
 * Parses category responses under the fixed key category_data, used as both data key and storage
 * key.
 */
package pt.soldatro.legacy.database.parsers;

public class FilterCategoriesApiResponseParser extends CategoryApiResponseParser {

    @Override
    public String getDataKey() {
        return "category_data";
    }

    @Override
    public String getStorageKey() {
        return "category_data";
    }
}
