/*
 * Holds named int constants grouped by name prefix, for code that refers to entries by number.
 * Some constants get their values in their declarations; the rest are blank finals that the static
 * block assigns once, when the class is initialized. Only the inline ones are compile-time
 * constants. That means only they are copied into other classes at compile time, and only they can
 * serve as switch case labels or annotation values.
 */
package app.resource;

/**
 * With no explicit constructor the class still gets a public default one, so it can be
 * instantiated even though no instance holds any state.
 */
public final class StringResIds {
	/**
	 * Inline values like this one are copied into every class that reads them, so a change here
	 * reaches those classes only when they are recompiled too.
	 */
	public static final int abc_action_bar_home_description = 2131689473;
	public static final int abc_action_bar_up_description = 2131689474;
	public static final int abc_action_menu_overflow_description = 2131689475;
	public static final int abc_action_mode_done = 2131689476;
	public static final int abc_activity_chooser_view_see_all = 2131689477;
	public static final int abc_activitychooserview_choose_application = 2131689478;
	public static final int abc_capital_off = 2131689479;
	public static final int abc_capital_on = 2131689480;
	public static final int abc_menu_alt_shortcut_label = 2131689481;
	public static final int abc_menu_ctrl_shortcut_label = 2131689482;
	public static final int abc_menu_delete_shortcut_label = 2131689483;
	public static final int abc_menu_enter_shortcut_label = 2131689484;
	public static final int abc_menu_function_shortcut_label = 2131689485;
	public static final int abc_menu_meta_shortcut_label = 2131689486;
	public static final int abc_menu_shift_shortcut_label = 2131689487;
	public static final int abc_menu_space_shortcut_label = 2131689488;
	public static final int abc_menu_sym_shortcut_label = 2131689489;
	public static final int abc_prepend_shortcut_label = 2131689490;
	public static final int abc_search_hint = 2131689491;
	public static final int abc_searchview_description_clear = 2131689492;
	public static final int abc_searchview_description_query = 2131689493;
	public static final int abc_searchview_description_search = 2131689494;
	public static final int abc_searchview_description_submit = 2131689495;
	public static final int abc_searchview_description_voice = 2131689496;
	public static final int abc_shareactionprovider_share_with = 2131689497;
	public static final int abc_shareactionprovider_share_with_application = 2131689498;
	public static final int abc_toolbar_collapse_description = 2131689499;
	public static final int app_name = 2131689528;
	public static final int gif_tag = 2131689720;
	/**
	 * This blank final must be assigned exactly once in the static block; leaving it out or
	 * assigning it twice is a compile error. Any read from another class first triggers class
	 * initialization, so it sees 2131689748.
	 */
	public static final int hhsoft_install_wechat;
	public static final int hhsoft_permission_read_and_write_tip;
	public static final int hhsoft_permission_record_audio_tip;
	public static final int hhsoft_permission_record_tip;
	/**
	 * Inline and blank-final fields interleave by value: this field's 2131689752 sits between
	 * hhsoft_permission_record_tip's 2131689751 and hhsoft_picture_photo_count's 2131689753, both
	 * set in the static block.
	 */
	public static final int hhsoft_picture_original = 2131689752;
	public static final int hhsoft_picture_photo_count;
	public static final int hhsoft_picture_photo_max_count = 2131689754;
	public static final int hhsoft_picture_photograph;
	public static final int hhsoft_picture_preview = 2131689756;
	public static final int hhsoft_picture_preview_with_count = 2131689757;
	public static final int hhsoft_picture_select_info;
	public static final int hhsoft_picture_selection_rule = 2131689759;
	public static final int hhsoft_picture_title_name;
	public static final int hhsoft_picture_title_name_image;
	public static final int hhsoft_picture_title_name_video;
	public static final int hhsoft_picture_title_posi = 2131689763;
	public static final int hhsoft_picture_video;
	public static final int hhsoft_wechat_pay_unsupported;
	/**
	 * The zenvirix group mixes both forms the same way: zenvirix_dialog_tip and the other inline
	 * ones can be case labels, while zenvirix_cancel and the other blank finals cannot.
	 */
	public static final int zenvirix_cancel;
	public static final int zenvirix_cancelled;
	public static final int zenvirix_dialog_more_info = 2131689774;
	public static final int zenvirix_dialog_tip = 2131689775;
	public static final int zenvirix_load_state_failed;
	public static final int zenvirix_load_state_loading;
	public static final int zenvirix_load_state_no_data;
	public static final int zenvirix_load_state_no_more_data;
	public static final int zenvirix_login_failed;
	public static final int zenvirix_login_user_info_failed;
	public static final int zenvirix_net_error;
	public static final int zenvirix_refresh_header_last_time;
	public static final int zenvirix_refresh_header_progress = 2131689784;
	public static final int zenvirix_refresh_header_pull;
	public static final int zenvirix_refresh_header_pull_release;
	public static final int zenvirix_sure = 2131689787;
	public static final int zenvirix_waiting;
	/**
	 * picture_all_audio is blank and gets 2131689998, one below picture_audio's inline 2131689999,
	 * so the static block still has to supply it.
	 */
	public static final int picture_all_audio;
	public static final int picture_audio = 2131689999;
	public static final int picture_audio_empty = 2131690000;
	public static final int picture_audio_error;
	public static final int picture_camera;
	public static final int picture_camera_roll;
	public static final int picture_cancel = 2131690004;
	public static final int picture_completed;
	public static final int picture_confirm = 2131690006;
	public static final int picture_done = 2131690007;
	public static final int picture_done_front_num = 2131690008;
	public static final int picture_empty = 2131690009;
	public static final int picture_empty_audio_title = 2131690010;
	public static final int picture_empty_title = 2131690011;
	public static final int picture_error;
	public static final int picture_jurisdiction;
	public static final int picture_long_chart = 2131690014;
	public static final int picture_message_max_num;
	public static final int picture_message_video_max_num;
	public static final int picture_min_img_num;
	public static final int picture_min_video_num;
	public static final int picture_pause_audio = 2131690019;
	public static final int picture_photograph = 2131690020;
	public static final int picture_play_audio = 2131690021;
	public static final int picture_please = 2131690022;
	public static final int picture_please_select;
	public static final int picture_preview = 2131690024;
	public static final int picture_prompt = 2131690025;
	public static final int picture_prompt_content = 2131690026;
	public static final int picture_quit_audio = 2131690027;
	public static final int picture_record_video = 2131690028;
	public static final int picture_rule;
	public static final int picture_save_error = 2131690030;
	public static final int picture_save_success = 2131690031;
	public static final int picture_selection = 2131690032;
	public static final int picture_stop_audio = 2131690033;
	public static final int picture_take_picture = 2131690034;
	/**
	 * The modifier order final static means the same as static final, so this is still an inline
	 * compile-time constant.
	 */
	public final static int picture_tape = 2131690035;
	/**
	 * picture_video_error is the last blank final declared, and its assignment is the last line of
	 * the static block.
	 */
	public static final int picture_video_error;
	public static final int picture_video_toast = 2131690037;
	public static final int picture_warning = 2131690038;
	public static final int rationale_ask = 2131690092;
	public static final int rationale_ask_again = 2131690093;
	public static final int search_menu_title = 2131690131;
	public static final int status_bar_notification_info_overflow = 2131690172;
	public static final int store = 2131690173;
	public static final int title_settings_dialog = 2131690217;

