/*
 * Holds one page of the notifications reply: the items, a hasMore flag and the total count.
 * NotificationsList appends the items to its list and compares the list size with total to decide
 * whether a drag loads another page.
 */
package com.norvitor.myconnectapp.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationData {

    @SerializedName("notifications")
    @Expose
    private List<NotificationDataItem> mNotificationDataItems = new ArrayList<>();
    /**
     * Boxed, so it is null when absent; NotificationsList decides paging from total, not from this
     * flag.
     */
    @SerializedName("hasMore")
    @Expose
    private Boolean hasMore;
    /**
     * A primitive int, so it reads 0 when absent; a total of 0 stops further page requests in
     * NotificationsList.
     */
    @SerializedName("total")
    @Expose
    private int total;

    public Boolean getHasMore() {
        return hasMore;
    }

    public int getTotal() {
        return total;
    }

    public List<NotificationDataItem> getmNotificationDataItems() {
        return mNotificationDataItems;
    }


    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setmNotificationDataItems(List<NotificationDataItem> mNotificationDataItems) {
        this.mNotificationDataItems = mNotificationDataItems;
    }


}
