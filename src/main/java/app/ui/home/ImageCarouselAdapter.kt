/*
 * Shows the home top images in a RecyclerView. ListAdapter diffs each submitted list with
 * imageDiffCallback; each row loads its image with Glide after ServerBase rewrites the URL; a tap
 * goes to the optional clickListener.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerBase
import com.bumptech.glide.Glide
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop

private val imageDiffCallback = object : DiffUtil.ItemCallback<ImageTop.Value>() {

    override fun areItemsTheSame(oldItem: ImageTop.Value, newItem: ImageTop.Value): Boolean {
        // Rows are matched by id, so an item whose other fields change is rebound in place rather
        // than removed and added again.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ImageTop.Value, newItem: ImageTop.Value): Boolean {
        // Compares with equals; when it returns false, the matched row is rebound.
        return oldItem == newItem
    }
}

/**
 * ホームのトップ画像カルーセル
 */
internal class ImageCarouselAdapter : ListAdapter<ImageTop.Value, ImageCarouselAdapter.ViewHolder>(imageDiffCallback) {

    /**
     * The arguments are the tapped view, the adapter position and the item; when the listener is
     * null, taps do nothing.
     */
    var clickListener: ((View, Int, ImageTop.Value) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.contents_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_home_contents_card, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: ImageTop.Value = getItem(position)
        // Copied to a local, so the click lambda uses the listener that was set at bind time.
        val clickListener = clickListener
        // ServerBase.rewrite is applied only when appImgUrl is non-null.
        Glide.with(holder.itemView)
                .load(item.appImgUrl?.let(ServerBase::rewrite))
                .into(holder.image)
        // bindingAdapterPosition is read at click time, so it reflects moves made since binding;
        // it is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { clickListener?.invoke(it, holder.bindingAdapterPosition, item) }
    }
}
