/*
 * Holds a FocusNode that must be assigned before it is read.
 */
package app.widget

class FocusHolder : FocusContainer {
    lateinit var node: FocusNode
}
