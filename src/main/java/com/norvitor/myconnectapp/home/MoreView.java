/*
 * Callbacks that MorePresenter invokes on the screen. showWait and removeWait bracket each
 * request. After each removeWait, the presenter calls either onFailure or one result method.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.notifications.NotificationResponse;
import com.norvitor.myconnectapp.profile.UserInfoResponse;

public interface MoreView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void NotificationList(NotificationResponse notificationResponse);

    void getSectorMenu(MoreSectorResponse sectorMorePageResponse);

    void getUserInfo(UserInfoResponse userInfoResponse);
}
