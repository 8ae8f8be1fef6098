/*
 * Resolves Android layout resource ids to the binding objects that the data binding runtime asks
 * for when a layout root is inflated. A static SparseIntArray turns each R.layout id into a
 * private local id from 1 to 54. getDataBinder switches on that local id, checks the root view's
 * tag against the expected "layout/NAME_0" string and builds the binding class chosen for that
 * layout. getLayoutId goes the other way and turns such a tag back into an R.layout id by
 * reflection. The lookup table is filled once in the static initializer before any method reads
 * it, and the class reports one further mapper as its dependency.
 */
package jp.co.dradano.app.brarilix.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AboutRakutenPointCardBinding;
import app.databinding.AgreementBinding;
import app.databinding.AmountListBindingImpl;
import app.databinding.CheckButtonBinding;
import app.databinding.CheckboxItemBinding;
import app.databinding.CommonWebViewBinding;
import app.databinding.CouponBinding;
import app.databinding.AlnovanUserSegmentsBinding;
import app.databinding.FragmentHomeBindingImpl;
import app.databinding.HomePagerBindingImpl;
import app.databinding.HomeWebViewBindingImpl;
import app.databinding.HomeContentBindingImpl;
import app.databinding.HomeMemberBinding;
import app.databinding.ImageItemBinding;
import app.databinding.LabelItemBinding;
import app.databinding.BrireVikHeaderBindingImpl;
import app.databinding.LicenseFragmentBinding;
import app.databinding.LoginBindingImpl;
import app.databinding.MailAddressUpdateBinding;
import app.databinding.MemberInfoConfirmBindingImpl;
import app.databinding.MemberInfoRegisterBinding;
import app.databinding.MenuListBinding;
import app.databinding.ModalBindingImpl;
import app.databinding.MyStoreSettingsBinding;
import app.databinding.PasscodeBindingImpl;
import app.databinding.PasswordFieldBinding;
import app.databinding.PasswordResetBinding;
import app.databinding.PasswordResetRequestBindingImpl;
import app.databinding.PasswordUpdateBindingImpl;
import app.databinding.BrireVikAccountRegisterBindingImpl;
import app.databinding.BrireVikBalanceBinding;
import app.databinding.BrireVikContentBinding;
import app.databinding.BrireVikHistoryBindingImpl;
import app.databinding.PayHistoryItemBinding;
import app.databinding.ObviLiaBinding;
import app.databinding.BrireVikSmsAuthBinding;
import app.databinding.PopinfoMessageBinding;
import app.databinding.SecondTabItemBinding;
import app.databinding.SecuritySettingsBindingImpl;
import app.databinding.SettingsItemBinding;
import app.databinding.ShopWebViewBinding;
import app.databinding.SignUpFormBinding;
import app.databinding.SimpleToolbarBindingImpl;
import app.databinding.SmsPhoneRegisterBinding;
import app.databinding.TabItemBinding;
import app.databinding.TabHomeItemBinding;
import app.databinding.TabPayItemBinding;
import app.databinding.TabItemSecondaryBinding;
import app.databinding.TabLayoutBinding;
import app.databinding.TextValueViewBinding;
import app.databinding.TitleBinding;
import app.databinding.TutorialFragmentBinding;
import app.databinding.VisibilityFragmentBinding;
import app.databinding.ToolbarWebBaseBindingImpl;

