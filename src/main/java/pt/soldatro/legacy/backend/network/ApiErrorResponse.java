/*
 * Wraps a failed Volley call in an error that records the request URL, body, headers, a parsed
 * error model, an ErrorModel and detail text, and sorts the failure into a numeric type. The full
 * constructor does the sorting once; getMessage later formats the fields into a multi-line report
 * for logs.
 */
package pt.soldatro.legacy.backend.network;

import com.android.volley.VolleyError;

import java.net.ConnectException;
import java.util.Map;
import java.util.Set;

import pt.soldatro.core.models.ErrorModel;
import pt.soldatro.legacy.models.ErrorResponseApiModel;

public class ApiErrorResponse extends VolleyError {
    private static final String lineSeparator = System.getProperty("line.separator").toString();

    private String url;
    private String body;
    private Map headers;
    private ErrorResponseApiModel responseModel = null;
    private String detail;
    private int type;
    private ErrorModel errorModel = null;

    /**
     * getMessage is overridden, so the text given here does not appear in it; url, body, headers
     * and both models stay null and type stays 0, and the report prints null for the URL and the
     * message.
     */
    public ApiErrorResponse(String exceptionMessage) {
        super(exceptionMessage);
    }

    public ApiErrorResponse(VolleyError volleyError, String detail, ErrorResponseApiModel responseModel, String url, String body, Map<String, String> headers, ErrorModel errorModel) {
        super(volleyError.networkResponse);
        this.url = url;
        this.body = body == null ? "" : body;
        this.headers = headers;
        this.responseModel = responseModel;
        this.detail = detail;
        this.type = 0;

        // Checks run in priority order: a parsed response model gives type 2 even when a status
        // code exists, else any network response gives 3, else a ConnectException cause on the
        // given error gives 1; otherwise type stays 0. The cause is read from volleyError because
        // only its network response is passed to the superclass.
        if (responseModel != null) {
            this.type = 2;
        } else if (this.networkResponse != null) {
            this.type = 3;
        } else if (volleyError.getCause() instanceof ConnectException) {
            this.type = 1;
        }

        this.errorModel = errorModel;
    }

    public String getDetail() {
        return this.detail;
    }

    public ErrorResponseApiModel getResponseModel() {
        return this.responseModel;
    }

    public int getType() {
        return this.type;
    }

    public ErrorModel getErrorModel() {
        return this.errorModel;
    }

    public String getBody() {
        return this.body;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String getMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append(lineSeparator);
        builder.append("Url:    \t");
        builder.append(getUrl());
        builder.append(lineSeparator);
        if (getBody() != null && getBody() != null) {
            builder.append("Body:   \t");
            builder.append(getBody());
            builder.append(lineSeparator);
        }
        if (!(getHeaders() == null || getHeaders().isEmpty())) {
            builder.append("Headers:");
            builder.append(lineSeparator);
            // Keys and values are cast to String, so a header map holding other types fails here
            // with ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) getHeaders().entrySet()) {
                builder.append(((String) entry.getKey()) + " " + ((String) entry.getValue()));
                builder.append(lineSeparator);
            }
        }
        builder.append("Code:   \t");
        builder.append(this.networkResponse != null ? Integer.valueOf(this.networkResponse.statusCode) : "");
        builder.append(lineSeparator);
        builder.append("Type:   \t");
        builder.append(getType());
        builder.append(lineSeparator);
        builder.append("Message:\t");
        builder.append(getDetail());
        builder.append(lineSeparator);
        return builder.toString();
    }
}
