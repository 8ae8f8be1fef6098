/*
 * Lists HistoryItem transactions, binding each row's item and filling that row's nested
 * RecyclerView with the item's details through AmountHistoryAdapter. Rows are diffed by date, and
 * each bind builds a fresh inner adapter.
 */
package app.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AmountListBinding
import data.HistoryItem

internal class TransactionHistoryAdapter :
    ListAdapter<HistoryItem, TransactionHistoryAdapter.TransactionViewHolder>(object : DiffUtil.ItemCallback<HistoryItem>() {
        override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean {
            // Rows match by date alone, so two transactions with the same date share one identity
            // when diffing.
            return oldItem.date == newItem.date
        }

        override fun areContentsTheSame(
            oldItem: HistoryItem,
            newItem: HistoryItem
        ): Boolean {
            return oldItem == newItem
        }
    }) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionViewHolder {
        return TransactionViewHolder(
            AmountListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: TransactionViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.binding.setModel(item)
        val recyclerView = holder.binding.amountList
        // A new adapter on every bind means the inner list is not diffed against what the recycled
        // holder showed before; the whole list is replaced each time the row is bound.
        val adapter = AmountHistoryAdapter()
        adapter.submitList(item.details)
        recyclerView.adapter = adapter
    }

    class TransactionViewHolder(val binding: AmountListBinding) : RecyclerView.ViewHolder(binding.root)
}
