/*
 * Routes API calls into one of two Volley queues, each with its own ETag disk cache and an OkHttp
 * stack that shares the TLS settings, strict hostname checks and 20000 ms timeouts. The
 * constructor builds both queues before it registers on the message bus. enqueueRequest builds the
 * URL, can evict cached copies, serializes the model to JSON, merges headers and then picks the
 * prefetch queue or the main queue through ConfigSyncManager.isPrefetched. refreshPrefetches
 * compares the etags it is given with the prefetch cache and refetches stale entries.
 * setAuthorization supplies the header value that authenticated endpoints send.
 */
package account.data;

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

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import pt.soldatro.legacy.data.core.client.interceptors.InterceptorFactory;
import pt.soldatro.legacy.models.submodels.Prefetch;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.Utils;

import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;
import app.network2.BackoffRetryPolicy;
import app.network2.EtagCache;
import app.network2.OkHttpStack;
import app.network2.Request2;
import app.network2.SessionAuthenticator;
import app.network2.NetworkEvent;
import app.network2.StreamRequestBody;
import network2.JsonRequest;
import network2.BaseRequest;
import pt.soldatro.legacy.backend.bus.MessageBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

// This class intermediate requests between UI Components and Volley
public class ApiRequestManager implements FilterCallbacks
{
    // Other Instances
    private Context context;

    // Variables
    private RequestQueue queue;
    /**
     * Second queue, for endpoints that ConfigSyncManager reports as prefetched; its cache is
     * larger than the main one.
     */
    private RequestQueue prefetchQueue;
    /**
     * Sent as the Authorization header for endpoints that require authentication; it holds
     * whatever setAuthorization last stored.
     */
    private String authorization;
    private String baseUrl;

    /**
     * Most recent request added to either queue, set by both enqueuePrefetch and enqueueRequest.
     */
    private Request lastRequest;
    /**
     * Both TLS objects must be set before createHttpStack runs, which initQueues ensures by
     * assigning them first.
     */
    private SSLSocketFactory socketFactory;
    private X509TrustManager trustManager;

    /**
     * The queues exist before bus.register, so any bus delivery to this object finds both queues
     * ready.
     */
    public ApiRequestManager(Context context, MessageBus bus, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;

        initQueues();
        bus.register(this);
    }

