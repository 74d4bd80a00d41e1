/*
 * An empty marker: an implementer needs only what DataModel itself requires.
 */
package pt.soldatro.core.dtos

import pt.soldatro.legacy.models.DataModel

interface MessageRequestDTO : DataModel {

}
