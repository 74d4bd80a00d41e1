/*
 * Checked exception for repository failures, built from a cause, a message, or both, and handed to
 * Exception.
 */
package com.oblera.crossdomain.exceptions;

public class RepositoryException extends Exception {

    public RepositoryException(Throwable e) {
        super(e);
    }

    public RepositoryException(String message) {
        super(message);
    }

    public RepositoryException(String message, Throwable e) {
        super(message, e);
    }
}
