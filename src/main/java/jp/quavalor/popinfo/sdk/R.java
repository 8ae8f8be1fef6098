package jp.quavalor.popinfo.sdk;

public final class R {
    private R() {}
    /**
     * 配列
     */
    public static final class array {
        /**
         * コンストラクタ
         */
        private array() {}

        public static final int popinfo_location_source_entries = 2130903045;
        public static final int popinfo_location_source_values = 2130903046;
        public static final int popinfo_vibration_pattern = 2130903047;
    }
    /**
     * bool（boolean 変数が入ります）
     */
    public static final class bool {
        /**
         * コンストラクタ
         */
        private bool() {}

        public static final int popinfo_notification_customize_enabled = 2131034115;
        public static final int popinfo_notification_multiple_enabled = 2131034116;
    }
    /**
     * カラー
     */
    public static final class color {
        /**
         * コンストラクタ
         */
        private color() {}

        public static final int popinfo_divider_color = 2131100255;
        public static final int popinfo_list_row_read = 2131100256;
        public static final int popinfo_list_row_unread = 2131100257;
        public static final int popinfo_list_text_empty = 2131100258;
        public static final int popinfo_list_text_read_title = 2131100259;
        public static final int popinfo_list_text_unread_title = 2131100260;
        public static final int popinfo_list_visible_checkbox = 2131100261;
        public static final int popinfo_setting_checkbox = 2131100262;
        public static final int popinfo_setting_line = 2131100263;
        public static final int popinfo_setting_text = 2131100264;
        public static final int popinfo_setting_title_row = 2131100265;
        public static final int popinfo_user_segment_button_cancel_bg = 2131100266;
        public static final int popinfo_user_segment_button_cancel_bg_pressed = 2131100267;
        public static final int popinfo_user_segment_button_cancel_text = 2131100268;
        public static final int popinfo_user_segment_button_send_bg = 2131100269;
        public static final int popinfo_user_segment_button_send_bg_pressed = 2131100270;
        public static final int popinfo_user_segment_button_send_text = 2131100271;
        public static final int popinfo_user_segment_form_bg = 2131100272;
        public static final int popinfo_user_segment_selected_text_background = 2131100273;
    }
    /**
     * Dimension
     */
    public static final class dimen {
        /**
         * コンストラクタ
         */
        private dimen() {}

        public static final int popinfo_divider_width = 2131165777;
        public static final int popinfo_setting_checkbox_padding_bottom = 2131165778;
        public static final int popinfo_setting_checkbox_padding_top = 2131165779;
        public static final int popinfo_setting_padding_horizontal = 2131165780;
        public static final int popinfo_setting_text_padding_bottom = 2131165781;
        public static final int popinfo_setting_text_padding_top = 2131165782;
        public static final int popinfo_setting_text_size = 2131165783;
        public static final int popinfo_setting_title_padding_bottom = 2131165784;
        public static final int popinfo_setting_title_padding_top = 2131165785;
        public static final int popinfo_setting_title_text_size = 2131165786;
        public static final int popinfo_user_segment_button_container_padding = 2131165787;
        public static final int popinfo_user_segment_item_padding = 2131165788;
        public static final int popinfo_user_segment_selected_text_padding = 2131165789;
        public static final int popinfo_user_segment_selected_text_radius = 2131165790;
        public static final int popinfo_user_segment_selected_text_size = 2131165791;
    }
    /**
     * ドロアブル
     */
    public static final class drawable {
        /**
         * コンストラクタ
         */
        private drawable() {}

        public static final int popinfo_background_location_message = 2131230943;
        public static final int popinfo_button = 2131230944;
        public static final int popinfo_circle_button = 2131230945;
        public static final int popinfo_error_icon = 2131230946;
        public static final int popinfo_icon_back = 2131230947;
        public static final int popinfo_icon_check = 2131230948;
        public static final int popinfo_icon_edit = 2131230949;
        public static final int popinfo_icon_settings = 2131230950;
        public static final int popinfo_loading_icon = 2131230951;
        public static final int popinfo_no_icon = 2131230952;
        public static final int popinfo_privacy_control_accept = 2131230953;
        public static final int popinfo_privacy_control_button_area = 2131230954;
        public static final int popinfo_privacy_control_deny = 2131230955;
        public static final int popinfo_user_segment_button_cancel = 2131230956;
        public static final int popinfo_user_segment_button_send = 2131230957;
        public static final int popinfo_user_segment_selected_item_single = 2131230958;
        public static final int popinfo_widget_background = 2131230959;
        public static final int popinfo_widget_bg = 2131230960;
        public static final int popinfo_widget_bg_focused = 2131230961;
        public static final int popinfo_widget_bg_pressed = 2131230962;
    }
    /**
     * ID
     */
    public static final class id {
        /**
         * コンストラクタ
         */
        private id() {}

