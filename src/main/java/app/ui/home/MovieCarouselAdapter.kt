/*
 * Shows movies as cards in a list adapter. Each card gets its title, a thumbnail loaded by Glide
 * from the rewritten URL behind a spinning placeholder, an end margin, and a click that is
 * forwarded to clickListener. The diff callback lets a submitted list redraw only the rows that
 * changed.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import app.api.ServerBase
import app.databinding.ViewMovieCardBinding

private val diffCallback = object : DiffUtil.ItemCallback<Movie>() {

    // Identity is full equality, so any change to a field counts as a different item.
    override fun areItemsTheSame(oldItem: Movie, newItem: Movie): Boolean {
        return oldItem.equals(newItem)
    }

    // Called only for items already judged equal; it compares just the thumbnail and title, the
    // two fields the card shows.
    override fun areContentsTheSame(oldItem: Movie, newItem: Movie): Boolean {
        return (oldItem.thumbnail == newItem.thumbnail) and
                (oldItem.title == newItem.title)
    }
}

internal class MovieCarouselAdapter : ListAdapter<Movie, MovieCarouselAdapter.ViewHolder>(diffCallback) {

    /**
     * Assigned by the caller after construction; while it is null, taps do nothing.
     */
    var clickListener: ((View, Int, Movie) -> Unit)? = null

    class ViewHolder(val binding: ViewMovieCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                ViewMovieCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val movie: Movie = getItem(position)
        // Captures the listener into a local so the click lambda keeps the one present at bind
        // time.
        val clickListener = clickListener
        with(holder.binding) {
            val requestOptions = RequestOptions()
                    .placeholder(
                            CircularProgressDrawable(holder.itemView.context).apply {
                                strokeWidth = 5f
                                centerRadius = 30f
                                start()
                            }
                    )
            movieTitle.text = movie.title
            Glide.with(root)
                    .load(ServerBase.rewrite(movie.thumbnail))
                    .apply(requestOptions)
                    .centerCrop()
                    .into(movieThumbnail)
            // NOTE: カルーセルのオフセットとページ間マージンを右マージンとして設定する
            root.layoutParams = checkNotNull(root.layoutParams as? RecyclerView.LayoutParams).apply {
                root.context.resources?.apply {
                    // The end margin is the offset plus the page margin, for example 16px + 8px =
                    // 24px.
                    marginEnd = getDimensionPixelOffset(R.dimen.home_contents_carousel_offset)
                    marginEnd += getDimensionPixelOffset(R.dimen.home_contents_carousel_page_margin)
                }
            }
            // Reads bindingAdapterPosition at click time, which can differ from the bind-time
            // position after the list changes.
            root.setOnClickListener { clickListener?.invoke(this.root, holder.bindingAdapterPosition, movie) }
        }
    }
}
