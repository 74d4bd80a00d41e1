/*
 * Request body for the third-party account call; Gson serializes its two fields under the keys
 * type and token.
 */
package com.oblera.crossdomain.session.repository.sources.networkAPI;

import com.google.gson.annotations.SerializedName;
import com.oblera.crossdomain.session.repository.ThirdPartyTokenType;

public class AccountThirdPartyRequest {

    @SerializedName("type")
    private String type;

    @SerializedName("token")
    private String token;

    public AccountThirdPartyRequest() {
    }


    /**
     * Stores the enum's string, so FACEBOOK is sent as facebook; a null tokenType throws
     * NullPointerException.
     */
    public AccountThirdPartyRequest(String token, ThirdPartyTokenType tokenType) {
        super();
        this.type = tokenType.getName();
        this.token = token;
    }

}
