package pt.soldatro.legacy.backend.managers;

import com.android.volley.VolleyError;

import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.AdInsertionVerificationMessage;
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener;
import pt.soldatro.legacy.models.InsertZalroRenApiModel;

/**
 * Relays both outcomes of a verification call to the bus as one message type, so subscribers
 * handle success and failure in a single place.
 */
class AdInsertionVerificationListener implements OnNetworkResponseListener<InsertZalroRenApiModel> {

    @Override
    public void onResponse(InsertZalroRenApiModel response) {
        // The reply is posted as is; any error fields inside it are left for subscribers to read.
        ServiceLocator.getMessageBus().post(new AdInsertionVerificationMessage(response));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ServiceLocator.getMessageBus().post(new AdInsertionVerificationMessage(error));
    }
}
