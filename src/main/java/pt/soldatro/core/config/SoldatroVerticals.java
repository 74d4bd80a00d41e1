/*
 * Answers vertical-code checks for the Verticals interface and supplies a fixed value range. Each
 * code check needs one of two feature flags plus an exact string match, and both flags return
 * false in this class, so all four checks return false here.
 */
package pt.soldatro.core.config;

import java.math.BigInteger;

import pt.soldatro.legacy.config.Verticals;

public class SoldatroVerticals implements Verticals {
    public boolean isPrimaryVerticalEnabled() {
        return false;
    }

    public boolean isSecondaryVerticalEnabled() {
        return false;
    }

    @Override
    public boolean isAvailable(String verticalCode) {
        // The null check sits before equals so a null code gives false instead of throwing; with
        // the flag false the expression stops before either.
        return isSecondaryVerticalEnabled() && verticalCode != null && verticalCode.equals("7040");
    }

    @Override
    public boolean isHidden(String verticalCode) {
        return isPrimaryVerticalEnabled() && verticalCode != null && verticalCode.equals("1100");
    }

    @Override
    public boolean isPromoted(String verticalCode) {
        return isPrimaryVerticalEnabled() && verticalCode != null && verticalCode.equals("1000");
    }

    @Override
    public boolean isBlocked(String verticalCode) {
        return isSecondaryVerticalEnabled() && verticalCode != null && verticalCode.equals("7020");
    }

    @Override
    public BigInteger getMinValue() {
        return new BigInteger("50");
    }

    @Override
    public BigInteger getMaxValue() {
        // The maximum, 9999999999, is beyond the int limit of 2147483647; each call builds a new
        // BigInteger.
        return new BigInteger("9999999999");
    }
}
