/*
 * Shows a label with a chevron icon on a bordered background, where the look follows a Boolean
 * flag and the label's text comes from a String. setFlag sets bit 1, setText sets bit 2 and
 * invalidateAll sets bit 4. executeBindings snapshots and clears these bits, then rebuilds the
 * background, text colour and icon when mask 5 is hit, and the text when mask 6 is hit. The flag
 * and text fields are inherited and are read only during a pass. No LiveData is observed.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class LabelItemBinding extends TextBinding {
    public long mDirtyFlags;
    /**
     * Root layout; its background switches between the enabled and disabled stroke shapes.
     */
    public final ConstraintLayout mboundView0;

    public LabelItemBinding(DataBindingComponent bindingComponent, View view) {
        // No id map is passed, so all three views (root, label and icon) are found through their
        // layout tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private LabelItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[1], (ImageView) bindings[2]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.label.setTag(null);
        this.icon.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long extraFlag;
        int textColor;
        long dirtyFlags;
        Drawable iconDrawable;
        Drawable backgroundDrawable;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into locals, so every write in this pass uses the same values.
        Boolean flagValue = this.mFlag;
        String labelText = this.mText;
        // Mask 5 is bit 1 (flag) plus bit 4 (full refresh). For example, setText alone gives bit
        // 2, which skips this block and leaves the colours and icon untouched.
        long flagDirty = 5 & dirtyFlags;
        int colorRes = 0;
        if (flagDirty != 0) {
            // Null unboxes to false, which gives the disabled look.
            boolean enabled = ViewDataBinding.safeUnbox(flagValue);
            if (flagDirty != 0) {
                if (enabled) {
                    dirtyFlags |= 16 | 64;
                    extraFlag = 256;
                } else {
                    dirtyFlags |= 8 | 32;
                    extraFlag = 128;
                }
                dirtyFlags |= extraFlag;
            }
            if (enabled) {
                backgroundDrawable = AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.radius_accent_stroke_enable);
            } else {
                backgroundDrawable = AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.radius_accent_stroke_disable);
            }
            if (enabled) {
                colorRes = R.color.kohnan_blue;
            } else {
                colorRes = R.color.color_disable_text;
            }
            // Resolves the chosen colour resource to a colour int using the label's context.
            textColor = ViewDataBinding.getColorFromResource(this.label, colorRes);
            if (enabled) {
                iconDrawable = AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.ic_labelchevron);
            } else {
                iconDrawable = AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.ic_labelchevron_gray);
            }
        } else {
            // These zeros and nulls are never applied, because the write below needs the same mask
            // 5 that skipped this branch.
            textColor = 0;
            iconDrawable = null;
            backgroundDrawable = null;
        }
        long textDirty = dirtyFlags & 6;
        if ((dirtyFlags & 5) != 0) {
            this.mboundView0.setBackground(backgroundDrawable);
            this.label.setTextColor(textColor);
            this.icon.setImageDrawable(iconDrawable);
        }
        // Mask 6 is bit 2 (text) plus bit 4. The text, even when null, is passed as is to
        // TextViewBindingAdapter.setText.
        if (textDirty != 0) {
            TextViewBindingAdapter.setText(this.label, labelText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks, so the next pass rebuilds every view.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // app.databinding.TextBinding
    public final void setFlag(Boolean flag) {
        this.mFlag = flag;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Id 6 is the id that setVariable maps to setFlag.
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override // app.databinding.TextBinding
    public final void setText(String text) {
        this.mText = text;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Id 2 is the id that setVariable maps to setText.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) { setFlag((Boolean) variable); return true; }
        if (2 == variableId) { setText((String) variable); return true; }
        return false;
    }
}
