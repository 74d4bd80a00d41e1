package com.oblera.crossdomain.exceptions;

// Signals that no data source has valid data for a query.
public class NoValidDataSourceAvailableException extends RepositoryException {
    public NoValidDataSourceAvailableException() {
        // The text sits on a wrapped Throwable, so getMessage() returns that cause's toString().
        super(new Throwable("No Datasource have Valid Data for this query"));
    }
}
