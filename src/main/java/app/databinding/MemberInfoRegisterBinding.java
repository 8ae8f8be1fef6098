/*
 * Binds a member-info form layout to a view model's LiveData values, keeping text inputs, button
 * enabled states, visibilities, gender radio buttons, loading view and toolbar title in step with
 * that data. The constructor pulls typed views out of an array built by mapBindings and hands most
 * of them to the base class. Every LiveData is registered under a local field index, and
 * onFieldChange turns a change in one of them into one bit of mDirtyFlags. executeBindings then
 * reads and clears those bits under a lock, re-reads only the affected LiveData values, and pushes
 * them to the views. Swapping the view model or calling invalidateAll sets a bit that is part of
 * every mask, so all values are refreshed at once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class MemberInfoRegisterBinding extends MemberInfoRegisterBindingBase {
    /**
     * Maps layout view ids to their slots in the views array that mapBindings fills. These are the
     * views found by id rather than by binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work, guarded by synchronizing on this. Bits 0 to 17 each stand for one
     * registered LiveData field, bit 18 (262144) for a new view model and bit 19 (524288) for a
     * full refresh.
     */
    public long mDirtyFlags;
    /**
     * Views that only this class holds, as opposed to those passed to the base constructor.
     * executeBindings toggles frameContainer and scrollContainer together, while loadingView gets
     * the loading flag.
     */
    public final FrameLayout frameContainer;
    public final CommonLoadingView loadingView;
    public final NestedScrollView scrollContainer;

    static {
        // Filled once when the class loads, so every instance shares the same id-to-slot table.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(jp.co.dradano.app.brarilix.android.R.id.personal_info_title_maker, 26);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.address_title_maker, 27);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.interested_genre_title_maker, 28);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.input_root, 30);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.personal_info_title, 31);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.last_name_title, 32);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_last_name, 33);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.first_name_title, 34);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_first_name, 35);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.margin_input_name, 36);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.last_name_kana_title, 37);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_last_name_kana, 38);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.first_name_kana_title, 39);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_first_name_kana, 40);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.margin_input_name_kana, 41);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.gender_title, 42);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_gender, 43);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.select_gender, 44);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.birthday_title, 45);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_birthday, 46);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.birthday_caution, 47);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.phone_number_title, 48);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_phone_number, 49);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.divider1, 50);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.address_title, 51);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.post_code_title, 52);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_post_code, 53);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.search_address_button, 54);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.post_code_validate, 55);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.address1_title, 56);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_address1, 57);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.address2_title, 58);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_address2, 59);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.address3_title, 60);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.ic_required_address3, 61);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.divider2, 62);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.interested_genre_area, 63);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.interested_genre_title, 64);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.interested_genre_recycler_view, 65);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.prefecture_recycler_view, 66);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.nougat_input_year, 67);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.nougat_year, 68);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.nougat_input_month, 69);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.nougat_month, 70);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.nougat_input_day, 71);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.nougat_day, 72);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.nougat_birthday_input_cancel, 73);
    }

    public MemberInfoRegisterBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated view tree and returns an array of 74 slots, the highest
        // index used below being 73. Views tagged for binding and the ids listed in sViewsWithIds
        // are placed in their slots.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 74, null, sViewsWithIds));
    }

    private MemberInfoRegisterBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Each slot is cast to the type the base class expects, so a layout element of a different
        // type fails here with a ClassCastException. Slots 30, 44, 54, 65 and 66 come from the id
        // table, while the others come from binding tags.
        super(bindingComponent, view, (LinearLayoutCompat) views[14], (CommonButtonView) views[20], (CommonInputText) views[16], (CommonInputText) views[17], (CommonInputText) views[18], (CommonInputText) views[12], (CommonInputText) views[5], (CommonInputText) views[7], (CommonInputText) views[4], (CommonInputText) views[6], (CommonInputText) views[13], (CommonInputText) views[15], (ConstraintLayout) views[30], (RecyclerView) views[65], (LinearLayoutCompat) views[19], (CommonButtonView) views[73], (CommonButtonView) views[23], (ConstraintLayout) views[22], (CommonInputText) views[71], (CommonInputText) views[69], (CommonInputText) views[67], (LinearLayoutCompat) views[3], (CardView) views[21], (RecyclerView) views[66], (LinearLayoutCompat) views[54], (RadioGroup) views[44], (RadioButton) views[9], (RadioButton) views[8], (RadioButton) views[11], (RadioButton) views[10], (CommonToolbar) views[1]);
        // Starts with every bit set, but invalidateAll at the end of the constructor replaces this
        // with the single full-refresh bit.
        this.mDirtyFlags = -1L;
        // Clearing each view's tag after mapping gives the layout back views without the tag
        // mapBindings used to find them.
        this.formLayout.setTag(null);
        this.submitButton.setTag(null);
        this.nameInput.setTag(null);
        this.kanaInput.setTag(null);
        this.birthdayInput.setTag(null);
        this.phoneInput.setTag(null);
        this.emailInput.setTag(null);
        this.prefectureInput.setTag(null);
        this.cityInput.setTag(null);
        this.streetInput.setTag(null);
        this.houseNumberInput.setTag(null);
        this.phoneNumberInput.setTag(null);
        this.optionLayout.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        NestedScrollView nestedScrollView = (NestedScrollView) views[2];
        this.scrollContainer = nestedScrollView;
        nestedScrollView.setTag(null);
        FrameLayout frameLayout = (FrameLayout) views[24];
        this.frameContainer = frameLayout;
        frameLayout.setTag(null);
        // Slot 29 holds an included layout. It gets its own binding when present, but that binding
        // is not kept.
        View includedView = (View) views[29];
        if (includedView != null) {
            RootBinding.bind(includedView);
        }
        CommonLoadingView commonLoadingView = (CommonLoadingView) views[25];
        this.loadingView = commonLoadingView;
        commonLoadingView.setTag(null);
        this.nextButton.setTag(null);
        this.buttonLayout.setTag(null);
        this.genderLayout.setTag(null);
        this.infoCard.setTag(null);
        this.maleButton.setTag(null);
        this.femaleButton.setTag(null);
        this.otherButton.setTag(null);
        this.noAnswerButton.setTag(null);
        this.toolbar.setTag(null);
        // Storing this binding on the root view under the dataBinding id lets
        // DataBindingUtil.getBinding find it again from the view.
        view.setTag(jp.co.dradano.app.brarilix.android.R.id.dataBinding, this);
        // Queues the first full pass so every bound view gets a value even before the view model
        // is set.
        invalidateAll();
    }

    /**
     * Runs the pending work in two phases. It first reads the LiveData values selected by the
     * dirty bits into locals, then applies them to the views under the same masks. Each mask is
     * the full-refresh bit plus the view-model bit plus one field bit, so for example 786464 =
     * 524288 + 262144 + 32 fires on a refresh, on a new view model, or when field 5 changes.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        LiveData showInfoCardData;
        LiveData nextButtonStateData;
        LiveData cityData;
        LiveData streetData;
        LiveData phoneNumberData;
        LiveData frameVisibleData;
        LiveData kanaData;
        LiveData registerModeData;
        LiveData loadingData;
        LiveData genderData;
        LiveData prefectureData;
        LiveData submitButtonStateData;
        LiveData nameData;
        LiveData emailData;
        LiveData houseNumberData;
        LiveData phoneData;
        LiveData showButtonLayoutData;
        long dirtyFlags;
        // Taking the flags and zeroing them in one locked step means a change reported by
        // onFieldChange while this method runs is kept for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BrireVikMemberInfoRegisterViewModel viewModel = this.memberInfoViewModel;
        // 1048575 is 2^20 - 1, which covers bits 0 to 19. If none of them is set, the reading
        // phase is skipped and the locals keep their defaults.
        long changedFlags = dirtyFlags & 1048575;
        boolean loading = false;
        String birthdayValue = null;
        int buttonLayoutVisibility = 0;
        String prefectureText = null;
        String emailText = null;
        String houseNumberText = null;
        String titleText = null;
        String birthdayText = null;
        int scrollVisibility = 0;
        int frameVisibility = 0;
        int infoCardVisibility = 0;
        boolean submitButtonState = false;
        String streetText = null;
        String nameText = null;
        String cityText = null;
        String kanaText = null;
        String phoneNumberText = null;
        boolean nextButtonState = false;
        String phoneText = null;
        boolean maleChecked = false;
        boolean femaleChecked = false;
        boolean otherChecked = false;
        boolean noAnswerChecked = false;
        // Every block below uses the same steps: fetch the LiveData from the view model, or use
        // null when there is no view model. updateLiveDataRegistration then observes it under its
        // field index and drops any earlier registration at that index. Last, the current value is
        // read.
        if (changedFlags != 0) {
            // Field 0 (bit 1) is the date-picker-visible LiveData. The mask 786433 = 524288 +
            // 262144 + 1.
            if ((dirtyFlags & 786433) != 0) {
                if (viewModel != null) {
                    showButtonLayoutData = viewModel.getDatePickerVisible();
                } else {
                    showButtonLayoutData = null;
                }
                updateLiveDataRegistration(0, showButtonLayoutData);
                // safeUnbox turns a null Boolean into false. So with no view model or no value,
                // buttonLayout becomes GONE (8).
                boolean showButtonLayout = ViewDataBinding.safeUnbox((Boolean) (showButtonLayoutData != null ? showButtonLayoutData.getValue() : null));
                if ((dirtyFlags & 786433) != 0) {
                    if (showButtonLayout) {
                        dirtyFlags |= 33554432;
                    } else {
                        dirtyFlags |= 16777216;
                    }
                }
                if (!showButtonLayout) {
                    buttonLayoutVisibility = 8;
                }
            }
            // Field 1 (bit 2) reads the postal-code LiveData into phoneText, which is later shown
            // in phoneInput.
            if ((dirtyFlags & 786434) != 0) {
                if (viewModel != null) {
                    phoneData = viewModel.getPostalCode();
                } else {
                    phoneData = null;
                }
                updateLiveDataRegistration(1, phoneData);
                if (phoneData != null) {
                    phoneText = (String) phoneData.getValue();
                }
            }
            // Field 2 (bit 4) reads the phone LiveData into houseNumberText for houseNumberInput.
            if ((786436 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    houseNumberData = viewModel.getPhone();
                } else {
                    houseNumberData = null;
                }
                updateLiveDataRegistration(2, houseNumberData);
                if (houseNumberData != null) {
                    houseNumberText = (String) houseNumberData.getValue();
                }
            }
            // Field 3 (bit 8) reads the given-name LiveData into emailText for emailInput.
            if ((786440 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    emailData = viewModel.getGivenName();
                } else {
                    emailData = null;
                }
                updateLiveDataRegistration(3, emailData);
                if (emailData != null) {
                    emailText = (String) emailData.getValue();
                }
            }
            // Field 4 (bit 16) reads the building LiveData into nameText for nameInput.
            if ((786448 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    nameData = viewModel.getBuilding();
                } else {
                    nameData = null;
                }
                updateLiveDataRegistration(4, nameData);
                if (nameData != null) {
                    nameText = (String) nameData.getValue();
                }
            }
            // Field 5 (bit 32) is the basic-info-valid flag that enables submitButton. A null
            // value counts as false, so the button is disabled.
            if ((786464 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    submitButtonStateData = viewModel.getBasicInfoValid();
                } else {
                    submitButtonStateData = null;
                }
                updateLiveDataRegistration(5, submitButtonStateData);
                submitButtonState = ViewDataBinding.safeUnbox((Boolean) (submitButtonStateData != null ? submitButtonStateData.getValue() : null));
            }
            // Field 6 (bit 64) reads the given-name-kana LiveData into prefectureText for
            // prefectureInput.
            if ((786496 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    prefectureData = viewModel.getGivenNameKana();
                } else {
                    prefectureData = null;
                }
                updateLiveDataRegistration(6, prefectureData);
                if (prefectureData != null) {
                    prefectureText = (String) prefectureData.getValue();
                }
            }
            // Field 7 (bit 128) is an Integer LiveData whose value picks one of four radio
            // buttons.
            if ((786560 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    genderData = viewModel.getSelectedGenreCount();
                } else {
                    genderData = null;
                }
                updateLiveDataRegistration(7, genderData);
                // The gender value selects which radio button is checked.
                int gender = ViewDataBinding.safeUnbox((Integer) (genderData != null ? genderData.getValue() : null));
                // The checks give 0 female, 1 male, 2 no answer and 3 other. A null value unboxes
                // to 0, so with no view model femaleButton ends up checked. Any value outside 0 to
                // 3 leaves all four unchecked.
                noAnswerChecked = gender == 2;
                otherChecked = gender == 3;
                femaleChecked = gender == 0;
                maleChecked = gender == 1;
                if ((786560 & dirtyFlags) != 0) {
                    if (noAnswerChecked) {
                        dirtyFlags |= 134217728;
                    } else {
                        dirtyFlags |= 67108864;
                    }
                }
                if ((dirtyFlags & 786560) != 0) {
                    if (otherChecked) {
                        dirtyFlags |= 8388608;
                    } else {
                        dirtyFlags |= 4194304;
                    }
                }
                if ((dirtyFlags & 786560) != 0) {
                    if (femaleChecked) {
                        dirtyFlags |= 2097152;
                    } else {
                        dirtyFlags |= 1048576;
                    }
                }
                if ((dirtyFlags & 786560) != 0) {
                    if (maleChecked) {
                        dirtyFlags |= 137438953472L;
                    } else {
                        dirtyFlags |= 68719476736L;
                    }
                }
            }
            // Field 8 (bit 256) is the loading flag passed to loadingView. A null value counts as
            // not loading.
            if ((786688 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(8, loadingData);
                loading = ViewDataBinding.safeUnbox((Boolean) (loadingData != null ? loadingData.getValue() : null));
            }
            // Field 9 (bit 512) holds a Boolean that chooses the toolbar title. The mask 786944 =
            // 786432 + 512.
            if ((786944 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    registerModeData = viewModel.getLoading4();
                } else {
                    registerModeData = null;
                }
                updateLiveDataRegistration(9, registerModeData);
                boolean registerMode = ViewDataBinding.safeUnbox((Boolean) (registerModeData != null ? registerModeData.getValue() : null));
                if ((786944 & dirtyFlags) != 0) {
                    if (registerMode) {
                        dirtyFlags |= 2147483648L;
                    } else {
                        dirtyFlags |= 1073741824;
                    }
                }
                // True selects the register title string and false, including null, selects the
                // edit title. Both are read from the toolbar's resources.
                if (registerMode) {
                    titleText = this.toolbar.getResources().getString(jp.co.dradano.app.brarilix.android.R.string.kohnan_pay_member_info_register__title);
                } else {
                    titleText = this.toolbar.getResources().getString(jp.co.dradano.app.brarilix.android.R.string.kohnan_pay_member_info_register__edit_title);
                }
            }
            // Field 10 (bit 1024) reads the city LiveData into kanaText for kanaInput.
            if ((787456 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    kanaData = viewModel.getCity();
                } else {
                    kanaData = null;
                }
                updateLiveDataRegistration(10, kanaData);
                if (kanaData != null) {
                    kanaText = (String) kanaData.getValue();
                }
            }
            // Field 11 (bit 2048) is the genre-selection-valid flag. It decides which of
            // frameContainer and scrollContainer is shown.
            if ((788480 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    frameVisibleData = viewModel.getGenreSelectionValid();
                } else {
                    frameVisibleData = null;
                }
                updateLiveDataRegistration(11, frameVisibleData);
                boolean frameVisible = ViewDataBinding.safeUnbox((Boolean) (frameVisibleData != null ? frameVisibleData.getValue() : null));
                if ((dirtyFlags & 788480) != 0) {
                    if (frameVisible) {
                        dirtyFlags |= 536870912;
                        dirtyFlags |= 34359738368L;
                    } else {
                        dirtyFlags |= 268435456;
                        dirtyFlags |= 17179869184L;
                    }
                }
                // The two visibilities are always opposite. True gives frame VISIBLE (0) and
                // scroll GONE (8), while false or null gives the reverse.
                frameVisibility = frameVisible ? 0 : 8;
                scrollVisibility = frameVisible ? 8 : 0;
            }
            // Field 12 (bit 4096) reads the email LiveData into phoneNumberText for
            // phoneNumberInput.
            if ((790528 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    phoneNumberData = viewModel.getEmail();
                } else {
                    phoneNumberData = null;
                }
                updateLiveDataRegistration(12, phoneNumberData);
                if (phoneNumberData != null) {
                    phoneNumberText = (String) phoneNumberData.getValue();
                }
            }
            // Field 13 (bit 8192) reads the family-name-kana LiveData into streetText for
            // streetInput.
            if ((794624 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    streetData = viewModel.getFamilyNameKana();
                } else {
                    streetData = null;
                }
                updateLiveDataRegistration(13, streetData);
                if (streetData != null) {
                    streetText = (String) streetData.getValue();
                }
            }
            // Field 14 (bit 16384) reads the family-name LiveData into cityText for cityInput.
            if ((802816 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    cityData = viewModel.getFamilyName();
                } else {
                    cityData = null;
                }
                updateLiveDataRegistration(14, cityData);
                if (cityData != null) {
                    cityText = (String) cityData.getValue();
                }
            }
            // Field 15 (bit 32768) is the address-valid flag that enables nextButton. The mask
            // 819200 = 786432 + 32768.
            if ((819200 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    nextButtonStateData = viewModel.getAddressValid();
                } else {
                    nextButtonStateData = null;
                }
                updateLiveDataRegistration(15, nextButtonStateData);
                nextButtonState = ViewDataBinding.safeUnbox((Boolean) (nextButtonStateData != null ? nextButtonStateData.getValue() : null));
            }
            // Field 16 (bit 65536) is the genre-list-visible flag. infoCard is GONE unless it is
            // true.
            if ((851968 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    showInfoCardData = viewModel.getGenreListVisible();
                } else {
                    showInfoCardData = null;
                }
                updateLiveDataRegistration(16, showInfoCardData);
                boolean showInfoCard = ViewDataBinding.safeUnbox((Boolean) (showInfoCardData != null ? showInfoCardData.getValue() : null));
                if ((dirtyFlags & 851968) != 0) {
                    if (showInfoCard) {
                        dirtyFlags |= 8589934592L;
                    } else {
                        dirtyFlags |= 4294967296L;
                    }
                }
                if (!showInfoCard) {
                    infoCardVisibility = 8;
                }
            }
            // Field 17 (bit 131072) reads the street LiveData into the text for birthdayInput. The
            // mask 917504 = 786432 + 131072.
            if ((dirtyFlags & 917504) != 0) {
                if (viewModel != null) {
                    LiveData birthdayData = viewModel.getStreet();
                    updateLiveDataRegistration(17, birthdayData);
                    if (birthdayData != null) {
                        birthdayValue = (String) birthdayData.getValue();
                    }
                } else {
                    // Registering null with no view model still clears an observer left from an
                    // earlier view model at index 17.
                    updateLiveDataRegistration(17, null);
                }
                birthdayText = birthdayValue;
            }
        }
        // The applying phase reuses the reading masks, so a view is touched only when its own
        // source or a full refresh is pending. When the reading phase was skipped, these masks are
        // clear as well.
        if ((786464 & dirtyFlags) != 0) {
            BindingAdapters.setButtonEnabled(this.submitButton, submitButtonState);
        }
        if ((786448 & dirtyFlags) != 0) {
            // The text inputs are filled through custom binding adapters. A null text reaches the
            // adapter unchanged when the LiveData or its value is missing.
            BindingAdapters.setInputText(this.nameInput, nameText);
        }
        if ((787456 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.kanaInput, kanaText);
        }
        if ((917504 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.birthdayInput, birthdayText);
        }
        if ((786434 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.phoneInput, phoneText);
        }
        if ((786440 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.emailInput, emailText);
        }
        if ((786496 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.prefectureInput, prefectureText);
        }
        if ((802816 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.cityInput, cityText);
        }
        if ((794624 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.streetInput, streetText);
        }
        if ((786436 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.houseNumberInput, houseNumberText);
        }
        if ((790528 & dirtyFlags) != 0) {
            BindingAdapters.setInputText(this.phoneNumberInput, phoneNumberText);
        }
        // Both containers are set together under field 11's mask, so they never show at the same
        // time after a pass.
        if ((dirtyFlags & 788480) != 0) {
            this.scrollContainer.setVisibility(scrollVisibility);
            this.frameContainer.setVisibility(frameVisibility);
        }
        if ((786688 & dirtyFlags) != 0) {
            BindingAdapters.setLoading(this.loadingView, loading);
        }
        if ((dirtyFlags & 819200) != 0) {
            BindingAdapters.setButtonEnabled(this.nextButton, nextButtonState);
        }
        if ((786433 & dirtyFlags) != 0) {
            this.buttonLayout.setVisibility(buttonLayoutVisibility);
        }
        if ((dirtyFlags & 851968) != 0) {
            this.infoCard.setVisibility(infoCardVisibility);
        }
        // All four buttons are set from the same gender value. At most one is checked, and none
        // are when the value is out of range.
        if ((dirtyFlags & 786560) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.maleButton, maleChecked);
            CompoundButtonBindingAdapter.setChecked(this.femaleButton, femaleChecked);
            CompoundButtonBindingAdapter.setChecked(this.otherButton, otherChecked);
            CompoundButtonBindingAdapter.setChecked(this.noAnswerButton, noAnswerChecked);
        }
        // The toolbar title is applied only when field 9, the view model or a full refresh is
        // dirty.
        if ((dirtyFlags & 786944) != 0) {
            BindingAdapters.setToolbarTitle(this.toolbar, titleText);
        }
    }

    /**
     * Reports true while any dirty bit is set, for example after invalidateAll and until
     * executeBindings has cleared the flags.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // The single full-refresh bit is part of every mask in executeBindings, so the next
            // pass re-reads and re-applies every view.
            this.mDirtyFlags = 524288L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    /**
     * Called when an observed LiveData registered under localFieldId changes. Returning true marks
     * that field dirty and lets the base class schedule a rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Each case maps field index n to bit 1 << n, matching the index given to
        // updateLiveDataRegistration; for example, index 7 sets bit 128 for the gender value. Only
        // fieldId 0, the whole-value change, marks a bit.
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 2:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 3:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 4:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 5:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 6:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case 7:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            case 8:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            case 9:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                }
                return true;
            case 10:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1024;
                }
                return true;
            case 11:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2048;
                }
                return true;
            case 12:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4096;
                }
                return true;
            case 13:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8192;
                }
                return true;
            case 14:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16384;
                }
                return true;
            case 15:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32768;
                }
                return true;
            case 16:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 65536;
                }
                return true;
            case 17:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 131072;
                }
                return true;
            // Indexes outside 0 to 17 are not registered by this binding, so they are ignored and
            // trigger no rebind.
            default:
                return false;
        }
    }

    /**
     * Stores the view model and sets bit 262144, which is part of every mask. The next pass
     * therefore fetches every LiveData from the new view model, re-registers the observers and
     * refreshes all views. Passing null makes those values null, false or 0.
     */
    @Override // app.databinding.MemberInfoRegisterBindingBase
    public final void setMemberInfoViewModel(BrireVikMemberInfoRegisterViewModel memberInfoRegisterViewModel) {
        this.memberInfoViewModel = memberInfoRegisterViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        // Notifies observers of this binding that variable id 1 changed. It is the same id that
        // setVariable accepts for the view model.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Generic setter keyed by variable id. It returns false for any id other than 1 so the caller
     * can tell the variable is not used here. A value that is not the view model type fails with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setMemberInfoViewModel((BrireVikMemberInfoRegisterViewModel) variable); return true; }
        return false;
    }
}
