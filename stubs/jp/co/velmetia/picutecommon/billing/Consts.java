// Stand-in for the store billing service's constants, which can't be had here: the purchase states
// the app stores (by ordinal, in purchase_history.state) and the response codes it tells apart.
package jp.co.velmetia.picutecommon.billing;

public class Consts {
  public enum PurchaseState {
    PURCHASED, REFUNDED
  }

  public enum ResponseCode {
    RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR
  }
}
