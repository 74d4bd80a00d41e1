/*
 * Pairs a request id with the search parameters it answers; unlike its neighbouring messages, it
 * does not implement Message.
 */
package pt.soldatro.legacy.backend.bus.messages;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;

public class RemoteAdsResponseMessage {
    private SearchParametersContainer searchParameters;
    private int requestId;

    public RemoteAdsResponseMessage(int requestId, SearchParametersContainer searchParameters) {
        this.searchParameters = searchParameters;
        this.requestId = requestId;
    }
}
