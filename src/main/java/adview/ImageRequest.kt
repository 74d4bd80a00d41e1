/*
 * Holds an image url together with the pixel size to load.
 */
package adview

class ImageRequest(val url : String, val width :Int,val height: Int)
