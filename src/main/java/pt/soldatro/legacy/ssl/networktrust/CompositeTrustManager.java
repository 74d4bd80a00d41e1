/*
 * Trust manager that combines several X509 trust managers: in allOf mode every manager must accept
 * a chain, and in anyOf mode the first one that accepts ends the check. Managers are tried in the
 * order added, and the mode can only change while at most one manager is held. getAcceptedIssuers
 * merges the issuers of all managers.
 */
package pt.soldatro.legacy.ssl.networktrust;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;

import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {

    private ArrayList<X509TrustManager> managers = new ArrayList<X509TrustManager>();
    private boolean requireAll;

    protected CompositeTrustManager(X509TrustManager[] managers, boolean requireAll) {
        // The mode is set before any managers are added, because setRequireAll refuses once two or
        // more are held.
        setRequireAll(requireAll);
        // A null array leaves the list empty, whereas addManagers itself would throw on null.
        if (managers != null)
            addManagers(managers);
    }

    public static CompositeTrustManager allOf(X509TrustManager... trustManagers) {
        return new CompositeTrustManager(trustManagers, true);
    }

    public static CompositeTrustManager anyOf(X509TrustManager... trustManagers) {
        return new CompositeTrustManager(trustManagers, false);
    }

    public void addManager(X509TrustManager trustManager) {
        managers.add(trustManager);
    }

    public void addManagers(X509TrustManager[] trustManagers) {
        for (X509TrustManager trustManager : trustManagers) {
            managers.add(trustManager);
        }
    }

    public boolean isRequireAll() {
        return requireAll;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException checkException = null;
        for (X509TrustManager manager : managers) {
            try {
                manager.checkClientTrusted(chain, authType);
                if (!requireAll) {
                    return;
                }
            } catch (CertificateException e) {
                checkException = e;
                if (requireAll) {
                    throw checkException;
                }
            }
        }
        if (checkException != null) {
            throw checkException;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no managers the server check is rejected outright instead of falling through the
        // empty loop.
        if (managers.isEmpty()) {
            throw new CertificateException("No trust managers configured");
        }
        CertificateException checkException = null;
        for (X509TrustManager manager : managers) {
            try {
                manager.checkServerTrusted(chain, authType);
                if (!requireAll) {
                    return;
                }
            } catch (CertificateException e) {
                checkException = e;
                if (requireAll) {
                    throw checkException;
                }
            }
        }
        if (checkException != null) {
            throw checkException;
        }
    }

    public void setRequireAll(boolean requireAll) {
        // With zero or one manager both modes give the same outcome, so switching is only allowed
        // then.
        if (managers.size() > 1)
            throw new IllegalStateException("Cannot change mode once 2+ managers added");
        this.requireAll = requireAll;
    }

    public int getManagerCount() {
        return managers.size();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The set drops issuers that more than one manager returns, and the array comes out in no
        // fixed order.
        HashSet<X509Certificate> allIssuers = new HashSet<X509Certificate>();
        for (X509TrustManager manager : managers) {
            X509Certificate certs[] = manager.getAcceptedIssuers();
            for (X509Certificate cert : certs) {
                allIssuers.add(cert);
            }
        }
        return allIssuers.toArray(new X509Certificate[allIssuers.size()]);
    }

}
