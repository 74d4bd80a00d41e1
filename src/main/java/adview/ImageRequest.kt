package adview

/**
 * Image URL plus the width and height to load it at.
 */
internal class ImageRequest(val url : String, val width :Int,val height: Int)
