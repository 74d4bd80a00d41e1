/*
 * Names the three states an animated button component can be in.
 */
package pt.soldatro.uicomponents.components.animatedbutton

enum class CJAnimatedButtonComponentState {

    Collapsed,
    Expanded,
    Animating
}
