package pt.soldatro.legacy.ssl.networktrust;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Allows user to specify and build a composite TrustManager.
 */
public class TrustManagerBuilder {

	private CompositeTrustManager trustManager;
	private Context context;
	private TrustHelper helper;

	public TrustManagerBuilder() {
		this(null);
	}

	public TrustManagerBuilder(Context context) {
		// Starts as an empty allOf composite; managers are added through the add methods.
		this.trustManager = CompositeTrustManager.allOf();
		this.context = context;
		this.helper = null;
	}

	/** Add trust managers directly (note that only X509TrustManager entries in the array will actually be added) */
	public TrustManagerBuilder addTrustManagers(TrustManager[] trustManagers) {
		// Entries that are not X509TrustManagers are skipped without notice.
		for (TrustManager trustManager : trustManagers) {
			if (trustManager instanceof X509TrustManager)
				this.trustManager.addManager((X509TrustManager) trustManager);
		}
		return this;
	}


	/**
	 * Returns the trust manager
	 * @return composite trust manager object
	 */
	public TrustManager getTrustManager() {
		// optimize may replace the composite with a wrapper, so fetch it after optimizing.
		return trustManager;
	}


	/**
	 * Optimize the trust manager so that if it was created with "allOf", and there are not 2+ managers, it gives a more efficient trust manager.
	 */
	public TrustManagerBuilder optimize() {
		// With one manager, allOf and anyOf give the same outcome. With two or more, setRequireAll
		// would throw, so the composite is wrapped instead; the inner composite still requires all
		// of its managers.
		if (trustManager.isRequireAll()) {
			if (trustManager.getManagerCount() < 2) {
				// manager will exit first successful check; not doing all
				trustManager.setRequireAll(false);
			}
			else {
				// wrap it up in anyOf even though it's just one.
				trustManager = CompositeTrustManager.anyOf(trustManager);
			}
		}
		return this;
	}

	/**
	 * Add a keystore to the trust manager
	 * @param keyStore keystore
	 * @return same trust manager builder; allows chaining
	 * @throws NullPointerException
	 * @throws GeneralSecurityException
	 * @throws IOException
	 */
	public TrustManagerBuilder addKeyStore(KeyStore keyStore) throws NullPointerException, GeneralSecurityException, IOException {
		TrustManager[] trustManagers = KeyStoreTrustManagers.fromKeyStore(keyStore);
		addTrustManagers(trustManagers);
		return this;
	}

	/**
	 * Add default trust manager
	 * @return same trust manager builder; allows chaining
	 */
	public TrustManagerBuilder addDefaultTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trust anchors.
		tmf.init((KeyStore) null);
		TrustManager[] trustManagers = tmf.getTrustManagers();
		addTrustManagers(trustManagers);
		return this;
	}
}
