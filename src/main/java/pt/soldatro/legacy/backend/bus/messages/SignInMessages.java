/*
 * Groups two sign-in Messages: a field-less one, and one carrying a password whose setter returns
 * the instance so creation and setting chain in one expression.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class SignInMessages {
    public static class ShowSubmitDialog implements Message {
    }

    public static class UpdatePasswordField implements Message {
        private CharSequence password;

        public CharSequence getPassword() {
            return password;
        }

        public UpdatePasswordField setPassword(String password) {
            this.password = password;
            return this;
        }
    }
}
