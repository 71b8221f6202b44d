package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseShopActivity;

/**
 * Adds nothing to BaseShopActivity; APController registers it as screen 3.
 */
public class ShopActivity extends BaseShopActivity
{
}
