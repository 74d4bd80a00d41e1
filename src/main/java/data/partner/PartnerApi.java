/*
 * Callback-style partner operations: a search by a sorted filter that maps each key to several
 * values, a fetch by ID, and sending a message. Each one reports a Kotlin Result to onFinished.
 */
package data.partner;

import java.util.List;
import java.util.TreeMap;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pt.soldatro.core.backend.services.partner.api.PartnerMessageRootApiDTO;
import pt.soldatro.core.dtos.PartnerDTO;
import pt.soldatro.legacy.models.SearchResultApiModel;

public interface PartnerApi
{
    void search(TreeMap<String, List<String>> filter, Function1<? super Result<? extends SearchResultApiModel>, Unit> onFinished);

    void getPartner(String partnerId, Function1<? super Result<? extends PartnerDTO>, Unit> onFinished);

    void sendMessage(String partnerId, PartnerMessageRootApiDTO message, Function1<? super Result<Unit>, Unit> onFinished);
}
