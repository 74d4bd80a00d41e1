/*
 * Marker type shared by header and parameter rows; declares no members.
 */
package pt.soldatro.parametersshared.models

interface ParameterUIModel
