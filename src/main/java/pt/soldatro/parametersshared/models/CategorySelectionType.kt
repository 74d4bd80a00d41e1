/*
 * Models the states of a category picker as a sealed set of Parcelable cases: a root step, a
 * first-level step, a second-level step, and the outcomes Close and Error, which carry no data.
 * Each case that holds lists writes every list as a count followed by its CategoryUIModel items.
 * It then writes each optional selection as a 0/1 presence flag, followed by the model when
 * present, and may end with one boolean stored as an int. Each case's nested Creator must read the
 * same fields in the same order. The sealed base declares no CREATOR, so restoring needs the
 * concrete subclass's CREATOR.
 */
package pt.soldatro.parametersshared.models

import android.os.Parcel
import android.os.Parcelable

sealed class CategorySelectionType: Parcelable {
    /**
     * Holds the root list and the optional chosen root. For example, two roots and no selection
     * are written as int 2, both models, then int 0.
     */
    class RootCategorySelection(
        private val rootCategories: List<CategoryUIModel>,
        private val selectedRootCategory: CategoryUIModel?,
    ): CategorySelectionType() {

        /**
         * Returns 0 because the written content holds no file descriptors; every case in this file
         * does the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The size goes first so the creator knows how many models to read back; an empty list
            // writes only 0.
            parcel.writeInt(rootCategories.size)
            rootCategories.forEach { it.writeToParcel(parcel, flags) }

            // Presence flag: 0 means null and nothing follows, 1 means a model follows; the
            // creator branches on the same int.
            if (selectedRootCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                selectedRootCategory.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RootCategorySelection> = RootCategorySelectionCreator()
        }

        class RootCategorySelectionCreator : Parcelable.Creator<RootCategorySelection> {
            override fun createFromParcel(parcel: Parcel): RootCategorySelection {
                // Reads in exactly the writer's order; reading one field out of order shifts every
                // later read onto the wrong bytes.
                val rootRequestsSize = parcel.readInt()
                // The count read just before is used as the initial capacity, so the list fills
                // without resizing.
                val rootCategoryModels = ArrayList<CategoryUIModel>(rootRequestsSize)
                repeat(rootRequestsSize) {
                    rootCategoryModels.add(CategoryUIModel.CREATOR.createFromParcel(parcel))
                }

                // Any non-zero flag is treated as present, matching the 1 the writer emits.
                val selectedRootCategory = if (parcel.readInt() == 0) { null } else { CategoryUIModel.CREATOR.createFromParcel(parcel) }

                return RootCategorySelection(
                    rootCategories = rootCategoryModels,
                    selectedRootCategory = selectedRootCategory)
            }

            /**
             * Required by Parcelable.Creator; returns an empty array of the given length for the
             * platform to fill.
             */
            override fun newArray(size: Int): Array<RootCategorySelection?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as the root case with a first-level list and selection added, ending with the
     * multiSelect flag.
     */
    class FirstLevelCategorySelection(
        private val rootCategories: List<CategoryUIModel>,
        private val firstLevelCategories: List<CategoryUIModel>,
        private val selectedRootCategory: CategoryUIModel?,
        private val selectedFirstLevelCategory: CategoryUIModel?,
        private val multiSelect: Boolean,
    ): CategorySelectionType() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the root list, the first-level list, the root selection, the first-level
         * selection, then multiSelect.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(rootCategories.size)
            rootCategories.forEach { it.writeToParcel(parcel, flags) }

            parcel.writeInt(firstLevelCategories.size)
            firstLevelCategories.forEach { it.writeToParcel(parcel, flags) }

            if (selectedRootCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                selectedRootCategory.writeToParcel(parcel, flags)
            }

            if (selectedFirstLevelCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                selectedFirstLevelCategory.writeToParcel(parcel, flags)
            }

            // The boolean is stored as int 1 or 0; the creator treats any non-zero value as true.
            parcel.writeInt(if (multiSelect) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FirstLevelCategorySelection> = FirstLevelCategorySelectionCreator()
        }

        class FirstLevelCategorySelectionCreator : Parcelable.Creator<FirstLevelCategorySelection> {
            override fun createFromParcel(parcel: Parcel): FirstLevelCategorySelection {
                // Mirrors writeToParcel: two counted lists, two flagged selections, then the
                // multiSelect int.
                val rootCategoriesSize = parcel.readInt()
                val rootCategories = ArrayList<CategoryUIModel>(rootCategoriesSize)
                repeat(rootCategoriesSize) {
                    rootCategories.add(CategoryUIModel.CREATOR.createFromParcel(parcel))
                }

                val firstLevelCategoriesSize = parcel.readInt()
                val firstLevelCategories = ArrayList<CategoryUIModel>(firstLevelCategoriesSize)
                repeat(firstLevelCategoriesSize) {
                    firstLevelCategories.add(CategoryUIModel.CREATOR.createFromParcel(parcel))
                }

                val selectedRootCategory = if (parcel.readInt() == 0) { null } else { CategoryUIModel.CREATOR.createFromParcel(parcel) }
                val selectedFirstLevelCategory = if (parcel.readInt() == 0) { null } else { CategoryUIModel.CREATOR.createFromParcel(parcel) }
                val multiSelect = parcel.readInt() != 0

                return FirstLevelCategorySelection(
                    rootCategories = rootCategories,
                    firstLevelCategories = firstLevelCategories,
                    selectedRootCategory = selectedRootCategory,
                    selectedFirstLevelCategory = selectedFirstLevelCategory,
                    multiSelect = multiSelect,
                )
            }

            override fun newArray(size: Int): Array<FirstLevelCategorySelection?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Extends the first-level layout with a second-level list and selection, and ends with isLeaf
     * instead of multiSelect.
     */
    class SecondLevelCategorySelection(
        private val rootCategories: List<CategoryUIModel>,
        private val firstLevelCategories: List<CategoryUIModel>,
        private val secondLevelCategories: List<CategoryUIModel>,
        private val selectedRootCategory: CategoryUIModel?,
        private val selectedFirstLevelCategory: CategoryUIModel?,
        private val selectedSecondLevelCategory: CategoryUIModel?,
        private val isLeaf: Boolean,
    ): CategorySelectionType() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * For example, roots [A, B], first level [C], an empty second level, selections A, C and
         * null, and isLeaf false write: 2, A, B, 1, C, 0, 1, A, 1, C, 0, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(rootCategories.size)
            rootCategories.forEach { it.writeToParcel(parcel, flags) }

            parcel.writeInt(firstLevelCategories.size)
            firstLevelCategories.forEach { it.writeToParcel(parcel, flags) }

            parcel.writeInt(secondLevelCategories.size)
            secondLevelCategories.forEach { it.writeToParcel(parcel, flags) }

            if (selectedRootCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                selectedRootCategory.writeToParcel(parcel, flags)
            }

            if (selectedFirstLevelCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                selectedFirstLevelCategory.writeToParcel(parcel, flags)
            }

            if (selectedSecondLevelCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                selectedSecondLevelCategory.writeToParcel(parcel, flags)
            }

            parcel.writeInt(if (isLeaf) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SecondLevelCategorySelection> = SecondLevelCategorySelectionCreator()
        }

        class SecondLevelCategorySelectionCreator : Parcelable.Creator<SecondLevelCategorySelection> {
            override fun createFromParcel(parcel: Parcel): SecondLevelCategorySelection  {
                // Reads three counted lists, three flagged selections and isLeaf, in the writer's
                // order.
                val rootCategoriesSize = parcel.readInt()
                val rootCategories = ArrayList<CategoryUIModel>(rootCategoriesSize)
                repeat(rootCategoriesSize) {
                    rootCategories.add(CategoryUIModel.CREATOR.createFromParcel(parcel))
                }

                val firstLevelCategoriesSize = parcel.readInt()
                val firstLevelCategories = ArrayList<CategoryUIModel>(firstLevelCategoriesSize)
                repeat(firstLevelCategoriesSize) {
                    firstLevelCategories.add(CategoryUIModel.CREATOR.createFromParcel(parcel))
                }

                val secondLevelCategoriesSize = parcel.readInt()
                val secondLevelCategories = ArrayList<CategoryUIModel>(secondLevelCategoriesSize)
                repeat(secondLevelCategoriesSize) {
                    secondLevelCategories.add(CategoryUIModel.CREATOR.createFromParcel(parcel))
                }

                val selectedRootCategory = if (parcel.readInt() == 0) { null } else { CategoryUIModel.CREATOR.createFromParcel(parcel) }
                val selectedFirstLevelCategory = if (parcel.readInt() == 0) { null } else { CategoryUIModel.CREATOR.createFromParcel(parcel) }
                val selectedSecondLevelCategory = if (parcel.readInt() == 0) { null } else { CategoryUIModel.CREATOR.createFromParcel(parcel) }

                // Any non-zero int reads as true.
                val isLeaf = parcel.readInt() != 0

                return SecondLevelCategorySelection(
                    rootCategories = rootCategories,
                    firstLevelCategories = firstLevelCategories,
                    secondLevelCategories = secondLevelCategories,
                    selectedRootCategory = selectedRootCategory,
                    selectedFirstLevelCategory = selectedFirstLevelCategory,
                    selectedSecondLevelCategory = selectedSecondLevelCategory,
                    isLeaf = isLeaf,
                )
            }

            override fun newArray(size: Int): Array<SecondLevelCategorySelection?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Singleton with no data; it writes one placeholder int, and its creator consumes that int and
     * returns this same instance.
     */
    object Close : CategorySelectionType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Close> = CloseCreator()

        class CloseCreator : Parcelable.Creator<Close> {
            override fun createFromParcel(parcel: Parcel): Close {
                // The value is ignored, but reading it keeps the parcel position where
                // writeToParcel left it.
                parcel.readInt()
                return Close
            }

            override fun newArray(size: Int): Array<Close?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same placeholder-int layout and singleton restore as Close.
     */
    object Error : CategorySelectionType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Error> = ErrorCreator()

        class ErrorCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // Consumes the placeholder int and returns the shared instance.
                parcel.readInt()
                return Error
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }
}
