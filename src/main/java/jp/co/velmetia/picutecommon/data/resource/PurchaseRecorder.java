/*
 * Contract for recording one purchase: product id, purchase id, a Consts.PurchaseState, purchase
 * time and token.
 */
package jp.co.velmetia.picutecommon.data.resource;

import jp.co.velmetia.picutecommon.billing.Consts;

public interface PurchaseRecorder {
    void record(String productId, String purchaseId, Consts.PurchaseState state, long purchasedAt, String token);
}
