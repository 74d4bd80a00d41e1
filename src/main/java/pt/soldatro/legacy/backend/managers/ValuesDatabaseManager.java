/*
 * Fetches filter value databases by code through the traffic manager and keeps each successful
 * response in an in-memory map keyed by code. It then walks those nested value trees to list the
 * choices a form allows. loadDatabase answers at once for a code already in the map. Otherwise it
 * starts an AsyncTask that enqueues the request on a background thread and waits up to 50 seconds
 * for either callback. The task then reports success on the main thread according to whether the
 * map now holds the code. resolveValues goes down one tree level per database key, following the
 * value the form has chosen for that key.
 */
package pt.soldatro.legacy.backend.managers;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.models.FiltersDatabaseApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.models.submodels.FilterDatabase;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.models.submodels.ValuesDatabase;

public class ValuesDatabaseManager {

    public interface ReadDatabaseListener {
        void onDatabaseRead(boolean success, String databaseCode);
    }

    /**
     * Held for the whole of each background load, so loads run one at a time. A task that waited
     * behind a load of the same code finds it already present through isLoaded and sends nothing.
     */
    private final Object cacheLock = new Object();

    /**
     * Maps a code to its FiltersDatabaseApiModel. It is read and written only under its own
     * monitor, separately from cacheLock.
     */
    private HashMap filtersCache = new HashMap();

    private class AsyncDatabaseRead extends AsyncTask<Object, Integer, Boolean> {

        ReadDatabaseListener listener;
        String code;

        @Override
        protected Boolean doInBackground(Object... params) {

            // The argument order matches execute(code, callback) in loadDatabase.
            code = (String) params[0];
            listener = (ReadDatabaseListener) params[1];

            synchronized (cacheLock) {
                final CountDownLatch latch = new CountDownLatch(1);

                if (isLoaded(code)) {
                    return true;
                }

                // The tag "request" plus code, with caching on, makes enqueueRequest cancel any
                // still-pending request for the same code.
                ServiceLocator.getTrafficManager().enqueueRequest(new APIRequest.Builder<FiltersDatabaseApiModel>()
                        .setTag("request" + code)
                        .addParam("code", code)
                        .setCacheEnabled(true)
                        .setEndpoint(ApiEndpoint.FILTER_DATABASE)
                        .setListener(new OnNetworkResponseListener<FiltersDatabaseApiModel>() {
                            @Override
                            public void onResponse(FiltersDatabaseApiModel response) {
                                synchronized (filtersCache) {
                                    filtersCache.put(code, response);
                                }
                                latch.countDown();
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                latch.countDown();
                            }
                        }).build());

                // A timeout or interrupt simply falls through. The returned value is true on every
                // path, so onPostExecute decides success from isLoaded instead.
                try {
                    // Wait for the response, giving up after the timeout
                    latch.await(50000L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (listener != null) {
                if (isLoaded(code)) {
                    listener.onDatabaseRead(true, code);
                } else {
                    listener.onDatabaseRead(false, code);
                }
            }
        }
    }

    /**
     * A null or empty code returns without calling the callback. A null callback is allowed on
     * both paths.
     */
    public void loadDatabase(String code, ReadDatabaseListener callback) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        if (isLoaded(code)) {
            if (callback != null) {
                callback.onDatabaseRead(true, code);
            }
            return;
        }


        new AsyncDatabaseRead().execute(code, callback);
    }

    /**
     * Returns null only when the database is not loaded. Example: with keys [brand, model] and a
     * form choosing brand X and model Y, the walk goes to X's children, then to Y's children, and
     * those become the result. A missing form value or an unmatched value ends the walk with an
     * empty list.
     */
    public ValueList resolveValues(ValuesDatabase database, LinkedHashMap form) {

        FiltersDatabaseApiModel databaseEntry;
        synchronized (filtersCache) {
            databaseEntry = (FiltersDatabaseApiModel) filtersCache.get(database.code);
        }

        if (!isLoaded(database.code) || databaseEntry == null) {
            return null;
        }

        List<FilterDatabase> values = databaseEntry.values;
        ValueList results = new ValueList();

        for (String key : database.keys) {

            ParameterValue parameterValue = null;

            Iterator formIterator = form.entrySet().iterator();
            while (formIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) formIterator.next();
                ParameterState state = (ParameterState) entry.getValue();

                // Form values must be ParameterState, and the first entry whose definition key
                // matches wins.
                if (state.getDefinition().key.equals(key)) {
                    parameterValue = state.getValues();
                    break;
                }
            }

            if (parameterValue != null && values != null) {
                List<FilterDatabase> nextValues = null;

                for (FilterDatabase database1 : values) {
                    // Each node's value must be non-null, since equals is called on it.
                    if (database1.value.equals(parameterValue.getValue())) {
                        nextValues = database1.values;
                        break;
                    }
                }

                values = nextValues;
            } else {
                values = null;
            }

            if (values == null) {
                break;
            }
        }

        if (values != null) {
            for (FilterDatabase database1 : values) {
                results.add(new ValueListItem(database1.value, database1.label, database1.type));
            }
        }

        return results;
    }

    /**
     * True only after a successful response. Errors and timeouts leave the code absent, so a later
     * loadDatabase tries again.
     */
    public boolean isLoaded(String code) {
        synchronized (filtersCache) {
            return filtersCache.containsKey(code);
        }
    }
}
