/*
 * Holds one search's state (category, region, coordinate, named parameter values, sort, free text
 * and flags) and turns it into a space-separated key:value query string. Because parameters is a
 * TreeMap, entries are written in key order, so equal contents give the same string. toQueryString
 * only reads the fields and changes none of them.
 */
package pt.soldatro.legacy.backend.containers;

import java.util.Map;
import java.util.TreeMap;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.submodels.Coordinate;
import pt.soldatro.legacy.models.submodels.Identifier;

public class SearchParametersStorage {
    public String category;
    public Identifier region;
    public Coordinate coordinate;
    public TreeMap<String, ParameterValue> parameters;
    public String sortBy, text;
    public Boolean positionFlags;
    public Long searchId;

    public SearchParametersStorage() {
        // A fresh instance starts with an empty parameter map and positionFlags false, so
        // toQueryString can use both at once.
        this.parameters = new TreeMap<>();
        this.sortBy = null;
        this.positionFlags = false;
    }

    public String toQueryString() {
        String query;
        StringBuilder queryBuilder = new StringBuilder();

        boolean hasCategory;
        // A category entry inside parameters takes precedence over the category field, so the key
        // is not written twice. The field has any "category_data" text removed: "category_data123"
        // becomes " category:123".
        hasCategory = parameters != null && parameters.containsKey("category");

        if (category != null && category.length() > 0 && !hasCategory) {
            queryBuilder.append(" category:");
            queryBuilder.append(category.replace("category_data", ""));
        }

        // A region counts only if its variable form is non-empty; without one, an explicit "
        // region:- " token is written, and a set region adds nothing at this point.
        boolean hasRegion = region != null && region.toVariable().length() > 0;
        if (!hasRegion) {
            queryBuilder.append(" region:- ");
        }

        if (parameters != null && parameters.size() > 0) {
            for (Map.Entry<String, ParameterValue> parameterValue : parameters.entrySet()) {
                String key = parameterValue.getKey();

                // The view entry is never written to the query.
                if (key.equals("view"))
                    continue;

                ParameterValue value = parameterValue.getValue();
                queryBuilder.append(" ");
                queryBuilder.append(key);
                queryBuilder.append(":");

                if (value instanceof MultiParameterValue) {
                    // If the value's toString gives "[a, b]", the brackets are dropped and ", "
                    // becomes ",", so key k yields " k:a,b".
                    String str = value.toString().replace("[", "").replace("]", "").replace(", ", ",");
                    queryBuilder.append(str);
                } else if (value instanceof DualParameterValue) {
                    DualParameterValue half = (DualParameterValue) value;
                    // A dual value is written as first-second; a pair of 10 and 50 under key price
                    // yields " price:10-50".
                    queryBuilder.append(half.getValue().first + "-" + half.getValue().second);
                } else {
                    queryBuilder.append(value.toString());
                }
            }
        }

        if (text != null && text.length() > 0) {
            // Free text goes last. With positionFlags set, "posflags:0x100 " is inserted at the
            // very start of the whole query and " *-* " separates the text; otherwise " *:* "
            // separates it.
            if (positionFlags) {
                queryBuilder.insert(0, "posflags:0x100 ");
                queryBuilder.append(" *-* ");
            } else {
                queryBuilder.append(" *:* ");
            }
            queryBuilder.append(text);
        }

        query = queryBuilder.toString();

        return query;
    }

}
