/*
 * Shifts each ViewPager2 page sideways in proportion to its position, by left minus width minus
 * margin per page.
 */
package app.ui.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class MarginPageTransformer implements ViewPager2.PageTransformer {
    public final int left;
    public final int width;
    public final int margin;

    public MarginPageTransformer(int left, int width, int margin) {
        this.left = left;
        this.width = width;
        this.margin = margin;
    }

    @Override
    public final void transformPage(View view, float position) {
        int left = this.left;
        int width = this.width;
        int margin = this.margin;
        // With left 100, width 60 and margin 10 the factor is 30, so a page at position 1 moves 30
        // px left and one at -1 moves 30 px right.
        view.setTranslationX(-position * (left - width - margin));
    }
}