	static {
		// Runs once, on first use of the class. It holds one line for each of the 39 blank finals
		// declared above, in the same order as the declarations.
		hhsoft_install_wechat = 2131689748;
		hhsoft_permission_read_and_write_tip = 2131689749;
		hhsoft_permission_record_audio_tip = 2131689750;
		hhsoft_permission_record_tip = 2131689751;
		hhsoft_picture_photo_count = 2131689753;
		hhsoft_picture_photograph = 2131689755;
		hhsoft_picture_select_info = 2131689758;
		hhsoft_picture_title_name = 2131689760;
		hhsoft_picture_title_name_image = 2131689761;
		hhsoft_picture_title_name_video = 2131689762;
		hhsoft_picture_video = 2131689764;
		hhsoft_wechat_pay_unsupported = 2131689765;
		// Moving a value into its field's declaration and deleting its line here would make that
		// field a compile-time constant; doing only the first would not compile.
		zenvirix_cancel = 2131689772;
		zenvirix_cancelled = 2131689773;
		zenvirix_load_state_failed = 2131689776;
		zenvirix_load_state_loading = 2131689777;
		zenvirix_load_state_no_data = 2131689778;
		zenvirix_load_state_no_more_data = 2131689779;
		zenvirix_login_failed = 2131689780;
		zenvirix_login_user_info_failed = 2131689781;
		zenvirix_net_error = 2131689782;
		zenvirix_refresh_header_last_time = 2131689783;
		zenvirix_refresh_header_pull = 2131689785;
		zenvirix_refresh_header_pull_release = 2131689786;
		zenvirix_waiting = 2131689788;
		// Within each group the values here rise as the declarations do, for example
		// picture_all_audio 2131689998 then picture_audio_error 2131690001, skipping the numbers
		// held by inline fields.
		picture_all_audio = 2131689998;
		picture_audio_error = 2131690001;
		picture_camera = 2131690002;
		picture_camera_roll = 2131690003;
		picture_completed = 2131690005;
		picture_error = 2131690012;
		picture_jurisdiction = 2131690013;
		picture_message_max_num = 2131690015;
		picture_message_video_max_num = 2131690016;
		picture_min_img_num = 2131690017;
		picture_min_video_num = 2131690018;
		picture_please_select = 2131690023;
		picture_rule = 2131690029;
		picture_video_error = 2131690036;
	}
}
