/*
 * Maps string names to int identifiers, all between app_name at 2131230720 and buy_done at
 * 2131230850. Inline constants are compiled into callers, while static-block ones are read at
 * runtime. Several names also appear in IdRes or LayoutRes with different values, so the class
 * qualifier matters.
 */
package jp.co.velmetia.picutecommon;

public final class StringRes {
	
	/**
	 * app_name (2131230720) begins a group in which each field in declaration order takes the next
	 * number, up to shop_web_dir (2131230728).
	 */
	public static final int app_name;
	public static final int domain ;
	public static final int information_caution;
	public static final int resource_download;
	public static final int shop_top;
	public static final int style_data_download;
	public static final int purchase_history_insert;
	public static final int loading_process;
	/**
	 * The only inline field in its group, at 2131230728. It is followed by questionnaire_before
	 * (729), questionnaire_after (730) and notice_url (731).
	 */
	public static final int shop_web_dir = 2131230728;

	public static final int questionnaire_before;
	public static final int questionnaire_after;
	public static final int notice_url;

	public static final int menu_home;

	public static final int menu_camera;
	public static final int menu_shop;
	public static final int menu_album;
	
	public static final int menu_info;

	public static final int msg_back_key_dbclick;
	public static final int msg_open_failure;
	public static final int msg_save_completion;
	public static final int msg_save_failure;
	/**
	 * msg_no_word (2131230743) and msg_not_supported_font (744) are inline, between
	 * msg_save_failure (742) and msg_camera_cannot_use (745), which are set in the static block.
	 */
	public static final int msg_no_word = 2131230743;
	public static final int msg_not_supported_font = 2131230744;
	public static final int msg_camera_cannot_use;
	public static final int msg_image_unavailable;
	
	public static final int dialog_ok;
	public static final int dialog_cancel;
	public static final int save_process_message;
	public static final int share_list_title;
	public static final int share_text_title;
	public static final int dialog_all_clear_title;
	public static final int dialog_all_clear_message;
	public static final int dialog_close_message;
	public static final int connection_error_title;
	public static final int sdcard_unmount;
	public static final int redownload;
	public static final int download_stop;
	public static final int continue_download;
	public static final int exit_download;
	public static final int error;
	public static final int download_size_over;
	public static final int down_loading;
	public static final int download_failed;
	public static final int download_success;
	/**
	 * web_access_error through purchase_error are six inline constants with the consecutive values
	 * 2131230767 to 2131230772, so they can serve as switch case labels, unlike billing_error
	 * (776).
	 */
	public static final int web_access_error = 2131230767;
	public static final int web_access_retry = 2131230768;
	public static final int web_access_abort = 2131230769;
	public static final int purchase_ok = 2131230770;
	public static final int purchase_cancel = 2131230771;
	public static final int purchase_error = 2131230772;
	public static final int billing_error;
	public static final int help_url;
	public static final int learn_more;
	public static final int cannot_connect_message;
	//effect_name 定数定義 start
	public static final int effect_name_01;
	/**
	 * effect_name_01 to effect_name_12 take the consecutive values 2131230829 to 2131230840, so
	 * effect_name_01 + (n - 1) gives effect_name_n; for example, 2131230829 + 4 = 2131230833 for
	 * effect_name_05. All twelve are set at runtime.
	 */
	public static final int effect_name_02;
	public static final int effect_name_03;
	public static final int effect_name_04;
	public static final int effect_name_05;
	public static final int effect_name_06;
	public static final int effect_name_07;
	public static final int effect_name_08;
	public static final int effect_name_09;
	public static final int effect_name_10;
	public static final int effect_name_11;
	public static final int effect_name_12;
	//effect_name 定数定義 end
	public static final int font_none;//フォントが無しを定義

	/**
	 * agreement_dialog_title through agreement_setting_dialog_cancelbtn run consecutively from
	 * 2131230817 to 2131230825.
	 */
	public static final int agreement_dialog_title = 2131230817;
	public static final int agreement_dialog_content_head = 2131230818;
	public static final int agreement_dialog_content_middle = 2131230819;

