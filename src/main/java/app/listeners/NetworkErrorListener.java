/*
 * Otto subscriber: a registered implementor receives each posted CodeResult.
 */
package app.listeners;

import app.analytics.CodeResult;

import com.squareup.otto.Subscribe;

public interface NetworkErrorListener {
    @Subscribe
    void onNetworkError(CodeResult emailRegisterResult);
}
