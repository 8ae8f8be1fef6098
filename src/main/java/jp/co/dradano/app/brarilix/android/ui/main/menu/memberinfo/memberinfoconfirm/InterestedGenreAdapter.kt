/*
 * Shows the activity's items as one text row each, reading activity.items on every count and bind
 * rather than keeping its own copy.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm

import android.view.ViewGroup
import app.databinding.TextValueBinding
import app.ui.util.BindingListAdapter
import app.ui.util.BindingViewHolder

class InterestedGenreAdapter(val activity: BrireVikMemberInfoConfirmActivity): BindingListAdapter<TextValueBinding>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<TextValueBinding> {
        val binding = TextValueBinding.inflate(
            activity.layoutInflater,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int{
        // A null items list counts as empty, so no rows are bound.
        return activity.items?.size ?: 0
    }

    override fun onBindViewHolder(holder: BindingViewHolder<TextValueBinding>, position: Int){
        // Binds the string at position, or null if items is null at bind time.
        val item = activity.items?.get(position)
        val binding = holder.binding
        binding.text = item
    }
}
