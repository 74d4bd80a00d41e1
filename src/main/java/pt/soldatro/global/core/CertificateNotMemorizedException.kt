/*
 * Certificate rejection with a fixed message that keeps the rejected chain, which may be null,
 * inside the exception.
 */
package pt.soldatro.global.core

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

class CertificateNotMemorizedException(
    private var chain: Array<out X509Certificate>?
) : CertificateException("Certificate not found in keystore") {
    companion object
}
