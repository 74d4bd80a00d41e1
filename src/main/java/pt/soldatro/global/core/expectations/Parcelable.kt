/*
 * Gives Android's Parcelable interface a name inside this package.
 */
package pt.soldatro.global.core.expectations

typealias Parcelable = android.os.Parcelable
