/*
 * Fetches the assets for an id in two forms: one taking a coroutine scope and a callback that
 * receives a Kotlin Result, and a suspending form exposed to Java through a Continuation.
 */
package app.tordanex.asset;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO;

public interface TordaNexAssetsApi {

    void fetchAssets(String id, CoroutineScope scope, Function1<? super Result<TordaNexAssetsApiDTO>, Unit> func);

    Object fetchAssetsSuspend(String id, Continuation<? super TordaNexAssetsApiDTO> continuation);
}