        public static final int app_name;
        public static final int background = 2131296389;
        public static final int finish;
        public static final int frameLayout1 = 2131296588;
        public static final int icon;
        public static final int linearLayout1 = 2131296703;
        public static final int linearLayout2 = 2131296704;
        public static final int loading;
        public static final int message;
        public static final int popinfo_edit_imgbtn_back;
        public static final int popinfo_edit_imgbtn_set;
        public static final int popinfo_about_title_text = 2131296901;
        public static final int popinfo_about_token_layout = 2131296902;
        public static final int popinfo_background_location_negative = 2131296903;
        public static final int popinfo_background_location_positive = 2131296904;
        public static final int popinfo_content = 2131296905;
        public static final int popinfo_device_notificaiton_layout = 2131296906;
        public static final int popinfo_device_notificaiton_text = 2131296907;
        public static final int popinfo_device_notificaiton_text_layout = 2131296908;
        public static final int popinfo_enabled_check = 2131296911;
        public static final int popinfo_enabled_check_layout = 2131296912;
        public static final int popinfo_enabled_layout = 2131296913;
        public static final int popinfo_html_message;
        public static final int popinfo_imgbtn_back;
        public static final int popinfo_imgbtn_edit;
        public static final int popinfo_imgbtn_settings;
        public static final int popinfo_list_divider_bottom = 2131296918;
        public static final int popinfo_list_divider_header = 2131296919;
        public static final int popinfo_list_edit_divider_header = 2131296920;
        public static final int popinfo_list_edit_header_layout = 2131296921;
        public static final int popinfo_list_edit_header_title = 2131296922;
        public static final int popinfo_list_edit_layout = 2131296923;
        public static final int popinfo_list_header_layout = 2131296924;
        public static final int popinfo_list_header_title = 2131296925;
        public static final int popinfo_list_layout = 2131296926;
        public static final int popinfo_list_time;
        public static final int popinfo_list_title;
        public static final int popinfo_list_visible;
        public static final int popinfo_location_check_layout = 2131296930;
        public static final int popinfo_location_enabled_check = 2131296931;
        public static final int popinfo_location_layout = 2131296932;
        public static final int popinfo_location_mode_layout = 2131296933;
        public static final int popinfo_location_mode_text = 2131296934;
        public static final int popinfo_location_settings_title = 2131296935;
        public static final int popinfo_message;
        public static final int popinfo_message_content_layout = 2131296937;
        public static final int popinfo_message_divider = 2131296938;
        public static final int popinfo_message_header_layout = 2131296939;
        public static final int popinfo_message_header_title = 2131296940;
        public static final int popinfo_message_main_layout = 2131296941;
        public static final int popinfo_message_title;
        public static final int popinfo_message_title_layout = 2131296943;
        public static final int popinfo_open_url;
        public static final int popinfo_privacy_control_accept_button;
        public static final int popinfo_privacy_control_button_layout = 2131296946;
        public static final int popinfo_privacy_control_content_layout = 2131296947;
        public static final int popinfo_privacy_control_deny_button;
        public static final int popinfo_privacy_control_main_layout = 2131296949;
        public static final int popinfo_privacy_control_webview;
        public static final int popinfo_receive_layout = 2131296951;
        public static final int popinfo_receive_settings_title_text = 2131296952;
        public static final int popinfo_segment_select_list_view;
        public static final int popinfo_segment_settings_layout = 2131296954;
        public static final int popinfo_segment_settings_text_layout = 2131296955;
        public static final int popinfo_settings_header_layout = 2131296956;
        public static final int popinfo_settings_header_title = 2131296957;
        public static final int popinfo_settings_title_text = 2131296958;
        public static final int popinfo_show_on_lockscreen_enabled_check = 2131296959;
        public static final int popinfo_show_on_lockscreen_enabled_layout = 2131296960;
        public static final int popinfo_show_on_lockscreen_enabled_text = 2131296961;
        public static final int popinfo_user_segment_button_back;
        public static final int popinfo_user_segment_button_container = 2131296963;
        public static final int popinfo_user_segment_cancel_button;
        public static final int popinfo_user_segment_divider_header = 2131296965;
        public static final int popinfo_user_segment_header_layout = 2131296966;
        public static final int popinfo_user_segment_header_title;
        public static final int popinfo_user_segment_list_view;
        public static final int popinfo_user_segment_select_button_back;
        public static final int popinfo_user_segment_select_button_send;
        public static final int popinfo_user_segment_select_header_layout = 2131296971;
        public static final int popinfo_user_segment_selected_label_container;
        public static final int popinfo_user_segment_send_button;
        public static final int popinfo_user_segment_title_text_view;
        public static final int progressbar = 2131296988;
        public static final int scrollview = 2131297059;
        public static final int show;
        public static final int textview_loading = 2131297190;
        public static final int webview_segment;

