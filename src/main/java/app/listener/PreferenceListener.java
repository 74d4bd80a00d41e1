/*
 * Receives preference changes: a new string value per key, or a removal.
 */
package app.listener;

public interface PreferenceListener {
       void onPreferenceChanged (String key, String value);

       void onPreferenceRemoved (String key);
}
