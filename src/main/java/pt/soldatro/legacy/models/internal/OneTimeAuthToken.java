/*
 * Pairs a one-time code with its Type and renders both into one token string for AuthToken
 * callers.
 */
package pt.soldatro.legacy.models.internal;

public class OneTimeAuthToken implements AuthToken {

    private String code;
    private Type type;

    public OneTimeAuthToken(String code, Type type) {
        this.code = code;
        this.type = type;
    }

    @Override
    public String generateToken() {
        // The type's toString fills the first slot, and the code follows in quotes after code=.
        return String.format("tag:auth.example,2013:%s code=\"%s\"",type.toString(),code);
    }

    public String getCode() {
        return code;
    }


    @Override
    public Type getType() {
        return type;
    }
}
