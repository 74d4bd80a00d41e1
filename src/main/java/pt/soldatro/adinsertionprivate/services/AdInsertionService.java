/*
 * Operations in Kotlin suspend-function form that mirror the repository's submit, edit-by-id and
 * licence lookup. Submit and edit deliver an AdInsertionSubmitResponseApiDTO rather than the
 * repository's response type, and the licence lookup yields the same AutoLicenseInfoApiDTO.
 */
package pt.soldatro.adinsertionprivate.services;

import kotlin.coroutines.Continuation;

import pt.soldatro.adinsertionprivate.services.api.AdInsertionSubmitApiDTO;
import pt.soldatro.adinsertionprivate.services.api.AdInsertionSubmitResponseApiDTO;
import pt.soldatro.adinsertionprivate.services.api.AutoLicenseInfoApiDTO;

public interface AdInsertionService {
	Object submit(AdInsertionSubmitApiDTO adInsertionSubmitApiDTO, Continuation<? super AdInsertionSubmitResponseApiDTO> continuation);
	Object fetchAutoLicenseInfo(String license, Continuation<? super AutoLicenseInfoApiDTO> continuation);
	Object edit(String adId, AdInsertionSubmitApiDTO adInsertionSubmitApiDTO, Continuation<? super AdInsertionSubmitResponseApiDTO> continuation);
}
