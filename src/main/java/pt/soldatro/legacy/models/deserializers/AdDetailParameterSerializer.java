/*
 * Writes an AdDetailParameter as an object that holds either a "multiple" array or a "single"
 * object, with each entry reduced to its parameterCode under "code". isMultiParameter picks the
 * branch, and when neither branch has data the result is an empty object {}.
 */
package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import pt.soldatro.legacy.models.submodels.AdDetailParameter;
import pt.soldatro.legacy.models.submodels.AdParameter;

public class AdDetailParameterSerializer extends JsonSerializer<AdDetailParameter> {

    @Override
    public void serialize(AdDetailParameter value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        jgen.writeStartObject();

        // A multi parameter whose list is null falls through to the single check, while an empty
        // list still writes "multiple": [].
        if(value.isMultiParameter() && value.getMultiple() != null) {
            // Write multi parameter
            jgen.writeFieldName("multiple");
            jgen.writeStartArray();

            for(AdParameter adParameter : value.getMultiple()) {
                jgen.writeStartObject();

                jgen.writeFieldName("code");
                jgen.writeString(adParameter.parameterCode);

                jgen.writeEndObject();
            }

            jgen.writeEndArray();
        } else if (value.getSingle() != null) {
            // Write single parameter
            jgen.writeFieldName("single");
            jgen.writeStartObject();

            jgen.writeFieldName("code");
            jgen.writeString(value.getSingle().parameterCode);

            jgen.writeEndObject();
        }

        jgen.writeEndObject();
    }
}
