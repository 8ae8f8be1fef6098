/*
 * Binds a HomeViewModel's seven LiveData values to a home card layout. Three Booleans become
 * paired VISIBLE/GONE states, a load state becomes a loading flag, an Integer becomes an image
 * resource and two Strings become text. Setters and LiveData callbacks only raise bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object's lock, re-reads and re-registers only the affected LiveData, and writes only the views
 * those bits guard. Views are found once, in the constructor, and the constructor ends with
 * invalidateAll so the first pass writes every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;

public final class HomeMemberBinding extends HomeCardBinding {

    /**
     * Maps layout view ids to slots 11 to 17 of the bindings array, so mapBindings can place views
     * it finds by id rather than by a binding tag.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Pending-change bits: bit 8 (0x100) is the full refresh set by invalidateAll, and that call
     * overwrites the starting value of -1 before the constructor returns.
     */
    public long mDirtyFlags = -1L;
    public final CommonLoadingView loadingView;
    public final LinearLayoutCompat contentLayout;
    public final TextView messageText;
    public final TextView unavailableText;

    static {
        sViewIds.put(R.id.member_rank_label, 11);
        sViewIds.put(R.id.divider, 12);
        sViewIds.put(R.id.balance_label, 13);
        sViewIds.put(R.id.login_banner_ic, 14);
        sViewIds.put(R.id.login_banner_text, 15);
        sViewIds.put(R.id.account_register_button, 16);
        sViewIds.put(R.id.account_login_button, 17);
    }

    public HomeMemberBinding(DataBindingComponent dataBindingComponent, View rootView) {
        // Asks for 18 slots, one past the highest index (17) in sViewIds, so every mapped view has
        // a place.
        this(dataBindingComponent, rootView, ViewDataBinding.mapBindings(dataBindingComponent, rootView, 18, null, sViewIds));
    }

    private HomeMemberBinding(DataBindingComponent dataBindingComponent, View rootView, Object[] bindings) {
        super(dataBindingComponent, rootView, (LinearLayoutCompat) bindings[17], (LinearLayoutCompat) bindings[16],
                (TextView) bindings[7], (LinearLayoutCompat) bindings[6], (CardView) bindings[1],
                (ConstraintLayout) bindings[9], (AppCompatImageView) bindings[3], (TextView) bindings[4]);
        TextView balanceLabel = (TextView) bindings[13];
        View divider = (View) bindings[12];
        AppCompatImageView loginBannerIcon = (AppCompatImageView) bindings[14];
        TextView loginBannerText = (TextView) bindings[15];
        TextView memberRankLabel = (TextView) bindings[11];
        // Drops the tag that mapBindings matched this view by; each view this binding writes to is
        // cleared the same way below.
        balanceText.setTag(null);
        balanceLayout.setTag(null);
        memberCard.setTag(null);
        loginBanner.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        loadingView = (CommonLoadingView) bindings[10];
        loadingView.setTag(null);
        contentLayout = (LinearLayoutCompat) bindings[2];
        contentLayout.setTag(null);
        messageText = (TextView) bindings[5];
        messageText.setTag(null);
        unavailableText = (TextView) bindings[8];
        unavailableText.setTag(null);
        rankIcon.setTag(null);
        rankText.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can later return it
        // from that view.
        rootView.setTag(R.id.dataBinding, this);
        // Sets the full-refresh bit so the first executeBindings runs every branch and writes
        // every view.
        invalidateAll();
    }

    /**
     * For each input whose own bit is set, or when the view model bit (0x80) or the full-refresh
     * bit (0x100) is set, it re-fetches the LiveData, re-registers its observer and reads its
     * value. It then writes only the views whose mask matched. Example: a change on slot 2 leaves
     * only 0x4, which matches 0x184 and no other mask, so only getCartEnabledView is read and only
     * balanceLayout and unavailableText are written.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeViewModel homeViewModel = viewModel;
        int memberCardVisibility;
        int loginBannerVisibility;
        int unavailableTextVisibility;
        int balanceLayoutVisibility;
        int contentLayoutVisibility;
        boolean loading;
        String balance;
        String rankName;
        int rankIconRes;
        int messageTextVisibility;
        // Bits 0-6 mark the view model's LiveData fields, bit 7 the view model itself.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // 0x181 is slot 0 plus the view model and full-refresh bits; the same mask guards the
            // memberCard and loginBanner writes, so the placeholder zeros in the else branch never
            // reach them.
            long loggedInDirty = dirtyFlags & 0x181L;
            if (loggedInDirty != 0L) {
                LiveData liveData;
                if (homeViewModel != null) {
                    liveData = homeViewModel.getNotificationEnabledView();
                } else {
                    liveData = null;
                }
                // Points slot 0's observer at the current LiveData, which matters after the view
                // model is replaced; a null LiveData leaves the slot unobserved.
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a missing LiveData or a null value into false, so with no view
                // model the card is hidden and the banner is shown.
                boolean loggedIn = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (loggedInDirty != 0L) {
                    if (loggedIn) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the two views always get opposite
                // values; for example, true gives memberCard 0 and loginBanner 8.
                memberCardVisibility = loggedIn ? 0 : 8;
                loginBannerVisibility = loggedIn ? 8 : 0;
            } else {
                loginBannerVisibility = 0;
                memberCardVisibility = 0;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData liveData;
                if (homeViewModel != null) {
                    liveData = homeViewModel.getBannerTextView();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                // A null value or a missing LiveData unboxes to 0, and that 0 is then passed to
                // setImageResource.
                rankIconRes = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            } else {
                rankIconRes = 0;
            }
            long unavailableDirty = dirtyFlags & 0x184L;
            if (unavailableDirty != 0L) {
                LiveData liveData;
                if (homeViewModel != null) {
                    liveData = homeViewModel.getCartEnabledView();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                boolean unavailable = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (unavailableDirty != 0L) {
                    if (unavailable) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                // true shows unavailableText (0) and hides balanceLayout (8); false, null or no
                // view model does the reverse.
                unavailableTextVisibility = unavailable ? 0 : 8;
                balanceLayoutVisibility = unavailable ? 8 : 0;
            } else {
                balanceLayoutVisibility = 0;
                unavailableTextVisibility = 0;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData liveData;
                if (homeViewModel != null) {
                    liveData = homeViewModel.getBalanceStateView();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                HomeViewModel.LoadState loadState = liveData != null ? (HomeViewModel.LoadState) liveData.getValue() : null;
                // Only LoadState.LOADING gives true; any other state, a null value or no view
                // model gives false.
                loading = loadState == HomeViewModel.LoadState.LOADING;
            } else {
                loading = false;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData liveData;
                if (homeViewModel != null) {
                    liveData = homeViewModel.getStoreLabelView();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                // No unboxing here: a missing LiveData or a null value leaves rankName null, and
                // null is passed on to the text setter.
                if (liveData != null) {
                    rankName = (String) liveData.getValue();
                } else {
                    rankName = null;
                }
            } else {
                rankName = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData liveData;
                if (homeViewModel != null) {
                    liveData = homeViewModel.getMessageTextView();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(5, liveData);
                if (liveData != null) {
                    // The String from getMessageTextView is held in balance and ends up in
                    // balanceText.
                    balance = (String) liveData.getValue();
                } else {
                    balance = null;
                }
            } else {
                balance = null;
            }
            long messageDirty = dirtyFlags & 0x1c0L;
            if (messageDirty != 0L) {
                LiveData liveData;
                if (homeViewModel != null) {
                    liveData = homeViewModel.getErrorFlagView();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(6, liveData);
                boolean messageVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (messageDirty != 0L) {
                    if (messageVisible) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // true hides contentLayout and shows messageText; false, null or no view model
                // does the reverse.
                contentLayoutVisibility = messageVisible ? 8 : 0;
                messageTextVisibility = messageVisible ? 0 : 8;
            } else {
                contentLayoutVisibility = 0;
                messageTextVisibility = 0;
            }
        } else {
            loading = false;
            loginBannerVisibility = 0;
            memberCardVisibility = 0;
            balanceLayoutVisibility = 0;
            unavailableTextVisibility = 0;
            messageTextVisibility = 0;
            rankIconRes = 0;
            rankName = null;
            contentLayoutVisibility = 0;
            balance = null;
        }
        // Each write is guarded by the same mask as the block that computed its value, so a view
        // changes only when its input, the view model or the full-refresh bit was flagged;
        // TextViewBindingAdapter.setText also skips the write when the text is unchanged.
        if ((0x1a0L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(balanceText, balance);
        }
        if ((0x184L & dirtyFlags) != 0L) {
            balanceLayout.setVisibility(balanceLayoutVisibility);
            unavailableText.setVisibility(unavailableTextVisibility);
        }
        if ((0x181L & dirtyFlags) != 0L) {
            memberCard.setVisibility(memberCardVisibility);
            loginBanner.setVisibility(loginBannerVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            // Hands the flag to BindingAdapters.setLoading only when slot 3, the view model or a
            // full refresh is flagged.
            BindingAdapters.setLoading(loadingView, loading);
        }
        if ((0x1c0L & dirtyFlags) != 0L) {
            contentLayout.setVisibility(contentLayoutVisibility);
            messageText.setVisibility(messageTextVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            rankIcon.setImageResource(rankIconRes);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(rankText, rankName);
        }
    }

    /**
     * Returns true while any bit is set, including the full-refresh bit the constructor leaves
     * until the first pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces the flags with the full-refresh bit alone rather than ORing it in; every mask in
     * executeBindings contains that bit, so the scheduled pass rewrites every view.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot index given to updateLiveDataRegistration, and slot i sets bit 1 <<
     * i. Only fieldId 0, the change that a LiveData observer reports, sets a bit and returns true,
     * which makes the binding schedule a rebind. Example: a change on slot 4 sets 0x10, which only
     * the getStoreLabelView block and the rankText write test.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = true;
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 1: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 4: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 5: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            default:
                return false;
        }
    }

    /**
     * Sets bit 0x80, which every read mask contains, so the next pass re-fetches all seven
     * LiveData and moves the observers to the new model's; notifyPropertyChanged(1) tells
     * listeners on this binding that variable 1 changed.
     */
    @Override
    public final void setViewModel(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Entry point for callers that know only variable ids: id 1 goes to setViewModel and returns
     * true, any other id returns false; a non-HomeViewModel value for id 1 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((HomeViewModel) variable); return true; }
        return false;
    }
}
