/*
 * Marks a data source result that reports whether it succeeded.
 */
package com.oblera.crossdomain.sources;

public interface DataSourceDTO {
    boolean isSuccessful();
}
