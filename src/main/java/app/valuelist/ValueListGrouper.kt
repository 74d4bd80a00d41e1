/*
 * Rebuilds a ValueList into up to three sections, each led by a "title" entry: level1 items, then
 * level2 items, then every other type.
 */
package app.valuelist

import pt.soldatro.legacy.models.internal.ValueListItem
import pt.soldatro.legacy.models.submodels.ValueList

class ValueListGrouper {

    fun groupValues(valueList: ValueList): ValueList {
        val mpl = ValueList()
        val mbl = ValueList()
        val crt = ValueList()

        mpl.addValue(ValueListItem("", "Mais populares", "title"))
        mbl.addValue(ValueListItem("", "Lista de marcas", "title"))
        crt.addValue(ValueListItem("", "Outras", "title"))

        // Items keep their original relative order inside each section.
        valueList.forEach {
            when (it.type) {
                "level1" -> mpl.addValue(it)
                "level2" -> mbl.addValue(it)
                else -> crt.addValue(it)
            }
        }

        // Only groups holding more than their title entry are kept
        val newList = ValueList()
        // Each group starts with its title, so a size of 1 means it is empty: with no level2
        // items, for example, the "Lista de marcas" header is left out.
        if (mpl.size > 1) {
            newList.addAll(mpl)
        }
        if (mbl.size > 1) {
            newList.addAll(mbl)
        }
        if (crt.size > 1) {
            newList.addAll(crt)
        }

        return newList
    }
}