    /**
     * Cancels every request on the queue whose tag equals the given one. The tag must be non-null,
     * since equals is called on it, and the lock is the queue object, the same monitor that
     * cancelAll takes.
     */
    private void cancelRequests(RequestQueue queue, final Object tag) {
        synchronized(queue) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tag.equals(request.getTag());
                }
            });
        }
    }

    /**
     * Each call builds a new OkHttpClient, so the two queues do not share a client. The
     * interceptor adds a header taken from the current environment's ngaSource.
     */
    private BaseHttpStack createHttpStack() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(socketFactory, trustManager);
        builder.hostnameVerifier(new StrictHostnameVerifier());
        builder.authenticator(new SessionAuthenticator());
        builder.addInterceptor(InterceptorFactory.createNgaSourceHeader(EnvironmentHolder.getEnvironment().ngaSource));
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);

        return new OkHttpStack(builder.build());
    }

    /**
     * The cache lives in a named folder under the app cache directory and is initialized before
     * the queue starts taking requests.
     */
    private RequestQueue createRequestQueue(Context context, String cacheName, int cacheSize) {
        File file = new File(context.getCacheDir(), cacheName);
        BaseHttpStack okHttpStack = createHttpStack();
        BasicNetwork network = new BasicNetwork(okHttpStack);
        EtagCache cache = new EtagCache(file, cacheSize);

        cache.initialize();

        RequestQueue queue = new RequestQueue(cache, network);
        queue.start();

        return queue;
    }

    /**
     * Prefetches are plain GETs on the prefetch queue. No listener is passed, so the response only
     * fills that queue's cache.
     */
    private void enqueuePrefetch(String url) {
        lastRequest = prefetchQueue.add(new BaseRequest(Request.Method.GET, url, null));
    }

    /**
     * The trust manager is read first because the socket factory is built from it, and both must
     * exist before either queue is created.
     */
    private void initQueues() {
        trustManager = EnvironmentHolder.getEnvironment().getTrustManager(context);
        socketFactory = EnvironmentHolder.getEnvironment().getSslSocketFactory(context, trustManager);
        // 1048576 is 1024 × 1024, and 5242880 is five times that, so the prefetch cache gets five
        // times the main cache's size.
        queue = createRequestQueue(context, "jsonCache", 1048576);
        prefetchQueue = createRequestQueue(context, "jsonPrefetchesCache", 5242880);
    }

    /**
     * Removes the URL from whichever of the two caches holds it. A cache that is null or has no
     * entry is skipped.
     */
    private void evictCache(String url) {
        for (Cache cache : new Cache[] { prefetchQueue.getCache(), queue.getCache() }) {
            if (cache != null && cache.get(url) != null) {
                cache.remove(url);
            }
        }
    }

    @Override
    public void refreshPrefetches(Map<String, Prefetch> prefetchApiModels) {
        Cache cache = prefetchQueue.getCache();
        String url, path;

        // Does nothing when the prefetch cache is missing or no prefetch map is given.
        if (cache != null && prefetchApiModels != null) {
            for (Prefetch prefetch: prefetchApiModels.values()) {
                // Use the path when provided, otherwise the full URL
                if ((path = prefetch.path) != null) {
                    // A path goes through Utils.getUrl with no params. A full URL is used as
                    // given.
                    url = Utils.getUrl(path, null);
                }
                else {
                    url = prefetch.url;
                }

                // getCachedEtag runs the URL through Utils.getUrl once more before the lookup.
                String etag = getCachedEtag(url);

                // When nothing is cached for the URL, getCachedEtag gives null and equals fails.
                // The entry is then fetched as if its etag had changed.
                if (!prefetch.getNormalizedEtag().equals(etag)) {
                    // The stale entry is removed before the refetch, so readers do not keep
                    // getting the old body while the new one is on its way.
                    cache.remove(url);
                    enqueuePrefetch(url);
                }
            }
        }
    }

    @Override
    public String getCachedEtag(String url) {
        // The cast holds because createRequestQueue always builds an EtagCache.
        EtagCache cache = (EtagCache) prefetchQueue.getCache();

        if (cache != null) {
            return cache.getEtag(Utils.getUrl(url, null));
        }

        return null;
    }

    @Override
    public void setAuthorization(String apiKey) {
        this.authorization = apiKey;
    }

    @Override
    public void enqueueRequest(Request2 request) {
        // Without the flag, cached copies are left in place and the request may be answered from
        // cache.
        enqueueRequest(request, false);
    }

    @Override
    public void cancelRequests(ApiEndpoint endpoint, Object tag) {
        // Cancel possible running requests
        cancelRequests(prefetchQueue, tag);
        // The tag is cancelled on both queues, whatever endpoint is given.
        cancelRequests(queue, tag);
    }

    @Override
    public void enqueueRequest(Request2 request, boolean isNew) {
        ApiEndpoint endpoint = request.getStrategy();
        // The URL combines baseUrl, the endpoint path and the request params. The same string is
        // the cache key used by evictCache.
        String url = Utils.getUrl(baseUrl, endpoint.getPath(), request.getParams());

        // Evict cache to force a network request
        if (isNew) {
            // Eviction touches both caches, whichever queue the request ends up on.
            evictCache(url);
        }

        // If serialization fails, the trace is printed and the request goes out with no JSON body.
        String requestBody = null;

        try {
            if (request.getModel() != null) {
                requestBody = JsonMapper.getInstance().writeValueAsString(request.getModel());
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // The caller's headers are copied into a new map, so adding Authorization never changes
        // the caller's map. Authorization also overrides any value the caller supplied.
        HashMap<String, String> headers = new HashMap<>();

        if (request.getHeaders() != null) {
            headers.putAll(request.getHeaders());
        }

        // Check if this endpoint requires an authenticator
        if (endpoint.getRequiresAuthentication()) {
            headers.put("Authorization", authorization);
        }

        Request r;

        // When isServedFromCache() is true, the content at request.getUri() is sent as a
        // multipart/form-data upload and not as a JSON body.
        if (request.isServedFromCache()) {
            InputStream fileInputStream;
            NetworkEvent fileLoader;

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MediaType.get("multipart/form-data"));

            try {
                // The size is read before the stream is opened. On IOException or
                // SecurityException the listener gets a VolleyError and nothing is queued.
                long length = Utils.getFileSize(context, request.getUri());
                fileInputStream = context.getContentResolver().openInputStream(request.getUri());
                fileLoader = new NetworkEvent(fileInputStream, length, request.getListener());

            } catch (IOException | SecurityException exception) {
                // Report error and return
                request.getListener().onErrorResponse(new VolleyError(exception));

                return;
            }

            // Any JSON body becomes the first part, ahead of the file part.
            if (requestBody != null) {
                builder.addPart(RequestBody.create(MediaType.get("application/json"), requestBody));
            }

            // If no MIME type can be found, image/jpeg is used, which also fixes the file name's
            // extension.
            String mimeType = Utils.getMimeType(request.getUri(), context);
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }

            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            // The part is named "file" and its filename is the current time in milliseconds plus
            // the extension. For example, image/png gives <millis>.png.
            builder.addFormDataPart("file", (System.currentTimeMillis()) + "." + extension, StreamRequestBody.create(MediaType.get(mimeType), fileLoader));
            MultipartBody fileRequest = builder.build();

            // Uploads pass 150000 and 0 to BackoffRetryPolicy, while plain JSON requests below
            // pass 20000 and 2.
            r = new JsonRequest<>(
                endpoint.getMethod(),
                url,
                null,
                fileRequest,
                headers,
                endpoint.getModel(),
                request.getListener(),
                endpoint.getParser(),
                new BackoffRetryPolicy(
                        150000,
                        0,
                        1.0F)
            );
        } else {
            r = new JsonRequest<>(
                endpoint.getMethod(),
                url,
                requestBody,
                null,
                headers,
                endpoint.getModel(),
                request.getListener(),
                endpoint.getParser(),
                new BackoffRetryPolicy(
                        20000,
                        2,
                        1.0F)
            );
        }

        // The caller's tag is copied so that cancelRequests and cancelAll can match this request
        // later.
        r.setTag(request.getTag());

        // Add to prefetchQueue or queue
        RequestQueue mQueue = ConfigSyncManager.isPrefetched(endpoint.getPath(), request.getParams()) ? prefetchQueue : queue;

        // Cancel possible running requests
        if (request.isCacheable()) {
            cancelRequests(mQueue, request.getTag());
        }

        lastRequest = mQueue.add(r);
    }

    @Override
    public void cancelAll(final List<?> tags) {
        RequestQueue.RequestFilter filter;

        if (tags != null) {
            filter = new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tags.contains(request.getTag());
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

        synchronized (queue) {
            queue.cancelAll(filter);
        }

        synchronized (prefetchQueue) {
            prefetchQueue.cancelAll(filter);
        }
    }

    @Override
    public boolean hasCachedResponse(Request2 request) {
        // The key here is built from the path and params only, and an entry counts only if it
        // exists and has not expired.
        String url = Utils.getUrl(request.getStrategy().getPath(), request.getParams());
        RequestQueue mQueue = ConfigSyncManager.isPrefetched(request.getStrategy().getPath(), request.getParams()) ? prefetchQueue : queue;
        Cache.Entry item = mQueue.getCache().get(url);

        return item != null && !item.isExpired();
    }

    @Override
    public void clearCaches() {
        if (queue != null) {
            Cache cache = queue.getCache();
            if (cache != null) {
                cache.clear();
            }
        }

        if (prefetchQueue != null) {
            Cache cache = prefetchQueue.getCache();
            if (cache != null) {
                cache.clear();
            }
        }
    }

    @Override
    public void removeCachedConfig() {
        prefetchQueue.getCache().remove(Utils.getUrl(ApiEndpoint.CONFIG.getPath(), null));
    }
}
