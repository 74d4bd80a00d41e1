/*
 * Immutable pair of a site name and a delivery status, which StatusConverterFactory encodes as the
 * JSON request body.
 */
package com.oblera.knocker.android.api.status;

public class EventStatusPayload {

    private final String siteName;
    private final Status status;

    public enum Status {
        RECEIVED("received"),
        READ("read");

        /**
         * Wire value written into the request body, not the constant's Java name.
         */
        private String name;

        Status(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }

    public EventStatusPayload(String siteName, Status status) {
        this.siteName = siteName;
        this.status = status;
    }

    String getSiteName() {
        return siteName;
    }

    Status getStatus() {
        return status;
    }

}
