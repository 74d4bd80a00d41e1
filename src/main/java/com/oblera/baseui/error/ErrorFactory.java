package com.oblera.baseui.error;

/**
 * Factory for mapping {@link Throwable} errors to {@link UiError} errors.
 * <p>
 * It needs to be derived and {@link #mapError(Throwable)} needs to be overwritten.
 *
 */
public abstract class ErrorFactory {

    /**
     * Fallback used whenever mapError yields null, carrying the generic message id from UiError.
     */
    private UiError createDefaultError() {
        return new UiError();
    }

    /**
     * Never returns null: a null from mapError is replaced by a fresh default UiError.
     */
    public UiError createUiError(Throwable throwable) {
        UiError uiError = mapError(throwable);

        // If mapping was not able to map the error into one of the HL valid errors, returns a default one
        if (uiError == null) {
            uiError = createDefaultError();
        }

        return uiError;
    }

    /**
     * Template method that must be overwritten
     * @param throwable received by the controller of presenter.
     * @return {@link UiError} mapped from a {@link Throwable}
     */
    protected abstract UiError mapError(Throwable throwable);
}
