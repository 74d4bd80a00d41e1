/*
 * Holds the Facebook id from an account's facebook_account object; the id is null when the key is
 * absent.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FacebookAccountEntity {

    @JsonProperty("facebook_id")
    private String facebookId;

    // Getters.

    public String getFacebookId() {
        return facebookId;
    }
}
