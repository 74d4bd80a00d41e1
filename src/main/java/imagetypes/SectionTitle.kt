/*
 * A section heading whose equality and hash depend only on the title text.
 */
package imagetypes

class SectionTitle(val title:String) {
    override fun equals(other: Any?): Boolean =
        other is SectionTitle && title == other.title

    override fun hashCode(): Int {
        return title.hashCode()
    }
}
