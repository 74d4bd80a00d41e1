/*
 * Runnable that asks its manager to fetch the config, then logs it.
 */
package pt.soldatro.legacy.backend.managers;

import android.util.Log;

class ConfigFetchRunnable implements Runnable {
    ConfigManager manager;

    @Override
    public void run() {
        manager.triggerConfigFetch();
        Log.d(ConfigManager.getTag(), "Fetching config");
    }
}
