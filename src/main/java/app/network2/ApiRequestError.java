/*
 * Wraps a Volley failure together with the request's url, body, headers, a parsed API error and an
 * error model, and classifies it into an integer type. The full constructor fills every field and
 * picks the type, while the message-only constructor leaves them null or zero. getMessage reads
 * the getters to build a multi-line report and skips the body and headers when they are absent.
 */
package app.network2;

import com.android.volley.VolleyError;

import java.net.ConnectException;
import java.util.Map;

import pt.soldatro.core.models.ErrorModel;
import pt.soldatro.legacy.models.ErrorResponseApiModel;

@SuppressWarnings("serial")
public class ApiRequestError  extends VolleyError  {

    private static final String newline = System.getProperty("line.separator").toString();

    private String url;
    private String body;
    private Map<String, String> headers;
    private ErrorResponseApiModel apiError = null;
    private ErrorModel errorModel = null;
    private String detail;
    private int errorType;

    public String getDetail() {
        return detail;
    }

    public ErrorResponseApiModel getApiError() {
        return apiError;
    }

    public int getErrorType() {
        return errorType;
    }

    public ErrorModel getErrorModel() {
        return errorModel;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getMessage() {
        StringBuilder message = new StringBuilder();
        message.append(newline);
        message.append("Url:    \t").append(getUrl()).append(newline);
        
        if (getBody() != null) {
            if (getBody() != null) {
                message.append("Body:   \t").append(getBody()).append(newline);
            }
        }
        
        if (getHeaders() != null) {
            if (!getHeaders().isEmpty()) {
                message.append("Headers:").append(newline);
                for (Map.Entry<String, String> e : getHeaders().entrySet()) {
                    message.append(e.getKey() + " " + e.getValue()).append(newline);
                }
            }
        }
                
        // The status code column is left blank when no network response was attached, as with the
        // message-only constructor.
        message.append("Code:   \t").append(networkResponse != null ? networkResponse.statusCode : "").append(newline)
         .append("Type:   \t").append(getErrorType()).append(newline)
         .append("Message:\t").append(getDetail()).append(newline);
        return message.toString();
    }

    public ApiRequestError(String detailMessage) {
        super(detailMessage);
    }

    public ApiRequestError(
            VolleyError volleyError,
            String detail,
            ErrorResponseApiModel error,
            String url,
            String body,
            Map<String, String> headers,
            ErrorModel errorModel) {
        super(volleyError.networkResponse);
        this.url = url;
        // A null body is stored as an empty string, so errors from this constructor always print a
        // Body line.
        this.body = body == null ? "" : body;
        this.headers = headers;
        apiError = error;
        this.detail = detail;
        errorType = 0;
        // The checks run in priority order. A parsed API error gives 2 even when a response
        // exists, a response without one gives 3, and a connection failure with neither gives 1.
        // Anything else stays 0.
        if (apiError != null) {
            errorType = 2;
        } else if (networkResponse != null) {
            errorType = 3;
        } else if (volleyError.getCause() instanceof ConnectException) {
            errorType = 1;
        }
        this.errorModel = errorModel;
    }

}
