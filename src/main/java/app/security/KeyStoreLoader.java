package app.security;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;

public class KeyStoreLoader {

    /**
     * Loads a BKS keystore from a raw resource; returns null when the BKS type is unavailable or the
     * keystore fails to load.
     */
    public static KeyStore loadKeyStore(Resources resources, int rawResId, char[] pass) {
        try {
            KeyStore ks = KeyStore.getInstance("BKS");
            InputStream in = resources.openRawResource(rawResId);
            try {
                ks.load(in, pass);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The resource stream is closed whether or not loading succeeded.
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return ks;
        } catch (KeyStoreException e3) {
            e3.printStackTrace();
            return null;
        }

    }
}
