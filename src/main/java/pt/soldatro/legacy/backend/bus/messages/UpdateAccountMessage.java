/*
 * Result of an account update: the VolleyError constructor sets success false with the error, and
 * the reply constructor sets success true with the reply, leaving the other field null.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.AccountUpdateReply;

public class UpdateAccountMessage implements Message {
    public boolean success;
    public VolleyError error;
    private AccountUpdateReply reply;

    public UpdateAccountMessage(VolleyError error) {
        this.success = false;
        this.error = error;
    }

    public UpdateAccountMessage(AccountUpdateReply reply) {
        this.success = true;
        this.reply = reply;
    }
}
