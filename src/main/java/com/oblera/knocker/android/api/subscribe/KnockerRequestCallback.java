package com.oblera.knocker.android.api.subscribe;

import java.util.Collections;
import java.util.List;

/**
 * Result listener for subscribe and unsubscribe. onResponse also receives non-2xx responses, so
 * callers should check isSuccessful.
 */
public interface KnockerRequestCallback {
    /**
     * Invoked when the request could not be made or failed.
     */
    void onFailure(Throwable t);

    /**
     * Invoked for a received HTTP response.
     */
    void onResponse(KnockerResponse response);

    /**
     * Model object to hold response headers.
     */
    class ResponseHeader {
        private final String name;
        private final String value;

        ResponseHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Model object to hold response data.
     */
    class KnockerResponse {
        private final int code;
        private final List<ResponseHeader> headers;

        KnockerResponse(int code, List<ResponseHeader> headers) {
            this.code = code;
            // Read-only view: callers cannot modify the headers through it.
            this.headers = Collections.unmodifiableList(headers);
        }

        public int getCode() {
            return code;
        }

        public List<ResponseHeader> getHeaders() {
            return headers;
        }

        public boolean isSuccessful() {
            // Only 2xx counts as successful, so a 304 or any redirect code returns false.
            return code >= 200 && code < 300;
        }
    }
}
