/*
 * Supplies region nodes for a location picker: the child nodes of a parent, looked up through the
 * region DAO, plus an optional leading catch-all node.
 */
package pt.soldatro.soldatro.locationselector

import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.models.submodels.Identifier
import pt.soldatro.legacy.models.submodels.RegionNode

object RegionDataSource {

    fun addAllNode(label: String, nodes: ArrayList<RegionNode>) {
        val allNode = RegionNode()
        allNode.code = "DBRegionNode.ALL_NODE_CODE"
        allNode.key = "DBRegionNode.ALL_NODE_KEY"
        allNode.label = label
        // Add node only if necessary
        if (!nodes.contains(allNode)) {
            nodes.add(0, allNode)
        }
    }

    fun nodesForIdentifier(identifier: Identifier?): List<RegionNode> {
        val dao = ServiceLocator.getDaoManager().getRegionDao()

        // A null identifier queries with an empty parent string, and a null DAO result becomes an
        // empty list.
        val dbNodes = dao.findByParent(identifier?.toString() ?: "").orEmpty()
        val childNodes = dbNodes
            .mapNotNull { dao.toRegionNode(it) }

        // Nodes are sorted by label (for example B, A becomes A, B) only when the first row's key
        // is "subarea"; otherwise the DAO order is kept.
        return childNodes.takeIf {
            dbNodes.firstOrNull()?.key == "subarea"
        }?.sortedBy { it.label }
            ?: childNodes
    }
}
