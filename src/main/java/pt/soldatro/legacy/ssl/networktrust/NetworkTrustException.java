/*
 * Certificate failure that wraps another throwable as its cause.
 */
package pt.soldatro.legacy.ssl.networktrust;

import java.security.cert.CertificateException;

public class NetworkTrustException extends CertificateException {
	public NetworkTrustException(Throwable cause) {
		super(cause);
	}
}
