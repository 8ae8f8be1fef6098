/*
 * Lists prefecture names from BindingAdapters.prefectures by position. Tapping a row writes its
 * text into the activity's nameInput field and hides the list through setGenreListVisible(false).
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import android.view.ViewGroup

import app.ui.util.BindingListAdapter
import app.ui.util.BindingViewHolder

import app.databinding.ValueTextBinding

import constants.BindingAdapters

class PrefectureListAdapter(private val activity: BrireVikMemberInfoRegisterActivity) : BindingListAdapter<ValueTextBinding>() {

    // 都道府県の数
    override fun getItemCount(): Int = 47

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ValueTextBinding> =
        BindingViewHolder(
            ValueTextBinding
                .inflate(activity.layoutInflater, parent, false)
        )

    /**
     * The position indexes prefectures directly, so that list must hold at least as many entries
     * as getItemCount returns (47).
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ValueTextBinding>, position: Int) {
        holder.binding.let { binding ->
            val prefecture = BindingAdapters.prefectures[position]
            binding.setText(prefecture)
            binding.rootLayout.setOnClickListener {
                activity.binding.nameInput.setText(prefecture)
                activity.viewModel.setGenreListVisible(false)
            }
        }
    }
}
