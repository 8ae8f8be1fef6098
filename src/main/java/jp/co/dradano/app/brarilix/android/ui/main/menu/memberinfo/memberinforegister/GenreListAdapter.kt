/*
 * Shows one checkbox row for each genre in the view model's genreList. Rows whose id is in
 * selectedGenreIds start checked. Each check and uncheck is mirrored into the activity's
 * genreNames as (id, name) pairs. Checkbox listeners are detached and attached again on every
 * bind, because the views are recycled.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import android.view.ViewGroup

import app.ui.util.BindingListAdapter
import app.ui.util.BindingViewHolder

import app.databinding.CheckboxBinding

import app.ui.util.UiUtils

class GenreListAdapter(private val activity: BrireVikMemberInfoRegisterActivity) : BindingListAdapter<CheckboxBinding>() {

    override fun getItemCount(): Int {
        // Returns 0 when genreList or its inner list is null.
        return activity.viewModel.genreList.value?.value?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CheckboxBinding> {
        return BindingViewHolder(
            CheckboxBinding
                .inflate(activity.layoutInflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CheckboxBinding>, position: Int) {
        with(holder) {
            val genre = activity.viewModel.genreList.value?.value?.get(position)
            binding.apply {
                setLabel(genre?.name)
                // The listener is cleared before the checked state is reset, so a recycled view's
                // old listener cannot change genreNames for the wrong genre.
                checkBox.setOnCheckedChangeListener(null)
                setChecked(false)
                checkBox.setChecked(false)

                // 選択済みの場合
                activity.viewModel.selectedGenreIds.value?.let { ids ->
                    val selectedId = ids.firstOrNull { id -> genre != null && genre.id != null && id == genre.id }
                    // selectedId is non-null only when this genre has a non-null id that appears
                    // in selectedGenreIds. A selected row adds its pair to genreNames at bind
                    // time.
                    if (selectedId != null) {
                        setChecked(true)
                        checkBox.setChecked(true)
                        activity.genreNames.add(Pair(selectedId, genre?.name ?: ""))
                    }
                }

                // Tapping anywhere on the row toggles the checkbox, which fires the listener
                // below, and hides the keyboard.
                rootLayout.setOnClickListener {
                    checkBox.isChecked = !checkBox.isChecked
                    UiUtils.hideKeyboard(activity)
                }

                // The listener is attached last, so the setChecked calls above do not fire it.
                // Unchecking removes every pair with that id. A genre with a null id changes
                // nothing.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    genre?.id?.let { id ->
                        if (isChecked) activity.genreNames.add(Pair(id, genre?.name ?: ""))
                        else activity.genreNames.removeAll { it.first == id }
                    }
                }
            }
        }
    }
}
