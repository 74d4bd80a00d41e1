// Stand-in for Google's User Messaging Platform (user-messaging-platform is not served here): a consent request's error.
package com.google.android.ump;

public final class FormError {
    public interface ErrorCode {
        int INVALID_OPERATION = 3;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
