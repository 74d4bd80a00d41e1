package imagetypes

/**
 * Where an ad image lives: only on the device (not uploaded yet) or on the server.
 */
enum class ImageLocation {
    Local,
    Remote
}
