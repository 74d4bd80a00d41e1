/*
 * Returns the first argument when it is non-null, otherwise the second, throwing
 * NullPointerException with message "defaultObj" when both are null.
 */
package pt.soldatro.legacy.models.submodels;

import java.util.Objects;

public final class DefaultValues {
    public static Object firstNonNull(Object desired, Object defaultObj) {
        if (desired == null) {
            return Objects.requireNonNull(defaultObj, "defaultObj");
        }
        return desired;
    }
}
