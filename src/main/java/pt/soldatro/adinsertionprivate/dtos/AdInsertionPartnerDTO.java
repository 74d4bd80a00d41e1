/*
 * Empty interface that declares no methods or constants at all.
 */
package pt.soldatro.adinsertionprivate.dtos;

public interface AdInsertionPartnerDTO {
}
