package pt.soldatro.legacy.utils;

import java.util.Objects;

public class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if reference is null
     */

    public static <T> T checkNotNull(final T reference) {
        // Same check as the two-argument form, but the exception has no message.
        return Objects.requireNonNull(reference);
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-null reference that was validated
     * @throws NullPointerException if reference is null
     */
    public static <T> T checkNotNull(final T reference, final Object errorMessage) {
        if (null == reference) {
            // String.valueOf turns a null message into "null" rather than failing again. The
            // message is only converted when the check fails.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
