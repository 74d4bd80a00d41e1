/*
 * Wraps any throwable as a CertificateException for certificate-check callers.
 */
package pt.soldatro.global.core

import java.security.cert.CertificateException

class CertificateMemorizationException(t: Throwable?) : CertificateException(t) {
    companion object
}
