/*
 * A request typed to produce a MediaResponseModel; it hands the request container and parser to
 * BaseRequest and keeps the supplied callback in its own field.
 */
package media;

import listeners.RequestCallback;
import network.RequestContainer;
import network.ResponseParser;
import requests.BaseRequest;

import pt.soldatro.legacy.domain.model.MediaResponseModel;

public class MediaRequest extends BaseRequest<MediaResponseModel, Object> {
    private RequestCallback callback;

    public MediaRequest(RequestContainer requestContainer, ResponseParser parser, RequestCallback callback) {
        super(requestContainer, parser);
        this.callback = callback;
    }
}
