package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;

public abstract class HomeCardBinding extends ViewDataBinding {
    public final CardView card;
    public final ConstraintLayout content;
    public final LinearLayoutCompat emptyContainer;
    public final TextView errorText;
    public final AppCompatImageView icon;
    public final LinearLayoutCompat listContainer;
    public final LinearLayoutCompat loadingContainer;
    public final TextView messageText;
    public HomeViewModel viewModel;

    public HomeCardBinding(final Object bindingComponent, final View view, final LinearLayoutCompat loadingContainer, final LinearLayoutCompat emptyContainer, final TextView messageText, final LinearLayoutCompat listContainer, final CardView cardView, final ConstraintLayout content, final AppCompatImageView icon, final TextView errorText) {
        super(bindingComponent, view, 7);
        this.loadingContainer = loadingContainer;
        this.emptyContainer = emptyContainer;
        this.messageText = messageText;
        this.listContainer = listContainer;
        this.card = cardView;
        this.content = content;
        this.icon = icon;
        this.errorText = errorText;
    }

    public abstract void setViewModel(final HomeViewModel viewModel);
}
