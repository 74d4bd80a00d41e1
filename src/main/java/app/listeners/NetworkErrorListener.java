package app.listeners;

import app.analytics.CodeResult;

import te.Subscribe;

/**
 * The handler receives a CodeResult, whatever its parameter name suggests.
 */
public interface NetworkErrorListener {
    @Subscribe
    void onNetworkError(CodeResult emailRegisterResult);
}
