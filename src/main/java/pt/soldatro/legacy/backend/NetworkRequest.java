/*
 * Builds and parses Volley requests for a JSON backend. The constructor fixes the body, extra
 * headers, model class and an optional parser class, and getHeaders and getBody shape the outgoing
 * call. parseNetworkResponse maps a success body into the model and hands the raw bytes to the
 * parser. parseNetworkError turns a failure into an ApiErrorResponse that carries the decoded body
 * and the parsed error models. Both parse paths share the static JsonMapper, fetched once when the
 * class loads.
 */
package pt.soldatro.legacy.backend;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import pt.soldatro.core.models.ErrorModel;
import pt.soldatro.legacy.backend.network.ApiErrorResponse;
import pt.soldatro.legacy.backend.network.ProgressInputStream;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.database.parsers.NetworkResponseParser;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.ErrorResponseApiModel;
import pt.soldatro.legacy.models.RequirementResponseApiModel;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.Utils;

import timber.log.Timber;

public class NetworkRequest<T extends DataModel> extends Request<T> {

    /**
     * Instantiated afresh for each non-empty successful response through its no-argument
     * constructor; null skips the parser step.
     */
    private final Class parserClass;
    private final Class responseModelClass;
    private final String body;
    private final MultipartBody multipartBody;
    private final HashMap extraHeaders;
    private final Response.Listener listener;

    private static JsonMapper mapper;

    static {
        mapper = JsonMapper.getInstance();
    }


    /**
     * The same listener is the success listener here and, through super, Volley's error listener.
     * Caching is always on, so the cache headers built in parseNetworkResponse decide whether
     * Volley stores the reply.
     */
    public NetworkRequest(int method, String url, String body, MultipartBody multipartBody, HashMap<String, String> extraHeaders,
                          Class responseModelClass, OnNetworkResponseListener<T> listener,
                          Class<? extends NetworkResponseParser> parserClass, RetryPolicy policy) {
        super(method, url, listener);
        this.responseModelClass = responseModelClass;
        this.listener = listener;
        this.body = body;
        this.multipartBody = multipartBody;
        this.extraHeaders = extraHeaders;
        this.parserClass = parserClass;

        setRetryPolicy(policy);
        setShouldCache(true);
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the parsed result is dropped.
        if(listener != null)
            listener.onResponse(response);
    }

    public MultipartBody getMultipartBody(){
        return multipartBody;
    }

    public boolean hasMultipartBody(){
        return multipartBody != null;
    }

    /**
     * A string body takes the place of whatever the parent builds. String.getBytes encodes it with
     * the platform default charset, not with getParamsEncoding.
     */
    public byte[] getBody() throws AuthFailureError {
        if(body != null)
            return body.getBytes();
        else
            return super.getBody();
    }

