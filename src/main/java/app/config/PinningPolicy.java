/*
 * Declares host pinning, trust and block checks, a revoked-key test, and a key's modulus and
 * exponent.
 */
package app.config;

import java.math.BigInteger;

public interface PinningPolicy {
	boolean isPinnedHost(final String host);

	boolean isTrustedHost(String host);
	boolean isBlockedHost(String host);
	boolean isRevokedKey(String publicKey);
	BigInteger getModulus();
	BigInteger getPublicExponent();
}
