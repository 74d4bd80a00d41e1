/*
 * Maps the shared Parcelable name onto Android's Parcelable interface.
 */
package eu.fenrifen.configurator.expectations

typealias Parcelable = android.os.Parcelable
