/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package pt.soldatro.global.core.models

interface CJLogger
