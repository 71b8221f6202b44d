/*
 * Callback pair reporting whether the user accepted or rejected a confirmation.
 */
package jp.co.velmetia.picutecommon.widget;

public interface ConfirmActionListener {
    void onAccept();

    void onReject();
}
