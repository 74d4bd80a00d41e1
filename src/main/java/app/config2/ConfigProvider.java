package app.config2;

import pt.soldatro.core.backend.controllers.transactions.TransactionsController;
import app.ads3.InterstitialController;

/**
 * Gives callers an InterstitialController and a TransactionsController without constructing them here.
 */
public interface ConfigProvider {
    InterstitialController getTracker();

    TransactionsController getSettings();
}
