package pt.soldatro.legacy.models.internal;

import java.util.Locale;

/**
 * A credential that renders itself as the value of an authorization header.
 */
public interface AuthToken {

    String generateToken();

    Type getType();

    /**
     * What the token is for. Its text form is the lower-case name, as it appears in the token
     * tags ("...:registration").
     */
    enum Type {
        REGISTRATION;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
