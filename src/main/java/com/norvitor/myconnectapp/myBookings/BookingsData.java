/*
 * Carries one page of the bookings response: the bookings in that page and the total count
 * reported by the server, which the list screen compares with its loaded size to decide whether to
 * page further.
 */
package com.norvitor.myconnectapp.myBookings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingsData {
    @SerializedName("totalBookings")
    @Expose
    private int totalBookings;

    /**
     * The field starts as an empty list, so a response without the myBookings key gives size 0
     * instead of null.
     */
    @SerializedName("myBookings")
    @Expose
    private List<MyBookingsData> myBookings = new ArrayList<>();

    public List<MyBookingsData> getMyBookings() {
        return myBookings;
    }

    public int getTotalBookings() {
        return totalBookings;
    }

    public void setMyBookings(List<MyBookingsData> myBookings) {
        this.myBookings = myBookings;
    }

    public void setTotalBookings(int totalBookings) {
        this.totalBookings = totalBookings;
    }
}
