/*
 * Maps names to fixed int identifiers, from appAbout_icon at 2131361792 up to TiltShiftBase4 at
 * 2131361951. The class has no methods and no mutable state. Fields initialized inline are
 * compile-time constants that the compiler copies into every class that reads them. Blank finals
 * set in the static block are read from this class at runtime once it initializes. A changed
 * inline value therefore reaches callers only after they are recompiled.
 */
package jp.co.velmetia.picutecommon;

public final class IdRes {
	/**
	 * Assigned 2131361799 in the static block, so it is not a constant expression and cannot be
	 * used as a switch case label.
	 */
	public static final int cameraPreview;
	public static final int cameraFrameView;
	public static final int cameraFrameMenu;
	public static final int imgViewCancel;
	public static final int backView;
	public static final int imgViewTrigger;
	/**
	 * Inline at 2131361887, just below imageView1 (2131361888) and scrapbook_dialog_close_btn_view
	 * (2131361889).
	 */
	public static final int scrapbook_dialog_layout = 2131361887;
	public static final int imgViewFlash;
	public static final int imgViewFrame;
	public static final int imageViewAutoFocus;
	public static final int galleryPreview;
	public static final int galleryFrame;
	public static final int frameImgViewLayout;
	public static final int scrapbook_dialog_close_btn_view;
	public static final int word_cancel_btn;
	public static final int word_ok_btn;
	public static final int effect_name;
	public static final int label_list_text;
	public static final int label_list_sel_btn;
	/**
	 * Inline at 2131361933, after frame_grid (2131361931) and txtViewCopyrightFrame (2131361932)
	 * and before stamp_type (2131361934).
	 */
	public static final int gallery_pen = 2131361933;
	public static final int frameMenu;
	/**
	 * frameShow (2131361900) through frame_sub_type (2131361905) take consecutive numbers, with
	 * inline and static-block fields mixed, so no number in that run is free.
	 */
	public static final int frameControl = 2131361903;
	public static final int frameShow = 2131361900;
	public static final int controlView;
	public static final int stampMenu;
	/**
	 * At 2131361906 it is one below btnStamp, which starts the run btnStamp, btnEffect, btnFrame,
	 * btnPen, btnFocus, btnGallery, btnBG at 2131361907 to 2131361913.
	 */
	public static final int menubar_middle = 2131361906;
	public static final int frameView;
	public static final int galley_bg = 2131361899;
	public static final int frameCloseBtn;
	/**
	 * cameraView (2131361797) and mainControl (2131361798) are inline, while their neighbours top
	 * (796) and cameraPreview (799) are set in the static block.
	 */
	public static final int cameraView = 2131361797;
	public static final int mainControl = 2131361798;
	/**
	 * footerLayout (2131361859) and titleBar (2131361860) fall inside the span from body (855) to
	 * adView (863); the other members of that span are shopTitle and the static-block fields.
	 */
	public static final int footerLayout = 2131361859;
	public static final int titleBar = 2131361860;
	public static final int body = 2131361855;// コンテンツ部分の表示レイアウト
	public static final int shopTitle = 2131361856;
	public static final int btn_close;
	public static final int layoutWebView;
	public static final int pen_sample_view;
	public static final int img_Close;
	public static final int relativeLayout;
	public static final int webViewinfo;
	public static final int webViewcaution;
	public static final int webViewQues;
	/**
	 * Inline at 2131361851, between picPreview (850) and previewBack (852), previewSave (853) and
	 * previewShare (854), which are set in the static block.
	 */
	public static final int previewFootControl = 2131361851;
	public static final int weight_slider;
	public static final int color_slider;
	public static final int edge_color_slider;
	public static final int textPreview;
	public static final int bgSelectMenu;
	public static final int tiltShiftlMenu; // ティルトシフト用
	public static final int penSelectMenu; // ペン選択
	public static final int effectSelectMenu; // エフェクト選択
	public static final int effectDetailMenu; // エフェクト詳細
	public static final int menubar_bottom;
	public static final int btnCancelAll;
	public static final int btnRedo;
	public static final int btnUndo;
	public static final int btnComplete;
	/**
	 * From ok_reset_relative (2131361914) to btnOk (2131361928) every number is used once, with
	 * inline and static-block fields mixed.
	 */
	public static final int ok_reset_relative = 2131361914;
	public static final int btnReset;
	public static final int resetLine = 2131361917;
	public static final int btnDone;
	public static final int conLine = 2131361923;
	public static final int btnBG;
	public static final int btnGallery;
	public static final int btnFrame;
	public static final int btnPen;
	public static final int btnEffect;
	public static final int btnStamp;
	public static final int btnStampStamp;
	public static final int btnStampChar;
	public static final int btnStampLabel;
	public static final int btnStampKoro;
	public static final int btnFocus;
	public static final int btnFocusLine;
	public static final int btnFocusCircle;
	public static final int btnFocusCancel;
	/**
	 * Inline at 2131361842, with galleryPreview (841) before it and toEditPicture (843) and
	 * galleryShare (844) after it.
	 */
	public static final int galleryViewFootControl = 2131361842;
	public static final int previewShare;
	public static final int previewSave;
	public static final int previewBack;
	public static final int picPreview;
	public static final int btnOk;
	public static final int contact_info_device;
	public static final int contact_info_os;
	public static final int caution_setting_title;
	public static final int caution_text_info;
	public static final int contact_mail_info;
	/**
	 * The lowest value in this class; every number from here up to btnInfo (2131361812) is taken
	 * by a field.
	 */
	public static final int appAbout_icon = 2131361792;
	public static final int appAbout_logo = 2131361793;
	public static final int caution_setting_radio;
	public static final int agreement_radio_no;
	public static final int maillink;
	public static final int contact_attention;
	/**
	 * StringRes declares a field of the same name with the value 2131230802, so the class
	 * qualifier decides which value a caller gets.
	 */
	public static final int contact_attention_subjectname = 2131361820;
	public static final int agreement_radio_yes;
	/**
	 * IdRes.appAbout_url_privacy is 2131361794, while StringRes.appAbout_url_privacy is
	 * 2131230794; a static import of both classes would make the bare name ambiguous.
	 */
	public static final int appAbout_url_privacy;
	public static final int appAbout_url_company;
	public static final int cameraControl = 2131361803;
	public static final int info_list;
	public static final int gallery_effect;
	public static final int frame_style;
	public static final int frame_grid;
	public static final int txtViewCopyrightFrame;
	public static final int stamp_style;
	public static final int stamp_grid;
	public static final int txtViewCopyrightStamp;
	public static final int label_font_list;
	public static final int txtViewCopyright;
	public static final int frame_sub_type;
	public static final int btnInfo;
	public static final int imgIcon;
	/**
	 * Inline at 2131361875, between label_ok_btn (874) and imgIcon (876).
	 */
	public static final int text_linear = 2131361875;
	/**
	 * TiltShiftBase (2131361944) through TiltShiftBase4 (2131361951) are inline and interleave
	 * with the focus buttons: TiltShiftBase1 945, btnFocusLine 946, TiltShiftBase2 947,
	 * btnFocusCircle 948, TiltShiftBase3 949, btnFocusCancel 950, TiltShiftBase4 951.
	 */
	public static final int TiltShiftBase = 2131361944;
	public static final int TiltShiftBase1 = 2131361945;
	public static final int TiltShiftBase2 = 2131361947;
	public static final int TiltShiftBase3 = 2131361949;
	public static final int TiltShiftBase4 = 2131361951;
	public static final int image;
	public static final int effect_select = 2131361927;
	/**
	 * Inline at 2131361878, between label_font_list (877) and pen_sample_view (879).
	 */
	public static final int btn_linear = 2131361878;
	public static final int imgBright_01 = 2131361921;
	public static final int imgBright_02 = 2131361922;
	public static final int contrastBar;
	public static final int imgCon_01 = 2131361924;
	public static final int imgCon_02 = 2131361925;
	public static final int brightBar;
	public static final int fontcolor;
	public static final int textcolor;
	public static final int inputFontText;
	public static final int agreement_dialog_title_text;
	public static final int agreement_dialog_yes;
	public static final int agreement_dialog_no;
	// 同意ボタンの追加
	public static final int change_set_cancel;
	public static final int change_set_ok;

