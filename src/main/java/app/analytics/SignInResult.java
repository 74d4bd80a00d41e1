/*
 * Sign-in outcome as a Result2. The model constructor leaves error null, so hasError is false, and
 * the error constructor leaves the model null.
 */
package app.analytics;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.SignInApiModel;

public class SignInResult implements Result2 {

    private SignInApiModel signIn;
    private VolleyError error;

    public SignInResult(SignInApiModel signIn){
        this.signIn = signIn;
    }

    public SignInResult(VolleyError error) {
        this.error = error;
    }

    public VolleyError getError() {
        return error;
    }

    public boolean hasError(){
        return error != null;
    }

}
