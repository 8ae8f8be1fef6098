/*
 * Pulls each ViewPager2 page toward the current one by width plus gap per page of offset.
 */
package app.ui.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final int width;
    public final int gap;

    public OffsetPageTransformer(int width, int gap) {
        this.width = width;
        this.gap = gap;
    }

    @Override
    public final void transformPage(View view, float position) {
        int width = this.width;
        int gap = this.gap;
        // With width 200 and gap 20, a page at position 1 shifts 220 px left, and one at 0.5
        // shifts 110 px left.
        view.setTranslationX(-(position * (width + gap)));
    }
}
