package account.data;

import java.util.List;
import java.util.Map;

import app.config.ApiEndpoint;
import app.network2.Request2;
import pt.soldatro.legacy.models.submodels.Prefetch;

/**
 * Receiver of filter events: value changes, loaded items, checked state, clearing and prefetch
 * data.
 */
public interface FilterCallbacks {

    void onValueChanged(ApiEndpoint key, Object value);

    void onItemsLoaded(List<?> items);

    void setItemChecked(Request2 item, boolean checked);

    void onClear();

    void onRefresh();

    void setAuthorization(String authorization);

    void onItemAdded(Request2 item);

    boolean hasItem(Request2 item);

    void onPrefetchLoaded(Map<String, Prefetch> prefetchMap);

    String resolveLabel(String key);
}
