package ads.model

import app.render.TileKeyFactory
import tiles.BaseTileSource

class OsmTileSource(
    private val name: String = "ExampleMaps",
    private val minZoom: Int = 1,
    private val maxZoom: Int = 20,
    private val tileSize: Int = 256,
    private val imageFilenameEnding: String = ".png",
    private val baseURL: String = "https://geo-osm.example/tile/",
    private val copyright: String = "",
) : BaseTileSource(
        name,
        minZoom,
        maxZoom,
        tileSize,
        imageFilenameEnding,
        arrayOf(baseURL),
        copyright,
    ) {
    override fun tileUrl(tileIndex: Long): String {
        val z: Int = TileKeyFactory.zoom(tileIndex)
        val x: Int = TileKeyFactory.tileX(tileIndex)
        val y: Int = TileKeyFactory.tileY(tileIndex)
        // Path is zoom/x/y plus the ending, e.g. zoom 3, x 4, y 2 gives 3/4/2.png after the base
        // URL, so baseURL must end with a slash.
        return "${baseUrl()}$z/$x/$y$imageFilenameEnding"
    }
}
