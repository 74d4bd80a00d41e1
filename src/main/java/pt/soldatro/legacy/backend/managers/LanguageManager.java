/*
 * Applies the app's language: the constructor reads the stored locale through PreferencesManager
 * and passes it to `updateLocale`. That method picks a supported language from the config, whose
 * first entry is the default. `applyLocale` then pushes it into the config's date formats, the
 * application resources and the config's language field. When registered on the message bus, a
 * DiskCacheClearedMessage makes it unregister and relaunch the app's launch activity in a fresh
 * task.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.squareup.otto.Subscribe;

import java.util.Locale;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.DiskCacheClearedMessage;
import pt.soldatro.legacy.config.ConfigContainer;

public class LanguageManager {

    private Context appContext;

    public LanguageManager(Context con) {
        appContext = con.getApplicationContext();
        PreferencesManager manager = new PreferencesManager(con);
        updateLocale(manager.getLocale());
    }

    /**
     * Splits on "_", taking the first part as the language and the second as the country, and
     * ignores any further parts; for example "pt_PT" gives ("pt","PT") and "en" gives ("en","").
     */
    public static Locale parseLocale(String localeString) {
        String[] parts = localeString.split("_");
        return new Locale(0 < parts.length ? parts[0] : "",
                        1 < parts.length ? parts[1] : "");
    }

    private void restartApp() {
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(
                appContext.getPackageName());
        // The extra marks the relaunch as caused by a language switch, for whichever activity
        // reads it.
        intent.putExtra("EXTRA_SWITCH_LANGUAGE", true);
        //Started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    private void applyLocale(Locale locale) {
        // Date formats are updated before the resources so that both follow the same locale; the
        // language code is recorded last, from the applied configuration.
        ConfigContainer.getConfig().updateDateFormats(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        appContext.getResources().updateConfiguration(configuration,
                appContext.getResources().getDisplayMetrics());

        ConfigContainer.getConfig().setLanguage(configuration.locale.getLanguage());
    }

    /**
     * Matching compares each supported entry with the bare language code only, so the country is
     * dropped. For example, with {"en","pt"} a new locale of pt_BR matches "pt" and applies
     * Locale("pt",""), while an entry "pt_PT" would never match and the first entry would be used.
     * The supported list must have at least one entry.
     */
    public void updateLocale(Locale newLocale) {
        //Locales available in the app config, the first one being the default
        String localeConfig[] = ConfigContainer.getConfig().getSupportedLanguages();

        Locale curAppLocale = parseLocale(localeConfig[0]);

        for(String s : localeConfig) {
            if (s.equals(newLocale.getLanguage())) {
                //Best match locale from the two lists
                curAppLocale = parseLocale(s);
                break;
            }
        }

        applyLocale(curAppLocale);
    }

    @Subscribe
    public void onCacheCleared(DiskCacheClearedMessage message) {
        //Restart the app, after unregistering itself from the bus
        ServiceLocator.getMessageBus().unregister(this);

        restartApp();
    }
}
