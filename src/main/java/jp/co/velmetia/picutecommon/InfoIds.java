/*
 * Two int constants, info_items at 2131034112 and info_items_noagreement one higher, in a final
 * class with no other members.
 */
package jp.co.velmetia.picutecommon;

public final class InfoIds
{
  public static final int info_items = 2131034112;
  public static final int info_items_noagreement = 2131034113;
}
