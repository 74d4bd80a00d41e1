/*
 * Carries paging values decoded with kotlinx.serialization and exposed through the
 * MyAdsPaginationDTO interface.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MyAdsPaginationDTO

/**
 * No field has a default, so decoding needs all three keys present.
 */
@Serializable
class MyAdsPaginationApiDTO(
    override val total: Int,
    override val adsPerPage: Int,
    override val currentOffset: Int,
) : MyAdsPaginationDTO
