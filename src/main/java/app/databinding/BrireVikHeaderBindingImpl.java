/*
 * Data binding for the card header: it watches four LiveData fields of the view model and copies
 * their values into the card number, PIN, rank icon, rank name and notice views. Field changes and
 * a new view model set bits in a dirty mask under the binding's lock. executeBindings takes and
 * clears the mask, then re-reads and re-registers each LiveData whose own bit, the view model bit
 * or the full-rebind bit is set, and writes only those views. setViewModel is the only way in,
 * since setVariable accepts nothing.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import data.RankInfo;
import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.home.CardBalanceHandlerKt;

// Binding of layout_kohnan_pay_barcode (missing from the tree): its views by binding_N tag, the view model held.
// The barcode (leadingIcon) is drawn by the fragment; the card number, PIN, rank and notice are bound here.
public final class BrireVikHeaderBindingImpl extends BrireVikHeaderBinding {
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with the full-rebind
     * bit.
     */
    public long mDirtyFlags = -1L;

    public BrireVikHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's tagged views into 7 slots by tag index; slots 1 to 6
        // are passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private BrireVikHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[3],
                (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6]);
        // Lets data binding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(BrireVikViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BrireVikViewModel viewModel = this.viewModel;
        // Bits 0-3 mark the view model's LiveData fields, bit 4 the view model itself, bit 5 a full rebind.
        String cardNumber = null;
        String pinCode = null;
        RankInfo rankInfo = null;
        String hint = null;
        // Each block re-registers its LiveData even when the view model is null, which drops the
        // old observer. For example, a new PIN value sets only bit 1, so only the 0x32 blocks run
        // and only amountText is rewritten.
        if ((dirtyFlags & 0x31L) != 0L) {
            LiveData<String> cardNumberLiveData = viewModel != null ? viewModel.getFormattedCardNumberLive() : null;
            updateLiveDataRegistration(0, cardNumberLiveData);
            cardNumber = cardNumberLiveData != null ? cardNumberLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            LiveData<String> pinCodeLiveData = viewModel != null ? viewModel.getCardHolder() : null;
            updateLiveDataRegistration(1, pinCodeLiveData);
            pinCode = pinCodeLiveData != null ? pinCodeLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            LiveData<RankInfo> rankLiveData = viewModel != null ? viewModel.getDetail() : null;
            updateLiveDataRegistration(2, rankLiveData);
            rankInfo = rankLiveData != null ? rankLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            LiveData<String> hintLiveData = viewModel != null ? viewModel.getHint() : null;
            updateLiveDataRegistration(3, hintLiveData);
            hint = hintLiveData != null ? hintLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, cardNumber);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, pinCode);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // The rank is turned into a string only when it is present; a missing rank info or
            // rank passes null to rankIcon.
            Integer rankIcon = CardBalanceHandlerKt.rankIcon(rankInfo != null && rankInfo.rank != null ? String.valueOf(rankInfo.rank) : null);
            // When there is no icon, resource 0 is set, which leaves the view without an image.
            this.trailingIcon.setImageResource(rankIcon != null ? rankIcon : 0);
            TextViewBindingAdapter.setText(this.dateText, rankInfo != null ? rankInfo.name : null);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, hint);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the four LiveData slots and whole-object changes (field id 0) mark anything; bit n
        // stands for slot n, so a change in slot 3 sets 0x8.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
