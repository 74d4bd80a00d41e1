/*
 * Reads an Authorization from JSON and picks the concrete type from the shape of the object.
 */
package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import pt.soldatro.legacy.data.core.client.auth.Authorization;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.data.core.client.auth.SocialAuth;

public class AuthorizationDeserializer extends JsonDeserializer<Authorization> {

    @Override
    public Authorization deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        ObjectCodec objectCodec = jp.getCodec();
        // The whole value is buffered as a tree first, so it can be checked for a key and still be
        // bound as a whole afterwards.
        JsonNode authorizationNode = objectCodec.readTree(jp);
        // Only the presence of the key decides. Its text goes to BasicAuth.fromAuthorization, and
        // any object without the key is bound to SocialAuth through the same codec.
        if(authorizationNode.has("authorization")) {
            return BasicAuth.fromAuthorization(authorizationNode.get("authorization").asText());
        } else {
            return objectCodec.treeToValue(authorizationNode, SocialAuth.class);
        }
    }
}
