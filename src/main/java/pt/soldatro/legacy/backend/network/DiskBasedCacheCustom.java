package pt.soldatro.legacy.backend.network;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley's disk cache, which can also tell the etag of a cached response.
 */
public class DiskBasedCacheCustom extends DiskBasedCache {

    public DiskBasedCacheCustom(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }

    /**
     * The etag of the cached response of the given key, or null when nothing is cached.
     */
    public String getEtag(String key) {
        Entry entry = get(key);
        return entry != null ? entry.etag : null;
    }
}
