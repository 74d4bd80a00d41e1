package com.oblera.knocker.android.api.subscribe;

/**
 * A subscription request that could not be made on this device.
 */
public class KnockerClientException extends Exception {

    public KnockerClientException(String message) {
        super(message);
    }
}
