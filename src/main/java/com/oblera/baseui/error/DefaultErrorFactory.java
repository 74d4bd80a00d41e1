package com.oblera.baseui.error;

/**
 * Default error factory that implements {@link ErrorFactory}, mapping errors to {@link UiError} errors.
 * <p>
 * It needs to be derived and overwritten as the mapping from {@link Throwable} to {@link UiError}
 * is {@code null} by default.
 *
 */
public class DefaultErrorFactory extends ErrorFactory {

    /**
     * Returning null makes ErrorFactory.createUiError fall back to a plain UiError for every
     * throwable.
     */
    @Override
    protected UiError mapError(Throwable throwable) {
        return null;
    }
}
