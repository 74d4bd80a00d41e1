/*
 * Base holder for a request outcome. It keeps a Volley error and typed DataModel data, which
 * setters fill and subclasses read through protected fields.
 */
package app.network;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.DataModel;

public abstract class ApiResult<D extends DataModel> {
    protected VolleyError error;
    protected D data;

    public void setError(VolleyError error) {
        this.error = error;
    }

    public void setData(D data) {
        this.data = data;
    }
}
