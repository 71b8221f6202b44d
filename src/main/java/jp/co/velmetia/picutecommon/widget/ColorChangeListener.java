/*
 * Callback that receives the new color as an int each time it changes.
 */
package jp.co.velmetia.picutecommon.widget;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
