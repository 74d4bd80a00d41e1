/*
 * Regroups a flat brand list into up to three titled sections by item type: level1 items first,
 * then level2 items, then everything else.
 */
package pt.soldatro.core.backend.usecases.brandsfilters

import pt.soldatro.legacy.models.internal.ValueListItem
import pt.soldatro.legacy.models.submodels.ValueList

class GetBrandsFiltersUseCase {
    fun filterBrands(valueList: ValueList): ValueList {
        val tmpLevel0ValueList = ValueList()
        val tmpLevel1ValueList = ValueList()
        val tmpLevel2ValueList = ValueList()

        // Each section starts with a title item, so a section of size one holds no brands and is
        // dropped below.
        tmpLevel0ValueList.addValue(ValueListItem("", "Mais populares", "title"))
        tmpLevel1ValueList.addValue(ValueListItem("", "Lista de marcas", "title"))
        tmpLevel2ValueList.addValue(ValueListItem("", "Outras", "title"))

        // Input order is kept within each section, and any type other than level1 or level2 falls
        // into the last section.
        for (value in valueList) {
            when (value.type) {
                "level1" -> tmpLevel0ValueList.addValue(value)
                "level2" -> tmpLevel1ValueList.addValue(value)
                else -> tmpLevel2ValueList.addValue(value)
            }
        }

        // Only sections holding more than their title are kept
        val tmpValues = ValueList()
        if (tmpLevel0ValueList.size > 1) tmpValues.addAll(tmpLevel0ValueList)
        if (tmpLevel1ValueList.size > 1) tmpValues.addAll(tmpLevel1ValueList)
        if (tmpLevel2ValueList.size > 1) tmpValues.addAll(tmpLevel2ValueList)

        return tmpValues
    }

    companion object
}
