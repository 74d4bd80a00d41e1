/*
 * Per-vertical flags looked up by a vertical string, plus one minimum and maximum value for all
 * verticals.
 */
package pt.soldatro.legacy.config;

import java.math.BigInteger;

public interface Verticals {
    boolean isAvailable(String vertical);
    BigInteger getMinValue();
    boolean isHidden(String vertical);
    boolean isBlocked(String vertical);
    boolean isPromoted(String vertical);
    BigInteger getMaxValue();
}
