/*
 * Routes app API calls onto one of two Volley request queues, each with its own on-disk cache and
 * its own OkHttp client that uses the configured TLS trust manager, strict hostname checks, a
 * token-refresh authenticator, a header interceptor and 20-second timeouts. The constructor builds
 * both queues, then registers with the message bus. enqueueRequest turns an APIRequest into a
 * NetworkRequest carrying either a JSON body or a multipart upload. It sends the request to the
 * prefetch queue when ConfigManager reports the URL as prefetched, and to the JSON queue
 * otherwise. The prefetch cache also supplies the ETags that refreshPrefetches compares to decide
 * what to fetch again. authToken is set through setAuthorization and read on every authenticated
 * enqueue.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import pt.soldatro.legacy.backend.NetworkRequest;
import pt.soldatro.legacy.backend.PrefetchRequest;
import pt.soldatro.legacy.backend.bus.MessageBus;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.CJRetryPolicy;
import pt.soldatro.legacy.backend.network.DiskBasedCacheCustom;
import pt.soldatro.legacy.backend.network.InputStreamRequestBody;
import pt.soldatro.legacy.backend.network.OkHttpVolleyHttpStack;
import pt.soldatro.legacy.backend.network.ProgressInputStream;
import pt.soldatro.legacy.backend.network.RefreshTokenAuthenticator;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.data.core.client.interceptors.InterceptorFactory;
import pt.soldatro.legacy.models.submodels.Prefetch;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.Utils;

public class TrafficManagerImpl implements TrafficManager {

    /**
     * Used for the cache directories, the trust configuration and, for uploads, the content
     * resolver.
     */
    private Context context;
    private X509TrustManager trustManager;
    private SSLSocketFactory sslSocketFactory;
    private RequestQueue prefetchQueue;
    private RequestQueue jsonQueue;
    private String authToken;
    private String baseUrl;
    /**
     * Most recent request handed to either queue; written by prefetch and enqueueRequest.
     */
    private Request lastRequest;

    public TrafficManagerImpl(Context context, MessageBus messageBus, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;

        // context must already be assigned, because initQueues reads it; registration follows so
        // the bus only sees an instance whose queues exist.
        initQueues();

        messageBus.register(this);
    }

    /**
     * Tag must not be null, since equals is called on it. Locks the queue object, the same lock
     * cancelAll takes.
     */
    private void cancelByTag(RequestQueue queue, final Object tag) {
        synchronized (queue) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tag.equals(request.getTag());
                }
            });
        }
    }

    /**
     * Reads sslSocketFactory and trustManager, so initQueues sets both before any queue is built.
     * Each call builds a separate OkHttpClient, which means the two queues share no client.
     */
    private BaseHttpStack createHttpStack() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        okHttpBuilder.hostnameVerifier(new StrictHostnameVerifier());
        okHttpBuilder.authenticator(new RefreshTokenAuthenticator());
        okHttpBuilder.addInterceptor(InterceptorFactory.createNgaSourceHeader(ConfigContainer.getConfig().ngaSource));
        okHttpBuilder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        okHttpBuilder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(20000L, TimeUnit.MILLISECONDS);

        return new OkHttpVolleyHttpStack(okHttpBuilder.build());
    }

    /**
     * The cache lives in a subfolder named cacheName under the app cache directory, so the two
     * queues never share entries. The cache is initialized before the queue is created and
     * started.
     */
    private RequestQueue createRequestQueue(Context context, String cacheName, int cacheSize) {
        File cacheDir = new File(context.getCacheDir(), cacheName);
        BaseHttpStack httpStack = createHttpStack();
        BasicNetwork network = new BasicNetwork(httpStack);
        DiskBasedCacheCustom diskCache = new DiskBasedCacheCustom(cacheDir, cacheSize);
        diskCache.initialize();
        RequestQueue queue = new RequestQueue(diskCache, network);
        queue.start();
        return queue;
    }

    /**
     * Queues a plain GET on the prefetch queue. refreshPrefetches removes the stale cache entry
     * before calling this, so the request goes to the network rather than being answered by the
     * old entry.
     */
    private void prefetch(final String url) {
        RequestQueue prefetchQueue = this.prefetchQueue;
        Request lastRequest;
        PrefetchRequest prefetchRequest = new PrefetchRequest(Request.Method.GET, url, null);
        prefetchQueue.add(prefetchRequest);

        lastRequest = prefetchRequest;
        this.lastRequest = lastRequest;
    }

    private void initQueues() {
        // Must run before createRequestQueue, whose HTTP stack is built from these two values.
        this.trustManager = ConfigContainer.getConfig().getTrustManager(context);
        this.sslSocketFactory = ConfigContainer.getConfig().getSocketFactory(context, trustManager);

        // Sizes are in bytes: 1 MiB for the JSON cache and 5 MiB for the prefetch cache.
        this.jsonQueue = createRequestQueue(context, "jsonCache", 1048576);
        this.prefetchQueue = createRequestQueue(context, "jsonPrefetchesCache", 5242880);
    }

    /**
     * Both the prefetch and the JSON cache are touched, whichever queue the request ends up on.
     */
    private void evictCachedEntry(String url) {
        for (Cache cache : new Cache[] { this.prefetchQueue.getCache(), this.jsonQueue.getCache() }) {
            if (cache != null && cache.get(url) != null) {
                cache.remove(url);
            }
        }
    }

    /**
     * Removes zero-valued "stability" fields from a JSON string.
     */
    public static String stripStabilityFields(String request) {
        // remove all "stability":0 fields and the trailing commas they leave
        return request
                .replaceAll("\"stability\":0(\\.0+)?,", "")
                .replaceAll(",\"stability\":0(\\.0+)?(?![\\d.eE])", "")
                .replaceAll("\"stability\":0(\\.0+)?(?![\\d.eE])", "")
                .replaceAll(",\\}", "}").replaceAll(",\\]", "]");
    }

    @Override
    public void enqueueRequest(APIRequest request, boolean checkIfFresh) {
        Request<String> networkRequest;
        ApiEndpoint endpoint = request.getEndpoint();
        final String url = Utils.getUrl(baseUrl, endpoint.getPath(), request.getParams());

        // Drop the cached entry so a fresh response is fetched
        if (checkIfFresh) {
            evictCachedEntry(url);
        }

        // Serialize model into a string
        String json = null;
        try {
            if (request.getModel() != null) {
                json = JsonMapper.getInstance().writeValueAsString(request.getModel());
                // Example: {"a":1,"stability":0} loses ",\"stability\":0" through the second
                // pattern and becomes {"a":1}, while "stability":0.5 survives because the
                // lookahead rejects a following digit or dot. When getModel() is null, json stays
                // null and the request carries no JSON body.
                json = stripStabilityFields(json);
            }
        } catch (JsonProcessingException e) {
            // On a serialization failure the listener gets the error and nothing is queued.
            e.printStackTrace();
            request.getListener().onErrorResponse(new VolleyError(e));
            return;
        }

        // Add headers
        HashMap<String, String> allHeaders = new HashMap<>();
        // The caller's headers are copied into a new map, so adding Authorization below never
        // changes the APIRequest's own map.
        if (request.getHeaders() != null) {
            allHeaders.putAll(request.getHeaders());
        }

        if (endpoint.isRequiresAuthentication()) {
            // Holds the last value passed to setAuthorization, or null before any call.
            allHeaders.put("Authorization", authToken);
        }

        if (request.isUriRequest()) {
            // create multipart fields
            MultipartBody.Builder multiPartBody = new MultipartBody.Builder();
            multiPartBody.setType(MediaType.get("multipart/form-data"));

            ProgressInputStream pias;
            try {
                // The size and the listener go to ProgressInputStream, which wraps the opened
                // stream and becomes the file part's body.
                long size = Utils.getFileSize(context, request.getUri());

                // Failure to size or open the URI is reported to the listener, and nothing is
                // queued.
                InputStream is = context.getContentResolver().openInputStream(request.getUri());
                pias = new ProgressInputStream(is, size, request.getListener());
            } catch (IOException | SecurityException e) {
                request.getListener().onErrorResponse(new VolleyError(e));
                return;
            }

            // The JSON model, if any, is added before the file as an unnamed part.
            if (json != null) {
                multiPartBody.addPart(RequestBody.create(MediaType.get("application/json"), json));
            }

            String contentType = Utils.getMimeType(request.getUri(), context);

            if (contentType == null) {
                contentType = "image/jpeg"; // by default, jpeg
            }

            // getExtensionFromMimeType returns null for a type it does not know, and the
            // concatenation below then writes the extension as "null".
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);

            // Example: a JPEG upload gets a name such as "<current millis>.jpg".
            String fileName = "" + System.currentTimeMillis() + "." + extension;

            RequestBody fileBody = InputStreamRequestBody.create(MediaType.get(contentType), pias);

            multiPartBody.addFormDataPart("file", fileName, fileBody);

            MultipartBody bodies = multiPartBody.build();

            // Uploads get CJRetryPolicy(150000, 0, 1.0F), while JSON calls below get
            // CJRetryPolicy(20000, 2, 1.0F).
            networkRequest = new NetworkRequest(
                    endpoint.getMethod(), url, null, bodies, allHeaders,
                    endpoint.getModel(), request.getListener(),
                    endpoint.getParser(),
                    new CJRetryPolicy(150000, 0, 1.0F)
            );
        } else {
            networkRequest = new NetworkRequest(
                    endpoint.getMethod(), url, json, null, allHeaders,
                    endpoint.getModel(), request.getListener(), endpoint.getParser(),
                    new CJRetryPolicy(20000, 2, 1.0F));
        }

        // Copying the tag is what lets cancelByTag, cancelRequests and cancelAll find this request
        // later.
        networkRequest.setTag(request.getTag());

        RequestQueue queue;
        // This queue choice must match the one in hasCachedResponse, or cache lookups would read
        // the wrong cache.
        if (ConfigManager.isUrlPrefetched(endpoint.getPath(), request.getParams())) {
            queue = this.prefetchQueue;
        } else {
            queue = this.jsonQueue;
        }

        // With caching on, pending requests with the same tag on this queue are cancelled first,
        // so only the newest one is delivered. The tag must be non-null here, since cancelByTag
        // calls equals on it.
        if (request.isCacheEnabled()) {
            cancelByTag(queue, request.getTag());
        }

        queue.add(networkRequest);

        lastRequest = networkRequest;
    }

    /**
     * Picks the queue the same way enqueueRequest does. Returns true only if that queue's cache
     * holds an entry for the URL and the entry has not expired.
     */
    @Override
    public boolean hasCachedResponse(APIRequest apiRequest) {
        String url = Utils.getUrl(apiRequest.getEndpoint().getPath(), apiRequest.getParams());

        RequestQueue queue;
        if (ConfigManager.isUrlPrefetched(apiRequest.getEndpoint().getPath(), apiRequest.getParams())) {
            queue = this.prefetchQueue;
        } else {
            queue = this.jsonQueue;
        }

        Cache.Entry entry = queue.getCache().get(url);
        return entry != null && !entry.isExpired();
    }

    /**
     * Only the prefetch cache is consulted. The key is built from the path with no parameters, and
     * the cast assumes the queue was built with DiskBasedCacheCustom, as createRequestQueue does.
     */
    @Override
    public String getCachedEtag(String urlPath) {
        String result = null;
        DiskBasedCacheCustom cache = (DiskBasedCacheCustom) prefetchQueue.getCache();
        if (cache != null) {
            String cacheKey = Utils.getUrl(urlPath, null);
            result = cache.getEtag(cacheKey);
        }
        return result;
    }

    @Override
    public void setAuthorization(String authorization) {
        this.authToken = authorization;
    }

    @Override
    public void cancelRequests(ApiEndpoint endpoint, Object tag) {
        cancelByTag(prefetchQueue, tag);
        cancelByTag(jsonQueue, tag);
    }

    /**
     * Every map value is cast to Prefetch. An entry with a path is keyed through Utils.getUrl;
     * otherwise its raw url is used.
     */
    @Override
    public void refreshPrefetches(Map map) {
        Cache prefetchCache = prefetchQueue.getCache();
        if (prefetchCache != null && map != null) {
            for (Object item : map.values()) {
                Prefetch prefetch = (Prefetch) item;
                String url;
                if (prefetch.path != null) {
                    url = Utils.getUrl(prefetch.path, null);
                } else {
                    url = prefetch.url;
                }
                String cachedEtag = getCachedEtag(url);
                // getNormalizedEtag() must not return null. When nothing is cached, cachedEtag is
                // null and compares unequal, so the entry is fetched.
                if (!prefetch.getNormalizedEtag().equals(cachedEtag)) {
                    // Stale entry: drop it and fetch it again
                    prefetchCache.remove(url);

                    prefetch(url);
                }
            }
        }
    }

    /**
     * Keeps any cached entry, since checkIfFresh is false.
     */
    @Override
    public void enqueueRequest(APIRequest apiRequest) {
        enqueueRequest(apiRequest, false);
    }

    /**
     * A null list cancels every request on both queues. A non-null list cancels only requests
     * whose tag it contains. Each queue is locked the same way cancelByTag locks it.
     */
    @Override
    public void cancelAll(final List blockedList) {
        RequestQueue.RequestFilter filter;

        if (blockedList != null) {
            filter = new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return blockedList.contains(request.getTag());
                }
            };
        } else {
            filter = new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            };
        }

        synchronized (jsonQueue) {
            jsonQueue.cancelAll(filter);
        }

        synchronized (prefetchQueue) {
            prefetchQueue.cancelAll(filter);
        }
    }

    /**
     * Null-safe on both queues and caches. Pending requests are not cancelled and may refill the
     * caches.
     */
    @Override
    public void clearCaches() {
        Cache jsonCache;
        if (jsonQueue != null) {
            jsonCache = jsonQueue.getCache();
            if (jsonCache != null) {
                jsonCache.clear();
            }
        }

        Cache prefetchCache;
        if (prefetchQueue != null) {
            prefetchCache = prefetchQueue.getCache();
            if (prefetchCache != null) {
                prefetchCache.clear();
            }
        }
    }

    /**
     * Removes only the prefetch-cache entry for the config path with no parameters; the JSON cache
     * is left alone.
     */
    @Override
    public void removeCachedConfig() {
        prefetchQueue.getCache().remove(Utils.getUrl(ApiEndpoint.CONFIG.getPath(), null));
    }
}
