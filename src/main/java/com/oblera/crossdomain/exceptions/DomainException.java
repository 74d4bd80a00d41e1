/*
 * Checked exception that carries another exception as its cause.
 */
package com.oblera.crossdomain.exceptions;

public class DomainException extends Exception {

    public DomainException(Exception e) {
        super(e);
    }
}
