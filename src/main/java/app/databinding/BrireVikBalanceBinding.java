/*
 * Binds a balance summary to the form state LiveData held by the view model, filling four balance
 * text views and three period text views. Setting the view model sets bit 2, a LiveData change
 * sets bit 1 through onFieldChange, and invalidateAll sets bit 4; any of these makes
 * executeBindings re-read the state. That method derives presence flags for the last, previous,
 * current and next entries and their dates, and turns each flag into a branch bit in its local
 * copy of the flags. It then formats text only for present values, substitutes the unknown strings
 * for absent ones, and writes every view.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import java.util.Calendar;

import data.BalanceInfo;
import data.KohnanPayState;
import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel;

public final class BrireVikBalanceBinding extends BrireVikBindingBase {

    public static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        // These three ids fill indexes 9 to 11, which go to the base constructor; indexes 0 to 8
        // are filled from the layout's binding tags.
        sViewIdMap.put(R.id.charge, 9);
        sViewIdMap.put(R.id.history, 10);
        sViewIdMap.put(R.id.merge_exist_card_balance_view, 11);
    }
    /**
     * Each field is assigned once in the constructor from a fixed index of the bindings array.
     */
    public final AppCompatTextView currentBalanceView;
    public final AppCompatTextView lastBalanceView;
    public final AppCompatTextView lastPeriodView;
    public final AppCompatTextView nextBalanceView;
    public final AppCompatTextView nextPeriodView;
    public final AppCompatTextView previousBalanceView;
    public final AppCompatTextView previousPeriodView;
    public long dirtyFlags = -1L;

    public BrireVikBalanceBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the number of slots in the bindings array, matching indexes 0 to 11 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewIdMap));
    }

    private BrireVikBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayoutCompat) bindings[9], (ConstraintLayout) bindings[10],
                (LinearLayoutCompat) bindings[11]);
        // The summary container and the current-balance item only have their tags cleared and are
        // not kept as fields.
        LinearLayoutCompat summary = (LinearLayoutCompat) bindings[0];
        summary.setTag(null);
        this.currentBalanceView = (AppCompatTextView) bindings[1];
        this.currentBalanceView.setTag(null);
        LinearLayoutCompat currentBalanceItem = (LinearLayoutCompat) bindings[2];
        currentBalanceItem.setTag(null);
        this.previousBalanceView = (AppCompatTextView) bindings[3];
        this.previousBalanceView.setTag(null);
        this.nextPeriodView = (AppCompatTextView) bindings[4];
        this.nextPeriodView.setTag(null);
        this.nextBalanceView = (AppCompatTextView) bindings[5];
        this.nextBalanceView.setTag(null);
        this.previousPeriodView = (AppCompatTextView) bindings[6];
        this.previousPeriodView.setTag(null);
        this.lastBalanceView = (AppCompatTextView) bindings[7];
        this.lastBalanceView.setTag(null);
        this.lastPeriodView = (AppCompatTextView) bindings[8];
        this.lastPeriodView.setTag(null);
        // Tagging the root lets the binding be retrieved from its view, and invalidateAll queues
        // the first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Only the local copy is extended with branch bits below, so those bits never carry
            // over into the next pass.
            this.dirtyFlags = 0L;
        }
        BrireVikViewModel viewModel = this.brireVikViewModel;
        boolean lastPeriodViewVisible, previousPeriodViewVisible, nextPeriodViewVisible;
        boolean nextVisible = false, previousVisible = false, currentVisible = false, lastVisible = false, nextPeriodVisible = false, previousPeriodVisible = false, lastPeriodVisible = false;
        BalanceInfo last = null, previous = null, next = null;
        String lastPeriodAndroidText = null,
                previousBalanceAndroidText = null,
                currentBalanceAndroidText = null,
                nextPeriodAndroidText = null,
                previousPeriodAndroidText = null,
                nextBalanceAndroidText = null,
                lastBalanceAndroidText = null;
        Integer currentAmount = null;
        Calendar lastDate = null, previousDate = null, nextDate = null;
        if ((dirtyFlags & 7) != 0) {
            LiveData<KohnanPayState> formStateLiveData = viewModel != null ? viewModel.getFormState() : null;
            // Registering the LiveData as local field 0 routes its changes to onFieldChange;
            // passing null when there is no view model drops any earlier observation.
            updateLiveDataRegistration(0, formStateLiveData);
            KohnanPayState formState = formStateLiveData != null ? formStateLiveData.getValue() : null;
            // A missing view model, LiveData or value leaves all four entries null, so every text
            // view later gets its unknown text.
            if (formState != null) {
                last = formState.last;
                previous = formState.previous;
                currentAmount = formState.currentBalance;
                next = formState.next;
            }
            if (last != null) {
                lastDate = last.date;
            }
            // These four flags choose between formatted and unknown balance text; for example, a
            // non-null previous sets bit 16384, which enables the previous-balance formatting
            // block.
            lastVisible = last != null;
            previousVisible = previous != null;
            currentVisible = currentAmount != null;
            nextVisible = next != null;
            if ((dirtyFlags & 7) != 0) {
                if (lastVisible) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (previousVisible) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (currentVisible) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (nextVisible) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            if (previous != null) {
                previousDate = previous.date;
            }
            if (next != null) {
                nextDate = next.date;
            }
            // Dates are only read from entries that exist, so an absent entry also counts as an
            // absent date.
            lastPeriodVisible = lastDate != null;
            previousPeriodVisible = previousDate != null;
            nextPeriodVisible = nextDate != null;
            // Each date's presence sets one of the bits 1024, 1048576 or 65536, which the period
            // formatting blocks below test.
            if ((dirtyFlags & 7) != 0) {
                if (lastPeriodVisible) {
                    dirtyFlags |= 1024;
                    dirtyFlags |= 4194304;
                } else {
                    dirtyFlags |= 512;
                    dirtyFlags |= 2097152;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (previousPeriodVisible) {
                    dirtyFlags |= 4096;
                    dirtyFlags |= 1048576;
                } else {
                    dirtyFlags |= 2048;
                    dirtyFlags |= 524288;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (nextPeriodVisible) {
                    dirtyFlags |= 64;
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32;
                    dirtyFlags |= 32768;
                }
            }
            // Each period view's visibility follows the presence of one of the three dates as
            // assigned here, and the same flags later choose between formatted and unknown period
            // text.
            lastPeriodViewVisible = nextPeriodVisible ? true : false;
            previousPeriodViewVisible = lastPeriodVisible ? true : false;
            nextPeriodViewVisible = previousPeriodVisible ? true : false;
        } else {
            // Without bits 1, 2 or 4 no text or visibility is written, so these defaults never
            // reach a view.
            previousPeriodViewVisible = false;
            lastPeriodViewVisible = false;
            nextPeriodViewVisible = false;
        }
        // Period text is the year, the month plus one and the day passed to the period format; the
        // 0 fallbacks are not reached because this bit is only set when the date exists.
        if ((dirtyFlags & 65536) != 0) {
            Resources res = this.lastPeriodView.getResources();
            int y = nextDate != null ? nextDate.get(Calendar.YEAR) : 0;
            int m = nextDate != null ? nextDate.get(Calendar.MONTH) : 0;
            int d = nextDate != null ? nextDate.get(Calendar.DATE) : 0;
            // Calendar.MONTH counts from 0, so adding 1 gives the calendar month; for example, 0
            // becomes 1.
            m += 1;
            lastPeriodAndroidText = String.format(res.getString(R.string.kohnan_pay__period_format), y, m, d);
        }
        if ((dirtyFlags & 16384) != 0) {
            Resources res = this.previousBalanceView.getResources();
            int a = previous != null ? previous.amount : 0;
            // With an amount of 1200, this fills the balance format with 1200.
            previousBalanceAndroidText = String.format(res.getString(R.string.balance_format), a);
        }
        if ((dirtyFlags & 16) != 0) {
            Resources res = this.currentBalanceView.getResources();
            // currentAmount is non-null here because bit 16 is only set when it was present.
            currentBalanceAndroidText = String.format(res.getString(R.string.balance_format), currentAmount);
        }
        if ((dirtyFlags & 1048576) != 0) {
            Resources res = this.nextPeriodView.getResources();
            int y = previousDate != null ? previousDate.get(Calendar.YEAR) : 0;
            int m = previousDate != null ? previousDate.get(Calendar.MONTH) : 0;
            int d = previousDate != null ? previousDate.get(Calendar.DATE) : 0;
            m += 1;
            nextPeriodAndroidText = String.format(res.getString(R.string.kohnan_pay__period_format), y, m, d);
        }
        if ((dirtyFlags & 1024) != 0) {
            Resources res = this.previousPeriodView.getResources();
            int y = lastDate != null ? lastDate.get(Calendar.YEAR) : 0;
            int m = lastDate != null ? lastDate.get(Calendar.MONTH) : 0;
            int d = lastDate != null ? lastDate.get(Calendar.DATE) : 0;
            m += 1;
            previousPeriodAndroidText = String.format(res.getString(R.string.kohnan_pay__period_format), y, m, d);
        }
        if ((dirtyFlags & 256) != 0) {
            Resources res = this.nextBalanceView.getResources();
            int a = last != null ? last.amount : 0;
            nextBalanceAndroidText = String.format(res.getString(R.string.balance_format), a);
        }
        if ((dirtyFlags & 262144) != 0) {
            Resources res = this.lastBalanceView.getResources();
            // Each balance block formats one entry's amount with the shared balance format; the 0
            // fallback is not reached because the guarding bit requires the entry.
            int a = next != null ? next.amount : 0;
            lastBalanceAndroidText = String.format(res.getString(R.string.balance_format), a);
        }
        // Absent values get the unknown strings here, so no view keeps text from an earlier state.
        if ((dirtyFlags & 7) != 0) {
            if (!currentVisible) {
                currentBalanceAndroidText = this.currentBalanceView.getResources().getString(R.string.balance_unknown);
            }
            if (!previousVisible) {
                previousBalanceAndroidText = this.previousBalanceView.getResources().getString(R.string.balance_unknown);
            }
            if (!nextPeriodViewVisible) {
                nextPeriodAndroidText = this.nextPeriodView.getResources().getString(R.string.kohnan_pay__period_unknown);
            }
            if (!lastVisible) {
                nextBalanceAndroidText = this.nextBalanceView.getResources().getString(R.string.balance_unknown);
            }
            if (!previousPeriodViewVisible) {
                previousPeriodAndroidText = this.previousPeriodView.getResources().getString(R.string.kohnan_pay__period_unknown);
            }
            if (!nextVisible) {
                lastBalanceAndroidText = this.lastBalanceView.getResources().getString(R.string.balance_unknown);
            }
            if (!lastPeriodViewVisible) {
                lastPeriodAndroidText = this.lastPeriodView.getResources().getString(R.string.kohnan_pay__period_unknown);
            }
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.currentBalanceView, currentBalanceAndroidText);
            TextViewBindingAdapter.setText(this.previousBalanceView, previousBalanceAndroidText);
            TextViewBindingAdapter.setText(this.nextPeriodView, nextPeriodAndroidText);
            // Only the three period views change visibility here; the balance views keep their
            // visibility and show unknown text instead.
            this.nextPeriodView.setVisibility(nextPeriodViewVisible ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.nextBalanceView, nextBalanceAndroidText);
            TextViewBindingAdapter.setText(this.previousPeriodView, previousPeriodAndroidText);
            this.previousPeriodView.setVisibility(previousPeriodViewVisible ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.lastBalanceView, lastBalanceAndroidText);
            TextViewBindingAdapter.setText(this.lastPeriodView, lastPeriodAndroidText);
            this.lastPeriodView.setVisibility(lastPeriodViewVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has consumed the flags.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough because executeBindings treats any of bits 1, 2 and 4 as a
            // reason to recompute everything.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the form state LiveData, is observed; other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeFormState((LiveData<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFormState(LiveData<?> object, int fieldId) {
        switch (fieldId) {
            // Returning true after setting bit 1 makes the library schedule a rebind for the new
            // LiveData value.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setBrireVikViewModel(BrireVikViewModel brireVikViewModel) {
        this.brireVikViewModel = brireVikViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass read the form state from the new view model and register
            // its LiveData again.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so the view model can only be supplied through
        // setBrireVikViewModel.
        return false;
    }
}
