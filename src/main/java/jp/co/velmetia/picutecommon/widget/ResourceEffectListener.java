/*
 * Effect callbacks: EffectItemClickListener calls onEffectApplied on each tap, and
 * EffectSelectClickListener calls onEffectSelected on confirm.
 */
package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;

public interface ResourceEffectListener {
    public void onEffectSelected(ResourceEffectDto effect);

    public void onEffectApplied(ResourceEffectDto effect);
}
