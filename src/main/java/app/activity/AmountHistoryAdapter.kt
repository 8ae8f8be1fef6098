/*
 * Shows AmountHistoryItem rows in a RecyclerView, inflating one data-bound row per holder and
 * setting its item on bind. ListAdapter diffs each submitted list against the previous one with
 * the callback below.
 */
package app.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PayHistoryItemBindingBase
import data.AmountHistoryItem

internal class AmountHistoryAdapter :
    ListAdapter<AmountHistoryItem, AmountHistoryAdapter.AmountViewHolder>(object : DiffUtil.ItemCallback<AmountHistoryItem>() {
        override fun areItemsTheSame(oldItem: AmountHistoryItem, newItem: AmountHistoryItem): Boolean {
            // Rows match by title alone, so two items that share a title are treated as the same
            // row when diffing.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: AmountHistoryItem, newItem: AmountHistoryItem): Boolean {
            // Relies on the item's equals to decide whether a matched row must be bound again.
            return oldItem == newItem
        }
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return AmountViewHolder(
            PayHistoryItemBindingBase.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.setItem(item)
    }

    class AmountViewHolder(val binding: PayHistoryItemBindingBase) : RecyclerView.ViewHolder(binding.root)
}
