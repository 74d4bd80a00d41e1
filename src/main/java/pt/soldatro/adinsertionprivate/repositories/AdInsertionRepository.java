/*
 * Operations in Kotlin suspend-function form for submitting a new entry, editing one by its id,
 * and fetching auto licence info by licence string. Each returns Object and delivers its result
 * through the Continuation; submit and edit yield AdInsertionSubmitResponseTypeDTO.
 */
package pt.soldatro.adinsertionprivate.repositories;

import kotlin.coroutines.Continuation;

import pt.soldatro.adinsertionprivate.dtos.AdInsertionSubmitResponseTypeDTO;
import pt.soldatro.adinsertionprivate.services.api.AdInsertionSubmitApiDTO;
import pt.soldatro.adinsertionprivate.services.api.AutoLicenseInfoApiDTO;

public interface AdInsertionRepository {
	Object submit(AdInsertionSubmitApiDTO adInsertionSubmitApiDTO, Continuation<? super AdInsertionSubmitResponseTypeDTO> continuation);
	Object fetchAutoLicenseInfo(String license, Continuation<? super AutoLicenseInfoApiDTO> continuation);
	Object edit(String adId, AdInsertionSubmitApiDTO adInsertionSubmitApiDTO, Continuation<? super AdInsertionSubmitResponseTypeDTO> continuation);
}
