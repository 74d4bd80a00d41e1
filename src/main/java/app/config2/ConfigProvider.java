package app.config2;

import al.AdRepository;
import app.ads3.InterstitialController;

/**
 * Gives callers an InterstitialController and an AdRepository without constructing them here.
 */
public interface ConfigProvider {
    InterstitialController getTracker();

    AdRepository getSettings();
}
