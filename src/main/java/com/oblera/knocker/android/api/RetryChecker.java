package com.oblera.knocker.android.api;

import retrofit2.Response;

/**
 * Decides from a response whether its request is sent again.
 */
public interface RetryChecker<T> {

    boolean shouldRetry(Response<T> response);
}
