// Stand-in for the store billing service, which can't be had here. It answers unpaid: billing is
// supported, restoring transactions succeeds with nothing to restore, and no purchase is ever
// reported.
package jp.co.velmetia.picutecommon.billing;

import android.content.Context;

public class BillingService {

  public static class RequestPurchase {
    public String mProductId;
  }

  public static class RestoreTransactions {
  }

  public void setContext(Context context) {
  }

  public boolean checkBillingSupported() {
    ResponseHandler.checkBillingSupportedResponse(true);
    return true;
  }

  public boolean restoreTransactions() {
    ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
    return true;
  }

  public void unbind() {
  }
}
