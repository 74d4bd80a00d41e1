/*
 * Bus event for an ad submission outcome: either a VolleyError, or the server reply together with
 * the request that produced it.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.InsertZalroRenApiModel;
import pt.soldatro.legacy.models.requests.AdRequest;

public class AdInsertionSubmissionMessage implements Message {

    private VolleyError error;
    private AdRequest request;
    private InsertZalroRenApiModel reply;

    public AdRequest getRequest() { return request; }
    public VolleyError getError() {
        return error;
    }
    public InsertZalroRenApiModel getReply() {
        return reply;
    }
    /**
     * The error constructor leaves reply and request null, so check this before reading either of
     * them.
     */
    public boolean hasError() {
        return error != null;
    }

    public AdInsertionSubmissionMessage(VolleyError error) {
        this.error = error;
    }

    public AdInsertionSubmissionMessage(InsertZalroRenApiModel reply, AdRequest request) {
        this.reply = reply;
        this.request = request;
    }

}
