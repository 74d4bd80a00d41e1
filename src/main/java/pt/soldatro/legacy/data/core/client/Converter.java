/*
 * Integer codes for response converter types, grouped under a source-only annotation.
 */
package pt.soldatro.legacy.data.core.client;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Converter {

    /**
     * SOURCE retention drops the annotation at compile time, so it only documents which ints are
     * valid.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

        /**
         * BaseApiClient.getApiService adds a Jackson converter only when passed this value (0).
         */
        int JACKSON = 0;
    }
}
