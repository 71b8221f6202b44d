package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.ShopActivity2;

/**
 * Adds nothing to ShopActivity2; APController registers it as screen 3.
 */
public class ShopActivity extends ShopActivity2
{
}
