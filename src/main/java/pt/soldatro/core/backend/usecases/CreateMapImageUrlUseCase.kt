/*
 * Builds a Google Static Maps URL for a roadmap centred on, and marked at, the given location, 300
 * pixels tall, with a width and zoom the caller can set.
 */
package pt.soldatro.core.backend.usecases

class CreateMapImageUrlUseCase() {

    fun buildStaticMapUrl(location: String, width: Int = 600, zoom: Int = 14): String {

        return "https://maps.googleapis.com/maps/api/staticmap?" +
                "center=${location}" +
                "&zoom=${zoom}" +
                "&size=${width}x300" +
                "&maptype=roadmap" +
                "&key=YOUR_GOOGLE_MAPS_API_KEY" +
                "&markers=${location}"
    }

}
