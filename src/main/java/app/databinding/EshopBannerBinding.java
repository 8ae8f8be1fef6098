/*
 * Holds the banner's root layout, card and image views as public final fields; it has no inflate
 * or bind method, so whoever creates it passes the views in.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

// View binding of layout_home_eshop_banner (missing from the tree), included in fragment_home as eshop_banner_area.
public final class EshopBannerBinding {
    public final ConstraintLayout root;
    public final CardView eshopBannerCard;
    public final AppCompatImageView eshopBannerImage;

    public EshopBannerBinding(ConstraintLayout root, CardView eshopBannerCard, AppCompatImageView eshopBannerImage) {
        this.root = root;
        this.eshopBannerCard = eshopBannerCard;
        this.eshopBannerImage = eshopBannerImage;
    }
}
