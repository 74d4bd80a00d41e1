/*
 * Holds a category's id, name, keywords and enabled flag as read-only values.
 */
package imagetypes

class CategoryItem(val id: String, val name:String, val keywords:String, val enabled:Boolean)
