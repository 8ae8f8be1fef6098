/*
 * Concrete binding for a text input with a left icon, a right icon and a container, driven by four
 * variables: iconRes, colorRes, hintText and titleText. Each setter records its own dirty bit
 * (iconRes 0x1, titleText 0x2, colorRes 0x4, hintText 0x8), invalidateAll sets 0x10, and each then
 * requests a rebind. executeBindings treats iconRes as a small integer code that picks the left
 * icon drawable and the visibility of both icons, applies colorRes as the input's length limit,
 * and sets the hint and text. Bits above 0x10 are set only within a single pass, to record which
 * way each test went.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PasswordFieldBinding extends TextInputBinding {
    /**
     * Maps the right button id to slot 4; the constructor casts slots 0 to 3 directly to the
     * container, the input field and the two icons.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.right_button, 4);
    }

    public PasswordFieldBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are requested to cover indexes 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private PasswordFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (EditText) bindings[1],
            (ImageView) bindings[2],
            (ImageView) bindings[3],
            (ConstraintLayout) bindings[0]);
        this.inputField.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer iconRes = this.iconRes;
        String titleText = this.titleText;
        Integer colorRes = this.colorRes;
        String hintText = this.hintText;
        int iconResValue;
        boolean iconResIs3;
        int rightIconVisibility;

        // Every icon decision depends on iconRes, and a null value unboxes to 0. Code 5 is the
        // only one that shows the right icon.
        if ((dirtyFlags & 0x11L) != 0L) {
            iconResValue = ViewDataBinding.safeUnbox(iconRes);
            boolean iconResIs5 = iconResValue == 5;
            iconResIs3 = iconResValue == 3;
            // These high bits record each outcome for later tests in this pass: 0x40000 or 0x20000
            // for code 5, and 0x100|0x10000 or 0x80|0x8000 for code 3.
            dirtyFlags |= iconResIs5 ? 0x40000L : 0x20000L;
            dirtyFlags |= iconResIs3 ? 0x100L | 0x10000L : 0x80L | 0x8000L;
            rightIconVisibility = iconResIs5 ? View.VISIBLE : View.GONE;
        } else {
            iconResValue = 0;
            rightIconVisibility = 0;
            iconResIs3 = false;
        }

        // colorRes is used as the input's maximum length
        int maxLength = (dirtyFlags & 0x14L) != 0L ? ViewDataBinding.safeUnbox(colorRes) : 0;

        // Both tests run only when code 3 was ruled out (bits 0x80 and 0x8000). Combined with the
        // merges below, iconResIs3Or4 ends up true for codes 3 and 4, and visibilityOff ends up
        // true for codes 3 and 7.
        boolean iconResIs3Or4 = (dirtyFlags & 0x80L) != 0L && iconResValue == 4;
        boolean iconResIs7 = (dirtyFlags & 0x8000L) != 0L && iconResValue == 7;
        Drawable leftIconDrawable;
        if ((dirtyFlags & 0x11L) != 0L) {
            if (iconResIs3) {
                iconResIs3Or4 = true;
            }
            boolean visibilityOff = iconResIs3 || iconResIs7;
            dirtyFlags |= iconResIs3Or4 ? 0x400L : 0x200L;
            dirtyFlags |= visibilityOff ? 0x1000L : 0x800L;
            // For example, iconRes 7 gives the visibility-off drawable and iconRes 4 gives the
            // visibility-on one; every code other than 3 and 7 gets visibility-on.
            leftIconDrawable = visibilityOff
                    ? AppCompatResources.getDrawable(this.leftIcon.getContext(), R.drawable.ic_visibility_off)
                    : AppCompatResources.getDrawable(this.leftIcon.getContext(), R.drawable.ic_visibility_on);
        } else {
            leftIconDrawable = null;
            iconResIs3Or4 = false;
        }

        boolean iconResIs3Or4Or7 = iconResIs7;
        // Code 7 is checked here only when the 3-or-4 test failed (bit 0x200), so iconResIs3Or4Or7
        // becomes true for codes 3, 4 and 7.
        if ((dirtyFlags & 0x200L) != 0L) {
            iconResIs3Or4Or7 = iconResValue == 7;
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            if (iconResIs3Or4) {
                iconResIs3Or4Or7 = true;
            }
            dirtyFlags |= iconResIs3Or4Or7 ? 0x40L : 0x20L;
        } else {
            iconResIs3Or4Or7 = false;
        }

        // Code 8 is tested only when the 3/4/7 test failed (bit 0x20). The left icon is therefore
        // VISIBLE for codes 3, 4, 7 and 8 and GONE otherwise; for example, a null iconRes (0)
        // leaves both icons GONE.
        boolean showsLeftIcon = (dirtyFlags & 0x20L) != 0L && iconResValue == 8;
        int leftIconVisibility;
        if ((dirtyFlags & 0x11L) != 0L) {
            if (iconResIs3Or4Or7) {
                showsLeftIcon = true;
            }
            dirtyFlags |= showsLeftIcon ? 0x4000L : 0x2000L;
            leftIconVisibility = showsLeftIcon ? View.VISIBLE : View.GONE;
        } else {
            leftIconVisibility = 0;
        }

        if ((dirtyFlags & 0x18L) != 0L) {
            this.inputField.setHint(hintText);
        }
        // An existing LengthFilter is replaced only when its max differs; if there is none, a new
        // one is appended to a copy of the array that is one longer, so the other filters keep
        // their order. A null colorRes unboxes to 0, and a LengthFilter of 0 keeps no characters.
        if ((dirtyFlags & 0x14L) != 0L) {
            // replace or append the length filter
            TextView inputField = this.inputField;
            InputFilter[] filters = inputField.getFilters();
            if (filters != null) {
                boolean found = false;
                for (int index = 0; index < filters.length; index++) {
                    InputFilter filter = filters[index];
                    if (filter instanceof InputFilter.LengthFilter) {
                        if (((InputFilter.LengthFilter) filter).getMax() != maxLength) {
                            filters[index] = new InputFilter.LengthFilter(maxLength);
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    InputFilter[] extendedFilters = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, extendedFilters, 0, filters.length);
                    extendedFilters[filters.length] = new InputFilter.LengthFilter(maxLength);
                    filters = extendedFilters;
                }
            } else {
                filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            }
            // setFilters is called even when the array is unchanged, which reapplies the same
            // filters.
            inputField.setFilters(filters);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the text is equal to the current
            // one, so the cursor is not reset by a rebind with the same value.
            TextViewBindingAdapter.setText(this.inputField, titleText);
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            this.leftIcon.setImageDrawable(leftIconDrawable);
            this.leftIcon.setVisibility(leftIconVisibility);
            this.rightIcon.setVisibility(rightIconVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings (0x11, 0x12, 0x14, 0x18), so a full
            // invalidation refreshes every view.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void setHintText(String hintText) {
        this.hintText = hintText;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Property ids 3, 11, 12 and 13 match the ids that setVariable dispatches on.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setColorRes(Integer colorRes) {
        this.colorRes = colorRes;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public final void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id goes to its setter; an unknown id returns false, so the caller can tell
        // that this layout has no such variable.
        if (3 == variableId) { setHintText((String) variable); return true; }
        if (11 == variableId) { setColorRes((Integer) variable); return true; }
        if (12 == variableId) { setIconRes((Integer) variable); return true; }
        if (13 == variableId) { setTitleText((String) variable); return true; }
        return false;
    }
}
