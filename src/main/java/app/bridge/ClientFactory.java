/*
 * Builds a Client from an Application, a Storage and a ConfigStore that it holds, and fills in
 * default settings when the given configuration has none.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;

final class ClientFactory {

    final Application application;
    final Storage settings;
    final ConfigStore cache;

    /**
     * Hands the work to a new ClientInitTask, which gets this factory as its first argument; any
     * InitException from runInitLogic reaches the caller.
     */
    final Client createClient(Activity initialActivity,
                              client.ClientConfig config) throws InitException {
        final client.ClientSettings configured = config.getSettings();
        return new ClientInitTask(
                this,
                initialActivity,
                configured == null ? new client.ClientSettings.Builder(application).build() : configured,
                config,
                null
        ).runInitLogic();
    }

    ClientFactory(Application application,
                         Storage settings,
                         ConfigStore cache) {
        this.application = application;
        this.settings = settings;
        this.cache = cache;
    }
}