	public static final int adView;
	public static final int label_cancel_btn;
	public static final int label_ok_btn;
	public static final int text_color_slider;
	public static final int pen_cancel_btn;
	public static final int pen_ok_btn;
	public static final int dialogQuestionnaireCheck;
	public static final int dialog_res_btn_close;
	public static final int dialog_res_btn_getnow;

	public static final int bar_two = 2131361918;
	public static final int brightLine = 2131361920;
	public static final int btnOpenShop;
	public static final int btnScrapbook;
	public static final int btnTakePicture;
	public static final int galleryShare;
	/**
	 * Inline at 2131361888, one above scrapbook_dialog_layout.
	 */
	public static final int imageView1 = 2131361888;
	public static final int lay_guide = 2131361845;
	/**
	 * Inline at 2131361943, one below TiltShiftBase.
	 */
	public static final int menubar_focus = 2131361943;
	/**
	 * Inline at 2131361939, between btnStampChar (938) and stamp_style (940).
	 */
	public static final int menubar_stamp_choose = 2131361939;
	public static final int selectMenu;
	public static final int stampView;
	/**
	 * Inline at 2131361934, followed by btnStampStamp 935, btnStampKoro 936, btnStampLabel 937 and
	 * btnStampChar 938.
	 */
	public static final int stamp_type = 2131361934;
	public static final int toEditPicture;
	public static final int top;
	public static final int webErrorView;

