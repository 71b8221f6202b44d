/*
 * Empty subclass of BaseConsultationActivity; APController registers it as screen 10.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseConsultationActivity;

public class ConsultationActivity extends BaseConsultationActivity
{
}
