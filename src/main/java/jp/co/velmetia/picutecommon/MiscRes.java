/*
 * Holds three int identifiers with the consecutive values 2131296256 to 2131296258, of which only
 * the last is set in the static block.
 */
package jp.co.velmetia.picutecommon;

//共通データ取得Class
//R[File]で設定されているを記録

public final class MiscRes {
	public static final int chooseFont = 2131296256;

	public static final int transparent_half = 2131296257;
	
	public static final int scrapbook_explanation_dialog;
	
	static {
		scrapbook_explanation_dialog = 2131296258;
	}
}
