/*
 * Declares no members, so implementing it requires no methods at all.
 */
package pt.soldatro.core.backend.repositories.tordanex.listeners

interface TordaNexGetAssetsListener
