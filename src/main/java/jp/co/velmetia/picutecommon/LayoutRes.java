/*
 * Maps layout names to int identifiers. The forty values 2130903040 to 2130903079 are each used
 * once and follow the alphabetical order of the names; for example, error (2130903062) sits
 * between dialog_words (061) and items_bg_list (063). Only items_pen_grid and error are inline
 * compile-time constants, while the rest are assigned in the static block and read at runtime.
 */
package jp.co.velmetia.picutecommon;

public final class LayoutRes {

	public static final int items_bg_list;
	/**
	 * Inline at 2130903066, between items_label_font (065) and items_pen_list (067), so a changed
	 * value reaches only callers that are recompiled.
	 */
	public static final int items_pen_grid = 2130903066;
	public static final int dialog_pen;
	public static final int dialog_words;
	public static final int menu_frame;
	public static final int items_label_font;
	public static final int menu_tiltshift;
	public static final int menu_stamp;

	public static final int change_set;

	public static final int activity_notice;
	/**
	 * StringRes.error has the same name but the value 2131230764, so callers must qualify it with
	 * the class.
	 */
	public static final int error = 2130903062;

	public static final int activity_app_about;
	public static final int activity_camera;
	public static final int activity_camera_top;
	public static final int activity_caution_setting;
	public static final int activity_consultation;
	public static final int activity_editor;
	public static final int activity_gallery_preview;
	public static final int activity_guide;
	public static final int activity_info;
	public static final int activity_info_caution;
	public static final int activity_preview;
	public static final int activity_shop;
	public static final int dialog_agreement;
	public static final int dialog_label;
	public static final int dialog_label_font_select;
	public static final int dialog_questionnaire;
	public static final int dialog_resopen;
	public static final int dialog_scrapbook_explanation;
	public static final int items_effect_select;
	public static final int items_pen_list;
	public static final int items_stamp_grid;
	public static final int items_stamp_style;
	public static final int menu_bg_select;
	public static final int menu_camera_frame;
	public static final int menu_edit_select;
	public static final int menu_edit_select_scrapbook;
	public static final int menu_effect_detail;
	public static final int menu_effect_select;
	public static final int menu_pen_select;

	static {
		// Runs from activity_app_about at 2130903040 to menu_tiltshift at 2130903079. Because
		// names and numbers sort alike, a new name that sorts between two neighbours has no free
		// number between them.
		activity_app_about = 2130903040;
		activity_camera = 2130903041;
		activity_camera_top = 2130903042;
		activity_caution_setting = 2130903043;
		activity_consultation = 2130903044;
		activity_editor = 2130903045;
		activity_gallery_preview = 2130903046;
		activity_guide = 2130903047;
		activity_info = 2130903048;
		activity_info_caution = 2130903049;
		activity_notice = 2130903050;
		activity_preview = 2130903051;
		activity_shop = 2130903052;
		change_set = 2130903053;
		dialog_agreement = 2130903054;
		dialog_label = 2130903055;
		dialog_label_font_select = 2130903056;
		dialog_pen = 2130903057;
		dialog_questionnaire = 2130903058;
		dialog_resopen = 2130903059;
		dialog_scrapbook_explanation = 2130903060;
		dialog_words = 2130903061;
		items_bg_list = 2130903063;
		items_effect_select = 2130903064;
		items_label_font = 2130903065;
		items_pen_list = 2130903067;
		items_stamp_grid = 2130903068;
		items_stamp_style = 2130903069;
		menu_bg_select = 2130903070;
		menu_camera_frame = 2130903071;
		menu_edit_select = 2130903072;
		menu_edit_select_scrapbook = 2130903073;
		menu_effect_detail = 2130903074;
		menu_effect_select = 2130903075;
		menu_frame = 2130903076;
		menu_pen_select = 2130903077;
		menu_stamp = 2130903078;
		menu_tiltshift = 2130903079;
	}

}
