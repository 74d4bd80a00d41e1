/*
 * Carries a failed Volley call as an error holding the request URL, body, headers, a parsed error
 * model and detail text, classified into a numeric type the same way as ApiErrorResponse but
 * without an ErrorModel. The parsed model is stored but has no getter here. getMessage renders the
 * fields as a tab-aligned multi-line report.
 */
package pt.soldatro.legacy.backend.network;

import com.android.volley.VolleyError;

import java.net.ConnectException;
import java.util.Map;
import java.util.Set;

import pt.soldatro.legacy.models.ErrorResponseApiModel;

public class ApiRequirementResponse extends VolleyError {
    private static final String lineSeparator = System.getProperty("line.separator").toString();

    private String url;
    private String body;
    private Map headers;
    private ErrorResponseApiModel responseModel = null;
    private String detail;
    private int type;

    /**
     * Only sets the exception text, which getMessage does not use; the other fields stay null and
     * type stays 0.
     */
    public ApiRequirementResponse(String exceptionMessage) {
        super(exceptionMessage);
    }

    public ApiRequirementResponse(VolleyError volleyError, String detail, ErrorResponseApiModel responseModel, String url, String body, Map<String, String> headers) {
        super(volleyError.networkResponse);
        this.url = url;
        // A null body becomes an empty string, so getMessage always prints a Body line for errors
        // built here, possibly empty.
        this.body = body == null ? "" : body;
        this.headers = headers;
        this.responseModel = responseModel;
        this.detail = detail;
        this.type = 0;

        // Type 2 for a parsed model wins over 3 for any network response, which wins over 1 for a
        // ConnectException cause; anything else stays 0.
        if (responseModel != null) {
            this.type = 2;
        } else if (this.networkResponse != null) {
            this.type = 3;
        } else if (volleyError.getCause() instanceof ConnectException) {
            this.type = 1;
        }
    }

    public String getDetail() {
        return this.detail;
    }

    public int getType() {
        return this.type;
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
            for (Map.Entry entry : (Set<Map.Entry>) getHeaders().entrySet()) {
                builder.append(((String) entry.getKey()) + " " + ((String) entry.getValue()));
                builder.append(lineSeparator);
            }
        }
        builder.append("Code:   \t");
        // Empty when no network response exists, as for connection failures or the message-only
        // constructor.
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
