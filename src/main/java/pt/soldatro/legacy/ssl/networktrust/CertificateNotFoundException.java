/*
 * Certificate failure with a fixed message that carries the rejected chain in the package-visible
 * certificates field.
 */
package pt.soldatro.legacy.ssl.networktrust;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertificateNotFoundException extends CertificateException {

    X509Certificate[] certificates =  null;

    public CertificateNotFoundException(X509Certificate[] certificate) {
        super("Certificate not found in keystore");
        this.certificates = certificate;
    }
}
