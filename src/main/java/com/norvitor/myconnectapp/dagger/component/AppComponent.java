/*
 * Dagger component that builds the singletons from AppModule and NetModule and fills the @Inject
 * fields of the screens listed here. A screen calls inject(this) on the component held by the
 * application before it reads those fields, as CourseDetailEmbeddedActivity does in onCreate
 * before building its presenter from the injected Service. Dagger chooses the method by the
 * argument's declared type. A new screen therefore needs its own method here, because an overload
 * for a parent class fills only the parent's fields.
 */
package com.norvitor.myconnectapp.dagger.component;

import com.norvitor.myconnectapp.JobDetail.JobsDetailActivity;
import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.activities.InvoiceWebviewActivity;
import com.norvitor.myconnectapp.activities.NeedHelpActivity;
import com.norvitor.myconnectapp.activities.SplashScreenActivity;
import com.norvitor.myconnectapp.activities.SsoLoginActivity;
import com.norvitor.myconnectapp.activities.WebviewActivity;
import com.norvitor.myconnectapp.courseDetail.BookThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.DocumentPreviewActivity;
import com.norvitor.myconnectapp.courseDetail.EditLearnersActivity;
import com.norvitor.myconnectapp.courseDetail.ImageDetailActivity;
import com.norvitor.myconnectapp.courseDetail.InviteLearnersActivity;
import com.norvitor.myconnectapp.courseDetail.LearnersDetailsActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity;
import com.norvitor.myconnectapp.dagger.component.modules.AppModule;
import com.norvitor.myconnectapp.dagger.component.modules.NetModule;
import com.norvitor.myconnectapp.eventDetail.EventDetailActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.fetchClient.FindUrlActivity;
import com.norvitor.myconnectapp.home.HomeFragment;
import com.norvitor.myconnectapp.home.JobsFragment;
import com.norvitor.myconnectapp.home.MenuDetailActivity;
import com.norvitor.myconnectapp.home.MoreFragment;
import com.norvitor.myconnectapp.home.SearchActivity;
import com.norvitor.myconnectapp.home.SkillsFragment;
import com.norvitor.myconnectapp.home.SubscriptionFragment;
import com.norvitor.myconnectapp.inviteLearner.InviteLearnersActivityNew;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivity;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivityPoll;
import com.norvitor.myconnectapp.newsDetail.NewsImageDetailActivity;
import com.norvitor.myconnectapp.newsDetail.ReplyActivity;
import com.norvitor.myconnectapp.notifications.NotificationsList;
import com.norvitor.myconnectapp.profile.BillingHistoryActivity;
import com.norvitor.myconnectapp.profile.InviteMemberActivity;
import com.norvitor.myconnectapp.profile.UpdatePasswordActivity;
import com.norvitor.myconnectapp.profile.UpdateProfileActivity;
import com.norvitor.myconnectapp.profile.ViewProfileActivity;
import com.norvitor.myconnectapp.resetPassword.ResetPasswordActivity;
import com.norvitor.myconnectapp.resetPassword.UpdatePasswordDeepLinkActivity;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity;
import com.norvitor.myconnectapp.wallet.WalletDetail;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface AppComponent {
    // Each method only fills the given object's @Inject members. It creates no object and returns
    // nothing, so the caller must pass a fully constructed instance.
    void inject(SplashScreenActivity activity);

    void inject(LoginActivity activity);

    // Fragments are injected the same way. A fragment must call inject on itself before reading
    // its injected fields.
    void inject(HomeFragment fragment);

    void inject(SkillsFragment fragment);

    void inject(JobsFragment fragment);

    void inject(SubscriptionFragment fragment);

    void inject(FetchClientActivity activity);

    // Each course-detail screen type has its own line, because injection is resolved per concrete
    // class.
    void inject(CourseDetailOnlineActivity activity);

    void inject(RichTextCourseDetailActivity activity);

    void inject(CourseDetailImageUploadActivity activity);

    void inject(ImageDetailActivity activity);

    void inject(DocumentPreviewActivity activity);

    void inject(CourseDetailDocumentActivity activity);

    void inject(CourseDetailThirdPartyActivity activity);

    void inject(CourseDetailEmbeddedActivity activity);

    void inject(WebviewActivity activity);

    void inject(NewsDetailActivity activity);

    void inject(NewsImageDetailActivity activity);

    void inject(JobsDetailActivity activity);

    void inject(EventDetailActivity activity);

    void inject(ReplyActivity activity);

    void inject(SkillsDetailActivity activity);

    void inject(MoreFragment fragment);

    void inject(ViewProfileActivity activity);

    void inject(UpdateProfileActivity activity);

    void inject(InviteMemberActivity activity);

    void inject(UpdatePasswordActivity activity);

    void inject(BillingHistoryActivity activity);

    void inject(InvoiceWebviewActivity activity);

    // Parameter names differ between these methods, but only the parameter type matters to Dagger.
    void inject(NewsDetailActivityPoll poll);

    void inject(SearchActivity activity);

    void inject(MenuDetailActivity activity);

    void inject(NeedHelpActivity activity);

    void inject(ResetPasswordActivity activity);

    void inject(UpdatePasswordDeepLinkActivity activity);

    void inject(LearnersDetailsActivity activity);

    void inject(FindUrlActivity activity);

    void inject(CourseDetailThirdPartyVendorActivity activity);

    // WalletDetail, MyBookingsList and NotificationsList are injected in the same way, whatever
    // their base class.
    void inject(WalletDetail detail);

    void inject(BookThirdPartyVendorActivity activity);

    void inject(MyBookingsList list);

    void inject(InviteLearnersActivity activity);

    void inject(NotificationsList list);

    void inject(EditLearnersActivity activity);

    void inject(InviteLearnersActivityNew ilan);

    void inject(SsoLoginActivity activity);
}
