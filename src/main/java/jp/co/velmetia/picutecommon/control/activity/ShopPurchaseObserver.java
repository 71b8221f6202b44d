/*
 * Billing observer that passes billing events on to the shop activity. Whether billing is
 * supported decides between restoring purchases and showing the not-supported dialog. A successful
 * purchase request hands its product id to handlePurchase, and a successful restore marks the
 * purchase store's database as initialized.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.os.Handler;

import jp.co.velmetia.picutecommon.billing.BillingService.RequestPurchase;
import jp.co.velmetia.picutecommon.billing.BillingService.RestoreTransactions;
import jp.co.velmetia.picutecommon.billing.Consts.PurchaseState;
import jp.co.velmetia.picutecommon.billing.Consts.ResponseCode;
import jp.co.velmetia.picutecommon.billing.PurchaseObserver;

class ShopPurchaseObserver extends PurchaseObserver {

    final BaseShopActivity shop;

    public ShopPurchaseObserver(BaseShopActivity shop, Handler handler) {
        super(shop, handler);
        this.shop = shop;
    }

    @Override
    public void onBillingSupported(boolean supported) {
        // The flag is stored before the branch, so it is set whether or not billing is supported.
        shop.billingSupported = supported;

        if (supported) {
            shop.restorePurchases();
        } else {
            shop.showDialog(BaseShopActivity.DIALOG_SERVER_NOT_SUPPORTED_ID);
        }
    }

    @Override
    public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, long purchaseTime,
        String developerPayload) {
    }

    @Override
    public void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode) {
        if (responseCode == ResponseCode.RESULT_OK
            || responseCode == ResponseCode.RESULT_USER_CANCELED
            || responseCode == ResponseCode.RESULT_SERVICE_UNAVAILABLE
            || responseCode == ResponseCode.RESULT_BILLING_UNAVAILABLE
            || responseCode == ResponseCode.RESULT_ITEM_UNAVAILABLE
            || responseCode == ResponseCode.RESULT_DEVELOPER_ERROR) {
        }

        // Only RESULT_OK leads to handlePurchase; any other code, such as a user cancel, leaves
        // the shop as it is.
        if (responseCode == ResponseCode.RESULT_OK) {
            shop.handlePurchase(request.mProductId);
        }
    }

    @Override
    public void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode) {

        // A restore with any other response code does not mark the database.
        if (responseCode == ResponseCode.RESULT_OK) {
            shop.purchaseStore.markDbInitialized();
        }
    }
}
