/*
 * Result2 holding either an InsertZalroRenApiModel reply with its AdRequest, or a VolleyError.
 * Each constructor leaves the other side null.
 */
package app.analytics;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.InsertZalroRenApiModel;
import pt.soldatro.legacy.models.requests.AdRequest;

public class SolraNorResult implements Result2 {

    private InsertZalroRenApiModel reply;
    private AdRequest request;
    private VolleyError error;

    public SolraNorResult(InsertZalroRenApiModel reply, AdRequest request){
        this.reply = reply;
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }

    public VolleyError getError() {
        return error;
    }

    public SolraNorResult(VolleyError error){
        this.error = error;
    }

    public InsertZalroRenApiModel getReply() {
        return reply;
    }

    /**
     * Check this before getReply or getRequest, since both are null in the error form.
     */
    public boolean hasError(){
        return (error != null);
    }


}
