/*
 * Serves osmdroid map tiles from one tile server, using zoom levels 1 to 20 and 256-pixel PNG
 * tiles by default.
 */
package pt.soldatro.core.models

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex

class CJOsmTileSource(
    private val name: String = "Marketplace",
    private val zoomMinLevel: Int = 1,
    private val zoomMaxLevel: Int = 20,
    private val tileSizePixels: Int = 256,
    private val imageFilenameEnding: String = ".png",
    private val baseUrl: String = "https://geo-osm.marketplace.example/tile/",
    private val copyright: String = ""
) : OnlineTileSourceBase(name, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, arrayOf(baseUrl), copyright) {
    /**
     * The URL is base + zoom/x/y + ending. For example, zoom 12, x 1960 and y 1540 with the
     * defaults give the base URL followed by "12/1960/1540.png".
     */
    override fun getTileURLString(pMapTileIndex: Long): String {
        return getBaseUrl() + MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex) + imageFilenameEnding
    }
}