    public String getBodyContentType(){
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public Map getHeaders() throws AuthFailureError {

        Map<String, String> parentHeaders = super.getHeaders();

        // The order of puts sets precedence: parent headers, then extra headers, then the
        // multipart content type, then Accept and Accept-language. A later put overwrites an extra
        // header with the same key.
        Map<String, String> headers = new HashMap<>(parentHeaders);
        if(extraHeaders != null)
            headers.putAll(extraHeaders);
        if(multipartBody != null && multipartBody.contentType() != null)
            headers.put("Content-Type", multipartBody.contentType().toString());
        headers.put("Accept", "application/json");
        headers.put("Accept-language", ConfigContainer.getConfig().getLanguage());
        // Only POST, PATCH and DELETE get the JSON Content-Type fallback, and only when neither
        // the extras nor the multipart body supplied one.
        if(getMethod() == Method.POST || getMethod() == Method.PATCH || getMethod() == Method.DELETE)
            if(!headers.containsKey("Content-Type"))
                headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError originalVolleyError) {

        /*
            handle error responses from the backend
        */

            String bodyString = null;
            ErrorResponseApiModel errorResponse = null;
            ErrorModel errorModel = null;
            if(originalVolleyError.networkResponse != null){

                try {
                    // The charset comes from the response's Content-Type header, with UTF-8 when
                    // the header names none.
                    bodyString = new String(originalVolleyError.networkResponse.data, HttpHeaderParser.parseCharset(originalVolleyError.networkResponse.headers, StandardCharsets.UTF_8.name()));
                } catch (UnsupportedEncodingException e) {
                    Timber.e(e, "Could not read response error message\n");
                    bodyString =new String(originalVolleyError.networkResponse.data);
                }
            }

            if(bodyString != null) {
                try {
                    // The status picks the model. 300 parses the body as
                    // RequirementResponseApiModel, 500 ignores the body and parses a fixed
                    // payload, and any other status parses as ErrorResponseApiModel. A parse
                    // failure is only logged and leaves errorResponse null.
                    if (originalVolleyError.networkResponse.statusCode == 300) {
                        errorResponse = mapper.readValue(bodyString, RequirementResponseApiModel.class);
                    } else if (originalVolleyError.networkResponse.statusCode == 500) {
                        String fakeError = "{\"error\":{\"code\":14}}";
                        errorResponse = mapper.readValue(fakeError, ErrorResponseApiModel.class);
                    } else {
                        errorResponse = mapper.readValue(bodyString, ErrorResponseApiModel.class);
                    }
                } catch (JsonParseException exception) {
                    Timber.e(exception, "Faulty error response from server:" + bodyString + "\n");
                } catch (IOException exception) {
                    Timber.e(exception, "Could not interpret error response from server:\n" + bodyString + "\n");
                } catch (Exception exception) {
                    Timber.e(exception, "Unexpected exception while parsing network error:" + bodyString + "\n");
                }

                // This parse runs apart from the one above, so either result can be null while the
                // other is set.
                try {
                    errorModel = mapper.readValue(bodyString, ErrorModel.class);
                } catch (Exception e){
                    Timber.e(e);
                }

            } else if(originalVolleyError.getMessage() != null){
                // With no response, the error's message is used. Because this branch is checked
                // first, a TimeoutError gets the fixed text only when it has no message.
                bodyString = originalVolleyError.getMessage();
            }
            else if(originalVolleyError instanceof TimeoutError){
                bodyString = "Connection timeout";
            }

            // The wrapper keeps Volley's own parsed error together with the URL, the request body
            // and the extra headers.
            return new ApiErrorResponse(super.parseNetworkError(originalVolleyError), bodyString, errorResponse,  this.getUrl(), this.body, extraHeaders, errorModel);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            T response = null;
            // An empty body skips both mapping and the parser and gives a success with a null
            // result.
            if (networkResponse.data.length > 0 ) {
                // With no model class the result stays null even when the parser runs.
                if (responseModelClass != null)
                    response = (T) mapper.readValue(networkResponse.data, mapper.getTypeFactory().constructType(responseModelClass));

                if (parserClass != null) {
                    NetworkResponseParser parser = (NetworkResponseParser) parserClass.newInstance();

                    // The ETag is the parser's identifier for this payload. Without one, an MD5 of
                    // the body is used, so identical bodies get identical identifiers.
                    String networkResponseUid = networkResponse.headers.get("ETag");

                    if (networkResponseUid == null)
                        networkResponseUid = Utils.md5(networkResponse.data);

                    parser.parse(networkResponse.data, networkResponseUid);
                }
            }

            return Response.success(response, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (JsonMappingException | JsonParseException e) {
            // JsonMappingException and JsonParseException are IOExceptions, so they are caught
            // before the general IOException branch. Every branch returns a ParseError, and
            // runtime exceptions thrown by the parser are not caught here.
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException | InstantiationException | IllegalAccessException e) {
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            // Only this branch logs the raw body, decoded with the platform default charset.
            String networkResponseError = new String(networkResponse.data);
            Timber.e(networkResponseError);
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Bundles the success, error and upload-progress callbacks so that one object can be passed
     * wherever a request needs a listener.
     */
    public interface OnNetworkResponseListener<T> extends Response.Listener<T>, Response.ErrorListener, ProgressInputStream.ProgressListener {}

}
