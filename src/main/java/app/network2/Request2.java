/*
 * Describes an API call (endpoint strategy, query params, headers, body model, uri, cache flag,
 * tag and listener) that can only be assembled through its Builder. The builder collects values
 * with chained setters, and build() hands them to the private constructor by reference. The copy
 * constructor starts a new builder from an existing request and shares its maps and its already
 * wrapped listener. setListener wraps the caller's listener so a request answers at most once.
 */
package app.network2;

import android.net.Uri;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.ApiEndpoint;
import app.services2.AppServices;
import network2.JsonRequest.ApiListener;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.Utils;

public class Request2<M> {

    private DataModel model;
    private Map<String, String> headers;
    private ApiListener<M> listener;
    private TreeMap<String, List<String>> params;
    private boolean cacheable;
    private ApiEndpoint strategy;
    private Object tag;
    private Uri uri;

    private Request2(Builder<M> builder) {
        tag = builder.tag;
        strategy = builder.strategy;
        params = builder.params;
        cacheable = builder.cacheable;
        model = builder.model;
        headers = builder.headers;
        uri = builder.uri;
        listener = builder.listener;
    }

    public DataModel getModel() {
        return model;
    }

    public ApiEndpoint getStrategy() {
        return strategy;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Uri getUri() {
        return uri;
    }

    public ApiListener<M> getListener() {
        return listener;
    }

    public TreeMap<String, List<String>> getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * True only when the strategy's method code is 1 and a uri is set. A request built without a
     * strategy throws here.
     */
    public boolean isServedFromCache() {
        return strategy.getMethod() == 1 && uri != null;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public static final class Builder<M> {
        private DataModel model;
        private Map<String, String> headers;
        private ApiListener<M> listener;
        private TreeMap<String, List<String>> params;
        private boolean cacheable;
        private ApiEndpoint strategy;
        public Uri uri;
        private Object tag;

        /**
         * A fresh builder starts with empty sorted maps, so params and headers can be added before
         * any other setter.
         */
        public Builder() {
            params = new TreeMap<>();
            headers = new TreeMap<>();
        }

        /**
         * The params and headers maps are taken by reference, so adding to this builder also
         * changes the source request's maps. The listener is the source's wrapper, so its answered
         * flag is shared, and a copy of an already answered request only logs its results.
         */
        public Builder(Request2<M> request) {
            tag = request.getTag();
            strategy = request.getStrategy();
            params = request.getParams();
            cacheable = request.isCacheable();
            model = request.getModel();
            headers = request.getHeaders();
            uri = request.getUri();
            listener = request.getListener();
        }

        public Builder<M> setModel(DataModel model) {
            this.model = model;
            return this;
        }

        public Request2<M> build() {
            return new Request2<>(this);
        }

        public Builder<M> setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder<M> setStrategy(ApiEndpoint strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder<M> addHeader(String header, String value) {
            headers.put(header, value);
            return this;
        }

        public Builder<M> setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder<M> setListener(ApiListener<M> listener) {
            // Whichever of onResponse or onErrorResponse runs first reaches the caller. getAndSet
            // flips the flag atomically, so even concurrent deliveries let only one through, and
            // later ones go to the error reporter instead. Progress updates are not gated.
            this.listener = new ApiListener<M>() {
                private AtomicBoolean responded = new AtomicBoolean(false);

                @Override
                public void onResponse(M model) {
                    if (!responded.getAndSet(true)) {
                        listener.onResponse(model);
                    } else {
                        AppServices.Companion.getErrorReporter().logError(new Throwable(model.toString()));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!responded.getAndSet(true)) {
                        listener.onErrorResponse(error);
                    } else {
                        AppServices.Companion.getErrorReporter().logError(error);
                    }
                }

                @Override
                public void onProgress(float progress) {
                    listener.onProgress(progress);
                }
            };
            return this;
        }

        /**
         * Null values are ignored rather than clearing the key. A non-null value replaces any
         * earlier entry for that name after Utils.value turns it into the list form the map
         * stores.
         */
        public Builder<M> addParam(String param, String valueOrNull) {
            if (valueOrNull != null) {
                params.put(param, Utils.value(valueOrNull));
            }
            return this;
        }

        public Builder<M> addParamValues(String param, List<String> valuesOrNull) {
            if (valuesOrNull != null) {
                params.put(param, valuesOrNull);
            }
            return this;
        }

        /**
         * Entries from the given map overwrite same-named params already present.
         */
        public Builder<M> addAllParams(TreeMap<String, List<String>> paramsOrNull) {
            if (paramsOrNull != null) {
                params.putAll(paramsOrNull);
            }
            return this;
        }

        public Builder<M> setTag(Object tag) {
            this.tag = tag;
            return this;
        }

    }

}
