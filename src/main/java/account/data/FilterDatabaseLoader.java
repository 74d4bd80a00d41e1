/*
 * Fetches filter databases by code through the primary request manager and keeps them in a map,
 * then walks a loaded database to list the choices that fit the current parameter selections. load
 * answers at once for codes already in the map. For other codes it starts a background task that
 * sends the request and blocks on a latch until a response, an error or 50000 ms. The callback
 * then runs on the main thread through onPostExecute. One shared lock serializes the fetches, so
 * parallel loads of the same code send one request.
 */
package account.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pt.soldatro.legacy.models.FiltersDatabaseApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.models.submodels.FilterDatabase;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.models.submodels.ValuesDatabase;

import app.cache2.ServiceLocator;
import app.config.ApiEndpoint;
import app.network2.Request2;
import app.network2.ResponseListener;

public class FilterDatabaseLoader
{
    /**
     * A synchronized map, because the response listener writes to it while load, isLoaded and
     * buildValueList read it.
     */
    private Map<String, FiltersDatabaseApiModel> cache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Held for the whole fetch, so a second task for the same code waits, then sees the stored
     * result and skips the request.
     */
    private final Object lock = new Object();

    public interface LoadCallback {
        void onResult(boolean success, String key);
    }

    /**
     * A null or empty key returns at once and the callback is never called.
     */
    public void load(String key, LoadCallback listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (isLoaded(key)) {
            if (listener != null) {
                listener.onResult(true, key);
            }
        } else {
            new FetchFilterTask().execute(key, listener);
        }
    }

    public ValueList buildValueList(ValuesDatabase valuesDatabase, LinkedHashMap<String, ParameterState> selectedItems)
    {
        // containsKey is checked along with get, so a missing code and a stored null response both
        // give null.
        FiltersDatabaseApiModel filter = cache.get(valuesDatabase.code);
        boolean isLoaded = cache.containsKey(valuesDatabase.code);

        if (!isLoaded || filter == null) {
            return null;
        }

        ValueList valueList = new ValueList();
        List<FilterDatabase> values = filter.values;

        // Each key in valuesDatabase.keys picks the selected value for that parameter and moves
        // into the children of the matching entry. For example, keys [brand, model] with brand=X
        // and model=Y end on Y's children, which become the list.
        for (String key: valuesDatabase.keys) {
            ParameterValue value = null;

            for (Map.Entry<String, ParameterState> entry: selectedItems.entrySet()) {
                ParameterState parameterState = entry.getValue();

                if (parameterState.getDefinition().key.equals(key)) {
                    value = parameterState.getValues();
                    break;
                }
            }

            // If we can't find the regular value of the parameter, we abort
            if (value == null || values == null) {
                values = null;
                break;
            }

            boolean found = false;

            for (FilterDatabase filterDatabase:values) {
                if (filterDatabase.value.equals(value.getValue())) {
                    values = filterDatabase.values;

                    found = true;
                    break;
                }
            }

            if (!found) {
                values = null;
            }

            // If in the end of this iteration values is null, we abort
            if (values == null) {
                break;
            }
        }

        // Build a value list
        if (values != null) {
            for(FilterDatabase val:values) {
                valueList.add(new ValueListItem(val.value, val.label, val.type));
            }
        }

        // The result is null only when the code is not loaded. A walk that stopped early yields an
        // empty ValueList.
        return valueList;
    }

    public boolean isLoaded(String key) {
        return cache.containsKey(key);
    }

    // ********** Internal classes ********** //

    private class FetchFilterTask extends AsyncTask<Object, Integer, Boolean> {
        /**
         * Both fields are set in doInBackground and read in onPostExecute.
         */
        String filterKey;
        LoadCallback listener;

        @Override
        protected Boolean doInBackground(Object... params) {
            filterKey = (String) params[0];
            listener = (LoadCallback) params[1];

            synchronized (lock) {
                final CountDownLatch latch = new CountDownLatch(1);

                // The map is checked again inside the lock, since another task may have stored
                // this code while this one waited.
                if (!cache.containsKey(filterKey)) {
                    // The tag is "request" plus the code. With setCacheable(true), this cancels an
                    // earlier queued request for the same code on the chosen queue.
                    ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<FiltersDatabaseApiModel>()
                            .setTag("request" + filterKey)
                            .addParam("code", filterKey)
                            .setCacheable(true)
                            .setStrategy(ApiEndpoint.FILTER_DATABASE)
                            .setListener(new ResponseListener<FiltersDatabaseApiModel>() {
                                @Override
                                public void onResponse(FiltersDatabaseApiModel response) {
                                    // The map is written before countDown, so the waiting task
                                    // sees the entry when it wakes.
                                    cache.put(filterKey, response);
                                    latch.countDown();
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // An error leaves the map as it was, so onPostExecute reports
                                    // failure.
                                    latch.countDown();
                                }
                            })
                            .build());

                    try {
                        // After a timeout or an interrupt the task goes on. A response that
                        // arrives later is still stored, and the next load finds it.
                        latch.await(50000L, TimeUnit.MILLISECONDS);
                    } catch (Exception ignored) { }
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Success is judged by whether the map holds the code, not by the Boolean from
            // doInBackground.
            if (listener != null) {
                if (cache.containsKey(filterKey)) {
                    listener.onResult(true, filterKey);
                } else {
                    listener.onResult(false, filterKey);
                }
            }
        }
    }
}