/**
 * Extends the androidx DataBinderMapper so the data binding library can call it. It holds no
 * instance state, so every instance answers the same way from the shared static table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 54 and are unique. 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as a layout this class does not handle.
   * A new layout needs a fresh constant, a table entry and a switch case that all use the same
   * value.
   */
  private static final int LAYOUT_ACTIVITYABOUTRAKUTENPOINTCARD = 1;

  private static final int LAYOUT_ACTIVITYCOMMONWEBVIEW = 2;

  private static final int LAYOUT_ACTIVITYFANSHIPMESSAGE = 3;

  private static final int LAYOUT_ACTIVITYFANSHIPUSERSEGMENTS = 4;

  private static final int LAYOUT_ACTIVITYKOHNANMOVIE = 5;

  private static final int LAYOUT_ACTIVITYKOHNANPAYACCOUNTREGISTER = 6;

  private static final int LAYOUT_ACTIVITYKOHNANPAYHISTORY = 7;

  private static final int LAYOUT_ACTIVITYKOHNANPAYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYKOHNANPAYMAILADDRESSUPDATE = 9;

  private static final int LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOCONFIRM = 10;

  private static final int LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOREGISTER = 11;

  private static final int LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOREGISTERGUIDANCE = 12;

  private static final int LAYOUT_ACTIVITYKOHNANPAYMERGEBALANCE = 13;

  private static final int LAYOUT_ACTIVITYKOHNANPAYPASSWORDRESET = 14;

  private static final int LAYOUT_ACTIVITYKOHNANPAYPASSWORDRESETREQUEST = 15;

  private static final int LAYOUT_ACTIVITYKOHNANPAYPASSWORDUPDATE = 16;

  private static final int LAYOUT_ACTIVITYKOHNANPAYSIGNUP = 17;

  private static final int LAYOUT_ACTIVITYKOHNANPAYSMSAUTH = 18;

  private static final int LAYOUT_ACTIVITYKOHNANPAYSMSPHONEREGISTER = 19;

  private static final int LAYOUT_ACTIVITYLICENSE = 20;

  private static final int LAYOUT_ACTIVITYSECURITYSETTINGS = 21;

  /**
   * Ids 22 to 30 follow on from the activity layouts. Only the numeric range matters to the code,
   * because every id up to 50 is handled by the first switch in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTAGREEMENT = 22;

  private static final int LAYOUT_FRAGMENTAPPAUTH = 23;

  private static final int LAYOUT_FRAGMENTCOUPON = 24;

  private static final int LAYOUT_FRAGMENTHOME = 25;

  private static final int LAYOUT_FRAGMENTKOHNANPAY = 26;

  private static final int LAYOUT_FRAGMENTMENU = 27;

  private static final int LAYOUT_FRAGMENTMYSTORESETTINGS = 28;

  private static final int LAYOUT_FRAGMENTSHOP = 29;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 30;

  /**
   * Ids 31 to 41 continue the same numbering. Like every id up to 50, they are matched by the
   * first switch.
   */
  private static final int LAYOUT_LAYOUTHOMECONTENTS = 31;

  private static final int LAYOUT_LAYOUTHOMEKOHNANPAY = 32;

  private static final int LAYOUT_LAYOUTHOMEMOVIES = 33;

  private static final int LAYOUT_LAYOUTHOMEMYSTOREBANNER = 34;

  private static final int LAYOUT_LAYOUTKOHNANPAYBALANCE = 35;

  private static final int LAYOUT_LAYOUTKOHNANPAYBARCODE = 36;

  private static final int LAYOUT_LAYOUTTABCOUPON = 37;

  private static final int LAYOUT_LAYOUTTABHOME = 38;

  private static final int LAYOUT_LAYOUTTABMENU = 39;

  private static final int LAYOUT_LAYOUTTABPAY = 40;

  private static final int LAYOUT_LAYOUTTABSTORE = 41;

  /**
   * Ids 42 to 50 close the first block of fifty. Ids 51 and up belong to the nested second switch
   * instead.
   */
  private static final int LAYOUT_VIEWCOMMONBUTTON = 42;

  private static final int LAYOUT_VIEWCOMMONCHECKBUTTON = 43;

  private static final int LAYOUT_VIEWCOMMONINPUTTEXT = 44;

  private static final int LAYOUT_VIEWCOMMONLOADING = 45;

  private static final int LAYOUT_VIEWCOMMONTOOLBAR = 46;

  private static final int LAYOUT_VIEWINTERESTEDGENRELISTCONFIRMITEM = 47;

  private static final int LAYOUT_VIEWINTERESTEDGENRELISTITEM = 48;

  private static final int LAYOUT_VIEWKOHNANPAYHISTORYAMOUNTLISTITEM = 49;

  private static final int LAYOUT_VIEWKOHNANPAYHISTORYTRANSACTIONLISTITEM = 50;

  /**
   * Ids 51 to 54 lie past the first block of fifty, so their cases sit only in the second switch.
   * Both (51 - 1) / 50 and (54 - 1) / 50 give 1.
   */
  private static final int LAYOUT_VIEWKOHNANTABLAYOUT = 51;

  private static final int LAYOUT_VIEWMODALTOOLBAR = 52;

  private static final int LAYOUT_VIEWPREFECTURELISTITEM = 53;

  private static final int LAYOUT_VIEWTUTORIALIMAGE = 54;

  /**
   * Keys are R.layout resource ids and values are the local ids above, sized for its 54 entries.
   * It is static and public, so all instances share it, and it is read only after the static block
   * has filled it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // Runs once, when the class is initialized. Each layout is put once. If two resource ids were
    // ever equal, the later put would overwrite the earlier value and the first layout would
    // resolve to the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_about_rakuten_point_card, LAYOUT_ACTIVITYABOUTRAKUTENPOINTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_common_web_view, LAYOUT_ACTIVITYCOMMONWEBVIEW);
    // The pairing here goes only by the constant used, not by any likeness between the constant's
    // name and the resource name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_alnovan_message, LAYOUT_ACTIVITYFANSHIPMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_alnovan_user_segments, LAYOUT_ACTIVITYFANSHIPUSERSEGMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_movie, LAYOUT_ACTIVITYKOHNANMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_account_register, LAYOUT_ACTIVITYKOHNANPAYACCOUNTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_history, LAYOUT_ACTIVITYKOHNANPAYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_login, LAYOUT_ACTIVITYKOHNANPAYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_mail_address_update, LAYOUT_ACTIVITYKOHNANPAYMAILADDRESSUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_member_info_confirm, LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_member_info_register, LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_member_info_register_guidance, LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOREGISTERGUIDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_merge_balance, LAYOUT_ACTIVITYKOHNANPAYMERGEBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_password_reset, LAYOUT_ACTIVITYKOHNANPAYPASSWORDRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_password_reset_request, LAYOUT_ACTIVITYKOHNANPAYPASSWORDRESETREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_password_update, LAYOUT_ACTIVITYKOHNANPAYPASSWORDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_sign_up, LAYOUT_ACTIVITYKOHNANPAYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_sms_auth, LAYOUT_ACTIVITYKOHNANPAYSMSAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_kohnan_pay_sms_phone_register, LAYOUT_ACTIVITYKOHNANPAYSMSPHONEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_license, LAYOUT_ACTIVITYLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.activity_security_settings, LAYOUT_ACTIVITYSECURITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_agreement, LAYOUT_FRAGMENTAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_app_auth, LAYOUT_FRAGMENTAPPAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_kohnan_pay, LAYOUT_FRAGMENTKOHNANPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_mystore_settings, LAYOUT_FRAGMENTMYSTORESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_home_contents, LAYOUT_LAYOUTHOMECONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_home_kohnan_pay, LAYOUT_LAYOUTHOMEKOHNANPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_home_movies, LAYOUT_LAYOUTHOMEMOVIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_home_mystore_banner, LAYOUT_LAYOUTHOMEMYSTOREBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_kohnan_pay_balance, LAYOUT_LAYOUTKOHNANPAYBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_kohnan_pay_barcode, LAYOUT_LAYOUTKOHNANPAYBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_tab_coupon, LAYOUT_LAYOUTTABCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_tab_home, LAYOUT_LAYOUTTABHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_tab_menu, LAYOUT_LAYOUTTABMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_tab_pay, LAYOUT_LAYOUTTABPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.layout_tab_store, LAYOUT_LAYOUTTABSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_common_button, LAYOUT_VIEWCOMMONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_common_check_button, LAYOUT_VIEWCOMMONCHECKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_common_input_text, LAYOUT_VIEWCOMMONINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_common_loading, LAYOUT_VIEWCOMMONLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_common_toolbar, LAYOUT_VIEWCOMMONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_interested_genre_list_confirm_item, LAYOUT_VIEWINTERESTEDGENRELISTCONFIRMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_interested_genre_list_item, LAYOUT_VIEWINTERESTEDGENRELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_kohnan_pay_history_amount_list_item, LAYOUT_VIEWKOHNANPAYHISTORYAMOUNTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_kohnan_pay_history_transaction_list_item, LAYOUT_VIEWKOHNANPAYHISTORYTRANSACTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_kohnan_tab_layout, LAYOUT_VIEWKOHNANTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_modal_toolbar, LAYOUT_VIEWMODALTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_prefecture_list_item, LAYOUT_VIEWPREFECTURELISTITEM);
    // The last entry holds the highest local id, 54, so the table ends up with exactly one entry
    // per constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.dradano.app.brarilix.android.R.layout.view_tutorial_image, LAYOUT_VIEWTUTORIALIMAGE);
  }

  /**
   * Reports the other mappers this one depends on.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the data binding library's base-adapters mapper as the only dependency. A fresh
    // instance is created on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for an inflated layout root, or null when layoutId is not in the table. It
   * throws when the root's tag is missing or does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0, which fails both > 0 checks below, so the method
    // returns null. For example, R.layout.fragment_home gives 25 and R.layout.view_tutorial_image
    // gives 54.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for handled layouts. A null tag is raised as a RuntimeException
      // before any binding is built, so every case below can assume a non-null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers local ids 1 to 50. Every case either returns a new binding or throws, so ids in
      // this range never reach the second block. Ids 51 to 54 match no case here and fall out of
      // the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTRAKUTENPOINTCARD: {
          // equals is called on the literal, so the comparison cannot throw on the tag itself. Any
          // tag other than this exact String, including a non-String object, falls through to the
          // exception below.
          if ("layout/activity_about_rakuten_point_card_0".equals(tag)) {
            // Each binding is built from the shared component and the root view. The class
            // constructed in a case decides what type callers receive, whatever the layout's name.
            return new AboutRakutenPointCardBinding(component, view);
          }
          // The message names the layout and appends the received tag via its toString. This shows
          // which root was passed for which layout.
          throw new IllegalArgumentException("The tag for activity_about_rakuten_point_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONWEBVIEW: {
          if ("layout/activity_common_web_view_0".equals(tag)) {
            return new CommonWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_web_view is invalid. Received: " + tag);
        }
        // The switch matches constants, not names. Renaming a constant is harmless as long as the
        // table entry and this case keep using the same one.
        case  LAYOUT_ACTIVITYFANSHIPMESSAGE: {
          if ("layout/activity_alnovan_message_0".equals(tag)) {
            return new PopinfoMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alnovan_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFANSHIPUSERSEGMENTS: {
          if ("layout/activity_alnovan_user_segments_0".equals(tag)) {
            return new AlnovanUserSegmentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alnovan_user_segments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANMOVIE: {
          if ("layout/activity_kohnan_movie_0".equals(tag)) {
            return new ToolbarWebBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_movie is invalid. Received: " + tag);
        }
        // Each case names its layout twice, in the tag literal and in the error message. Both
        // strings must change together if the layout file is renamed.
        case  LAYOUT_ACTIVITYKOHNANPAYACCOUNTREGISTER: {
          if ("layout/activity_kohnan_pay_account_register_0".equals(tag)) {
            return new BrireVikAccountRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_account_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYHISTORY: {
          if ("layout/activity_kohnan_pay_history_0".equals(tag)) {
            return new BrireVikHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYLOGIN: {
          if ("layout/activity_kohnan_pay_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYMAILADDRESSUPDATE: {
          if ("layout/activity_kohnan_pay_mail_address_update_0".equals(tag)) {
            return new MailAddressUpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_mail_address_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOCONFIRM: {
          if ("layout/activity_kohnan_pay_member_info_confirm_0".equals(tag)) {
            return new MemberInfoConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_member_info_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOREGISTER: {
          if ("layout/activity_kohnan_pay_member_info_register_0".equals(tag)) {
            return new MemberInfoRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_member_info_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYMEMBERINFOREGISTERGUIDANCE: {
          if ("layout/activity_kohnan_pay_member_info_register_guidance_0".equals(tag)) {
            // Callers that cast the returned ViewDataBinding must cast to the class named in the
            // matching case, here ModalBindingImpl.
            return new ModalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_member_info_register_guidance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYMERGEBALANCE: {
          if ("layout/activity_kohnan_pay_merge_balance_0".equals(tag)) {
            return new ObviLiaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_merge_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYPASSWORDRESET: {
          if ("layout/activity_kohnan_pay_password_reset_0".equals(tag)) {
            return new PasswordResetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_password_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYPASSWORDRESETREQUEST: {
          if ("layout/activity_kohnan_pay_password_reset_request_0".equals(tag)) {
            return new PasswordResetRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_password_reset_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYPASSWORDUPDATE: {
          if ("layout/activity_kohnan_pay_password_update_0".equals(tag)) {
            return new PasswordUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_password_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYSIGNUP: {
          if ("layout/activity_kohnan_pay_sign_up_0".equals(tag)) {
            return new SignUpFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYSMSAUTH: {
          if ("layout/activity_kohnan_pay_sms_auth_0".equals(tag)) {
            return new BrireVikSmsAuthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_sms_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKOHNANPAYSMSPHONEREGISTER: {
          if ("layout/activity_kohnan_pay_sms_phone_register_0".equals(tag)) {
            return new SmsPhoneRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kohnan_pay_sms_phone_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLICENSE: {
          if ("layout/activity_license_0".equals(tag)) {
            return new LicenseFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_license is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITYSETTINGS: {
          if ("layout/activity_security_settings_0".equals(tag)) {
            return new SecuritySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGREEMENT: {
          if ("layout/fragment_agreement_0".equals(tag)) {
            return new AgreementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPAUTH: {
          if ("layout/fragment_app_auth_0".equals(tag)) {
            // The binding class need not share its layout's name. This case is the only place that
            // ties fragment_app_auth to PasscodeBindingImpl.
            return new PasscodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPON: {
          if ("layout/fragment_coupon_0".equals(tag)) {
            return new CouponBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKOHNANPAY: {
          if ("layout/fragment_kohnan_pay_0".equals(tag)) {
            return new BrireVikContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kohnan_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new MenuListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTORESETTINGS: {
          if ("layout/fragment_mystore_settings_0".equals(tag)) {
            return new MyStoreSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mystore_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOP: {
          if ("layout/fragment_shop_0".equals(tag)) {
            return new ShopWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            return new TutorialFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMECONTENTS: {
          if ("layout/layout_home_contents_0".equals(tag)) {
            return new HomeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEKOHNANPAY: {
          if ("layout/layout_home_kohnan_pay_0".equals(tag)) {
            return new HomeMemberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_kohnan_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEMOVIES: {
          if ("layout/layout_home_movies_0".equals(tag)) {
            return new HomePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_movies is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEMYSTOREBANNER: {
          if ("layout/layout_home_mystore_banner_0".equals(tag)) {
            return new HomeWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_mystore_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKOHNANPAYBALANCE: {
          if ("layout/layout_kohnan_pay_balance_0".equals(tag)) {
            return new BrireVikBalanceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_kohnan_pay_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKOHNANPAYBARCODE: {
          if ("layout/layout_kohnan_pay_barcode_0".equals(tag)) {
            return new BrireVikHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_kohnan_pay_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABCOUPON: {
          if ("layout/layout_tab_coupon_0".equals(tag)) {
            return new TabItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABHOME: {
          if ("layout/layout_tab_home_0".equals(tag)) {
            return new TabHomeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABMENU: {
          if ("layout/layout_tab_menu_0".equals(tag)) {
            return new SecondTabItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABPAY: {
          if ("layout/layout_tab_pay_0".equals(tag)) {
            return new TabPayItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABSTORE: {
          if ("layout/layout_tab_store_0".equals(tag)) {
            return new TabItemSecondaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_store is invalid. Received: " + tag);
        }
        // The tag literal is "layout/" plus the resource file name plus "_0". getLayoutId relies
        // on the same shape to reverse the lookup, so both stop matching if the file is renamed
        // without updating this string.
        case  LAYOUT_VIEWCOMMONBUTTON: {
          if ("layout/view_common_button_0".equals(tag)) {
            return new LabelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONCHECKBUTTON: {
          if ("layout/view_common_check_button_0".equals(tag)) {
            return new CheckButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_check_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONINPUTTEXT: {
          if ("layout/view_common_input_text_0".equals(tag)) {
            return new PasswordFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_input_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONLOADING: {
          if ("layout/view_common_loading_0".equals(tag)) {
            return new VisibilityFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONTOOLBAR: {
          if ("layout/view_common_toolbar_0".equals(tag)) {
            return new SimpleToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINTERESTEDGENRELISTCONFIRMITEM: {
          if ("layout/view_interested_genre_list_confirm_item_0".equals(tag)) {
            return new TextValueViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_interested_genre_list_confirm_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINTERESTEDGENRELISTITEM: {
          if ("layout/view_interested_genre_list_item_0".equals(tag)) {
            return new CheckboxItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_interested_genre_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKOHNANPAYHISTORYAMOUNTLISTITEM: {
          if ("layout/view_kohnan_pay_history_amount_list_item_0".equals(tag)) {
            return new PayHistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kohnan_pay_history_amount_list_item is invalid. Received: " + tag);
        }
        // Local id 50 is the last case in this block. A new layout given an id of 50 or lower
        // belongs here, not in the nested switch below.
        case  LAYOUT_VIEWKOHNANPAYHISTORYTRANSACTIONLISTITEM: {
          if ("layout/view_kohnan_pay_history_transaction_list_item_0".equals(tag)) {
            return new AmountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kohnan_pay_history_transaction_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for local ids 51 to 54, since every handled id from 1 to 50 already returned or
    // threw, and unknown layouts have id 0. The tag is read and checked again because the first
    // block's variable is out of scope here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50; ids 51 and above fall into the second block.
      switch((localizedLayoutId - 1) / 50) {
        // Block 1 holds local ids 51 to 100. Only 51 to 54 exist, so no other block is needed. For
        // example, id 53 gives (53 - 1) / 50 = 1.
        case 1: {
          // Inside the block the id is matched exactly. All four ids here have cases, so each one
          // returns or throws.
          switch(localizedLayoutId) {
            case  LAYOUT_VIEWKOHNANTABLAYOUT: {
              if ("layout/view_kohnan_tab_layout_0".equals(tag)) {
                return new TabLayoutBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_kohnan_tab_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWMODALTOOLBAR: {
              if ("layout/view_modal_toolbar_0".equals(tag)) {
                return new SettingsItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_modal_toolbar is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWPREFECTURELISTITEM: {
              if ("layout/view_prefecture_list_item_0".equals(tag)) {
                return new TitleBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_prefecture_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTUTORIALIMAGE: {
              if ("layout/view_tutorial_image_0".equals(tag)) {
                return new ImageItemBinding(component, view);
              }
              // Id 54 is the last handled layout. A local id of 55 to 100 would need its own case
              // in this inner switch, and one above 100 would need a new block in the outer
              // switch.
              throw new IllegalArgumentException("The tag for view_tutorial_image is invalid. Received: " + tag);
            }
          }
        }
      }
    }
    // Reached only when layoutId is missing from the table, because every handled id ends above in
    // a return or a throw.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array has no root to inspect, so the method returns null before touching the table.
    if(views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so unhandled layouts skip the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag still raises a RuntimeException for a
      // handled layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // None of the layouts here builds a binding from several roots, so every call that does not
    // throw returns null.
    return null;
  }

  /**
   * Turns a root tag back into its R.layout id and returns 0 on any failure.
   */
  @Override
  public int getLayoutId(String tag) {
    // A root's tag is "layout/NAME_0"; NAME is the layout's R field.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      // Null, or a tag lacking either the prefix or the suffix, gives 0, the same value
      // SparseIntArray reports for an unknown key.
      return 0;
    }
    try {
      // Strips the 7-character "layout/" and the 2-character "_0". For example,
      // "layout/fragment_home_0" (22 characters) gives substring(7, 20) = "fragment_home", whose
      // public static int field on this package's R.layout is read with getInt(null). The result
      // can be any R.layout field, even one not in the lookup table, for which getDataBinder would
      // return null.
      return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
    } catch (ReflectiveOperationException e) {
      // A name with no matching field throws NoSuchFieldException, a ReflectiveOperationException,
      // and maps to 0. Because '/' and '_' differ, the prefix and suffix cannot overlap, so the
      // shortest accepted tag, "layout/_0", yields the empty name and also ends here rather than
      // at a bad index.
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id is converted to a name. Every id yields null.
    return null;
  }
}
