/*
 * Binds the message screen layout, which has no variables. The constructor maps 17 slots, hands
 * seven of them to WebViewLayoutBinding, and marks the binding on the root. The dirty flag only
 * records that a pass is due. executeBindings clears it without touching any view, and
 * onFieldChange and setVariable always answer false. After the first pass, hasPendingBindings
 * stays false until invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public final class PopinfoMessageBinding extends WebViewLayoutBinding {

    /**
     * Assigns slots 1 to 16 to view ids, two of them taken from a second library's R class; slot 0
     * is the tagged root layout.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        PopinfoMessageBinding.VIEW_IDS.put(R.id.message_header_container, 1);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.popinfo_imgbtn_back, 2);
        PopinfoMessageBinding.VIEW_IDS.put(jp.quavalor.popinfo.sdk.R.id.popinfo_message_header_title, 3);
        PopinfoMessageBinding.VIEW_IDS.put(jp.quavalor.popinfo.sdk.R.id.scrollview, 4);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.message_title_container, 5);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.icon_area, 6);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.message_icon, 7);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.message_title, 8);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.message_divider, 9);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.open_url_button, 10);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.next_button, 11);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.right_icon, 12);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.content_layout, 13);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.content_container, 14);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.text_content, 15);
        PopinfoMessageBinding.VIEW_IDS.put(R.id.html_content, 16);
    }

    /**
     * Non-zero means a pass is pending; the value is -1 until the constructor's invalidateAll sets
     * it to 1.
     */
    public long mDirtyFlags = -1L;

    public PopinfoMessageBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, PopinfoMessageBinding.VIEW_IDS));
    }

    private PopinfoMessageBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slots 16, 6, 7, 8, 10, 2 and 15 go to the parent in its parameter order.
        super(bindingComponent, root, (WebView) bindings[16], (LinearLayoutCompat) bindings[6], (AppCompatImageView) bindings[7], (TextView) bindings[8], (ConstraintLayout) bindings[10], (ImageButton) bindings[2], (TextView) bindings[15]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; clearing the flag only ends the pending state.
            this.mDirtyFlags = 0L;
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
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observed fields, no change is ever consumed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
