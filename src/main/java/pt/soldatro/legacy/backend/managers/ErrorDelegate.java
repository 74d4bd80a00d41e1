package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pt.soldatro.core.R;
import pt.soldatro.core.backend.container.Container;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.AccountUnauthorizedMessage;
import pt.soldatro.legacy.backend.network.ApiErrorResponse;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.ErrorResponseApiModel;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.ErrorCode;
import pt.soldatro.legacy.views.ErrorView;

/**
 * Routes a Volley error to observers and field views by error code and per-field causes. Register
 * observers and views with the chained setters before calling handleError.
 */
public class ErrorDelegate {

    public interface ErrorObserver {
        void onError(ErrorDescription error);
    }

    public interface CauseObserver {
        void onCause(ErrorCause cause);
    }

    public interface ErrorViewObserver {
        void onErrorViews(Map errorViews);
    }

    /**
     * Key for causes no field handled. HashMap accepts a null key, so it shares causeObservers
     * with the field keys.
     */
    private static final String GENERAL_FIELD_KEY = null;

    /**
     * Default observer will be called with general error that is not validation related
     **/
    private ErrorObserver defaultObserver;

    /**
     * Validation observer will be called with full kind of error(s)
     * Its not being called when error is general
     **/
    private ErrorObserver validationObserver;

    /**
     * ErrorView observer will get the error views that received a cause
     **/
    private ErrorViewObserver errorViewObserver;

    /**
     * Cause observers (match by field key) will get informed about each error cause
     **/
    private Map causeObservers = new HashMap();

    /**
     * Field views (match by field key) will get error messages raw or custom
     * those views that do not have error causes will be cleaned
     **/
    private Map fieldViews = new HashMap();

    private String incorrectValueMessage;

    /**
     * Error views with causes
     **/
    private Map errorCauseViews;

    /**
     * The error thrown by volley request
     **/
    private VolleyError error;

    /**
     * The error description model
     **/
    private ErrorDescription errorDescription;

    public ErrorDelegate(Context context) {
        incorrectValueMessage = context.getResources().getString(R.string.message_error_incorrect_value);
    }

    /**
     * Each cause goes to its field view and to its field observer, if either exists. Only causes
     * neither handled reach the general observer. An empty label is replaced by the default
     * incorrect-value message first.
     */
    private void applyCauses(List<ErrorCause> causes) {
        // Rebuilt on every call, so the views cleared below are exactly those with no cause in
        // this error.
        errorCauseViews = new HashMap();
        boolean causesHandledOnViews;
        for (ErrorCause cause : causes) {
            if (TextUtils.isEmpty(cause.label)) {
                cause.label = incorrectValueMessage;
            }
            causesHandledOnViews = false;
            if (fieldViews.get(cause.field) != null) {
                ErrorView errorView = (ErrorView) fieldViews.get(cause.field);
                errorView.setErrorMessage(cause.label);
                errorCauseViews.put(cause.field, errorView);
                causesHandledOnViews = true;
            }
            if (causeObservers.containsKey(cause.field)) {
                ((CauseObserver)causeObservers.get(cause.field)).onCause(cause);
                causesHandledOnViews = true;
            }
            if (!causesHandledOnViews && causeObservers.containsKey(GENERAL_FIELD_KEY)) {
                ((CauseObserver)causeObservers.get(GENERAL_FIELD_KEY)).onCause(cause);
            }
        }

        // Check for views not being handled
        for (Map.Entry<String, ErrorView> entry : (Set<Map.Entry<String, ErrorView>>) fieldViews.entrySet()) {
            // Null views registered through setFieldView are skipped.
            if (!errorCauseViews.containsKey(entry.getKey()) && entry.getValue() != null) {
                entry.getValue().clearIfVisible();
            }
        }

        // notify error views observer
        if (errorViewObserver != null) {
            errorViewObserver.onErrorViews(errorCauseViews);
        }
    }

    /**
     * Prefers the description from an API error body. Otherwise it builds one from the HTTP
     * status, or uses UNKNOWN_ERROR when there is no response. A description still without a code
     * is logged and set to UNKNOWN_ERROR, so the switch never sees null.
     */
    private void resolveDescription(VolleyError error) {
        this.error = error;
        errorDescription = null;
        if (error instanceof ApiErrorResponse) {
            ApiErrorResponse networkError = (ApiErrorResponse)error;
            ErrorResponseApiModel model = networkError.getResponseModel();
            if (model != null) {
                errorDescription = model.error;
            }
        }

        if (errorDescription == null) {
            errorDescription = new ErrorDescription();
            if (this.error.networkResponse != null) {
                errorDescription.setNetworkCode(this.error.networkResponse.statusCode);
            } else {
                errorDescription.code = ErrorCode.UNKNOWN_ERROR;
            }
        }

        if (errorDescription.code == null) {
            Container.Companion.getLogger().log(error);
            errorDescription.code = ErrorCode.UNKNOWN_ERROR;
        }
    }

    public void handleError(VolleyError error) {
        // A null error is logged and then rejected with IllegalArgumentException.
        if (error == null) {
            Container.Companion.getLogger().log(new IllegalArgumentException("Error is null"));
            throw new IllegalArgumentException("Error is null");
        }

        resolveDescription(error);
        switch (errorDescription.code) {
            case VALIDATION_FAILED:
            case COMMUNICATION_ERROR:
                if (validationObserver != null) {
                    validationObserver.onError(errorDescription);
                }
                // When causes exist they are applied and the default observer is skipped. Without
                // causes the case falls through to default, so both observers see the error.
                if (errorDescription.causes != null && errorDescription.causes.size() > 0) {
                    applyCauses(errorDescription.causes);
                    break;
                }
            default:
                if (defaultObserver != null) {
                    defaultObserver.onError(errorDescription);
                }
        }

        // Runs after the observers. Any unauthorized error logs the account out and announces it
        // on the bus.
        if (errorDescription.code == ErrorCode.UNAUTHORIZED) {
            ServiceLocator.getAccountManager().signOut();
            ServiceLocator.getMessageBus().post(new AccountUnauthorizedMessage());
        }
    }

    public ErrorDelegate setCauseObserver(String field, CauseObserver observer) {
        causeObservers.put(field, observer);
        return this;
    }

    public ErrorDelegate setFieldView(String field, ErrorView view) {
        fieldViews.put(field, view);
        return this;
    }

    public ErrorDelegate setDefaultObserver(ErrorObserver observer) {
        this.defaultObserver = observer;
        return this;
    }

    public ErrorDelegate setValidationObserver(ErrorObserver observer) {
        this.validationObserver = observer;
        return this;
    }

    /**
     * The general observer is called for causes that no field view or field observer handled
     */
    public ErrorDelegate setGeneralCauseObserver(CauseObserver observer) {
        causeObservers.put(GENERAL_FIELD_KEY, observer);
        return this;
    }

    /**
     * Will be lastly called and send the error views with the causes
     */
    public ErrorDelegate setErrorViewObserver(ErrorViewObserver errorViewObserver) {
        this.errorViewObserver = errorViewObserver;
        return this;
    }
}
