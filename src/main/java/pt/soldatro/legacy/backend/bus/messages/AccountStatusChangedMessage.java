package pt.soldatro.legacy.backend.bus.messages;

/**
 * Posted when the user signs in or out: whether the user is now logged in, and whether that
 * changed the state (a new sign-in, or a sign-out of a signed-in user).
 */
public class AccountStatusChangedMessage implements Message {

    private final boolean loggedIn;
    private final boolean statusChanged;

    public AccountStatusChangedMessage(boolean loggedIn, boolean statusChanged) {
        this.loggedIn = loggedIn;
        this.statusChanged = statusChanged;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean hasStatusChanged() {
        return statusChanged;
    }
}
