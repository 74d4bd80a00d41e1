/*
 * Paging state of an ads list (total, page size and current offset), copied field by field from
 * the DTO.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdsPaginationApiDTO

public class ModelMyAdsPagination(val total : Int, val adsPerPage : Int, val currentOffset : Int)

public fun MyAdsPaginationApiDTO.toModelMyAdsPagination() : ModelMyAdsPagination {
    return ModelMyAdsPagination(
        total = total,
        adsPerPage = adsPerPage,
        currentOffset = currentOffset
    )
}
