// Stand-in for the store billing service's response handler, which can't be had here: it holds the
// registered observer and hands it the stand-in service's answers on the observer's handler. No
// purchase is ever reported.
package jp.co.velmetia.picutecommon.billing;

/**
 * Keeps one observer in a static field. Each answer is posted to that observer's handler instead
 * of being called directly, and an answer that arrives while no observer is registered is dropped.
 */
public class ResponseHandler {
  private static PurchaseObserver purchaseObserver;

  public static synchronized void register(PurchaseObserver observer) {
    purchaseObserver = observer;
  }

  public static synchronized void unregister(PurchaseObserver observer) {
    if (purchaseObserver == observer) {
      purchaseObserver = null;
    }
  }

  static synchronized void checkBillingSupportedResponse(boolean supported) {
    if (purchaseObserver != null) {
      purchaseObserver.handler.post(new BillingSupportedRunnable(purchaseObserver, supported));
    }
  }

  static synchronized void responseCodeReceived(BillingService.RestoreTransactions request,
      Consts.ResponseCode responseCode) {
    if (purchaseObserver != null) {
      purchaseObserver.handler.post(new RestoreResponseRunnable(purchaseObserver, request, responseCode));
    }
  }

  static class BillingSupportedRunnable implements Runnable {
    private final PurchaseObserver observer;
    private final boolean supported;

    BillingSupportedRunnable(PurchaseObserver observer, boolean supported) {
      this.observer = observer;
      this.supported = supported;
    }

    @Override
    public void run() {
      observer.onBillingSupported(supported);
    }
  }

  static class RestoreResponseRunnable implements Runnable {
    private final PurchaseObserver observer;
    private final BillingService.RestoreTransactions request;
    private final Consts.ResponseCode responseCode;

    RestoreResponseRunnable(PurchaseObserver observer, BillingService.RestoreTransactions request,
        Consts.ResponseCode responseCode) {
      this.observer = observer;
      this.request = request;
      this.responseCode = responseCode;
    }

    @Override
    public void run() {
      observer.onRestoreTransactionsResponse(request, responseCode);
    }
  }
}
