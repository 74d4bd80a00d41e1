/*
 * Declares a suspending GET of a partner's trust signals, with partnerId substituted into the path
 * and a SolveTecApiResult delivered via the continuation.
 */
package app.solvetec;

import com.fenlelia.messaging.core.conversation.data.datasource.solvetec.dto.SolveTecApiResult;

import kotlin.coroutines.Continuation;

import ov.HttpGet;
import ov.PathParam;

public interface SolveTecApi {
   @HttpGet("api/users/{partnerId}/trust_signals")
   Object getSolveTec(@PathParam("partnerId") String partnerId, Continuation<? super SolveTecApiResult> continuation);
}
