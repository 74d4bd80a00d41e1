package pt.soldatro.legacy.ssl.networktrust;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Class containing static helper methods for creating TrustManager objects
 * from KeyStore objects
 *
 */
public class KeyStoreTrustManagers {

	/** Generate Trust Manager from Keystore */
	public static TrustManager[] fromKeyStore(KeyStore keyStore) throws GeneralSecurityException, NullPointerException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Uses the platform default algorithm. Passing null loads the system default anchors
		// instead of an empty set.
		tmf.init(keyStore);
		return tmf.getTrustManagers();
	}
}
