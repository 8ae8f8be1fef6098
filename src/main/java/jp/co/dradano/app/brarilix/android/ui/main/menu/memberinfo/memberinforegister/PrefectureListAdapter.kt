package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.util.BindingListAdapter
import app.ui.util.BindingViewHolder

import app.databinding.ValueTextBinding

import brirevik.smsauth.SmsAuthClickListener

import constants.BindingAdapters

internal class PrefectureListAdapter(private val activity: BrireVikMemberInfoRegisterActivity) : BindingListAdapter() {

    // 都道府県の数
    override fun getItemCount(): Int = 47

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        BindingViewHolder(
            ValueTextBinding
                .inflate(activity.layoutInflater, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<ValueTextBinding>

        holder.binding.let { binding ->
            val prefecture = BindingAdapters.prefectures[position]
            binding.text = prefecture
            binding.rootLayout.setOnClickListener(SmsAuthClickListener(activity, prefecture, 1))
        }
    }
}
