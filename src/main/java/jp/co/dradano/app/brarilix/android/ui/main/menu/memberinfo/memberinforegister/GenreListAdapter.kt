package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.util.BindingListAdapter
import app.ui.util.BindingViewHolder

import app.databinding.CheckboxBinding

import app.brarilix.menu.ToggleChangeListener

import app.memberinfo.register.SwitchClickListener

internal class GenreListAdapter(private val activity: BrireVikMemberInfoRegisterActivity) : BindingListAdapter() {

    override fun getItemCount(): Int {
        return activity.viewModel.genreList.value?.value?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BindingViewHolder(
            CheckboxBinding
                .inflate(activity.layoutInflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BindingViewHolder<CheckboxBinding>) {
            val genre = activity.viewModel.genreList.value?.value?.get(position)
            binding.apply {
                label = genre?.name

                // 選択済みの場合
                activity.viewModel.selectedGenreIds.value?.let { ids ->
                    val selectedId = ids.firstOrNull { id -> genre != null && genre.id != null && id == genre.id }
                    if (selectedId != null) {
                        isChecked = true
                        checkBox.isChecked = true
                        activity.genreNames.add(Pair(selectedId, genre?.name ?: ""))
                    }
                }

                rootLayout.setOnClickListener(SwitchClickListener(this, activity, 0))

                checkBox.setOnCheckedChangeListener(ToggleChangeListener(this, genre, activity, 1))
            }
        }
    }
}
