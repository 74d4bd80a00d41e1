/*
 * Declares one suspending upload call that takes a Payload and an x_2 of Payload–Float pairs and
 * completes with an ImageRequest.
 */
package app.upload3;

import app.upload2.ImageRequest;
import app.upload2.Payload;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.x_2;

public interface FileUploader {

    Object uploadWithProgress(
            Payload payload,
            x_2<Pair<Payload, Float>> onProgress,
            Continuation<? super ImageRequest> continuation);
}