	static {
		// Each blank final declared above must be assigned exactly once in this block, or the
		// class fails to compile. The assignments are listed in name order, not declaration order.
		adView = 2131361863;
		agreement_dialog_no = 2131361868;
		agreement_dialog_title_text = 2131361866;
		agreement_dialog_yes = 2131361867;
		agreement_radio_no = 2131361817;
		agreement_radio_yes = 2131361816;
		appAbout_url_company = 2131361795;
		appAbout_url_privacy = 2131361794;
		backView = 2131361824;
		bgSelectMenu = 2131361832;
		brightBar = 2131361919;
		btnBG = 2131361913;
		btnCancelAll = 2131361837;
		btnComplete = 2131361840;
		btnDone = 2131361915;
		btnEffect = 2131361908;
		btnFocus = 2131361911;
		btnFocusCancel = 2131361950;
		btnFocusCircle = 2131361948;
		btnFocusLine = 2131361946;
		btnFrame = 2131361909;
		btnGallery = 2131361912;
		btnInfo = 2131361812;
		btnOk = 2131361928;
		btnOpenShop = 2131361811;
		btnPen = 2131361910;
		btnRedo = 2131361839;
		btnReset = 2131361916;
		btnScrapbook = 2131361810;
		btnStamp = 2131361907;
		btnStampChar = 2131361938;
		btnStampKoro = 2131361936;
		btnStampLabel = 2131361937;
		btnStampStamp = 2131361935;
		btnTakePicture = 2131361809;
		btnUndo = 2131361838;
		btn_close = 2131361857;
		cameraFrameMenu = 2131361802;
		cameraFrameView = 2131361801;
		cameraPreview = 2131361799;
		caution_setting_radio = 2131361815;
		caution_setting_title = 2131361813;
		caution_text_info = 2131361814;
		change_set_cancel = 2131361865;
		change_set_ok = 2131361864;
		color_slider = 2131361880;
		contact_attention = 2131361819;
		contact_info_device = 2131361822;
		contact_info_os = 2131361823;
		contact_mail_info = 2131361821;
		contrastBar = 2131361926;
		controlView = 2131361827;
		dialogQuestionnaireCheck = 2131361884;
		dialog_res_btn_close = 2131361885;
		dialog_res_btn_getnow = 2131361886;
		edge_color_slider = 2131361892;
		effectDetailMenu = 2131361834;
		effectSelectMenu = 2131361833;
		effect_name = 2131361896;
		fontcolor = 2131361891;
		frameCloseBtn = 2131361904;
		frameImgViewLayout = 2131361890;
		frameMenu = 2131361829;
		// backView (2131361824) and the fields frameView through menubar_bottom hold the
		// consecutive numbers 2131361825 to 2131361836.
		frameView = 2131361825;
		frame_grid = 2131361931;
		frame_style = 2131361930;
		frame_sub_type = 2131361905;
		galleryFrame = 2131361901;
		galleryPreview = 2131361841;
		galleryShare = 2131361844;
		gallery_effect = 2131361929;
		image = 2131361895;
		imageViewAutoFocus = 2131361805;
		imgIcon = 2131361876;
		imgViewCancel = 2131361806;
		imgViewFlash = 2131361804;
		imgViewFrame = 2131361808;
		imgViewTrigger = 2131361807;
		img_Close = 2131361846;
		info_list = 2131361847;
		inputFontText = 2131361870;
		label_cancel_btn = 2131361873;
		label_font_list = 2131361877;
		label_list_sel_btn = 2131361898;
		label_list_text = 2131361897;
		label_ok_btn = 2131361874;
		layoutWebView = 2131361858;
		maillink = 2131361818;
		menubar_bottom = 2131361836;
		penSelectMenu = 2131361830;
		pen_cancel_btn = 2131361882;
		pen_ok_btn = 2131361883;
		pen_sample_view = 2131361879;
		picPreview = 2131361850;
		previewBack = 2131361852;
		previewSave = 2131361853;
		previewShare = 2131361854;
		relativeLayout = 2131361800;
		scrapbook_dialog_close_btn_view = 2131361889;
		selectMenu = 2131361835;
		stampMenu = 2131361828;
		stampView = 2131361826;
		stamp_grid = 2131361941;
		stamp_style = 2131361940;
		textPreview = 2131361869;
		text_color_slider = 2131361872;
		textcolor = 2131361871;
		tiltShiftlMenu = 2131361831;
		toEditPicture = 2131361843;
		top = 2131361796;
		txtViewCopyright = 2131361902;
		txtViewCopyrightFrame = 2131361932;
		txtViewCopyrightStamp = 2131361942;
		webErrorView = 2131361862;
		webViewQues = 2131361849;
		webViewcaution = 2131361848;
		webViewinfo = 2131361861;
		weight_slider = 2131361881;
		// The cancel id is one below the ok id here (893, 894), as with label_cancel_btn and
		// label_ok_btn (873, 874) and pen_cancel_btn and pen_ok_btn (882, 883). change_set_ok
		// (864) is the other way round, one below change_set_cancel (865).
		word_cancel_btn = 2131361893;
		word_ok_btn = 2131361894;
	}
}
