/*
 * Decodes a my-ad details JSON with kotlinx.serialization and maps it through toModelMyAdDetails.
 * It checks that each params entry becomes the ModelMyAdsParametersValue kind matching its JSON
 * shape, that null entries are dropped, and that author, location and partner land in account,
 * locationIds and externalInfo.
 */
package pt.soldatro.accountprivate.models

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import pt.soldatro.accountprivate.services.api.MyAdDetailsApiDTO

class ModelMyAdDetailsTest {

    /**
     * The params object mixes a bare number, a quoted number, a mixed array and a null, one of
     * each shape the mapping must tell apart.
     */
    private val json = """
        {"adID": 7, "body": "Good car", "subject": "Car", "type": "s", "price": 5000,
         "deleteID": "d7", "listID": "l7", "category": "1020", "categoryPath": "Cars>Used",
         "author": {"salesmanDisabled": false, "name": "Ana", "email": "a@example.org", "phone": "911",
                    "vatNumber": "123", "phoneDisabled": false, "professionalAd": true},
         "location": {"district": 11, "area": 1106, "subArea": 0, "cp6": "1000-001"},
         "partner": {"externalAdID": "e7", "externalGroupID": "g7", "partnerParentID": "p1"},
         "params": {"mileage": 120000, "model": "12", "extras": ["abs", 3], "none": null}}
    """

    @Test
    fun anAdToEditKeepsItsParametersByKindAndDropsEmptyOnes() {
        val ad = Json.decodeFromString(MyAdDetailsApiDTO.serializer(), json).toModelMyAdDetails()

        // The bare number 120000 becomes an Integer value.
        assertEquals(120000, (ad.adParameters["mileage"] as ModelMyAdsParametersValue.Integer).value)
        // A quoted number stays text.
        assertEquals("12", (ad.adParameters["model"] as ModelMyAdsParametersValue.String).value)
        // The mixed array ["abs", 3] becomes a ListString, with the number turned into the text
        // "3".
        assertEquals(listOf("abs", "3"), (ad.adParameters["extras"] as ModelMyAdsParametersValue.ListString).value)
        // "none" is null in the JSON and so has no key in adParameters.
        assertFalse(ad.adParameters.containsKey("none"))
        assertEquals("Ana", ad.account.name)
        assertEquals("1000-001", ad.locationIds.cp6)
        assertEquals("e7", ad.externalInfo.externalAdId)
    }
}
