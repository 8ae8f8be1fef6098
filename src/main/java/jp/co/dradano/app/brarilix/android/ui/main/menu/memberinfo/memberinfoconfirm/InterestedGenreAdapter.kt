package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextValueBinding
import app.ui.util.BindingListAdapter
import app.ui.util.BindingViewHolder

class InterestedGenreAdapter(val activity: BrireVikMemberInfoConfirmActivity): BindingListAdapter() {
    override fun createBindingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder{
        val binding = TextValueBinding.inflate(
            activity.layoutInflater,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int{
        return activity.items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        val item = activity.items?.get(position)
        val binding = (holder as BindingViewHolder<*>).binding as TextValueBinding
        binding.text = item
    }
}
