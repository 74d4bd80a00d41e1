/*
 * Base holder for an API call's outcome, a VolleyError or a DataModel, filled through setters
 * after construction; subclasses fix the type parameter to name the model they expect.
 */
package pt.soldatro.legacy.backend.bus.messages.network;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.DataModel;

public abstract class ApiResponseBusMessage <D extends DataModel> {
    protected VolleyError error;
    protected DataModel data;

    public void setError(VolleyError error) {
        this.error = error;
    }

    public void setData(DataModel data) {
        this.data = data;
    }
}
