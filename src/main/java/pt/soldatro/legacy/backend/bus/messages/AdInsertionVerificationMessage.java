/*
 * Bus event holding either a VolleyError or the server reply. Each constructor fills one of these
 * fields and leaves the other null.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.InsertZalroRenApiModel;

public class AdInsertionVerificationMessage implements Message {

    private VolleyError error;
    private InsertZalroRenApiModel reply;

    public AdInsertionVerificationMessage(VolleyError error) {
        this.error = error;
    }

    public AdInsertionVerificationMessage(InsertZalroRenApiModel reply) {
        this.reply = reply;
    }

}
