/*
 * Mirrors the loading flag into the view model's loading2 value.
 */
package brirevik

class LoadingVisibilityLambda(val fragment: CardOptionFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.loading2.value = value
    }
}
