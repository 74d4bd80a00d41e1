/*
 * Builds a static map request URL that is centred on a location string and places a marker there,
 * with adjustable zoom and width.
 */
package app.usecase

class StaticMapUrlBuilder {
    fun buildMapUrl(location: String, pxSize: Int = 600, zoom: Int = 14): String {
        // The height is fixed at 300 px and only the width follows pxSize, so the defaults give
        // 600x300. The location is inserted as given, without URL-encoding.
        return "https://" +
                "maps.googleapis.com" +
                "/maps/api/staticmap?center=" + location +
                "&zoom=" + zoom +
                "&size=" + pxSize + "x" + 300 +
                "&maptype=roadmap" +
                "&key=YOUR_GOOGLE_MAPS_API_KEY" +
                "&markers=" + location;
    }
}
