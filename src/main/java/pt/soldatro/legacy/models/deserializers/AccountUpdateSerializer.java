/*
 * Serializes an AccountUpdate by hand into one JSON object that holds only the fields that are
 * set, so a partial update sends just the changed values. Each non-null field goes under a fixed
 * key in a fixed order. The facebookAccount entry is the one case where the content decides the
 * value written: an account with an empty token is sent as an empty string instead of an object.
 */
package pt.soldatro.legacy.models.deserializers;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import pt.soldatro.legacy.models.requests.AccountUpdate;

public class AccountUpdateSerializer extends JsonSerializer<AccountUpdate> {

    @Override
    public void serialize(AccountUpdate accountUpdate, JsonGenerator gen, SerializerProvider provider)
            throws IOException {
        gen.writeStartObject();

        // Unlink facebook account
        if (accountUpdate.facebookAccount != null && TextUtils.isEmpty(accountUpdate.facebookAccount.token)) {
            gen.writeObjectField("facebook_account", "");
        } else if (accountUpdate.facebookAccount != null) {
            gen.writeObjectField("facebook_account", accountUpdate.facebookAccount);
        }
        // A null field is left out entirely rather than written as JSON null, so an update with
        // only name set produces {"name": ...}.
        if (accountUpdate.googleAccount != null) {
            gen.writeObjectField("google_account", accountUpdate.googleAccount);
        }
        if (accountUpdate.name != null) {
            gen.writeObjectField("name", accountUpdate.name);
        }
        if (accountUpdate.password != null) {
            gen.writeObjectField("password", accountUpdate.password);
        }
        if (accountUpdate.phone != null) {
            gen.writeObjectField("phone", accountUpdate.phone);
        }
        if (accountUpdate.phoneHidden != null) {
            gen.writeObjectField("phoneHidden", accountUpdate.phoneHidden);
        }
        if (accountUpdate.professional != null) {
            gen.writeObjectField("professional", accountUpdate.professional);
        }
        if (accountUpdate.identificationNumber != null) {
            gen.writeObjectField("identificationNumber", accountUpdate.identificationNumber);
        }
        if (accountUpdate.getLocations() != null) {
            gen.writeObjectField("locations", accountUpdate.getLocations());
        }

        if (accountUpdate.image != null) {
            gen.writeObjectField("image", accountUpdate.image);
        }
        gen.writeEndObject();
    }
}
