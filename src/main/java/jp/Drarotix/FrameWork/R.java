package jp.Drarotix.FrameWork;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int blink=0x7f040000;
        public static final int bounce=0x7f040001;
        public static final int bounce_out=0x7f040002;
        public static final int fade_in=0x7f040003;
        public static final int fade_out=0x7f040004;
        public static final int fadein=0x7f040005;
        public static final int fadeout=0x7f040006;
        public static final int flip=0x7f040007;
        public static final int move=0x7f040008;
        public static final int pn_alert_anticipate=0x7f040009;
        public static final int pn_alert_overshoot=0x7f04000a;
        public static final int pn_close_dashboard=0x7f04000b;
        public static final int pn_launch_dashboard=0x7f04000c;
        public static final int pn_nomove=0x7f04000d;
        public static final int pn_show_alert_enter=0x7f04000e;
        public static final int pn_show_alert_exit=0x7f04000f;
        public static final int pn_show_notification=0x7f040010;
        public static final int pn_webview_start_load_animation=0x7f040011;
        public static final int scale_down=0x7f040012;
        public static final int scale_up=0x7f040013;
        public static final int slidefrombottom_down=0x7f040014;
        public static final int slidefrombottom_up=0x7f040015;
        public static final int slidefromtop_down=0x7f040016;
        public static final int slidefromtop_up=0x7f040017;
        public static final int together=0x7f040018;
        public static final int zoom_in=0x7f040019;
        public static final int zoom_out=0x7f04001a;
    }
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int extra_fields=0x7f010001;
        public static final int fetch_user_info=0x7f01000d;
        public static final int is_cropped=0x7f010011;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int multi_select=0x7f010007;
        public static final int preset_size=0x7f010010;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_pictures=0x7f010000;
        public static final int show_search_box=0x7f01000b;
        public static final int show_title_bar=0x7f010002;
        public static final int title_bar_background=0x7f010005;
        public static final int title_text=0x7f010003;
    }
    public static final class color {
        public static final int ORIGINAL_ALERT_BUTTON_COLOR=0x7f0c0000;
        public static final int com_facebook_blue=0x7f0c0001;
        public static final int com_facebook_loginview_text_color=0x7f0c0005;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f0c0003;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f0c0002;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f0c0004;
    }
    public static final class dimen {
        public static final int com_facebook_loginview_height=0x7f07000a;
        public static final int com_facebook_loginview_padding_bottom=0x7f070008;
        public static final int com_facebook_loginview_padding_left=0x7f070005;
        public static final int com_facebook_loginview_padding_right=0x7f070006;
        public static final int com_facebook_loginview_padding_top=0x7f070007;
        public static final int com_facebook_loginview_text_size=0x7f07000b;
        public static final int com_facebook_loginview_width=0x7f070009;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000e;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000d;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f07000c;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f070004;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f070003;
        public static final int padding_large=0x7f070002;
        public static final int padding_medium=0x7f070001;
        public static final int padding_small=0x7f070000;
    }
    public static final class drawable {
        public static final int com_facebook_button_check=0x7f020000;
        public static final int com_facebook_button_check_off=0x7f020001;
        public static final int com_facebook_button_check_on=0x7f020002;
        public static final int com_facebook_button_grey_focused=0x7f020003;
        public static final int com_facebook_button_grey_normal=0x7f020004;
        public static final int com_facebook_button_grey_pressed=0x7f020005;
        public static final int com_facebook_close=0x7f020006;
        public static final int com_facebook_icon=0x7f020007;
        public static final int com_facebook_list_divider=0x7f020008;
        public static final int com_facebook_list_section_header_background=0x7f020009;
        public static final int com_facebook_loginbutton_blue=0x7f02000a;
        public static final int com_facebook_loginbutton_blue_focused=0x7f02000b;
        public static final int com_facebook_loginbutton_blue_normal=0x7f02000c;
        public static final int com_facebook_loginbutton_blue_pressed=0x7f02000d;
        public static final int com_facebook_loginbutton_silver=0x7f02000e;
        public static final int com_facebook_logo=0x7f02000f;
        public static final int com_facebook_picker_item_background=0x7f020010;
        public static final int com_facebook_picker_list_focused=0x7f020011;
        public static final int com_facebook_picker_list_longpressed=0x7f020012;
        public static final int com_facebook_picker_list_pressed=0x7f020013;
        public static final int com_facebook_picker_list_selector=0x7f020014;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020015;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020016;
        public static final int com_facebook_picker_top_button=0x7f020017;
        public static final int com_facebook_place_default_icon=0x7f020018;
        public static final int com_facebook_profile_default_icon=0x7f020019;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f02001a;
        public static final int com_facebook_profile_picture_blank_square=0x7f02001b;
        public static final int com_facebook_top_background=0x7f02001c;
        public static final int com_facebook_top_button=0x7f02001d;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02001e;
        public static final int ic_action_search=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int icon=0x7f020023;
        public static final int pn_achievement_point_icon=0x7f020024;
        public static final int pn_alart_dialog_background_image=0x7f020025;
        public static final int pn_button_deep_gray=0x7f020026;
        public static final int pn_button_deep_gray_default=0x7f020027;
        public static final int pn_button_deep_gray_focused=0x7f020028;
        public static final int pn_button_deep_gray_pressed=0x7f020029;
        public static final int pn_button_light_gray=0x7f02002a;
        public static final int pn_button_light_gray_default=0x7f02002b;
        public static final int pn_button_light_gray_focused=0x7f02002c;
        public static final int pn_button_light_gray_pressed=0x7f02002d;
        public static final int pn_dashboard_header_garbevan_icon=0x7f02002e;
        public static final int pn_default_button_disabled=0x7f02002f;
        public static final int pn_default_user_icon=0x7f020030;
        public static final int pn_dismiss_button=0x7f020031;
        public static final int pn_grade_icon_small=0x7f020032;
        public static final int pn_home_button=0x7f020033;
        public static final int pn_icon=0x7f020034;
        public static final int pn_navigation_bar_background_image=0x7f020035;
        public static final int pn_notification_background=0x7f020036;
        public static final int pn_notification_grade_icon=0x7f020037;
        public static final int pn_notification_garbevan_icon=0x7f020038;
        public static final int pn_splash_dismiss_button50=0x7f020039;
        public static final int pn_splash_image_frame300x200=0x7f02003a;
    }
    public static final class id {
        public static final int Dashboard_LinearLayout02=0x7f0a002e;
        public static final int DetailTextView=0x7f0a003a;
        public static final int DismissButton=0x7f0a0032;
        public static final int FrameLayout01=0x7f0a003d;
        public static final int HomeButton=0x7f0a0031;
        public static final int IconImageView=0x7f0a0039;
        public static final int ImageView01=0x7f0a002f;
        public static final int LinearLayout01=0x7f0a002d;
        public static final int LinearLayout02=0x7f0a0034;
        public static final int MessageTextView=0x7f0a0026;
        public static final int NegativeButton=0x7f0a0028;
        public static final int NotificationLayout=0x7f0a0038;
        public static final int PositiveButton=0x7f0a0027;
        public static final int ProgressBar01=0x7f0a003c;
        public static final int ProgressBar02=0x7f0a0043;
        public static final int ScoreTextView=0x7f0a003b;
        public static final int TextView01=0x7f0a0030;
        public static final int TextViewCopy=0x7f0a0042;
        public static final int TextViewDownload=0x7f0a0040;
        public static final int TextViewExtract=0x7f0a003e;
        public static final int TextViewVerify=0x7f0a0041;
        public static final int TextViewWaiting=0x7f0a003f;
        public static final int TitleTextView=0x7f0a0035;
        public static final int WebView=0x7f0a0037;
        public static final int WebView01=0x7f0a0033;
        public static final int WebviewBackgroundImage=0x7f0a0036;
        public static final int button300x250=0x7f0a0005;
        public static final int button480x480=0x7f0a0006;
        public static final int buttonLoginLogout=0x7f0a0004;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a0011;
        public static final int com_facebook_picker_activity_circle=0x7f0a0010;
        public static final int com_facebook_picker_checkbox=0x7f0a0013;
        public static final int com_facebook_picker_checkbox_stub=0x7f0a0017;
        public static final int com_facebook_picker_divider=0x7f0a001b;
        public static final int com_facebook_picker_done_button=0x7f0a001a;
        public static final int com_facebook_picker_image=0x7f0a0014;
        public static final int com_facebook_picker_list_section_header=0x7f0a0018;
        public static final int com_facebook_picker_list_view=0x7f0a000f;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0a0015;
        public static final int com_facebook_picker_row_activity_circle=0x7f0a0012;
        public static final int com_facebook_picker_title=0x7f0a0016;
        public static final int com_facebook_picker_title_bar=0x7f0a001d;
        public static final int com_facebook_picker_title_bar_stub=0x7f0a001c;
        public static final int com_facebook_placepickerfragment_search_box_stub=0x7f0a001e;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0a0023;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0a0021;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0a0022;
        public static final int instructionsOrLink=0x7f0a0003;
        public static final int large=0x7f0a0002;
        public static final int menu_settings=0x7f0a0044;
        public static final int normal=0x7f0a0001;
        public static final int picker_subtitle=0x7f0a0020;
        public static final int search_box=0x7f0a001f;
        public static final int small=0x7f0a0000;
        public static final int splash_backImageFrameLayout=0x7f0a002a;
        public static final int splash_baseFrameLayout=0x7f0a0029;
        public static final int splash_dissmissButton=0x7f0a002c;
        public static final int splash_imageButton=0x7f0a002b;
    }
    public static final class integer {
        public static final int FORCE_UPDATE_TYPE=0x7f0b0003;
        public static final int HAS_ENABLED_ORIGINAL_ALERT_BUTTON_COLOR=0x7f0b0004;
        public static final int IS_USE_FEATURE_STORE=0x7f0b0001;
        public static final int IS_USE_FULLNAME=0x7f0b0000;
        public static final int IS_USE_GARBEVAN_ICON_ON_NOTIFICATION=0x7f0b0005;
        public static final int IS_USE_PRIVACY_POLICY=0x7f0b0002;
    }
    public static final class layout {
        public static final int activity=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int com_facebook_friendpickerfragment=0x7f030005;
        public static final int com_facebook_login_activity_layout=0x7f030006;
        public static final int com_facebook_picker_activity_circle_row=0x7f030007;
        public static final int com_facebook_picker_checkbox=0x7f030008;
        public static final int com_facebook_picker_image=0x7f030009;
        public static final int com_facebook_picker_list_row=0x7f03000a;
        public static final int com_facebook_picker_list_section_header=0x7f03000b;
        public static final int com_facebook_picker_search_box=0x7f03000c;
        public static final int com_facebook_picker_title_bar=0x7f03000d;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000e;
        public static final int com_facebook_placepickerfragment=0x7f03000f;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030010;
        public static final int com_facebook_usersettingsfragment=0x7f030011;
        public static final int main=0x7f030012;
        public static final int pn_alert=0x7f030013;
        public static final int pn_alert_splash=0x7f030014;
        public static final int pn_dashboard=0x7f030015;
        public static final int pn_dashboard_view=0x7f030016;
        public static final int pn_notification=0x7f030017;
        public static final int pn_update=0x7f030018;
    }
    public static final class menu {
        public static final int activity_main=0x7f0e0000;
    }
    public static final class raw {
        public static final int helveticabold=0x7f060002;
        public static final int pn_default_ui_theme_garbevan=0x7f060007;
        public static final int drarotix=0x7f060008;
        public static final int drarotix00=0x7f060009;
    }
    public static final class string {
        public static final int PN_CANCEL=0x7f08001f;
        public static final int PN_ERROR_failed_remove_room=0x7f080024;
        public static final int PN_ERROR_google_is_play_not_found=0x7f080021;
        public static final int PN_ERROR_google_play_is_not_found=0x7f080071;
        public static final int PN_ERROR_market_is_not_found=0x7f080020;
        public static final int PN_ERROR_market_url_is_not_found_message=0x7f080023;
        public static final int PN_ERROR_market_url_is_not_found_title=0x7f080022;
        public static final int PN_FINISH_DOWN_DESCRIPTION=0x7f080026;
        public static final int PN_FINISH_DOWN_TITLE=0x7f080025;
        public static final int PN_FINISH_SAME_TITLE=0x7f080027;
        public static final int PN_FINISH_UP_DESCRIPTION=0x7f080029;
        public static final int PN_FINISH_UP_TITLE=0x7f080028;
        public static final int PN_INTERNET_MATCH_ERROR_UHP_error=0x7f08002a;
        public static final int PN_LOGIN_Succeed=0x7f08002b;
        public static final int PN_LOGIN_Welcome_user=0x7f08002c;
        public static final int PN_MATCHUP_not_available_lobby_message=0x7f080032;
        public static final int PN_MATCHUP_not_available_lobby_title=0x7f080031;
        public static final int PN_MATCH_Creating_a_room=0x7f08002d;
        public static final int PN_MATCH_FINDING_ROOMS=0x7f08002e;
        public static final int PN_MATCH_Match_will_start_soon=0x7f08002f;
        public static final int PN_MATCH_Synchronous_fail=0x7f080030;
        public static final int PN_MATCH_WAITING_FOR_OTHER_PLAYERS=0x7f08006b;
        public static final int PN_OK=0x7f08001e;
        public static final int PN_UDP_FAIL_p2p_speed_is_late=0x7f080033;
        public static final int PN_UI_Click_here_to_get_new_version=0x7f080034;
        public static final int PN_UI_Confirmation=0x7f080035;
        public static final int PN_UI_Connection_Fail=0x7f080036;
        public static final int PN_UI_Internet_Match=0x7f080037;
        public static final int PN_UI_LOCALMATCH_pairing_hint=0x7f08006f;
        public static final int PN_UI_Local_Match=0x7f080070;
        public static final int PN_UI_Market_URL_not_found=0x7f08006d;
        public static final int PN_UI_Market_not_found=0x7f08006c;
        public static final int PN_UI_NETWORKERROR_disconnected_from_server=0x7f080064;
        public static final int PN_UI_New_version_available=0x7f080038;
        public static final int PN_UI_Rematch_Waiting_for_other_players=0x7f080039;
        public static final int PN_UI_SERVERERROR_already_exists_message=0x7f08003b;
        public static final int PN_UI_SERVERERROR_already_exists_title=0x7f08003a;
        public static final int PN_UI_SERVERERROR_already_signed_in_message=0x7f08003d;
        public static final int PN_UI_SERVERERROR_already_signed_in_title=0x7f08003c;
        public static final int PN_UI_SERVERERROR_invalid_api_method_message=0x7f08003f;
        public static final int PN_UI_SERVERERROR_invalid_api_method_title=0x7f08003e;
        public static final int PN_UI_SERVERERROR_invalid_domain_message=0x7f080041;
        public static final int PN_UI_SERVERERROR_invalid_domain_title=0x7f080040;
        public static final int PN_UI_SERVERERROR_invalid_encoding_message=0x7f080043;
        public static final int PN_UI_SERVERERROR_invalid_encoding_title=0x7f080042;
        public static final int PN_UI_SERVERERROR_invalid_format_message=0x7f080045;
        public static final int PN_UI_SERVERERROR_invalid_format_title=0x7f080044;
        public static final int PN_UI_SERVERERROR_invalid_http_method_message=0x7f080047;
        public static final int PN_UI_SERVERERROR_invalid_http_method_title=0x7f080046;
        public static final int PN_UI_SERVERERROR_invalid_parameter_message=0x7f080049;
        public static final int PN_UI_SERVERERROR_invalid_parameter_title=0x7f080048;
        public static final int PN_UI_SERVERERROR_invalid_session_message=0x7f08004b;
        public static final int PN_UI_SERVERERROR_invalid_session_title=0x7f08004a;
        public static final int PN_UI_SERVERERROR_invalid_user_credentials_message=0x7f08004d;
        public static final int PN_UI_SERVERERROR_invalid_user_credentials_title=0x7f08004c;
        public static final int PN_UI_SERVERERROR_invalid_user_message=0x7f08004f;
        public static final int PN_UI_SERVERERROR_invalid_user_title=0x7f08004e;
        public static final int PN_UI_SERVERERROR_maintenance_message=0x7f080063;
        public static final int PN_UI_SERVERERROR_maintenance_title=0x7f080062;
        public static final int PN_UI_SERVERERROR_missing_parameter_message=0x7f080051;
        public static final int PN_UI_SERVERERROR_missing_parameter_title=0x7f080050;
        public static final int PN_UI_SERVERERROR_not_allowed_message=0x7f080053;
        public static final int PN_UI_SERVERERROR_not_allowed_title=0x7f080052;
        public static final int PN_UI_SERVERERROR_not_confirmed_message=0x7f080055;
        public static final int PN_UI_SERVERERROR_not_confirmed_title=0x7f080054;
        public static final int PN_UI_SERVERERROR_not_found_message=0x7f080057;
        public static final int PN_UI_SERVERERROR_not_found_title=0x7f080056;
        public static final int PN_UI_SERVERERROR_not_linked_message=0x7f080059;
        public static final int PN_UI_SERVERERROR_not_linked_title=0x7f080058;
        public static final int PN_UI_SERVERERROR_not_member_message=0x7f08005b;
        public static final int PN_UI_SERVERERROR_not_member_title=0x7f08005a;
        public static final int PN_UI_SERVERERROR_not_signed_in_message=0x7f08005d;
        public static final int PN_UI_SERVERERROR_not_signed_in_title=0x7f08005c;
        public static final int PN_UI_SERVERERROR_text_empty_message=0x7f08005f;
        public static final int PN_UI_SERVERERROR_text_empty_title=0x7f08005e;
        public static final int PN_UI_SERVERERROR_text_too_long_message=0x7f080061;
        public static final int PN_UI_SERVERERROR_text_too_long_title=0x7f080060;
        public static final int PN_UI_Switch_account_invalid_credentials=0x7f080065;
        public static final int PN_UI_Validation_check_Empty=0x7f080066;
        public static final int PN_UI_Validation_check_handle_maxLength=0x7f080067;
        public static final int PN_UI_Validation_check_illegal_characters=0x7f080068;
        public static final int PN_UI_Validation_check_secure_email=0x7f080069;
        public static final int PN_UI_not_signed_in_message=0x7f08006e;
        public static final int PN_Unknown_error=0x7f08006a;
        public static final int app_name=0x7f080000;
        public static final int applicationId=0x7f08001d;
        public static final int com_facebook_choose_friends=0x7f080013;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f080004;
        public static final int com_facebook_internet_permission_error_message=0x7f080017;
        public static final int com_facebook_internet_permission_error_title=0x7f080016;
        public static final int com_facebook_loading=0x7f080015;
        public static final int com_facebook_loginview_cancel_action=0x7f08000a;
        public static final int com_facebook_loginview_log_in_button=0x7f080006;
        public static final int com_facebook_loginview_log_out_action=0x7f080009;
        public static final int com_facebook_loginview_log_out_button=0x7f080005;
        public static final int com_facebook_loginview_logged_in_as=0x7f080007;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f080008;
        public static final int com_facebook_logo_content_description=0x7f08000b;
        public static final int com_facebook_nearby=0x7f080014;
        public static final int com_facebook_picker_done_button_text=0x7f080012;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f080010;
        public static final int com_facebook_placepicker_subtitle_format=0x7f08000f;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f080011;
        public static final int com_facebook_requesterror_password_changed=0x7f08001a;
        public static final int com_facebook_requesterror_permissions=0x7f08001c;
        public static final int com_facebook_requesterror_reconnect=0x7f08001b;
        public static final int com_facebook_requesterror_relogin=0x7f080019;
        public static final int com_facebook_requesterror_web_login=0x7f080018;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f08000c;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f08000d;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f08000e;
        public static final int hello=0x7f080072;
        public static final int hello_world=0x7f080001;
        public static final int menu_settings=0x7f080002;
        public static final int title_activity_main=0x7f080003;
    }
    public static final class style {
        public static final int Animation_GarbevanAlertDialog=0x7f09000c;
        public static final int AppTheme=0x7f090000;
        public static final int FadeDialogAnimation=0x7f090003;
        public static final int PN_Button=0x7f090009;
        public static final int PN_Button_DeepGray=0x7f09000a;
        public static final int PN_Button_LightGray=0x7f09000b;
        public static final int PauseDialog=0x7f090001;
        public static final int PauseDialogAnimation=0x7f090002;
        public static final int SlidefromBottomDialogAnimation=0x7f090005;
        public static final int SlidefromTopDialogAnimation=0x7f090004;
        public static final int Style_PN_DashboardAnimation=0x7f090007;
        public static final int Style_PN_DashboardAnimation_Activity=0x7f090008;
        public static final int Theme_PN_Main=0x7f090006;
        public static final int Theme_GarbevanAlertDialog=0x7f09000d;
        public static final int Theme_PN_Dashboard=0x7f09000e;
        public static final int Theme_SplashAlertDialog=0x7f09000f;
        public static final int com_facebook_loginview_default_style=0x7f090010;
        public static final int com_facebook_loginview_silver_style=0x7f090011;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_facebook_friend_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_friend_picker_fragment_multi_select jp.Drarotix.FrameWork:multi_select}</code></td><td></td></tr>
           </table>
           @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:multi_select
        */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_login_view_confirm_logout jp.Drarotix.FrameWork:confirm_logout}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_fetch_user_info jp.Drarotix.FrameWork:fetch_user_info}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_login_text jp.Drarotix.FrameWork:login_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_logout_text jp.Drarotix.FrameWork:logout_text}</code></td><td></td></tr>
           </table>
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_fetch_user_info
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name jp.Drarotix.FrameWork:confirm_logout
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name jp.Drarotix.FrameWork:fetch_user_info
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name jp.Drarotix.FrameWork:login_text
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name jp.Drarotix.FrameWork:logout_text
        */
        public static final int com_facebook_login_view_logout_text = 3;
        /** Attributes that can be used with a com_facebook_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_background jp.Drarotix.FrameWork:done_button_background}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_text jp.Drarotix.FrameWork:done_button_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_extra_fields jp.Drarotix.FrameWork:extra_fields}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_pictures jp.Drarotix.FrameWork:show_pictures}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_title_bar jp.Drarotix.FrameWork:show_title_bar}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_bar_background jp.Drarotix.FrameWork:title_bar_background}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_text jp.Drarotix.FrameWork:title_text}</code></td><td></td></tr>
           </table>
           @see #com_facebook_picker_fragment_done_button_background
           @see #com_facebook_picker_fragment_done_button_text
           @see #com_facebook_picker_fragment_extra_fields
           @see #com_facebook_picker_fragment_show_pictures
           @see #com_facebook_picker_fragment_show_title_bar
           @see #com_facebook_picker_fragment_title_bar_background
           @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:done_button_background
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:done_button_text
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:extra_fields
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:show_pictures
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:show_title_bar
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:title_bar_background
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:title_text
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /** Attributes that can be used with a com_facebook_place_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters jp.Drarotix.FrameWork:radius_in_meters}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_results_limit jp.Drarotix.FrameWork:results_limit}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_search_text jp.Drarotix.FrameWork:search_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_show_search_box jp.Drarotix.FrameWork:show_search_box}</code></td><td></td></tr>
           </table>
           @see #com_facebook_place_picker_fragment_radius_in_meters
           @see #com_facebook_place_picker_fragment_results_limit
           @see #com_facebook_place_picker_fragment_search_text
           @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:radius_in_meters
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:results_limit
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:search_text
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name jp.Drarotix.FrameWork:show_search_box
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped jp.Drarotix.FrameWork:is_cropped}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size jp.Drarotix.FrameWork:preset_size}</code></td><td></td></tr>
           </table>
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010010,
            0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.

          @attr name jp.Drarotix.FrameWork:is_cropped
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link jp.Drarotix.FrameWork.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.

          @attr name jp.Drarotix.FrameWork:preset_size
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    };
}
