/*
 * Callbacks the wallet presenter drives: results, errors, and separate waiting states for full and
 * paged loads.
 */
package com.norvitor.myconnectapp.wallet;

public interface WalletView {

    void CreditWalletInfo(CreditWalletInfoResponse cardListResponse);

    void onFailure(String appErrorMessage);

    void showWait();

    void removeWait();

    void showWaitPagination();

    void removeWaitPagination();
}
