/*
 * Adds an "all" entry to region lists and loads child regions from the repository, sorting them by
 * label when they are subareas.
 */
package app.region

import app.cache2.ServiceLocator
import pt.soldatro.legacy.models.submodels.Identifier
import pt.soldatro.legacy.models.submodels.RegionNode

object RegionListBuilder {

    fun addAllNode(label: String, nodes: ArrayList<RegionNode>) {
        val node = RegionNode()
        node.code = "RegionNode.ALL_NODE_CODE"
        node.key = "RegionNode.ALL_NODE_KEY"
        node.label = label

        // Duplicate detection relies on RegionNode equality, so a repeated call adds nothing only
        // if an equal node is already in the list.
        if (!nodes.contains(node)) {
            nodes.add(0, node)
        }
    }

    fun loadChildren(identifier: Identifier?): List<RegionNode> {
        val regionsRepository = ServiceLocator.getDaoManager().getRegionRepository()

        val parentCode = identifier?.toString() ?: ""

        val children = regionsRepository.findChildren(parentCode)

        val nodes = children.mapNotNull { regionsRepository.toRegionNode(it) }

        // The check reads the first raw child, not the first converted node; other lists keep
        // repository order.
        if (children.firstOrNull()?.key == "subarea") {
            return nodes.sortedWith(RegionLabelComparator())
        }
        return nodes
    }

    private class RegionLabelComparator : Comparator<RegionNode?> {
        override fun compare(lhs: RegionNode?, rhs: RegionNode?): Int {
            // compareValues places null labels before non-null ones.
            return compareValues(lhs?.label, rhs?.label)
        }
    }
}
