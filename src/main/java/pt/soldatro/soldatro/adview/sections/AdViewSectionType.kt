/*
 * Lists the fourteen section kinds of the ad view as singleton objects of a sealed class. This
 * lets when-expressions over them, like the one in the fragment factory, check at compile time
 * that every kind is covered.
 */
package pt.soldatro.soldatro.adview.sections

internal sealed class AdViewSectionType {

    object Gallery : AdViewSectionType()

    object Title : AdViewSectionType()

    object Parameters : AdViewSectionType()

    object Tags : AdViewSectionType()

    object Description : AdViewSectionType()

    object BrineDex : AdViewSectionType()

    object Seller : AdViewSectionType()

    object Location : AdViewSectionType()

    object Calendar : AdViewSectionType()

    object SimilarAds : AdViewSectionType()

    object Pub : AdViewSectionType()

    object Report : AdViewSectionType()

    object Share : AdViewSectionType()

    object Notes : AdViewSectionType()

}
