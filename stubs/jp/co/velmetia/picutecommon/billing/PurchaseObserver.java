// Stand-in for the store billing service's observer, which can't be had here: the callbacks a
// screen overrides, delivered on the screen's handler.
package jp.co.velmetia.picutecommon.billing;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
  final Handler handler;

  protected PurchaseObserver(Activity activity, Handler handler) {
    this.handler = handler;
  }

  public abstract void onBillingSupported(boolean supported);

  public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
      long purchaseTime, String developerPayload);

  public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
      Consts.ResponseCode responseCode);

  public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
      Consts.ResponseCode responseCode);
}
