/*
 * One ad image with its ID, optional title, location and upload status.
 */
package pt.soldatro.adinsertionshared.models

import imagetypes.ImageLocation

class ModelAdInsertionImage(
        val id: String,
        val title: String?,
        val type: ImageLocation,
        val state: AdInsertionImageStatus
)
