/*
 * Reads and writes user settings in the app's default SharedPreferences: the locale as a plain
 * string, and the region and region label as JSON text through the shared Jackson mapper. Getters
 * return null when a value is absent or cannot be parsed. Setters and clearers commit with apply,
 * which writes to disk asynchronously.
 */
package account.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Locale;

import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.utils.JsonMapper;

// preferences manager object
public class PreferencesManager {

    private final SharedPreferences preferences;

    // constructor
    public PreferencesManager(Context context) {
        // get shared preferences for this application
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    // get app defined locale
    public Locale getLocale() {
        Locale defaultLocale = Locale.getDefault();
        return resolveLocale(defaultLocale);
    }

    public Locale resolveLocale(Locale defaultLocale) {
        // With no stored value this builds language_country from the given locale, such as
        // "en_US", then LocaleSwitcher parses it.
        String localeString = preferences.getString("locale", defaultLocale.getLanguage() + "_" + defaultLocale.getCountry());
        return LocaleSwitcher.parseLocale(localeString);
    }

    public Identifier getRegion() {
        String region = preferences.getString("region", null);
        if (region != null) {
            try {
                // A parse failure is logged and falls through to return null.
                return JsonMapper.getInstance().readValue(region, Identifier.class);
            } catch (IOException e) {
                Log.e("preferencesManager", "Unable to load default region", e);
            }
        }
        return null;
    }

    public String getRegionLabel() {
        String regionLabel = preferences.getString("region_label", null);
        if (regionLabel != null) {
            try {
                // The label is stored as a JSON string, so reading it with String.class strips the
                // quotes added by setRegionLabel.
                return JsonMapper.getInstance().readValue(regionLabel, String.class);
            } catch (IOException e) {
                Log.e("preferencesManager", "Unable to load default region", e);
            }
        }
        return null;
    }


    public void clearRegion() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("region");
        editor.apply();
    }

    public void clearRegionLabel() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("region_label");
        editor.apply();
    }

    public void setRegion(Identifier region) {
        ObjectMapper objectMapper = JsonMapper.getInstance();
        SharedPreferences.Editor editor = preferences.edit();

        try {
            // If serialization fails nothing is put, so apply leaves the previous stored region
            // unchanged.
            editor.putString("region", objectMapper.writeValueAsString(region));
        } catch (JsonProcessingException e) {
            Log.e("preferencesManager", "Error converting ad to json", e);
        }
        editor.apply();
    }

    public void setRegionLabel(String regionName) {
        ObjectMapper objectMapper = JsonMapper.getInstance();
        SharedPreferences.Editor editor = preferences.edit();

        try {
            // Writing a String as JSON quotes it, for example North becomes "North" with the
            // quotes included.
            editor.putString("region_label", objectMapper.writeValueAsString(regionName));
        } catch (JsonProcessingException e) {
            Log.e("preferencesManager", "Error converting ad to json", e);
        }
        editor.apply();
    }
}
