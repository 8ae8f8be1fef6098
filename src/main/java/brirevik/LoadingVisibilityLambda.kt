package brirevik

class LoadingVisibilityLambda(val fragment: CardOptionFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.isLoading.value = value
    }
}
