/*
 * Shows MenuItem rows in a RecyclerView and reports taps through onItemClick. Each row is inflated
 * from view_menu_item. Binding shows one trailing element per item: a switch, an icon, sub-text or
 * none. The DiffUtil callback decides which rows are rebound when a new list is submitted.
 */
package app.brarilix.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.dradano.app.brarilix.android.R
import app.databinding.ViewMenuItemBinding
import androidx.core.content.ContextCompat
import app.menuitem.MenuItem
import android.view.View

class MenuItemAdapter : ListAdapter<MenuItem, MenuItemAdapter.MenuItemViewHolder>(
    object : DiffUtil.ItemCallback<MenuItem>() {
        /**
         * Rows are matched by label alone, so two items with the same label count as one item when
         * changes are worked out.
         */
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            return oldItem.label == newItem.label
        }

        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            return oldItem == newItem
        }
    }
) {

    class MenuItemViewHolder(val binding: ViewMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    // Called for a row tap and for a switch change. The first argument is the root view or the
    // switch.
    var onItemClick: ((menuItem: View, position: Int, item: MenuItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_menu_item, parent, false)
        val binding = ViewMenuItemBinding.bind(view)
        return MenuItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            label.run {
                setText(item.label)
                // textColor is a color resource id, resolved against the row's context.
                setTextColor(ContextCompat.getColor(root.context, item.textColor))
            }
            when {
                // Every branch sets all three views, because a recycled holder keeps the
                // visibility left by its previous item.
                item.isToggle -> {
                    icon.isGone = true
                    subText.isGone = true
                    toggleSwitch.isVisible = true
                }
                item.icon != null -> {
                    icon.isVisible = true
                    subText.isGone = true
                    toggleSwitch.isGone = true
                    icon.setImageResource(item.icon)
                }
                item.subText != null -> {
                    icon.isGone = true
                    subText.isVisible = true
                    toggleSwitch.isGone = true
                    subText.text = item.subText
                }
                else -> {
                    icon.isGone = true
                    subText.isGone = true
                    toggleSwitch.isGone = true
                }
            }


            // The position is read at click time, while item is the one captured when the row was
            // bound.
            root.setOnClickListener { view -> onItemClick?.invoke(view, holder.bindingAdapterPosition, item) }

            toggleSwitch.setOnCheckedChangeListener { view, _ ->
                onItemClick?.invoke(view, holder.bindingAdapterPosition, item)
            }
        }


    }

}
