/*
 * Lists third-party login providers, each with the string sent as the request type.
 */
package com.oblera.crossdomain.session.repository;

public enum ThirdPartyTokenType {
    FACEBOOK("facebook");

    private String name;

    private ThirdPartyTokenType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

}
