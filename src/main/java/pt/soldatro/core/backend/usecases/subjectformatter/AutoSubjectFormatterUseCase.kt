/*
 * Builds an ad title from brand, model and variant, with a suffix taken from the registration
 * date.
 */
package pt.soldatro.core.backend.usecases.subjectformatter

class AutoSubjectFormatterUseCase {
    fun formatSubject(parameterValues: Map<String, String?>): String {
        val brand = parameterValues["brand"]
        val model = parameterValues["model"]
        val variant = parameterValues["variant"]

        val fabricationDate = parameterValues["regdate"]

        var adTitle = listOfNotNull(brand, model, variant).joinToString(" ")

        // Without brand, model or variant, the result is empty even when a date is present.
        if (adTitle.isEmpty()) {
            return ""
        }

        // Example: brand "Audi", no model, variant "TDI" and regdate "2015" give "Audi TDI - 15";
        // a regdate shorter than two characters makes substring throw.
        if (fabricationDate != null) {
            // Drops the first two characters of the registration date
            adTitle += " - ${fabricationDate.substring(2)}"
        }

        return adTitle
    }

    companion object
}
