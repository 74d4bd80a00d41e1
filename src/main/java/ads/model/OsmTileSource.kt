/*
 * Defines an osmdroid online tile source that builds tile addresses in z/x/y form from one base
 * address.
 */
package ads.model

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex

class OsmTileSource(
    private val name: String = "ExampleMaps",
    private val minZoom: Int = 1,
    private val maxZoom: Int = 20,
    private val tileSize: Int = 256,
    private val imageFilenameEnding: String = ".png",
    private val baseURL: String = "https://geo-osm.example/tile/",
    private val copyright: String = "",
) : OnlineTileSourceBase(
        name,
        minZoom,
        maxZoom,
        tileSize,
        imageFilenameEnding,
        arrayOf(baseURL),
        copyright,
    ) {
    /**
     * Unpacks zoom, x and y from the packed tile index. Zoom 3, x 4 and y 2 give base +
     * "3/4/2.png".
     */
    override fun getTileURLString(tileIndex: Long): String {
        val z: Int = MapTileIndex.getZoom(tileIndex)
        val x: Int = MapTileIndex.getX(tileIndex)
        val y: Int = MapTileIndex.getY(tileIndex)
        // No separator is added after the base, so a custom baseURL must end with a slash.
        return "${getBaseUrl()}$z/$x/$y$imageFilenameEnding"
    }
}
