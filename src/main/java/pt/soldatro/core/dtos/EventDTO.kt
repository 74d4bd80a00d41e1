/*
 * Marker interface that extends DataModel and declares no members of its own.
 */
package pt.soldatro.core.dtos

import pt.soldatro.legacy.models.DataModel

interface EventDTO : DataModel
