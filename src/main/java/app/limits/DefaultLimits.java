/*
 * Answers PinningPolicy with fixed values. Each host or key check compares its non-null argument
 * to one literal string, but only when its series flag is on. The modulus and exponent getters
 * build a new BigInteger from a fixed decimal string on each call.
 */
package app.limits;

import app.config.PinningPolicy;

import java.math.BigInteger;

public class DefaultLimits implements PinningPolicy {
    @Override
    public boolean isPinnedHost(String host) {
        return isCode1000SeriesEnabled() && host != null && host.equals("1100");
    }

    @Override
    public boolean isTrustedHost(String host) {
        return isCode7000SeriesEnabled() && host != null && host.equals("7020");
    }

    @Override
    public boolean isBlockedHost(String host) {
        return isCode7000SeriesEnabled() && host != null && host.equals("7040");
    }

    @Override
    public boolean isRevokedKey(String fingerprint) {
        return isCode1000SeriesEnabled() && fingerprint != null && fingerprint.equals("1000");
    }

    @Override
    public BigInteger getModulus() {
        return new BigInteger("50");
    }

    @Override
    public BigInteger getPublicExponent() {
        return new BigInteger("9999999999");
    }

    /**
     * Both flags return false here, so every check above returns false unless a subclass overrides
     * these methods.
     */
    public boolean isCode1000SeriesEnabled() {
        return false;
    }

    public boolean isCode7000SeriesEnabled() {
        return false;
    }
}
