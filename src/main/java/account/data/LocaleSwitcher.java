/*
 * Applies an app locale chosen from the environment's supported list, first at construction from
 * the stored preference and later on request. On a cache-cleared event it unregisters from the bus
 * and relaunches the app's launch activity.
 */
package account.data;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import app.analytics.EmptyHolder;
import app.cache2.ServiceLocator;
import app.config.EnvironmentHolder;

import com.squareup.otto.Subscribe;

import java.util.Locale;

public class LocaleSwitcher {

  private Context appContext;

  public LocaleSwitcher(Context context) {

    appContext = context.getApplicationContext();

    PreferencesManager manager = new PreferencesManager(context);
    Locale locale = manager.getLocale();

    switchLanguage(locale);
  }

  /**
   * Splits on "_": "pt_PT" gives language pt and country PT, and "pt" gives an empty country.
   */
  public static Locale parseLocale(String identifier) {
    String[] data = identifier.split("_");
    String language = data.length > 0 ? data[0] : "";
    String country = 1 < data.length ? data[1] : "";

    return new Locale(language, country);
  }


  private void restartApp() {
    // quick restart hack
    Intent i = appContext.getPackageManager()
        .getLaunchIntentForPackage(appContext.getPackageName());
    // CLEAR_TASK together with CLEAR_TOP starts the launch activity in a fresh task. The extra
    // marks the launch as coming from a language switch.
    i.putExtra("EXTRA_SWITCH_LANGUAGE", true);
    // Clear activity and start again
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    appContext.startActivity(i);
  }

  private void applyLocale(Locale locale) {

    // The locale is set in the environment and the resources are updated, and then the language
    // code is stored separately.
    EnvironmentHolder.getEnvironment().setLocale(locale);

    Configuration configuration = new Configuration();
    configuration.locale = locale;
    appContext.getResources().updateConfiguration(configuration, appContext.getResources().getDisplayMetrics());
    EnvironmentHolder.getEnvironment().setLanguage(configuration.locale.getLanguage());
  }

  /**
   * Requires a non-empty supported list. Only entries equal to the bare language code match, so
   * with {"en","pt_PT"} and locale pt, no entry matches and the first entry, en, is applied.
   */
  public void switchLanguage(Locale locale) {

    String[] supported = EnvironmentHolder.getEnvironment().getSupportedLocales();
    Locale localeParsed = parseLocale(supported[0]);

    for (String l : supported) {
      if (l.equals(locale.getLanguage())) {
        localeParsed = parseLocale(l);
        break;
      }
    }
    applyLocale(localeParsed);
  }

  @Subscribe
  public void onCacheCleared(EmptyHolder event) {
    ServiceLocator.getMessageBus().unregister(this);
    restartApp();
  }


}
