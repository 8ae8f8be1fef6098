/*
 * Applies the toolbar variables to its views. Each setter stores its value, sets one bit and
 * requests a rebind; executeBindings later writes only the views whose bits, or the full-rebind
 * bit, are set. No LiveData is observed, so onFieldChange always reports nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.dradano.app.brarilix.android.R;

public final class SimpleToolbarBindingImpl extends SimpleToolbarBinding {
    // Bit 0: showRightIcon, bit 1: showLeftIcon, bit 2: title, bit 3: full rebind.
    public long mDirtyFlags;

    public SimpleToolbarBindingImpl(final DataBindingComponent component, final View root) {
        // Four slots, indexes 0 to 3; no id map is given.
        this((Object)component, root, mapBindings(component, root, 4, null, null));
    }

    private SimpleToolbarBindingImpl(final Object component, final View root, final Object[] array) {
        super((Object)component, root, (ImageView)array[1], (ImageView)array[3], (TextView)array[2]);
        this.mDirtyFlags = -1L;
        this.leftIcon.setTag((Object)null);
        ((Toolbar)array[0]).setTag((Object)null);
        this.rightIcon.setTag((Object)null);
        this.label.setTag((Object)null);
        ((View)root).setTag(R.id.dataBinding, (Object)this);
        // With no values set, both icons start INVISIBLE and the label gets a null title.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Boolean showRightIcon = this.showRightIcon;
        final Boolean showLeftIcon = this.showLeftIcon;
        final String title = this.title;
        // 0x9 is the showRightIcon bit plus the full-rebind bit; 0xA and 0xC do the same for
        // showLeftIcon and title.
        final long rightIconDirty = dirtyFlags & 0x9L;
        int visibility;
        if (rightIconDirty != 0L) {
            final boolean p = safeUnbox(showRightIcon);
            if (rightIconDirty != 0L) {
                dirtyFlags |= p ? 32L : 16L;
            }
            // A false or null flag gives INVISIBLE (4) rather than GONE, so the hidden icon still
            // keeps its space in the layout.
            if (!p) {
                visibility = 4;
            }
            else {
                visibility = 0;
            }
        }
        else {
            // This default is never written to the view, because the setter below checks the same
            // 0x9 mask.
            visibility = 0;
        }
        final long leftIconDirty = dirtyFlags & 0xAL;
        int visibility2 = 0;
        if (leftIconDirty != 0L) {
            final boolean p2 = safeUnbox(showLeftIcon);
            if (leftIconDirty != 0L) {
                dirtyFlags |= p2 ? 128L : 64L;
            }
            visibility2 = p2 ? 0 : 4;
        }
        final long titleDirty = 0xCL & dirtyFlags;
        if ((dirtyFlags & 0x9L) != 0x0L) {
            this.rightIcon.setVisibility(visibility);
        }
        if ((dirtyFlags & 0xAL) != 0x0L) {
            this.leftIcon.setVisibility(visibility2);
        }
        // Example: setTitle alone leaves dirty as 0x4, which fails the 0x9 and 0xA checks, so only
        // the label is updated.
        if (titleDirty != 0L) {
            TextViewBindingAdapter.setText(this.label, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public final void setShowLeftIcon(final Boolean showLeftIcon) {
        // The value is stored before the bit is set so the requested pass reads it; the other two
        // setters keep the same order.
        this.showLeftIcon = showLeftIcon;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        this.requestRebind();
    }

    @Override
    public final void setShowRightIcon(final Boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        this.requestRebind();
    }

    @Override
    public final void setTitle(final String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(14);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so the three values must be set through their typed setters.
        return false;
    }
}
