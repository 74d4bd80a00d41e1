/*
 * Keeps the logged-in flag and the current user, and exposes the user as an observable state flow.
 */
package app.session2;

import kotlinx.coroutines.flow.StateFlow;

import config2.Environment2;

public interface SessionStore {

    void setLoggedIn(boolean loggedIn);

    boolean isLoggedIn();

    StateFlow<Environment2> getUserFlow();

    void setUser(Environment2 user);
}
