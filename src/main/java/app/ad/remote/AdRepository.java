/*
 * Declares ad operations as Kotlin suspend functions seen from Java: each takes a Continuation
 * bounded by its result type and returns Object. Results include report outcomes, private ads, ad
 * details, values and message-send results.
 */
package app.ad.remote;

import kotlin.coroutines.Continuation;

import pt.soldatro.core.dtos.AdBrineDexDTO;
import pt.soldatro.core.dtos.ReportAdRequestDTO;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.submodels.PrivateAd;

import ads.model.ApiResult;
import ads.model.MessageDraft;
import ads.model.ReportAdResult;

public interface AdRepository {

    Object reportAd(ReportAdRequestDTO reportAdRequestDTO, String str, Continuation<? super ReportAdResult> continuation);

    Object getPrivateAd(String str, String str2, Continuation<? super PrivateAd> continuation);

    Object getBrineDex(String str, Continuation<? super AdBrineDexDTO> continuation);

    Object getAdValue(String str, String str2, Continuation<? super String> continuation);

    Object getAdDetails(String str, Continuation<? super AdDetailsApiModel> continuation);

    Object sendMessage(MessageDraft messageDraft, String str, Continuation<? super ApiResult> continuation);
}