        static {
            app_name = 2131296374;
            finish = 2131296571;
            icon = 2131296637;
            loading = 2131296707;
            message = 2131296748;
            popinfo_edit_imgbtn_back = 2131296909;
            popinfo_edit_imgbtn_set = 2131296910;
            popinfo_html_message = 2131296914;
            popinfo_imgbtn_back = 2131296915;
            popinfo_imgbtn_edit = 2131296916;
            popinfo_imgbtn_settings = 2131296917;
            popinfo_list_time = 2131296927;
            popinfo_list_title = 2131296928;
            popinfo_list_visible = 2131296929;
            popinfo_message = 2131296936;
            popinfo_message_title = 2131296942;
            popinfo_open_url = 2131296944;
            popinfo_privacy_control_accept_button = 2131296945;
            popinfo_privacy_control_deny_button = 2131296948;
            popinfo_privacy_control_webview = 2131296950;
            popinfo_segment_select_list_view = 2131296953;
            popinfo_user_segment_button_back = 2131296962;
            popinfo_user_segment_cancel_button = 2131296964;
            popinfo_user_segment_header_title = 2131296967;
            popinfo_user_segment_list_view = 2131296968;
            popinfo_user_segment_select_button_back = 2131296969;
            popinfo_user_segment_select_button_send = 2131296970;
            popinfo_user_segment_selected_label_container = 2131296972;
            popinfo_user_segment_send_button = 2131296973;
            popinfo_user_segment_title_text_view = 2131296974;
            show = 2131297084;
            webview_segment = 2131297242;
        }
    }
    /**
     * レイアウト
     */
    public static final class layout {
        /**
         * コンストラクタ
         */
        private layout() {}

        public static final int popinfo_background_location_dialog = 2131493014;
        public static final int popinfo_divider;
        public static final int popinfo_list;
        public static final int popinfo_list_edit;
        public static final int popinfo_list_edit_row;
        public static final int popinfo_list_item_mutiple_choice;
        public static final int popinfo_list_item_single_choice;
        public static final int popinfo_list_row;
        public static final int popinfo_message_view;
        public static final int popinfo_popup;
        public static final int popinfo_popup_lockscreen;
        public static final int popinfo_privacy_control;
        public static final int popinfo_segment;
        public static final int popinfo_segment_option_selected_text;
        public static final int popinfo_segment_select;
        public static final int popinfo_segment_v2;
        public static final int popinfo_segment_view;
        public static final int popinfo_settings = 2131493031;
        public static final int popinfo_user_segment_item;
        public static final int popinfo_widget = 2131493033;

        static {
            popinfo_divider = 2131493015;
            popinfo_list = 2131493016;
            popinfo_list_edit = 2131493017;
            popinfo_list_edit_row = 2131493018;
            popinfo_list_item_mutiple_choice = 2131493019;
            popinfo_list_item_single_choice = 2131493020;
            popinfo_list_row = 2131493021;
            popinfo_message_view = 2131493022;
            popinfo_popup = 2131493023;
            popinfo_popup_lockscreen = 2131493024;
            popinfo_privacy_control = 2131493025;
            popinfo_segment = 2131493026;
            popinfo_segment_option_selected_text = 2131493027;
            popinfo_segment_select = 2131493028;
            popinfo_segment_v2 = 2131493029;
            popinfo_segment_view = 2131493030;
            popinfo_user_segment_item = 2131493032;
        }
    }
    /**
     * リソースファイル
     */
    public static final class raw {
        /**
         * コンストラクタ
         */
        private raw() {}

