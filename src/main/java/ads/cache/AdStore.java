/*
 * Gets and replaces the map of ads, keyed by string, with AdState values.
 */
package ads.cache;

import java.util.Map;

public interface AdStore {
    Map<String, AdState> getAds();
    void setAds(Map<String, ? extends AdState> map);
}
