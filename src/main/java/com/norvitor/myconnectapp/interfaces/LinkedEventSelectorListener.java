/*
 * Callback that passes a chosen event as four strings: id, name, image and date.
 */
package com.norvitor.myconnectapp.interfaces;

public interface LinkedEventSelectorListener {
    void event(String id,String name,String image,String date);
}