	public static final int agreement_dialog_yesbtn = 2131230820;
	public static final int agreement_dialog_nobtn = 2131230821;

	public static final int agreement_setting_info = 2131230822;

	public static final int agreement_setting_dialog_toyes = 2131230823;
	public static final int agreement_setting_dialog_okbtn = 2131230824;
	public static final int agreement_setting_dialog_cancelbtn = 2131230825;
	/**
	 * label_dialog_select_title (2131230826) and label_dialog_cancel (2131230828) leave 2131230827
	 * to font_none, which is assigned in the static block.
	 */
	public static final int label_dialog_select_title = 2131230826;
	public static final int label_dialog_cancel = 2131230828;

	//skin swich
	public static final int skinswich_success = 2131230779;
	public static final int skinswich_failed = 2131230780;

	/**
	 * appAbout_version (2131230789) to appAbout_url_company (2131230795) are consecutive. The last
	 * two share their names with IdRes fields that have other values.
	 */
	public static final int appAbout_version = 2131230789;
	public static final int appAbout_version_text = 2131230790;
	public static final int appAbout_os = 2131230791;
	public static final int appAbout_os_text = 2131230792;
	public static final int appAbout_os_text_except = 2131230793;
	public static final int appAbout_url_privacy = 2131230794;
	public static final int appAbout_url_company = 2131230795;

	/**
	 * These are declared out of numeric order: contact_attention 2131230801,
	 * contact_attention_subjectname 802, contact_attention_mail_info 803, then device 804 and os
	 * 805. IdRes also has a contact_attention field.
	 */
	public static final int contact_attention = 2131230801;
	public static final int contact_attention_mail_info_device = 2131230804;
	public static final int contact_attention_mail_info_os = 2131230805;
	public static final int contact_attention_subjectname = 2131230802;
	public static final int contact_attention_mail_info = 2131230803;
	
	public static final int questionnaire_dialog_title;
	public static final int questionnaire_dialog_ok;
	public static final int	questionnaire_dialog_cancel;
	/**
	 * Inline at 2131230807 and 808, between questionnaire_dialog_title (806) and
	 * questionnaire_dialog_ok (809), which are both set in the static block.
	 */
	public static final int questionnaire_dialog_content = 2131230807;
	public static final int questionnaire_dialog_checkContent = 2131230808;
	
	public static final int load_data_title;
	public static final int load_data_msg;
	/**
	 * Inline at 2131230748, between msg_gallery_button_new_position (747) and
	 * msg_sdcard_full_warning (749), which are set at runtime.
	 */
	public static final int msg_out_of_memory_warning = 2131230748;
	public static final int msg_sdcard_full_warning;
	
	public static final int	contact_mailinfo_os;
	public static final int	contact_mailinfo_appliVer;
	public static final int	contact_mailinfo_device;
	public static final int	contact_mailinfo_text;
	public static final int	contact_mail_url;
	/**
	 * It is distinct from menu_setting (2131230736) declared below, even though the names differ
	 * only by a trailing s.
	 */
	public static final int menu_settings = 2131230844;

	public static final int title_activity_scrapbook = 2131230845;
	
	public static final int chara_list = 2131230847;
	public static final int chara_top = 2131230848;
	/**
	 * Inline at 2131230846, between title_activity_scrapbook (845) and chara_list (847).
	 */
	public static final int close_buttom = 2131230846;
	public static final int product_detail = 2131230849;
	public static final int buy_done = 2131230850;
	/**
	 * Together with text_color_1, text_color_2 and frame_color, these fill 2131230781 to
	 * 2131230785.
	 */
	public static final int pen_color = 2131230784;
	public static final int pen_weight = 2131230785;
	public static final int frame_color = 2131230783;
	
