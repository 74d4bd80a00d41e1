package imagetypes

import app.dto.Category2

/**
 * The id comes from resolveID; enabled means the category has children.
 */
internal fun Category2.toCategoryItem(): CategoryItem =
    CategoryItem(this.resolveID, this.name, this.keywords, this.hasChildren)
