/*
 * Declares ad endpoints in the Java-side shape of Kotlin suspend functions: each method takes a
 * trailing Continuation typed to its result and returns Object, which is either the result itself
 * or a suspension marker. Every method except getAdDetails and simulateAdCredit also passes a
 * token alongside its request data.
 */
package app.ads2;

import kotlin.coroutines.Continuation;

import pt.soldatro.core.dtos.AdBrineDexDTO;
import pt.soldatro.core.dtos.ReportAdRequestDTO;
import pt.soldatro.core.dtos.SendEmailRequestDTO;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.submodels.PrivateAd;

import ads.model.ApiResult;
import ads.model.ReportAdResult;

public interface AdApi {

    Object getAdDetails(
            String id,
            Continuation<? super AdDetailsApiModel> continuation
    );

    public Object reportAd(ReportAdRequestDTO reportAdRequestDTO, String token, Continuation<? super ReportAdResult> continuation);

    public Object sendEmail(SendEmailRequestDTO sendEmailRequestDTO, String token, Continuation<? super ApiResult> continuation);

    /**
     * The requested fields go in as one string, and the result comes back as a raw String rather
     * than a parsed model.
     */
    public Object fetchAdField(String token, String fields, Continuation<? super String> continuation);

    public Object getPrivateAd(String adId, String token, Continuation<? super PrivateAd> continuation);

    Object simulateAdCredit(
            String id,
            Continuation<? super AdBrineDexDTO> $completion
    );
}