        public static final int popinfo_alarm = 2131820544;
    }
    /**
     * テキスト
     */
    public static final class string {
        /**
         * コンストラクタ
         */
        private string() {}

        public static final int popinfo_about_no_token = 2131886573;
        public static final int popinfo_about_title = 2131886574;
        public static final int popinfo_about_token_message = 2131886575;
        public static final int popinfo_about_token_title = 2131886576;
        public static final int popinfo_bluetooth_scan_interval = 2131886577;
        public static final int popinfo_class_inappmessageview = 2131886578;
        public static final int popinfo_class_list = 2131886579;
        public static final int popinfo_class_messageview = 2131886580;
        public static final int popinfo_class_popup = 2131886581;
        public static final int popinfo_class_segment = 2131886582;
        public static final int popinfo_class_segment_v2 = 2131886583;
        public static final int popinfo_class_settings = 2131886584;
        public static final int popinfo_date = 2131886585;
        public static final int popinfo_device_notification_settings_title = 2131886586;
        public static final int popinfo_enabled_default = 2131886587;
        public static final int popinfo_enabled_mismatch_message = 2131886588;
        public static final int popinfo_enabled_mismatch_positive = 2131886589;
        public static final int popinfo_enabled_mismatch_title = 2131886590;
        public static final int popinfo_enabled_title = 2131886591;
        public static final int popinfo_error = 2131886592;
        public static final int popinfo_etc = 2131886593;
        public static final int popinfo_event_tracking_enabled_title = 2131886594;
        public static final int popinfo_eventaction_max_retry = 2131886595;
        public static final int popinfo_eventaction_timeout = 2131886596;
        public static final int popinfo_getinfo_interval_default = 2131886597;
        public static final int popinfo_getinfo_interval_message = 2131886598;
        public static final int popinfo_getinfo_interval_title = 2131886599;
        public static final int popinfo_headsup_persistence_enabled_default = 2131886600;
        public static final int popinfo_headsup_persistence_enabled_title = 2131886601;
        public static final int popinfo_hrs_ago = 2131886602;
        public static final int popinfo_icon_desc_back = 2131886603;
        public static final int popinfo_icon_desc_settings = 2131886604;
        public static final int popinfo_information = 2131886605;
        public static final int popinfo_init_agreement_message = 2131886606;
        public static final int popinfo_init_agreement_message_analytics = 2131886607;
        public static final int popinfo_init_background_location_image_title = 2131886608;
        public static final int popinfo_init_background_location_message = 2131886609;
        public static final int popinfo_init_background_location_negative = 2131886610;
        public static final int popinfo_init_background_location_positive = 2131886611;
        public static final int popinfo_init_background_location_title = 2131886612;
        public static final int popinfo_init_dont_allow = 2131886613;
        public static final int popinfo_init_location_message = 2131886614;
        public static final int popinfo_init_location_title = 2131886615;
        public static final int popinfo_init_push_message = 2131886616;
        public static final int popinfo_init_push_message_no_popup = 2131886617;
        public static final int popinfo_init_push_title = 2131886618;
        public static final int popinfo_init_segment_message = 2131886619;
        public static final int popinfo_init_segment_title = 2131886620;
        public static final int popinfo_init_skip = 2131886621;
        public static final int popinfo_job_id = 2131886622;
        public static final int popinfo_list_edit_header = 2131886623;
        public static final int popinfo_list_header = 2131886624;
        public static final int popinfo_list_no_messages = 2131886625;
        public static final int popinfo_list_settings = 2131886626;
        public static final int popinfo_loading = 2131886627;
        public static final int popinfo_location_enabled_default = 2131886628;
        public static final int popinfo_location_enabled_title = 2131886629;
        public static final int popinfo_location_interval_default = 2131886630;
        public static final int popinfo_location_mode_default = 2131886631;
        public static final int popinfo_location_mode_title = 2131886632;
        public static final int popinfo_location_settings_title = 2131886633;
        public static final int popinfo_message_connecting = 2131886634;
        public static final int popinfo_message_error_network = 2131886635;
        public static final int popinfo_message_error_open_url = 2131886636;
        public static final int popinfo_message_header = 2131886637;
        public static final int popinfo_message_not_found = 2131886638;
        public static final int popinfo_message_open_url = 2131886639;
        public static final int popinfo_messages_num_default = 2131886640;
        public static final int popinfo_mins_ago = 2131886641;
        public static final int popinfo_not_initialized = 2131886642;
        public static final int popinfo_not_registered = 2131886643;
        public static final int popinfo_notification_channel_importance = 2131886644;
        public static final int popinfo_notification_channel_importance_q_or_higher = 2131886645;
        public static final int popinfo_notification_channel_name = 2131886646;
        public static final int popinfo_popup_enabled_default = 2131886647;
        public static final int popinfo_popup_enabled_title = 2131886648;
        public static final int popinfo_popup_finish = 2131886649;
        public static final int popinfo_popup_show = 2131886650;
        public static final int popinfo_privacy_control_accept = 2131886651;
        public static final int popinfo_privacy_control_deny = 2131886652;
        public static final int popinfo_receive_settings_title = 2131886653;
        public static final int popinfo_receiving = 2131886654;
        public static final int popinfo_saving = 2131886655;
        public static final int popinfo_saving_failed = 2131886656;
        public static final int popinfo_segment_settings = 2131886657;
        public static final int popinfo_settings_header = 2131886658;
        public static final int popinfo_settings_invalid_number = 2131886659;
        public static final int popinfo_settings_title = 2131886660;
        public static final int popinfo_show_on_lockscreen_enabled_default = 2131886661;
        public static final int popinfo_show_on_lockscreen_enabled_title = 2131886662;
        public static final int popinfo_sound_enabled_default = 2131886663;
        public static final int popinfo_sound_enabled_title = 2131886664;
        public static final int popinfo_sub_job_id = 2131886665;
        public static final int popinfo_today = 2131886666;
        public static final int popinfo_user_segment_button_cancel = 2131886667;
        public static final int popinfo_user_segment_button_send = 2131886668;
        public static final int popinfo_user_segment_choice_title;
        public static final int popinfo_user_segment_load_failed_dialog_message;
        public static final int popinfo_user_segment_load_failed_dialog_title;
        public static final int popinfo_user_segment_title = 2131886672;
        public static final int popinfo_user_segment_un_selected;
        public static final int popinfo_user_segment_update_failed_dialog_message;
        public static final int popinfo_user_segment_update_failed_dialog_title;
        public static final int popinfo_vibration_enabled_default = 2131886676;
        public static final int popinfo_vibration_enabled_title = 2131886677;
        public static final int popinfo_webview_error = 2131886678;
        public static final int popinfo_yesterday = 2131886679;

