/*
 * Payment or invoicing parameters such as entity, reference, NIF and a PDF URL, all nullable.
 */
package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexParamsDTO {
    val address: String?
    val entity: String?
    val name: String?
    val number: String?
    val nif: String?
    val pdfUrl: String?
    val reference: String?
}
