/*
 * Relays the outcome of an ad insertion verification request to the message bus. A successful
 * response and a Volley error are each wrapped in an AdInsertionVerificationMessage, so
 * subscribers handle both outcomes through one message type.
 */
package pt.soldatro.legacy.backend.managers;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.AdInsertionVerificationMessage;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.models.InsertZalroRenApiModel;

class AdInsertionVerificationListener extends OnNetworkResponseListener<InsertZalroRenApiModel> {

    @Override
    public void onResponse(InsertZalroRenApiModel response) {
        ServiceLocator.getMessageBus().post(new AdInsertionVerificationMessage(response));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ServiceLocator.getMessageBus().post(new AdInsertionVerificationMessage(error));
    }
}
