/*
 * Contract for screens that show loading state and messages and control the soft keyboard.
 */
package com.norvitor.myconnectapp.base;

public abstract interface MvpView
{
  public abstract void hideKeyboard();

  public abstract void hideLoading();

  public abstract void showKeyboard();

  public abstract void showLoading();

  public abstract void showMessage(String message);
}
