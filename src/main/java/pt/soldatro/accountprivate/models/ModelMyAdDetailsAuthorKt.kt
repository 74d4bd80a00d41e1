/*
 * Copies the author fields into ModelMyAdDetailsAuthor. The API's phoneDisabled flag becomes
 * hidePhone, and every other field keeps its name.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdDetailsAuthorApiDTO

fun MyAdDetailsAuthorApiDTO.toModelMyAdDetailsAuthor() =
    ModelMyAdDetailsAuthor(
        salesmanDisabled = salesmanDisabled,
        name = name,
        email = email,
        phone = phone,
        vatNumber = vatNumber,
        hidePhone = phoneDisabled,
        professionalAd = professionalAd,
    )
