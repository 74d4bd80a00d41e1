/*
 * Package-private name and value pair, read by RequestInterceptorHeaders for each stored header.
 */
package com.oblera.crossdomain.api;

class RequestHeader {

    private String name;
    private String value;

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