	public static final int msg_not_support_flash = 2131230738;		//フラッシュ無効時のメッセージ
	public static final int text_color_1 = 2131230781;
	public static final int text_color_2 = 2131230782;
 	public static final int menu_setting = 2131230736;				//設定項目
	public static final int info_item_caution = 2131230788;			//注意事項
	public static final int info_item_enquiry = 2131230787;			//お問い合わせ
	/**
	 * With info_item_enquiry (787) and info_item_caution (788) it runs 2131230786 to 2131230788,
	 * the reverse of their declaration order.
	 */
	public static final int info_item_appAbout = 2131230786;
	
	/**
	 * contact_title (796), contact_info (797) and this field (798) are inline, followed by
	 * contact_mail_url (799) in the static block and contact_maillink (800).
	 */
	public static final int contact_mail = 2131230798;
	public static final int contact_title = 2131230796;
	public static final int contact_info = 2131230797;
	
	public static final int contact_maillink = 2131230800;
	public static final int msg_gallery_button_new_position;

	public static final int auto_focus_description = 2131230842;
	public static final int hello_world = 2131230843;
	public static final int shop_toast;

	static {
		// Each blank final above gets its single assignment here, listed in name order. Leaving
		// one out or assigning one twice stops compilation.
		app_name = 2131230720;
		billing_error = 2131230776;
		cannot_connect_message = 2131230775;
		connection_error_title = 2131230759;
		contact_mail_url = 2131230799;
		contact_mailinfo_appliVer = 2131230812;
		contact_mailinfo_device = 2131230813;
		contact_mailinfo_os = 2131230811;
		contact_mailinfo_text = 2131230814;
		continue_download = 2131230762;
		dialog_all_clear_message = 2131230756;
		dialog_all_clear_title = 2131230755;
		dialog_cancel = 2131230752;
		dialog_close_message = 2131230757;
		dialog_ok = 2131230751;
		domain = 2131230721;
		down_loading = 2131230766;
		download_failed = 2131230778;
		download_size_over = 2131230765;
		download_stop = 2131230761;
		download_success = 2131230777;
		effect_name_01 = 2131230829;
		effect_name_02 = 2131230830;
		effect_name_03 = 2131230831;
		effect_name_04 = 2131230832;
		effect_name_05 = 2131230833;
		effect_name_06 = 2131230834;
		effect_name_07 = 2131230835;
		effect_name_08 = 2131230836;
		effect_name_09 = 2131230837;
		effect_name_10 = 2131230838;
		effect_name_11 = 2131230839;
		effect_name_12 = 2131230840;
		error = 2131230764;
		exit_download = 2131230763;
		font_none = 2131230827;
		help_url = 2131230773;
		information_caution = 2131230722;
		learn_more = 2131230774;
		load_data_msg = 2131230816;
		load_data_title = 2131230815;
		loading_process = 2131230727;
		menu_album = 2131230735;
		menu_camera = 2131230733;
		menu_home = 2131230732;
		menu_info = 2131230737;
		menu_shop = 2131230734;
		msg_back_key_dbclick = 2131230739;
		msg_camera_cannot_use = 2131230745;
		msg_gallery_button_new_position = 2131230747;
		msg_image_unavailable = 2131230746;
		msg_open_failure = 2131230740;
		msg_save_completion = 2131230741;
		msg_save_failure = 2131230742;
		msg_sdcard_full_warning = 2131230749;
		notice_url = 2131230731;
		purchase_history_insert = 2131230726;
		questionnaire_after = 2131230730;
		questionnaire_before = 2131230729;
		questionnaire_dialog_cancel = 2131230810;
		questionnaire_dialog_ok = 2131230809;
		questionnaire_dialog_title = 2131230806;
		redownload = 2131230760;
		resource_download = 2131230724;
		save_process_message = 2131230750;
		sdcard_unmount = 2131230758;
		share_list_title = 2131230753;
		share_text_title = 2131230754;
		// The only static-block value above 2131230840; every value from 2131230842 to 2131230850
		// is inline.
		shop_toast = 2131230841;
		shop_top = 2131230723;
		style_data_download = 2131230725;
	}
}
