/*
 * Inflates a card layout and holds its CardView root, title text and thumbnail image.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import jp.co.dradano.app.brarilix.android.R;

// View binding of view_movie_card (missing from the tree): one card of Home's movie carousel.
public final class ViewMovieCardBinding {
    public final CardView root;
    public final AppCompatTextView movieTitle;
    public final AppCompatImageView movieThumbnail;

    public ViewMovieCardBinding(CardView root, AppCompatTextView movieTitle, AppCompatImageView movieThumbnail) {
        this.root = root;
        this.movieTitle = movieTitle;
        this.movieThumbnail = movieThumbnail;
    }

    public static ViewMovieCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root get layout params of the
        // parent's type; attaching happens only on request through addView, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_movie_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a CardView; a child not found by id is left null.
        return new ViewMovieCardBinding((CardView) root, ViewBindings.findChildViewById(root, R.id.movie_title),
                ViewBindings.findChildViewById(root, R.id.movie_thumbnail));
    }
}
