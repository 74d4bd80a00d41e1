/*
 * Describes one API call, assembled through the nested Builder: callers set the endpoint,
 * parameters, headers, model, cache flag, URI, tag and listener, then call build, which copies
 * each builder field into a new APIRequest. The request itself has only getters, so any change
 * goes through a fresh Builder, either empty or seeded from an existing request. Parameters and
 * headers live in TreeMaps, so they iterate in key order. The builder wraps the caller's listener
 * so that a response or an error is forwarded at most once between the two.
 */
package pt.soldatro.legacy.backend.network;

import android.net.Uri;
import android.os.Parcelable;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import pt.soldatro.core.backend.container.Container;
import pt.soldatro.legacy.backend.NetworkRequest;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.Utils;

public class APIRequest<M extends DataModel> {
    private Object tag;
    private ApiEndpoint endpoint;
    private TreeMap params;
    private boolean cacheEnabled;
    private Parcelable model;
    private Map headers;
    private NetworkRequest.OnNetworkResponseListener listener;
    private Uri uri;

    public Object getTag() {
        return this.tag;
    }

    public TreeMap getParams() {
        return this.params;
    }

    public Parcelable getModel() {
        return this.model;
    }

    public ApiEndpoint getEndpoint() {
        return this.endpoint;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public Uri getUri() {
        return this.uri;
    }

    public NetworkRequest.OnNetworkResponseListener getListener() {
        return this.listener;
    }

    /**
     * Requires an endpoint to be set, since it is dereferenced without a check; true only when the
     * endpoint reports method code 1 and a URI was given, so method 1 with a null URI gives false.
     */
    public boolean isUriRequest() {
        ApiEndpoint apiEndpoint = this.endpoint;
        return apiEndpoint.getMethod() == 1 && this.uri != null;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    private APIRequest(Builder builder) {
        this.tag = builder.tag;
        this.endpoint = builder.endpoint;
        this.params = builder.params;
        this.cacheEnabled = builder.cacheEnabled;
        this.model = builder.model;
        this.headers = builder.headers;
        this.uri = builder.uri;
        this.listener = builder.listener;
    }

    public static final class Builder<M extends DataModel> {
        public Uri uri;
        private TreeMap params;
        private Object tag;
        private ApiEndpoint endpoint;
        private Parcelable model;
        private boolean cacheEnabled;
        private Map headers;
        private NetworkRequest.OnNetworkResponseListener listener;

        /**
         * Starts with empty TreeMaps, so addParam and addHeader work without further setup; keys
         * must be comparable with each other, and a null key makes TreeMap throw.
         */
        public Builder() {
            params = new TreeMap<>();
            headers = new TreeMap<>();
        }

        public APIRequest build() {
            return new APIRequest<>(this);
        }

        public Builder setTag(Object o) {
            this.tag = o;
            return this;
        }

        public Builder setEndpoint(ApiEndpoint apiEndpoint) {
            this.endpoint = apiEndpoint;
            return this;
        }

        /**
         * A null value is skipped, leaving any earlier entry for the key in place; otherwise the
         * value is wrapped in a one-element array, passed through Utils.value, and the result
         * replaces any earlier entry under the same key.
         */
        public Builder addParam(String key, String value) {
            if (value != null) {
                params.put(key, Utils.value(new String[]{value}));
            }
            return this;
        }

        /**
         * Copies every entry in, overwriting existing keys with the incoming values; a null map is
         * ignored.
         */
        public Builder addParams(TreeMap treeMap) {
            if (treeMap != null) {
                params.putAll(treeMap);
            }
            return this;
        }

        /**
         * Stores the list itself rather than a copy, so later changes to it show up in the
         * parameters.
         */
        public Builder addParamList(String key, List arrayList) {
            if (arrayList != null) {
                params.put(key, arrayList);
            }
            return this;
        }

        public Builder setModel(Parcelable dataModel) {
            model = dataModel;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Each call builds a new wrapper with its own responded flag, so calling it again gives
         * the next request a fresh once-only guard; progress updates bypass the flag and always
         * pass through.
         */
        public Builder setListener(NetworkRequest.OnNetworkResponseListener<M> onNetworkResponseListener) {
            // Forwards only the first response or error; any later one is reported instead
            this.listener = new NetworkRequest.OnNetworkResponseListener<M>() {
                private AtomicBoolean responded = new AtomicBoolean(false);

                @Override
                public void onResponse(M object) {
                    if (!this.responded.getAndSet(true)) {
                        onNetworkResponseListener.onResponse(object);
                    } else {
                        Container.Companion.getLogger().log(new Throwable(object.toString()));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (!this.responded.getAndSet(true)) {
                        onNetworkResponseListener.onErrorResponse(volleyError);
                    } else {
                        Container.Companion.getLogger().log(volleyError);
                    }
                }

                @Override
                public void onProgress(float progress) {
                    onNetworkResponseListener.onProgress(progress);
                }
            };
            return this;
        }

        /**
         * Seeds a builder from an existing request by reference: the params and headers maps are
         * the same objects, so adding to them also changes the source request, and the listener
         * wrapper, with its responded flag, is shared between both requests.
         */
        public Builder(APIRequest<M> apiRequest) {
            this.tag = apiRequest.tag;
            this.endpoint = apiRequest.endpoint;
            this.params = apiRequest.params;
            this.cacheEnabled = apiRequest.cacheEnabled;
            this.model = apiRequest.model;
            this.headers = apiRequest.headers;
            this.listener = apiRequest.listener;
        }
    }
}
