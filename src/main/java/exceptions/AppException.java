/*
 * Unchecked exception that can be created with or without a message.
 */
package exceptions;

/**
 * General exception class.
 */

public final class AppException extends RuntimeException {

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
