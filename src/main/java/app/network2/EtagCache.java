package app.network2;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley disk cache that also answers the etag stored with a cached response.
 */
public class EtagCache extends DiskBasedCache {

    public EtagCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }

    /**
     * Returns null when nothing is cached for the key.
     */
    public synchronized String getEtag(String key) {
        Entry entry = get(key);
        return entry != null ? entry.etag : null;
    }
}