        static {
            popinfo_user_segment_choice_title = 2131886669;
            popinfo_user_segment_load_failed_dialog_message = 2131886670;
            popinfo_user_segment_load_failed_dialog_title = 2131886671;
            popinfo_user_segment_un_selected = 2131886673;
            popinfo_user_segment_update_failed_dialog_message = 2131886674;
            popinfo_user_segment_update_failed_dialog_title = 2131886675;
        }
    }
    /**
     * スタイル
     */
    public static final class style {
        /**
         * コンストラクタ
         */
        private style() {}

        public static final int PopinfoHeaderArea = 2131951932;
        public static final int PopinfoHeaderBackButton = 2131951933;
        public static final int PopinfoHeaderEditButton = 2131951934;
        public static final int PopinfoHeaderSettingsButton = 2131951935;
        public static final int PopinfoHeaderText = 2131951936;
        public static final int PopinfoInappMessageStyle = 2131951937;
        public static final int PopinfoLockScreen = 2131951938;
        public static final int PopinfoTransparent = 2131951939;
        public static final int PopinfoVisibleSetButton = 2131951940;
    }
    /**
     * xml
     */
    public static final class xml {
        /**
         * コンストラクタ
         */
        private xml() {}

        public static final int popinfo_prefs_default_values = 2132082688;
        public static final int popinfo_widget = 2132082689;
    }
}
