/*
 * Wraps the default SharedPreferences. The locale is stored as a "lang_country" string under
 * "locale" and parsed by `LanguageManager.parseLocale`. The region is stored as Identifier JSON
 * under "region", and its label as a JSON-encoded string under "region_label", both through
 * JsonMapper. Getters return null when a key is missing or cannot be parsed. Saves and clears use
 * `apply`, which updates memory at once and writes to disk in the background.
 */
package pt.soldatro.legacy.backend.managers;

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

public class PreferencesManager {

    private final SharedPreferences preferences;

    public PreferencesManager(Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
    }

    /**
     * With no stored value the device locale is used; for example en_US yields "en_US" and
     * Locale("en","US"), while a locale with an empty country yields "en_", whose trailing empty
     * part `split` drops, giving Locale("en","").
     */
    public Locale getLocale() {
        //Uses device locale
        return getLocaleOrDefault(Locale.getDefault());
    }

    public Locale getLocaleOrDefault(Locale def) {
        //The full locale is stored as lang_country
        String localeStr = preferences.getString("locale",
                def.getLanguage() + "_" + def.getCountry());
        return LanguageManager.parseLocale(localeStr);
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON cannot be read; the read
     * error is only logged.
     */
    public Identifier getRegion() {
        String json = preferences.getString("region", null);
        if (json != null) {
            try {
                ObjectMapper mapper = JsonMapper.getInstance();
                return mapper.readValue(json, Identifier.class);
            }
            catch(IOException ex) {
                Log.e("preferencesManager", "Unable to load default region", ex);
            }
        }
        return null;
    }

    /**
     * The label is stored JSON-encoded, so the quoted value is decoded back to the plain string;
     * it returns null when the label is missing or unreadable.
     */
    public String getRegionLabel() {
        String json = preferences.getString("region_label", null);
        if (json != null) {
            try {
                ObjectMapper mapper = JsonMapper.getInstance();
                return mapper.readValue(json, String.class);
            }
            catch(IOException ex) {
                Log.e("preferencesManager", "Unable to load default region", ex);
            }
        }
        return null;
    }

    public void clearRegion() {
        SharedPreferences.Editor prefsEdit = preferences.edit();
        prefsEdit.remove("region");
        prefsEdit.apply();
    }

    public void clearRegionLabel() {
        SharedPreferences.Editor prefsEdit = preferences.edit();
        prefsEdit.remove("region_label");
        prefsEdit.apply();
    }

    /**
     * If serialization fails, `apply` commits an empty edit, so any previously stored region is
     * kept.
     */
    public void saveRegion(Identifier region) {
        ObjectMapper mapper = JsonMapper.getInstance();
        SharedPreferences.Editor prefsEdit = preferences.edit();
        try {
            prefsEdit.putString("region", mapper.writeValueAsString(region));
        } catch (JsonProcessingException e) {
            Log.e("preferencesManager", "Error converting ad to json", e);
        }
        prefsEdit.apply();
    }

    /**
     * Encodes the label as a JSON string so that `getRegionLabel` can decode it; a serialization
     * failure leaves the old value in place.
     */
    public void saveRegionLabel(String region) {
        ObjectMapper mapper = JsonMapper.getInstance();
        SharedPreferences.Editor prefsEdit = preferences.edit();
        try {
            prefsEdit.putString("region_label", mapper.writeValueAsString(region));
        } catch (JsonProcessingException e) {
            Log.e("preferencesManager", "Error converting ad to json", e);
        }
        prefsEdit.apply();
    }


}
