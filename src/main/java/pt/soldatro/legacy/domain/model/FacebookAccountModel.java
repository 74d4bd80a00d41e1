/*
 * Holds a single access token string, which stays null until it is set.
 */
package pt.soldatro.legacy.domain.model;

public class FacebookAccountModel {

    private String accessToken;

    public FacebookAccountModel() {
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
