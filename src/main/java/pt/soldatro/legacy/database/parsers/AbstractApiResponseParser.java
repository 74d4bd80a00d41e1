package pt.soldatro.legacy.database.parsers;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.utils.JsonMapper;

/**
 * Base of the parsers that store a prefetched data set node by node.
 */
public abstract class AbstractApiResponseParser implements NetworkResponseParser {

    /**
     * Reads the "filter_value" object the parser stands on, {"keys": [...], "values": [...]}, and
     * gives it in the query form that the stored ids use, as Identifier.toString writes it:
     * "?k1=v1&k2=v2". A JSON null gives null.
     */
    protected String parseFilterValue(JsonParser jp) throws IOException {
        Identifier identifier = JsonMapper.getInstance().readValue(jp, Identifier.class);
        return identifier != null ? identifier.toString() : null;
    }
}
