/*
 * Converts a VolleyError into an ErrorDescription and routes it. Validation and communication
 * errors that carry causes go to registered field ErrorViews and cause listeners, and other errors
 * go to the description listener. An unauthorized error also signs the user out and posts an
 * EmptyResult. The setters return this so the handler can be configured as a chain before
 * handleError is called.
 */
package account.data;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.EmptyResult;
import app.cache2.ServiceLocator;
import app.network2.ApiRequestError;
import app.services2.AppServices;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.soldatro.core.R;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.ErrorResponseApiModel;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.ErrorCode;
import pt.soldatro.legacy.views.ErrorView;

public class ErrorHandler {

  /**
   * A null key, which HashMap allows, holds the catch-all listener for causes that no field view
   * or field listener handled.
   */
  private static final String GENERAL_FIELD = null;

  private String incorrectValueMessage;

  private Map<String, ErrorView> fieldViews = new HashMap<>();
  private Map<String,ErrorCauseListener> causeListeners = new HashMap<>();

  private ErrorDescription description;
  private ErrorViewsListener configSync;
  private ErrorDescriptionListener errorListener, validationListener;
  private Map<String, ErrorView> shownViews;
  private VolleyError lastError;

  public ErrorHandler(Context context) {
    incorrectValueMessage = context.getResources().getString(R.string.message_error_incorrect_value);
  }

  /**
   * An empty cause label is replaced in place by the generic message. A cause can reach both a
   * field view and a field listener, and it goes to the general listener only when neither exists.
   * Views missing from this round are then cleared, so errors left from an earlier response
   * disappear.
   */
  private void handleCauses(List<ErrorCause> causes) {

    shownViews = new HashMap<>();
    for (ErrorCause cause : causes) {

      if (TextUtils.isEmpty(cause.label))
        cause.label = incorrectValueMessage;

      boolean seen = false;

      if (fieldViews.get(cause.field) != null) {
        ErrorView view = fieldViews.get(cause.field);
        view.setErrorMessage(cause.label);
        shownViews.put(cause.field, view);
        seen = true;
      }

      if (causeListeners.containsKey(cause.field)) {
        causeListeners.get(cause.field).onCause(cause);
        seen = true;
      }

      if (!seen && causeListeners.containsKey(GENERAL_FIELD))
        causeListeners.get(GENERAL_FIELD).onCause(cause);

    }

    // Clear the activated fields with older errors
    for (Map.Entry<String, ErrorView> entry : fieldViews.entrySet()) {
      if (!shownViews.containsKey(entry.getKey()) && entry.getValue() != null) {
        entry.getValue().clearIfVisible();
      }
    }

    if (configSync != null) {
      configSync.onViews(shownViews);
    }

  }

  /**
   * The description comes from the API error body if there is one, otherwise from the HTTP status,
   * and otherwise it is UNKNOWN_ERROR. If a status still leaves the code null, the error is logged
   * and the code becomes UNKNOWN_ERROR.
   */
  private void resolveDescription(VolleyError error) {

    lastError = error;
    description = null;

    if (error instanceof ApiRequestError) {

      ErrorResponseApiModel model = ((ApiRequestError) lastError).getApiError();

      if (model != null)
        description = model.error;

    }

    if (description == null) {
      description = new ErrorDescription();
      NetworkResponse response = lastError.networkResponse;

      if (response != null)
        description.setNetworkCode(response.statusCode);
      else
        description.code = ErrorCode.UNKNOWN_ERROR;
    }

    if (description.code == null) {
      AppServices.Companion.getErrorReporter().logError(error);
      description.code = ErrorCode.UNKNOWN_ERROR;
    }

  }

  public void handleError(VolleyError error) {

    // A null error is logged and then rethrown, so the caller still fails.
    if (error == null) {
      AppServices.Companion.getErrorReporter().logError(new IllegalArgumentException("Error is null"));
      throw new IllegalArgumentException("Error is null");
    }

    resolveDescription(error);

    switch (description.code) {
      case VALIDATION_FAILED:
      case COMMUNICATION_ERROR:

        if (validationListener != null)
          validationListener.onDescription(description);

        // The break is reached only when there are causes. Without causes, execution falls through
        // to default, so both the validation listener and the description listener receive the
        // description.
        if (description.causes != null && description.causes.size() > 0) {
          handleCauses(description.causes);
          break;
        }

      default:

        if (errorListener != null)
          errorListener.onDescription(description);

        break;

    }

    // Sign-out runs after the listeners have received the description.
    if (description.code == ErrorCode.UNAUTHORIZED) {
      ServiceLocator.getUserSession().signOut();
      ServiceLocator.getMessageBus().post(new EmptyResult());
    }


  }

  public ErrorHandler addCauseListener(String field, ErrorCauseListener listener) {

    causeListeners.put(field, listener);
    return this;
  }

  public ErrorHandler onFieldView(String key, ErrorView view) {

    fieldViews.put(key, view);
    return this;
  }

  public ErrorHandler setDescriptionListener(ErrorDescriptionListener listener) {
    errorListener = listener;
    return this;
  }

  public ErrorHandler setValidationListener(ErrorDescriptionListener listener) {
    validationListener = listener;
    return this;
  }

  public ErrorHandler setCauseListener(ErrorCauseListener listener) {
    causeListeners.put(ErrorHandler.GENERAL_FIELD, listener);
    return this;
  }

  public ErrorHandler setConfigSync(ErrorViewsListener listener) {
    this.configSync = listener;
    return this;
  }

  public interface ErrorCauseListener {
    void onCause(ErrorCause cause);
  }
  public interface ErrorDescriptionListener {
    void onDescription(ErrorDescription description);
  }
  public interface ErrorViewsListener {
    void onViews(Map<String, ErrorView> views);
  }

}
