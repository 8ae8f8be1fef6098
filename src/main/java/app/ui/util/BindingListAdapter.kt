/*
 * Base adapter whose view holders each carry a data binding.
 */
package app.ui.util

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingListAdapter<T : ViewDataBinding> : RecyclerView.Adapter<BindingViewHolder<T>>()
