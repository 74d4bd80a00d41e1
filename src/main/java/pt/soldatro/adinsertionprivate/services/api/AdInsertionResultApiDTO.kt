package pt.soldatro.adinsertionprivate.services.api

import pt.soldatro.adinsertionprivate.dtos.AdInsertionResultDTO
import rh.i_2

/**
 * Pairs a field name with its value; neither may be null.
 */
@i_2
class AdInsertionResultApiDTO(
    override val field: String,
    override val value: String
) : AdInsertionResultDTO
