/*
 * String codes for filter presentations; the radio group view shows row icons only for VIEW.code.
 */
package pt.soldatro.soldatro.views.filters

enum class FiltersViewType(val code: String) {
  SLIDER("slider"),
  SUB_MENU("submenu"),
  SORTING("sorting"),
  VIEW("view"),
  RADIO_BUTTON("radio_button"),
  CHECKBOX("checkbox"),
  SINGLE_CHECKBOX("single_checkbox"),
  BOOLEAN("boolean")
}
