/*
 * Holds a daily price as a whole number; the default model sets it to zero.
 */
package pt.soldatro.uicomponents.components.insertavailability

class InsertAvailabilityModel(
    val price: Int
){
    companion object InsertAvailabilityModelCompanion{
        fun createDefault() = InsertAvailabilityModel(
            price = 0
        )
    }
}
