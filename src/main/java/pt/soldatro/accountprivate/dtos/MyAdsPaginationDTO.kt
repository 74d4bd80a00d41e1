/*
 * Describes paging of ads by total, page size and current offset.
 */
package pt.soldatro.accountprivate.dtos

internal interface MyAdsPaginationDTO {
    val total: Int
    val adsPerPage: Int
    val currentOffset: Int
}
