/*
 * Names the five focus states a FocusNode can hold.
 */
package app.widget

enum class FocusState {
    Active,
    ActiveParent,
    Captured,
    Disabled,
    Inactive
}
