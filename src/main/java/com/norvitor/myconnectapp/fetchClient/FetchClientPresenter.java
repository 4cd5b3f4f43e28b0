/*
 * Entry point the screen calls with the typed id to start validation and lookup.
 */
package com.norvitor.myconnectapp.fetchClient;

public interface FetchClientPresenter {
    void onSubmit(String userName);
}
