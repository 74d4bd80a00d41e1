/*
 * Exposes the app's account, session, cart and view-state stores through getters; each getter's
 * return type, not its name, tells what it supplies.
 */
package app.container;

import account.source.AccountSource;
import app.session2.SessionStore;
import config.file.SessionRepository;
import pt.ViewStateStore;
import service.AccountRepository;

public interface AppComponent {
    AccountSource getAuthModule();

    AccountRepository getCatalogModule();

    SessionStore getSessionModule();

    SessionRepository getCartModule();

    ViewStateStore getWalletModule();
}
