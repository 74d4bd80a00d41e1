/*
 * Sign-in outcome event holding either a VolleyError or a SignInApiModel. Each constructor leaves
 * the other field null, and hasError tells the two cases apart.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.SignInApiModel;

public class LoginOrCreateAccountMessage implements Message {

    private VolleyError error;
    private SignInApiModel signInModel;

    public VolleyError getError() {
        return error;
    }

    public boolean hasError() { return error != null; }

    public LoginOrCreateAccountMessage(VolleyError error) {
        this.error = error;
    }

    public LoginOrCreateAccountMessage(SignInApiModel signInModel) {
        this.signInModel = signInModel;
    }

}
