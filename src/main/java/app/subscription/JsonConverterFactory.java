/*
 * Gives Retrofit a request body converter that writes a SubscriptionRequest as JSON by hand. The
 * factory returns the same kind of converter for every body type. convert builds the text with
 * buildJson, escaping each value, and then wraps its bytes with a JSON media type.
 */
package app.subscription;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Locale;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonConverterFactory extends Converter.Factory {

    private JsonConverterFactory() {
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // We handle converting subscription requests only
        return new SubscriptionBodyConverter();
    }

    private static class SubscriptionBodyConverter implements Converter<SubscriptionRequest, RequestBody> {

        private static final MediaType JSON = MediaType.g("application/json; charset=UTF-8");

        // Escapes characters that would otherwise end or break a JSON string value
        private static String escape(Object value) {
            if (value == null) {
                return null;
            }
            final String text = String.valueOf(value);
            final StringBuilder escaped = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                final char c = text.charAt(i);
                // A quote or a backslash gets a leading backslash, so a"b becomes a\"b.
                if (c == '"' || c == '\\') {
                    escaped.append('\\').append(c);
                } else if (c < 0x20) {
                    escaped.append(String.format(Locale.US, "\\u%04x", (int) c));
                } else {
                    escaped.append(c);
                }
            }
            return escaped.toString();
        }

        /**
         * Writes one object with user_id and a one-element subscription_data array. identifier and
         * channel are always present, while sub_channel and application are added only when
         * non-null, each after its own comma so the separators stay valid.
         */
        private String buildJson(SubscriptionRequest request) {
            final StringBuilder sb = new StringBuilder();

            sb.append("{");
            sb.append("\"user_id\":\"").append(escape(request.getUserId())).append("\"");
            sb.append(",");
            sb.append("\"subscription_data\":[{");
            sb.append("\"identifier\":\"").append(escape(request.getIdentifier())).append("\"");
            sb.append(",");
            sb.append("\"channel\":\"").append(escape(request.getChannel())).append("\"");

            if (request.getSubChannel() != null) {
                sb.append(",");
                sb.append("\"sub_channel\":\"").append(escape(request.getSubChannel())).append("\"");
            }

            if (request.getApplication() != null) {
                sb.append(",");
                sb.append("\"application\":\"").append(escape(request.getApplication())).append("\"");
            }

            sb.append("}]");
            sb.append("}");

            return sb.toString();
        }

        @Override
        public RequestBody convert(SubscriptionRequest value) throws IOException {
            // getBytes uses the platform default charset, which on Android is UTF-8, so the bytes
            // match the declared media type.
            return RequestBody.create(JSON, buildJson(value).getBytes());
        }
    }

}
