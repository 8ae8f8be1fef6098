/*
 * Binds a member information confirmation screen to its view model: name, kana, gender, birthday,
 * phone, address, genre list, loading and error state each come from a LiveData on the model and
 * are written into fixed views. The constructor maps the inflated layout into 51 slots, keeps the
 * views it needs, then marks everything dirty so a first pass runs. Change notices from observed
 * sources and setViewModel set bits in dirtyFlags under a lock. executeBindings takes and clears
 * those bits, re-reads only the affected sources, registers them for observation and updates only
 * the matching views. With a null view model every source reads as null or false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds three views of its own to those held by the superclass: the loading frame, the loading view
 * and the scroll view.
 */
public final class MemberInfoConfirmBindingImpl extends MemberInfoConfirmBinding {
    /**
     * Maps resource ids of views that no binding updates to slot indexes 20 to 50 of the array
     * built by mapBindings; slots 0 to 19 and 23 are not listed here.
     */
    public static final SparseIntArray viewsWithIds;
    // One bit per observed LiveData, then the view model bit and the invalidate-all bit
    public long dirtyFlags;
    /**
     * Shown, with the scroll view hidden, while getWafError holds true; the loading view receives
     * the loading flag through BindingAdapters.setLoading.
     */
    public final FrameLayout loadingFrame;
    public final CommonLoadingView loadingView;
    public final NestedScrollView scrollView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.personal_info_title_maker, 20);
        sparseIntArray.put(R.id.address_title_maker, 21);
        sparseIntArray.put(R.id.genre_title_maker, 22);
        sparseIntArray.put(R.id.input_root, 24);
        sparseIntArray.put(R.id.personal_info_title, 25);
        sparseIntArray.put(R.id.personal_info_area, 26);
        sparseIntArray.put(R.id.name, 27);
        sparseIntArray.put(R.id.name_divider, 28);
        sparseIntArray.put(R.id.name_kana, 29);
        sparseIntArray.put(R.id.name_kana_divider, 30);
        sparseIntArray.put(R.id.gender, 31);
        sparseIntArray.put(R.id.gender_divider, 32);
        sparseIntArray.put(R.id.birthday, 33);
        sparseIntArray.put(R.id.bottom_margin, 34);
        sparseIntArray.put(R.id.birthday_caution, 35);
        sparseIntArray.put(R.id.birthday_divider, 36);
        sparseIntArray.put(R.id.phone_number, 37);
        sparseIntArray.put(R.id.bottom_margin2, 38);
        sparseIntArray.put(R.id.address_title, 39);
        sparseIntArray.put(R.id.address_area, 40);
        sparseIntArray.put(R.id.post_code, 41);
        sparseIntArray.put(R.id.post_code_divider, 42);
        sparseIntArray.put(R.id.address_prefecture, 43);
        sparseIntArray.put(R.id.address_prefecture_divider, 44);
        sparseIntArray.put(R.id.address_city, 45);
        sparseIntArray.put(R.id.address_city_divider, 46);
        sparseIntArray.put(R.id.address_other, 47);
        sparseIntArray.put(R.id.genre_title, 48);
        sparseIntArray.put(R.id.divider, 49);
        sparseIntArray.put(R.id.policy, 50);
    }

    public MemberInfoConfirmBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Allocates 51 slots, one past the highest index 50 in viewsWithIds, and passes null for
        // includes, so slot 23 is bound by hand in the private constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 51, null, viewsWithIds));
    }

    private MemberInfoConfirmBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot order fixes which view becomes which superclass field: for example slot 1 is the
        // toolbar, 2 the scroll view, 16 the policy check button and 17 the register button.
        super(dataBindingComponent, view, (TextView) objArr[12], (TextView) objArr[13], (TextView) objArr[11],
                (LinearLayoutCompat) objArr[9], (TextView) objArr[7], (TextView) objArr[6], (RecyclerView) objArr[15],
                (LinearLayoutCompat) objArr[14], (TextView) objArr[5], (TextView) objArr[4],
                (LinearLayoutCompat) objArr[3], (TextView) objArr[8], (CommonCheckButton) objArr[16],
                (CommonButtonView) objArr[17], (TextView) objArr[10], (CommonToolbar) objArr[1]);
        // Every bit is set first; invalidateAll at the end replaces this with the single
        // invalidate-all bit, and the first pass still refreshes every view.
        this.dirtyFlags = -1L;
        // Each mapped view has its plain tag reset to null; the root instead gets this binding
        // stored under R.id.dataBinding below.
        this.addressPrefectureText.setTag(null);
        this.addressLayout.setTag(null);
        this.birthdayText.setTag(null);
        this.telText.setTag(null);
        this.genreList.setTag(null);
        this.genreLayout.setTag(null);
        this.addressCityText.setTag(null);
        this.addressOtherText.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Slots 18, 19 and 2 are kept as this class's own fields rather than passed to the
        // superclass.
        FrameLayout frameLayout = (FrameLayout) objArr[18];
        this.loadingFrame = frameLayout;
        frameLayout.setTag(null);
        // Slot 23 may be null, so the included layout is bound only when its view exists, and the
        // returned binding is not kept.
        View view2 = (View) objArr[23];
        if (view2 != null) {
            // Binds the included layout
            RootBinding.bind(view2);
        }
        CommonLoadingView commonLoadingView = (CommonLoadingView) objArr[19];
        this.loadingView = commonLoadingView;
        commonLoadingView.setTag(null);
        NestedScrollView nestedScrollView = (NestedScrollView) objArr[2];
        this.scrollView = nestedScrollView;
        nestedScrollView.setTag(null);
        this.nameKanaText.setTag(null);
        this.nameText.setTag(null);
        this.personalInfoLayout.setTag(null);
        this.genderText.setTag(null);
        this.policyCheckButton.setTag(null);
        this.registerButton.setTag(null);
        this.postCodeText.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so the binding can be looked
        // up from the view.
        view.setTag(R.id.dataBinding, this);
        // Comes last so all view fields are assigned before a rebind is requested.
        invalidateAll();
    }

    /**
     * Works in three phases: snapshot the flags, read and register sources group by group, then
     * write only the views whose group mask matched.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        // Takes and clears the dirty bits in one locked step; changes signalled while this pass
        // runs set fresh bits that the next pass handles instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        BrireVikMemberInfoConfirmViewModel brireVikMemberInfoConfirmViewModel = this.viewModel;
        String cityValue;
        int genreEmpty;
        String telValue;
        String prefectureValue;
        String nameValue;
        String genderValue;
        String toolbarTitle;
        int scrollViewVisibility;
        boolean loading;
        boolean inProgress;
        int loadingFrameVisibility;
        String birthdayValue;
        ArrayList genreIds;
        String nameKanaValue;
        String zipValue;
        String otherValue;
        int checkButtonVisibility;
        String buttonText;
        // 0x3ffff covers bits 0 to 17; if none is set every value keeps its default from the else
        // branch and no view is touched.
        if ((0x3ffffL & flags) != 0L) {
            // Each block uses its source's bit plus 0x30000, so it also runs when the view model
            // changes or everything is invalidated; gender is bit 0, giving 0x30001.
            if ((flags & 0x30001L) != 0L) {
                LiveData genderData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    genderData = brireVikMemberInfoConfirmViewModel.getGenderLabel();
                } else {
                    genderData = null;
                }
                // Registers the source at local id 0 so its later changes arrive as onFieldChange
                // case 0.
                updateLiveDataRegistration(0, genderData);
                if (genderData != null) {
                    genderValue = (String) genderData.getValue();
                } else {
                    genderValue = null;
                }
            } else {
                genderValue = null;
            }
            // 0x32002 joins bit 1 (first name) and bit 13 (last name), so a change to either
            // rebuilds the whole name text.
            if ((flags & 0x32002L) != 0L) {
                LiveData firstNameData;
                LiveData lastNameData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    firstNameData = brireVikMemberInfoConfirmViewModel.getFirstName();
                    lastNameData = brireVikMemberInfoConfirmViewModel.getLastName();
                } else {
                    firstNameData = null;
                    lastNameData = null;
                }
                // The two sources register separately, at ids 1 and 13, so each change notice
                // arrives on its own bit.
                updateLiveDataRegistration(1, firstNameData);
                updateLiveDataRegistration(13, lastNameData);
                String firstNameValue = firstNameData != null ? (String) firstNameData.getValue() : null;
                // Built as the last name value, then the common__space string, then the first name
                // value.
                nameValue = (lastNameData != null ? (String) lastNameData.getValue() : null)
                        + this.nameText.getResources().getString(R.string.common__space)
                        + firstNameValue;
            } else {
                nameValue = null;
            }
            // Phone, prefecture, birthday, city, zip and other follow the gender pattern with bits
            // 2, 3, 8, 9, 11 and 15.
            if ((flags & 0x30004L) != 0L) {
                LiveData telData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    telData = brireVikMemberInfoConfirmViewModel.getTel();
                } else {
                    telData = null;
                }
                updateLiveDataRegistration(2, telData);
                if (telData != null) {
                    telValue = (String) telData.getValue();
                } else {
                    telValue = null;
                }
            } else {
                telValue = null;
            }
            if ((flags & 0x30008L) != 0L) {
                LiveData prefectureData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    prefectureData = brireVikMemberInfoConfirmViewModel.getPrefecture();
                } else {
                    prefectureData = null;
                }
                updateLiveDataRegistration(3, prefectureData);
                if (prefectureData != null) {
                    prefectureValue = (String) prefectureData.getValue();
                } else {
                    prefectureValue = null;
                }
            } else {
                prefectureValue = null;
            }
            // Kept so the same mask can gate the branch marker bits set below.
            long genreIdsFlags = flags & 0x30010L;
            if (genreIdsFlags != 0L) {
                LiveData genreIdsData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    genreIdsData = brireVikMemberInfoConfirmViewModel.getGenreIds();
                } else {
                    genreIdsData = null;
                }
                updateLiveDataRegistration(4, genreIdsData);
                if (genreIdsData != null) {
                    genreIds = (ArrayList) genreIdsData.getValue();
                } else {
                    genreIds = null;
                }
                // A null list counts as size 0, so null and empty both set genreEmpty to 1.
                if ((genreIds != null ? genreIds.size() : 0) == 0) {
                    genreEmpty = 1;
                } else {
                    genreEmpty = 0;
                }
                if (genreIdsFlags != 0L) {
                    if (genreEmpty != 0) {
                        // 0x20000000 and 0x10000000 are branch markers above the 18 stored bits;
                        // they live only in this local copy and are never written back to
                        // dirtyFlags.
                        flags |= 0x20000000L;
                    } else {
                        flags |= 0x10000000L;
                    }
                }
            } else {
                genreIds = null;
                genreEmpty = 0;
            }
            // 0x31020 joins bit 5 (first kana) and bit 12 (last kana); the text is built in the
            // same order as the name.
            if ((flags & 0x31020L) != 0L) {
                LiveData firstNameKanaData;
                LiveData lastNameKanaData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    firstNameKanaData = brireVikMemberInfoConfirmViewModel.getFirstNameKana();
                    lastNameKanaData = brireVikMemberInfoConfirmViewModel.getLastNameKana();
                } else {
                    lastNameKanaData = null;
                    firstNameKanaData = null;
                }
                updateLiveDataRegistration(5, firstNameKanaData);
                updateLiveDataRegistration(12, lastNameKanaData);
                String firstNameKanaValue = firstNameKanaData != null ? (String) firstNameKanaData.getValue() : null;
                nameKanaValue = (lastNameKanaData != null ? (String) lastNameKanaData.getValue() : null)
                        + this.nameKanaText.getResources().getString(R.string.common__space)
                        + firstNameKanaValue;
            } else {
                nameKanaValue = null;
            }
            if ((flags & 0x30040L) != 0L) {
                LiveData loadingData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    loadingData = brireVikMemberInfoConfirmViewModel.getLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(6, loadingData);
                // safeUnbox turns a null Boolean into false, so an unset loading value counts as
                // not loading.
                loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
            } else {
                loading = false;
            }
            // 0x34080 joins bit 7 (in progress) and bit 14 (enabled), because the button's enabled
            // state depends on both.
            if ((flags & 0x34080L) != 0L) {
                LiveData inProgressData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    inProgressData = brireVikMemberInfoConfirmViewModel.getInProgress();
                } else {
                    inProgressData = null;
                }
                updateLiveDataRegistration(7, inProgressData);
                // A null value reads as false, so the title, label and check button then take
                // their false-branch values.
                inProgress = ViewDataBinding.safeUnbox(inProgressData != null ? (Boolean) inProgressData.getValue() : null);
                if ((flags & 0x30080L) != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (inProgress) {
                        updatedFlags = flags | 0x200000L | 0x2000000L;
                        extraFlag = 2147483648L;
                    } else {
                        updatedFlags = flags | 0x100000L | 0x1000000L;
                        extraFlag = 1073741824L;
                    }
                    flags = updatedFlags | extraFlag;
                }
                // Marks 0x800000 when in progress or 0x400000 otherwise; the latter is the only
                // way the isEnabled source gets read further down.
                if ((flags & 0x34080L) != 0L) {
                    if (inProgress) {
                        flags |= 0x800000L;
                    } else {
                        flags |= 0x400000L;
                    }
                }
                if ((flags & 0x30080L) != 0L) {
                    // 8 is View.GONE and 0 is View.VISIBLE: the policy check button is hidden
                    // while inProgress is true.
                    checkButtonVisibility = inProgress ? 8 : 0;
                    // inProgress true selects the __change label and the __title_from_menu title;
                    // false selects __post and __title.
                    buttonText = this.registerButton.getResources()
                            .getString(inProgress
                            ? R.string.kohnan_pay_member_info_confirm__change
                            : R.string.kohnan_pay_member_info_confirm__post);
                    if (inProgress) {
                        toolbarTitle = this.toolbar.getResources()
                                .getString(R.string.kohnan_pay_member_info_confirm__title_from_menu);
                    } else {
                        toolbarTitle = this.toolbar.getResources()
                                .getString(R.string.kohnan_pay_member_info_confirm__title);
                    }
                } else {
                    toolbarTitle = null;
                    checkButtonVisibility = 0;
                    buttonText = null;
                }
            } else {
                toolbarTitle = null;
                inProgress = false;
                checkButtonVisibility = 0;
                buttonText = null;
            }
            if ((flags & 0x30100L) != 0L) {
                LiveData birthdayData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    birthdayData = brireVikMemberInfoConfirmViewModel.getBirthdayDisplay();
                } else {
                    birthdayData = null;
                }
                updateLiveDataRegistration(8, birthdayData);
                if (birthdayData != null) {
                    birthdayValue = (String) birthdayData.getValue();
                } else {
                    birthdayValue = null;
                }
            } else {
                birthdayValue = null;
            }
            if ((flags & 0x30200L) != 0L) {
                LiveData cityData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    cityData = brireVikMemberInfoConfirmViewModel.getCity();
                } else {
                    cityData = null;
                }
                updateLiveDataRegistration(9, cityData);
                if (cityData != null) {
                    cityValue = (String) cityData.getValue();
                } else {
                    cityValue = null;
                }
            } else {
                cityValue = null;
            }
            // 0x30400 is bit 10 plus the model and invalidate-all bits.
            long wafErrorFlags = flags & 0x30400L;
            if (wafErrorFlags != 0L) {
                LiveData wafErrorData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    wafErrorData = brireVikMemberInfoConfirmViewModel.getWafError();
                } else {
                    wafErrorData = null;
                }
                updateLiveDataRegistration(10, wafErrorData);
                // A null error value reads as false, which keeps the form visible and the loading
                // frame hidden.
                boolean wafError = ViewDataBinding.safeUnbox(wafErrorData != null ? (Boolean) wafErrorData.getValue() : null);
                if (wafErrorFlags != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (wafError) {
                        updatedFlags = flags | 0x80000L;
                        extraFlag = 8589934592L;
                    } else {
                        updatedFlags = flags | 0x40000L;
                        extraFlag = 4294967296L;
                    }
                    flags = updatedFlags | extraFlag;
                }
                // The two views swap: wafError true gives loadingFrame 0 (VISIBLE) and scrollView
                // 8 (GONE); false gives the reverse.
                loadingFrameVisibility = wafError ? 0 : 8;
                if (wafError) {
                    scrollViewVisibility = 8;
                } else {
                    scrollViewVisibility = 0;
                }
            } else {
                scrollViewVisibility = 0;
                loadingFrameVisibility = 0;
            }
            if ((flags & 0x30800L) != 0L) {
                LiveData zipData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    zipData = brireVikMemberInfoConfirmViewModel.getZip();
                } else {
                    zipData = null;
                }
                updateLiveDataRegistration(11, zipData);
                if (zipData != null) {
                    zipValue = (String) zipData.getValue();
                } else {
                    zipValue = null;
                }
            } else {
                zipValue = null;
            }
            if ((flags & 0x38000L) != 0L) {
                LiveData otherData;
                if (brireVikMemberInfoConfirmViewModel != null) {
                    otherData = brireVikMemberInfoConfirmViewModel.getOther();
                } else {
                    otherData = null;
                }
                updateLiveDataRegistration(15, otherData);
                if (otherData != null) {
                    otherValue = (String) otherData.getValue();
                } else {
                    otherValue = null;
                }
            } else {
                otherValue = null;
            }
        } else {
            // Defaults for a pass with no stored bit set; every setter below is guarded by a mask,
            // so none of them runs.
            otherValue = null;
            birthdayValue = null;
            cityValue = null;
            scrollViewVisibility = 0;
            nameKanaValue = null;
            zipValue = null;
            inProgress = false;
            genreIds = null;
            genreEmpty = 0;
            toolbarTitle = null;
            buttonText = null;
            nameValue = null;
            telValue = null;
            prefectureValue = null;
            loadingFrameVisibility = 0;
            checkButtonVisibility = 0;
            genderValue = null;
            loading = false;
        }
        int genreMissing;
        // Starts from the non-empty marker and a null list; the empty case is added to
        // genreMissing further down.
        if ((flags & 0x10000000L) != 0L && genreIds == null) {
            genreMissing = 1;
        } else {
            genreMissing = 0;
        }
        boolean enabled;
        // Reached only when inProgress was false under mask 0x34080, so the isEnabled source is
        // read and registered at id 14 just in that case.
        if ((flags & 0x400000L) != 0L) {
            LiveData isEnabledData;
            if (brireVikMemberInfoConfirmViewModel != null) {
                isEnabledData = brireVikMemberInfoConfirmViewModel.isEnabled();
            } else {
                isEnabledData = null;
            }
            updateLiveDataRegistration(14, isEnabledData);
            enabled = ViewDataBinding.safeUnbox(isEnabledData != null ? (Boolean) isEnabledData.getValue() : null);
        } else {
            enabled = false;
        }
        // inProgress true forces enabled; otherwise the isEnabled value stands, with null read as
        // false. Example: inProgress false and isEnabled null gives false.
        if ((flags & 0x34080L) != 0L) {
            if (inProgress) {
                enabled = true;
            }
        } else {
            enabled = false;
        }
        long genreFlags = flags & 0x30010L;
        int genreVisibility;
        if (genreFlags != 0L) {
            // An empty or null list sets genreMissing, so both genreList and genreLayout get 8
            // (GONE); a list holding one id gives 0 (VISIBLE).
            if (genreEmpty != 0) {
                genreMissing = 1;
            }
            if (genreFlags != 0L) {
                flags |= genreMissing != 0 ? 134217728L : 67108864L;
            }
            if (genreMissing != 0) {
                genreVisibility = 8;
            } else {
                genreVisibility = 0;
            }
        } else {
            genreVisibility = 0;
        }
        // Views are written only when their group mask matched, using the same masks as the reads,
        // so untouched views keep their current content.
        if ((flags & 0x30200L) != 0L) {
            TextViewBindingAdapter.setText(this.addressCityText, cityValue);
        }
        if ((flags & 0x38000L) != 0L) {
            TextViewBindingAdapter.setText(this.addressOtherText, otherValue);
        }
        if ((flags & 0x30008L) != 0L) {
            TextViewBindingAdapter.setText(this.addressPrefectureText, prefectureValue);
        }
        if ((flags & 0x30100L) != 0L) {
            TextViewBindingAdapter.setText(this.birthdayText, birthdayValue);
        }
        if ((flags & 0x30004L) != 0L) {
            TextViewBindingAdapter.setText(this.telText, telValue);
        }
        if ((flags & 0x30010L) != 0L) {
            this.genreList.setVisibility(genreVisibility);
            this.genreLayout.setVisibility(genreVisibility);
        }
        if ((0x30400L & flags) != 0L) {
            this.loadingFrame.setVisibility(loadingFrameVisibility);
            this.scrollView.setVisibility(scrollViewVisibility);
        }
        if ((0x30040L & flags) != 0L) {
            BindingAdapters.setLoading(this.loadingView, loading);
        }
        if ((0x31020L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.nameKanaText, nameKanaValue);
        }
        if ((flags & 0x32002L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, nameValue);
        }
        if ((flags & 0x30001L) != 0L) {
            TextViewBindingAdapter.setText(this.genderText, genderValue);
        }
        if ((flags & 0x30080L) != 0L) {
            this.policyCheckButton.setVisibility(checkButtonVisibility);
            CommonButtonView commonButtonView = this.registerButton;
            // Kotlin null checks that throw if the button or text is null; under this mask
            // buttonText always comes from getString.
            Intrinsics.checkNotNullParameter(commonButtonView, "commonButtonView");
            Intrinsics.checkNotNullParameter(buttonText, "text");
            // The label goes through the button's getButtonText holder rather than a TextView
            // setter.
            commonButtonView.getButtonText().setValue(buttonText);
            BindingAdapters.setToolbarTitle(this.toolbar, toolbarTitle);
        }
        if ((flags & 0x34080L) != 0L) {
            // Uses the enabled value resolved above from inProgress and isEnabled.
            BindingAdapters.setButtonEnabled(this.registerButton, enabled);
        }
        if ((flags & 0x30800L) != 0L) {
            TextViewBindingAdapter.setText(this.postCodeText, zipValue);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: only bit 17 remains, and because every group mask contains
            // 0x20000 the next pass still recomputes every view.
            this.dirtyFlags = 131072L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                // Each case ORs under the same lock that executeBindings holds when it swaps the
                // flags out.
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                LiveData liveData2 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                LiveData liveData3 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 3:
                LiveData liveData4 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            case 4:
                LiveData liveData5 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 5:
                LiveData liveData6 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            case 6:
                LiveData liveData7 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            case 7:
                LiveData liveData8 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
            case 8:
                LiveData liveData9 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
            case 9:
                LiveData liveData10 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 512;
                }
                return true;
            case 10:
                LiveData liveData11 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1024;
                }
                return true;
            case 11:
                LiveData liveData12 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2048;
                }
                return true;
            case 12:
                LiveData liveData13 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4096;
                }
                return true;
            case 13:
                LiveData liveData14 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8192;
                }
                return true;
            case 14:
                LiveData liveData15 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16384;
                }
                return true;
            case 15:
                LiveData liveData16 = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32768;
                }
                return true;
            default:
                return false;
        }
    }

    @Override // MemberInfoConfirmBinding
    public final void setViewModel(BrireVikMemberInfoConfirmViewModel brireVikMemberInfoConfirmViewModel) {
        // Bit 16 is in every group mask, so all sources are re-read from the new model and
        // registered again on the next pass; 1 is the variable id that setVariable accepts.
        this.viewModel = brireVikMemberInfoConfirmViewModel;
        synchronized (this) {
            this.dirtyFlags |= 65536;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a value of another type makes the cast throw
        // ClassCastException.
        if (1 == variableId) { setViewModel((BrireVikMemberInfoConfirmViewModel) variable); return true; }
        return false;
    }
}
