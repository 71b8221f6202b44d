/*
 * Public integer constants, one per named id, held in a class with no state and no logic. The
 * values run without gaps from 2130837504 at auto_focus to 2130837726 at top_info_btn, rising by
 * one with each declaration, so the 223 fields carry 223 distinct values. Many names come in pairs
 * or families that sit side by side, which lets a partner's value be found by simple addition from
 * its neighbour.
 */
package jp.co.velmetia.picutecommon;

/**
 * Declared final, so it cannot be subclassed; because no constructor is declared, Java still
 * supplies a public no-argument one.
 */
public final class DrawableIds
{
  /**
   * Each field is a static final int with a constant initializer, so javac copies the value into
   * every class that reads it. A changed number here only reaches those classes once they are
   * recompiled. The compiler does not check that values are unique, so a pasted duplicate would
   * build without error.
   */
  public static final int auto_focus = 2130837504;
  /**
   * Where a name and its _p partner sit side by side, the partner is one higher: back is
   * 2130837505 and back_p is 2130837506.
   */
  public static final int back = 2130837505;
  public static final int back_p = 2130837506;
  public static final int bg_black_board = 2130837507;
  /**
   * bg_kakou_tile directly follows bg_kakou, at 2130837508 + 1 = 2130837509.
   */
  public static final int bg_kakou = 2130837508;
  public static final int bg_kakou_tile = 2130837509;
  public static final int bg_menu_foot = 2130837510;
  public static final int bg_stamp_choose = 2130837511;
  public static final int bg_top = 2130837512;
  public static final int brightness_01 = 2130837513;
  public static final int brightness_02 = 2130837514;
  public static final int camera_btn = 2130837515;
  public static final int camera_btn_p = 2130837516;
  public static final int camera_cancel = 2130837517;
  public static final int camera_cancel_p = 2130837518;
  /**
   * camera_frame and camera_frame_p are not adjacent, because the two camera_frame_comp entries
   * sit between them, so camera_frame_p is 2130837519 + 3 = 2130837522.
   */
  public static final int camera_frame = 2130837519;
  public static final int camera_frame_comp = 2130837520;
  public static final int camera_frame_comp_p = 2130837521;
  public static final int camera_frame_p = 2130837522;
  public static final int camera_gray_base = 2130837523;
  public static final int camera_shop_title_bg = 2130837524;
  public static final int camera_shutter = 2130837525;
  public static final int camera_shutter_p = 2130837526;
  public static final int camera_view_gallery_bt = 2130837527;
  public static final int camera_view_gallery_bt_d = 2130837528;
  /**
   * The _d suffix pairs the same way: close_bt is 2130837529 and close_bt_d is 2130837530.
   */
  public static final int close_bt = 2130837529;
  public static final int close_bt_d = 2130837530;
  public static final int close_select_bt = 2130837531;
  public static final int close_select_bt_d = 2130837532;
  public static final int colorbar = 2130837533;
  public static final int complete = 2130837534;
  public static final int complete_p = 2130837535;
  public static final int contrast_01 = 2130837536;
  public static final int contrast_02 = 2130837537;
  public static final int controlview = 2130837538;
  /**
   * The def_ block starts here and ends at def_top_info_btn, 2130837587, for 49 ids in all. Most
   * of its names also appear without the prefix elsewhere in the class; for example,
   * def_camera_btn is 2130837539 and camera_btn is 2130837515.
   */
  public static final int def_camera_btn = 2130837539;
  public static final int def_camera_frame = 2130837540;
  public static final int def_camera_frame_comp = 2130837541;
  public static final int def_camera_shutter = 2130837542;
  public static final int def_camera_view_gallery_bt = 2130837543;
  public static final int def_close_bt = 2130837544;
  public static final int def_close_select_bt = 2130837545;
  public static final int def_complete = 2130837546;
  public static final int def_delete = 2130837547;
  /**
   * def_dialog_resopen_close_bt and def_dialog_resopen_getnow_bt have no exact unprefixed twins;
   * the nearest names are dialog_res_close_bt and dialog_res_get_now_bt.
   */
  public static final int def_dialog_resopen_close_bt = 2130837548;
  public static final int def_dialog_resopen_getnow_bt = 2130837549;
  public static final int def_done_bt = 2130837550;
  public static final int def_effect_bt = 2130837551;
  public static final int def_err_bt = 2130837552;
  public static final int def_focus_bt = 2130837553;
  public static final int def_focus_select_bt = 2130837554;
  /**
   * The four def_frame_bar_bgNN ids run 2130837555 to 2130837558, one apart, with no suffixed
   * partners inside the def_ block.
   */
  public static final int def_frame_bar_bg01 = 2130837555;
  public static final int def_frame_bar_bg02 = 2130837556;
  public static final int def_frame_bar_bg03 = 2130837557;
  public static final int def_frame_bar_bg04 = 2130837558;
  public static final int def_frame_bar_topbg = 2130837559;
  public static final int def_frame_bt = 2130837560;
  public static final int def_guide_close_bt = 2130837561;
  public static final int def_history_back = 2130837562;
  public static final int def_history_forward = 2130837563;
  public static final int def_ok_bt = 2130837564;
  public static final int def_pen_bt = 2130837565;
  public static final int def_pointer_bar = 2130837566;
  public static final int def_preview_back = 2130837567;
  public static final int def_preview_save = 2130837568;
  public static final int def_preview_share = 2130837569;
  public static final int def_reset_bt = 2130837570;
  public static final int def_scrapbook_bg_bt = 2130837571;
  public static final int def_scrapbook_btn = 2130837572;
  public static final int def_scrapbook_close_bt = 2130837573;
  public static final int def_scrapbook_gallery_bt = 2130837574;
  public static final int def_scrapbook_pen_bt = 2130837575;
  public static final int def_scrapbook_stamp_bt = 2130837576;
  /**
   * def_seekbar_style has no unprefixed counterpart in this class.
   */
  public static final int def_seekbar_style = 2130837577;
  public static final int def_shop_btn = 2130837578;
  public static final int def_stamp_bt = 2130837579;
  public static final int def_stamp_menu_korokoro = 2130837580;
  public static final int def_stamp_menu_label = 2130837581;
  public static final int def_stamp_menu_moji = 2130837582;
  public static final int def_stamp_menu_stamp = 2130837583;
  public static final int def_tiltshift_circle_bt = 2130837584;
  public static final int def_tiltshift_select_bt = 2130837585;
  public static final int def_tiltshift_tilt_bt = 2130837586;
  public static final int def_top_info_btn = 2130837587;
  /**
   * After the def_ block ends at 2130837587, names resume with delete at 2130837588.
   */
  public static final int delete = 2130837588;
  public static final int delete_bt = 2130837589;
  public static final int delete_bt_d = 2130837590;
  public static final int delete_p = 2130837591;
  public static final int dialog_res_bg = 2130837592;
  /**
   * The dialog_res_ family takes 2130837592 to 2130837596: one background, then two name and _d
   * pairs.
   */
  public static final int dialog_res_close_bt = 2130837593;
  public static final int dialog_res_close_bt_d = 2130837594;
  public static final int dialog_res_get_now_bt = 2130837595;
  public static final int dialog_res_get_now_bt_d = 2130837596;
  public static final int done_bt = 2130837597;
  public static final int done_bt_d = 2130837598;
  public static final int edit = 2130837599;
  public static final int edit_p = 2130837600;
  public static final int effect_bt = 2130837601;
  public static final int effect_bt_d = 2130837602;
  public static final int effect_choose_btn = 2130837603;
  public static final int effect_choose_btn_p = 2130837604;
  public static final int err_bt = 2130837605;
  public static final int err_bt_d = 2130837606;
  public static final int flame_choose_btn = 2130837607;
  public static final int flame_choose_btn_p = 2130837608;
  /**
   * flash_auto, flash_off and flash_on are three consecutive ids, 2130837609 to 2130837611, with
   * no suffixed partners.
   */
  public static final int flash_auto = 2130837609;
  public static final int flash_off = 2130837610;
  public static final int flash_on = 2130837611;
  public static final int focus_bt = 2130837612;
  public static final int focus_bt_d = 2130837613;
  public static final int focus_select_bt = 2130837614;
  public static final int focus_select_bt_d = 2130837615;
  /**
   * Each frame_bar_bgNN and frame_bar_topbg has its _d partner directly after it, so the plain ids
   * step by two: bg01 is 2130837616, bg02 is 2130837618 and topbg is 2130837624.
   */
  public static final int frame_bar_bg01 = 2130837616;
  public static final int frame_bar_bg01_d = 2130837617;
  public static final int frame_bar_bg02 = 2130837618;
  public static final int frame_bar_bg02_d = 2130837619;
  public static final int frame_bar_bg03 = 2130837620;
  public static final int frame_bar_bg03_d = 2130837621;
  public static final int frame_bar_bg04 = 2130837622;
  public static final int frame_bar_bg04_d = 2130837623;
  public static final int frame_bar_topbg = 2130837624;
  public static final int frame_bar_topbg_d = 2130837625;
  public static final int frame_bt = 2130837626;
  public static final int frame_bt_d = 2130837627;
  public static final int frame_menu_close = 2130837628;
  public static final int gallery_btn = 2130837629;
  public static final int gallery_btn_p = 2130837630;
  /**
   * garally_bt (2130837631) and gallery_btn (2130837629) are separate fields with different
   * values; each reference must use the exact name.
   */
  public static final int garally_bt = 2130837631;
  public static final int garally_bt_d = 2130837632;
  public static final int gray_base = 2130837633;
  public static final int guide = 2130837634;
  public static final int guide_close_bt = 2130837635;
  public static final int guide_close_bt_d = 2130837636;
  public static final int history_back = 2130837637;
  public static final int history_back_p = 2130837638;
  public static final int history_forward = 2130837639;
  public static final int history_forward_p = 2130837640;
  /**
   * The ic_ entries take 2130837641 to 2130837645, and icon follows at 2130837646.
   */
  public static final int ic_action_search = 2130837641;
  public static final int ic_dialog_menu_generic = 2130837642;
  public static final int ic_launcher = 2130837643;
  public static final int ic_menu_home = 2130837644;
  public static final int ic_menu_shop = 2130837645;
  public static final int icon = 2130837646;
  public static final int icon_info = 2130837647;
  public static final int logo = 2130837648;
  public static final int ok_bt = 2130837649;
  public static final int ok_bt_d = 2130837650;
  public static final int pen_bt = 2130837651;
  public static final int pen_bt_d = 2130837652;
  public static final int pen_gray_base = 2130837653;
  /**
   * pen_weight_big and pen_weight_small are consecutive, at 2130837654 and 2130837655.
   */
  public static final int pen_weight_big = 2130837654;
  public static final int pen_weight_small = 2130837655;
  public static final int pointer_bar = 2130837656;
  public static final int pointer_color = 2130837657;
  public static final int preview_back = 2130837658;
  public static final int preview_back_p = 2130837659;
  /**
   * preview_bg_kakou and preview_bg_menu_foot are separate from bg_kakou (2130837508) and
   * bg_menu_foot (2130837510) and hold different values.
   */
  public static final int preview_bg_kakou = 2130837660;
  public static final int preview_bg_menu_foot = 2130837661;
  public static final int preview_save = 2130837662;
  public static final int preview_save_p = 2130837663;
  public static final int preview_share = 2130837664;
  public static final int preview_share_p = 2130837665;
  public static final int reset_bt = 2130837666;
  public static final int reset_bt_d = 2130837667;
  public static final int reset_line = 2130837668;
  public static final int save = 2130837669;
  public static final int save_p = 2130837670;
  /**
   * The scrapbook_ family runs from 2130837671 to 2130837693, 23 ids in all. Apart from
   * scrapbook_bg_menu_foot, scrapbook_sb_base and scrapbook_sb_dialogue, each name sits beside a
   * _p or _d partner.
   */
  public static final int scrapbook_bg_bt = 2130837671;
  public static final int scrapbook_bg_bt_d = 2130837672;
  public static final int scrapbook_bg_menu_foot = 2130837673;
  public static final int scrapbook_btn = 2130837674;
  public static final int scrapbook_btn_p = 2130837675;
  public static final int scrapbook_close_bt = 2130837676;
  public static final int scrapbook_close_bt_d = 2130837677;
  public static final int scrapbook_complete = 2130837678;
  public static final int scrapbook_complete_p = 2130837679;
  public static final int scrapbook_delete = 2130837680;
  public static final int scrapbook_delete_p = 2130837681;
  public static final int scrapbook_gallery_bt = 2130837682;
  public static final int scrapbook_gallery_bt_d = 2130837683;
  public static final int scrapbook_history_back = 2130837684;
  public static final int scrapbook_history_back_p = 2130837685;
  public static final int scrapbook_history_forward = 2130837686;
  public static final int scrapbook_history_forward_p = 2130837687;
  public static final int scrapbook_pen_bt = 2130837688;
  public static final int scrapbook_pen_bt_d = 2130837689;
  public static final int scrapbook_sb_base = 2130837690;
  public static final int scrapbook_sb_dialogue = 2130837691;
  public static final int scrapbook_stamp_bt = 2130837692;
  public static final int scrapbook_stamp_bt_d = 2130837693;
  public static final int select_point = 2130837694;
  public static final int share = 2130837695;
  public static final int share_p = 2130837696;
  public static final int shop_btn = 2130837697;
  public static final int shop_btn_p = 2130837698;
  public static final int skin_default_icon = 2130837699;
  public static final int slider_base = 2130837700;
  public static final int stamp_bt = 2130837701;
  public static final int stamp_bt_d = 2130837702;
  public static final int stamp_choose_btn = 2130837703;
  public static final int stamp_choose_btn_p = 2130837704;
  public static final int stamp_menu_korokoro = 2130837705;
  public static final int stamp_menu_korokoro_p = 2130837706;
  public static final int stamp_menu_label = 2130837707;
  public static final int stamp_menu_label_p = 2130837708;
  public static final int stamp_menu_moji = 2130837709;
  public static final int stamp_menu_moji_p = 2130837710;
  public static final int stamp_menu_stamp = 2130837711;
  public static final int stamp_menu_stamp_p = 2130837712;
  /**
   * tiltshift_base_01 to tiltshift_base_04 take 2130837713 to 2130837716. tiltshift_bt_d at
   * 2130837717 has no plain tiltshift_bt, and tiltshift_btn follows it at 2130837718.
   */
  public static final int tiltshift_base_01 = 2130837713;
  public static final int tiltshift_base_02 = 2130837714;
  public static final int tiltshift_base_03 = 2130837715;
  public static final int tiltshift_base_04 = 2130837716;
  public static final int tiltshift_bt_d = 2130837717;
  public static final int tiltshift_btn = 2130837718;
  public static final int tiltshift_circle_bt = 2130837719;
  public static final int tiltshift_circle_bt_d = 2130837720;
  public static final int tiltshift_select_bt = 2130837721;
  public static final int tiltshift_select_bt_d = 2130837722;
  public static final int tiltshift_tilt_bt = 2130837723;
  public static final int tiltshift_tilt_bt_d = 2130837724;
  public static final int top_info_btn = 2130837725;
  /**
   * This is the last and highest id, 2130837726; the next value in the run would be 2130837727,
   * still far below Integer.MAX_VALUE, 2147483647.
   */
  public static final int top_info_btn_p = 2130837726;
}
