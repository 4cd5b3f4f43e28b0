/*
 * Injects one shared Service object into many screen classes. The Builder supplies a NetModule,
 * using a default one if none is given, and the private constructor runs initialize. initialize
 * chains three memoizing providers so that a Retrofit feeds a NetworkService, and that
 * NetworkService feeds the Service. Each public inject overload either does nothing (five of them)
 * or forwards to a private helper. That helper pulls the Service from providesServiceProvider and
 * hands it to the target type's members injector. Because the providers cache per component, every
 * target injected through one component shares one Service, created lazily on the first inject
 * call that needs it.
 */
package com.norvitor.myconnectapp.dagger.component;

import com.norvitor.myconnectapp.JobDetail.JobsDetailActivity;
import com.norvitor.myconnectapp.JobDetail.JobsDetailActivity_MembersInjector;
import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.Login.LoginActivity_MembersInjector;
import com.norvitor.myconnectapp.activities.InvoiceWebviewActivity;
import com.norvitor.myconnectapp.activities.InvoiceWebviewActivity_MembersInjector;
import com.norvitor.myconnectapp.activities.NeedHelpActivity;
import com.norvitor.myconnectapp.activities.NeedHelpActivity_MembersInjector;
import com.norvitor.myconnectapp.activities.SplashScreenActivity;
import com.norvitor.myconnectapp.activities.SsoLoginActivity;
import com.norvitor.myconnectapp.activities.SsoLoginActivity_MembersInjector;
import com.norvitor.myconnectapp.activities.WebviewActivity;
import com.norvitor.myconnectapp.activities.WebviewActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.BookThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.BookThirdPartyVendorActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.DocumentPreviewActivity;
import com.norvitor.myconnectapp.courseDetail.EditLearnersActivity;
import com.norvitor.myconnectapp.courseDetail.EditLearnersActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.ImageDetailActivity;
import com.norvitor.myconnectapp.courseDetail.ImageDetailActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.InviteLearnersActivity;
import com.norvitor.myconnectapp.courseDetail.InviteLearnersActivity_MembersInjector;
import com.norvitor.myconnectapp.courseDetail.LearnersDetailsActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity_MembersInjector;
import com.norvitor.myconnectapp.dagger.component.modules.AppModule;
import com.norvitor.myconnectapp.dagger.component.modules.NetModule;
import com.norvitor.myconnectapp.dagger.component.modules.NetModule_ProvideCallFactory;
import com.norvitor.myconnectapp.dagger.component.modules.NetModule_ProvidesNetworkServiceFactory;
import com.norvitor.myconnectapp.dagger.component.modules.NetModule_ProvidesServiceFactory;
import com.norvitor.myconnectapp.eventDetail.EventDetailActivity;
import com.norvitor.myconnectapp.eventDetail.EventDetailActivity_MembersInjector;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity_MembersInjector;
import com.norvitor.myconnectapp.fetchClient.FindUrlActivity;
import com.norvitor.myconnectapp.fetchClient.FindUrlActivity_MembersInjector;
import com.norvitor.myconnectapp.home.HomeFragment;
import com.norvitor.myconnectapp.home.HomeFragment_MembersInjector;
import com.norvitor.myconnectapp.home.JobsFragment;
import com.norvitor.myconnectapp.home.JobsFragment_MembersInjector;
import com.norvitor.myconnectapp.home.MenuDetailActivity;
import com.norvitor.myconnectapp.home.MenuDetailActivity_MembersInjector;
import com.norvitor.myconnectapp.home.MoreFragment;
import com.norvitor.myconnectapp.home.MoreFragment_MembersInjector;
import com.norvitor.myconnectapp.home.SearchActivity;
import com.norvitor.myconnectapp.home.SearchActivity_MembersInjector;
import com.norvitor.myconnectapp.home.SkillsFragment;
import com.norvitor.myconnectapp.home.SkillsFragment_MembersInjector;
import com.norvitor.myconnectapp.home.SubscriptionFragment;
import com.norvitor.myconnectapp.home.SubscriptionFragment_MembersInjector;
import com.norvitor.myconnectapp.inviteLearner.InviteLearnersActivityNew;
import com.norvitor.myconnectapp.inviteLearner.InviteLearnersActivityNew_MembersInjector;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;
import com.norvitor.myconnectapp.myBookings.MyBookingsList_MembersInjector;
import com.norvitor.myconnectapp.networking.NetworkService;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivity;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivityPoll;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivity_MembersInjector;
import com.norvitor.myconnectapp.newsDetail.NewsImageDetailActivity;
import com.norvitor.myconnectapp.newsDetail.ReplyActivity;
import com.norvitor.myconnectapp.newsDetail.ReplyActivity_MembersInjector;
import com.norvitor.myconnectapp.notifications.NotificationsList;
import com.norvitor.myconnectapp.notifications.NotificationsList_MembersInjector;
import com.norvitor.myconnectapp.profile.BillingHistoryActivity;
import com.norvitor.myconnectapp.profile.BillingHistoryActivity_MembersInjector;
import com.norvitor.myconnectapp.profile.InviteMemberActivity;
import com.norvitor.myconnectapp.profile.InviteMemberActivity_MembersInjector;
import com.norvitor.myconnectapp.profile.UpdatePasswordActivity;
import com.norvitor.myconnectapp.profile.UpdatePasswordActivity_MembersInjector;
import com.norvitor.myconnectapp.profile.UpdateProfileActivity;
import com.norvitor.myconnectapp.profile.UpdateProfileActivity_MembersInjector;
import com.norvitor.myconnectapp.profile.ViewProfileActivity;
import com.norvitor.myconnectapp.profile.ViewProfileActivity_MembersInjector;
import com.norvitor.myconnectapp.resetPassword.ResetPasswordActivity;
import com.norvitor.myconnectapp.resetPassword.ResetPasswordActivity_MembersInjector;
import com.norvitor.myconnectapp.resetPassword.UpdatePasswordDeepLinkActivity;
import com.norvitor.myconnectapp.resetPassword.UpdatePasswordDeepLinkActivity_MembersInjector;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity_MembersInjector;
import com.norvitor.myconnectapp.wallet.WalletDetail;
import com.norvitor.myconnectapp.wallet.WalletDetail_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Silences the unchecked, raw-type and cast warnings that the Provider wiring in initialize would
 * otherwise raise, plus deprecation and nullness-initialization checks. The nullness one applies
 * because the three provider fields are assigned in initialize rather than at their declarations.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerAppComponent implements AppComponent {
  // Memoized source of the Retrofit instance and the root of the chain. The NetworkService factory
  // holds this provider rather than its value, so Retrofit is only built when something downstream
  // first asks for it.
  private Provider<Retrofit> provideCallProvider;

  // Memoized NetworkService built from provideCallProvider. Nothing in this class calls get on it
  // directly; it exists only to feed providesServiceProvider.
  private Provider<NetworkService> providesNetworkServiceProvider;

  // Memoized Service, and the one field every private inject helper reads, so all targets of one
  // component receive the same object. A component from a separate build call has its own provider
  // and therefore its own Service.
  private Provider<Service> providesServiceProvider;

  // Private, so instances come only from Builder.build. By then the module is never null, because
  // build substitutes a default.
  private DaggerAppComponent(NetModule netModuleParam) {

    // Must complete before any inject call, since every non-empty helper dereferences
    // providesServiceProvider, which stays null until initialize assigns it.
    initialize(netModuleParam);
  }

  // Entry point when a caller wants to supply its own NetModule; otherwise create gives the same
  // result with less code.
  public static Builder builder() {
    return new Builder();
  }

  // Equivalent to builder().build() with no modules set, so build falls back to a freshly
  // constructed NetModule.
  public static AppComponent create() {
    return new Builder().build();
  }

  // Assigns the three providers in dependency order. Each factory receives the provider object
  // itself, not its value, so no Retrofit, NetworkService or Service is constructed here;
  // construction waits for the first get. Swapping the lines would pass a still-null field into a
  // factory, and the later get through that factory would then fail.
  @SuppressWarnings("unchecked")
  private void initialize(final NetModule netModuleParam) {
    // DoubleCheck.provider wraps the factory so that the first get calls the module method and
    // later gets return the cached result. It uses double-checked locking, so two threads racing
    // on the first call still end up with one Retrofit.
    this.provideCallProvider = DoubleCheck.provider(NetModule_ProvideCallFactory.create(netModuleParam));
    // Reads provideCallProvider, which must already have been set by the line above.
    this.providesNetworkServiceProvider = DoubleCheck.provider(NetModule_ProvidesNetworkServiceFactory.create(netModuleParam, provideCallProvider));
    // Top of the chain: the first get here creates the NetworkService, which in turn creates the
    // Retrofit, each at most once per component.
    this.providesServiceProvider = DoubleCheck.provider(NetModule_ProvidesServiceFactory.create(netModuleParam, providesNetworkServiceProvider));
  }

  // Calling this overload is harmless: it never reads a provider, so it triggers no Retrofit or
  // Service creation on a fresh component.
  @Override
  public void inject(SplashScreenActivity activity) {
    // This component does not inject any members.
  }

  // Each non-empty overload delegates to a private helper for the same type, and the helper's
  // return value is discarded here.
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  // Fragments take the same path as activities: their Service comes from the one shared provider,
  // so a fragment and its host activity hold the same object when both are injected through one
  // component.
  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(SkillsFragment fragment) {
    injectSkillsFragment(fragment);
  }

  @Override
  public void inject(JobsFragment fragment) {
    injectJobsFragment(fragment);
  }

  @Override
  public void inject(SubscriptionFragment fragment) {
    injectSubscriptionFragment(fragment);
  }

  @Override
  public void inject(FetchClientActivity activity) {
    injectFetchClientActivity(activity);
  }

  @Override
  public void inject(CourseDetailOnlineActivity activity) {
    injectCourseDetailOnlineActivity(activity);
  }

  @Override
  public void inject(RichTextCourseDetailActivity activity) {
    injectRichTextCourseDetailActivity(activity);
  }

  @Override
  public void inject(CourseDetailImageUploadActivity activity) {
    injectCourseDetailImageUploadActivity(activity);
  }

  @Override
  public void inject(ImageDetailActivity activity) {
    injectImageDetailActivity(activity);
  }

  @Override
  public void inject(DocumentPreviewActivity activity) {
    // This component does not inject any members.
  }

  @Override
  public void inject(CourseDetailDocumentActivity activity) {
    injectCourseDetailDocumentActivity(activity);
  }

  @Override
  public void inject(CourseDetailThirdPartyActivity activity) {
    injectCourseDetailThirdPartyActivity(activity);
  }

  @Override
  public void inject(CourseDetailEmbeddedActivity activity) {
    injectCourseDetailEmbeddedActivity(activity);
  }

  // The overload is chosen by the static type of the argument at the call site. A subclass passed
  // through a variable of its supertype therefore gets the supertype's injection, or none if that
  // supertype has an empty overload.
  @Override
  public void inject(WebviewActivity activity) {
    injectWebviewActivity(activity);
  }

  @Override
  public void inject(NewsDetailActivity activity) {
    injectNewsDetailActivity(activity);
  }

  @Override
  public void inject(NewsImageDetailActivity activity) {
    // This component does not inject any members.
  }

  @Override
  public void inject(JobsDetailActivity activity) {
    injectJobsDetailActivity(activity);
  }

  @Override
  public void inject(EventDetailActivity activity) {
    injectEventDetailActivity(activity);
  }

  @Override
  public void inject(ReplyActivity activity) {
    injectReplyActivity(activity);
  }

  @Override
  public void inject(SkillsDetailActivity activity) {
    injectSkillsDetailActivity(activity);
  }

  @Override
  public void inject(MoreFragment fragment) {
    injectMoreFragment(fragment);
  }

  @Override
  public void inject(ViewProfileActivity activity) {
    injectViewProfileActivity(activity);
  }

  @Override
  public void inject(UpdateProfileActivity activity) {
    injectUpdateProfileActivity(activity);
  }

  @Override
  public void inject(InviteMemberActivity activity) {
    injectInviteMemberActivity(activity);
  }

  @Override
  public void inject(UpdatePasswordActivity activity) {
    injectUpdatePasswordActivity(activity);
  }

  @Override
  public void inject(BillingHistoryActivity activity) {
    injectBillingHistoryActivity(activity);
  }

  @Override
  public void inject(InvoiceWebviewActivity activity) {
    injectInvoiceWebviewActivity(activity);
  }

  @Override
  public void inject(NewsDetailActivityPoll poll) {
    // This component does not inject any members.
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  @Override
  public void inject(MenuDetailActivity activity) {
    injectMenuDetailActivity(activity);
  }

  @Override
  public void inject(NeedHelpActivity activity) {
    injectNeedHelpActivity(activity);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    injectResetPasswordActivity(activity);
  }

  @Override
  public void inject(UpdatePasswordDeepLinkActivity activity) {
    injectUpdatePasswordDeepLinkActivity(activity);
  }

  @Override
  public void inject(LearnersDetailsActivity activity) {
    // This component does not inject any members.
  }

  @Override
  public void inject(FindUrlActivity activity) {
    injectFindUrlActivity(activity);
  }

  @Override
  public void inject(CourseDetailThirdPartyVendorActivity activity) {
    injectCourseDetailThirdPartyVendorActivity(activity);
  }

  // Types whose names do not end in Activity or Fragment use the same delegation; the component
  // treats every target alike as long as its members injector exists.
  @Override
  public void inject(WalletDetail detail) {
    injectWalletDetail(detail);
  }

  @Override
  public void inject(BookThirdPartyVendorActivity activity) {
    injectBookThirdPartyVendorActivity(activity);
  }

  @Override
  public void inject(MyBookingsList list) {
    injectMyBookingsList(list);
  }

  // Separate overload and helper from InviteLearnersActivityNew further down, but both end up
  // holding the same Service instance.
  @Override
  public void inject(InviteLearnersActivity activity) {
    injectInviteLearnersActivity(activity);
  }

  @Override
  public void inject(NotificationsList list) {
    injectNotificationsList(list);
  }

  @Override
  public void inject(EditLearnersActivity activity) {
    injectEditLearnersActivity(activity);
  }

  // Delegates like the others, despite the different parameter name.
  @Override
  public void inject(InviteLearnersActivityNew ilan) {
    injectInviteLearnersActivityNew(ilan);
  }

  @Override
  public void inject(SsoLoginActivity activity) {
    injectSsoLoginActivity(activity);
  }

  // Pulls the shared Service and passes it to LoginActivity_MembersInjector, then returns the same
  // instance so the call can be chained. @CanIgnoreReturnValue lets callers such as inject drop
  // that result without a warning.
  @CanIgnoreReturnValue
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // On a fresh component, the first helper to run creates Retrofit, NetworkService and Service
    // in that order; every later helper reuses them.
    LoginActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  // The remaining helpers follow this exact shape: one get on providesServiceProvider, one
  // injector call, and the argument returned unchanged.
  @CanIgnoreReturnValue
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SkillsFragment injectSkillsFragment(SkillsFragment instance) {
    SkillsFragment_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private JobsFragment injectJobsFragment(JobsFragment instance) {
    JobsFragment_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubscriptionFragment injectSubscriptionFragment(SubscriptionFragment instance) {
    SubscriptionFragment_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private FetchClientActivity injectFetchClientActivity(FetchClientActivity instance) {
    FetchClientActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CourseDetailOnlineActivity injectCourseDetailOnlineActivity(
      CourseDetailOnlineActivity instance) {
    // The get happens on every inject call, but after the first one it only returns the cached
    // Service and builds nothing.
    CourseDetailOnlineActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private RichTextCourseDetailActivity injectRichTextCourseDetailActivity(
      RichTextCourseDetailActivity instance) {
    RichTextCourseDetailActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CourseDetailImageUploadActivity injectCourseDetailImageUploadActivity(
      CourseDetailImageUploadActivity instance) {
    CourseDetailImageUploadActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ImageDetailActivity injectImageDetailActivity(ImageDetailActivity instance) {
    ImageDetailActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CourseDetailDocumentActivity injectCourseDetailDocumentActivity(
      CourseDetailDocumentActivity instance) {
    CourseDetailDocumentActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CourseDetailThirdPartyActivity injectCourseDetailThirdPartyActivity(
      CourseDetailThirdPartyActivity instance) {
    CourseDetailThirdPartyActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CourseDetailEmbeddedActivity injectCourseDetailEmbeddedActivity(
      CourseDetailEmbeddedActivity instance) {
    CourseDetailEmbeddedActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WebviewActivity injectWebviewActivity(WebviewActivity instance) {
    WebviewActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NewsDetailActivity injectNewsDetailActivity(NewsDetailActivity instance) {
    // A screen that is injected again, for example a new instance after recreation, receives the
    // same Service object as before, because the provider cache lives as long as the component.
    NewsDetailActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private JobsDetailActivity injectJobsDetailActivity(JobsDetailActivity instance) {
    JobsDetailActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EventDetailActivity injectEventDetailActivity(EventDetailActivity instance) {
    EventDetailActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ReplyActivity injectReplyActivity(ReplyActivity instance) {
    ReplyActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SkillsDetailActivity injectSkillsDetailActivity(SkillsDetailActivity instance) {
    SkillsDetailActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MoreFragment injectMoreFragment(MoreFragment instance) {
    MoreFragment_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ViewProfileActivity injectViewProfileActivity(ViewProfileActivity instance) {
    ViewProfileActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private UpdateProfileActivity injectUpdateProfileActivity(UpdateProfileActivity instance) {
    UpdateProfileActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private InviteMemberActivity injectInviteMemberActivity(InviteMemberActivity instance) {
    InviteMemberActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private UpdatePasswordActivity injectUpdatePasswordActivity(UpdatePasswordActivity instance) {
    // UpdatePasswordActivity and UpdatePasswordDeepLinkActivity below are distinct types with
    // their own injectors, and both receive the shared Service.
    UpdatePasswordActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BillingHistoryActivity injectBillingHistoryActivity(BillingHistoryActivity instance) {
    BillingHistoryActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private InvoiceWebviewActivity injectInvoiceWebviewActivity(InvoiceWebviewActivity instance) {
    InvoiceWebviewActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MenuDetailActivity injectMenuDetailActivity(MenuDetailActivity instance) {
    MenuDetailActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NeedHelpActivity injectNeedHelpActivity(NeedHelpActivity instance) {
    NeedHelpActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    // Same pattern: the ResetPasswordActivity instance is mutated in place and returned.
    ResetPasswordActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private UpdatePasswordDeepLinkActivity injectUpdatePasswordDeepLinkActivity(
      UpdatePasswordDeepLinkActivity instance) {
    UpdatePasswordDeepLinkActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private FindUrlActivity injectFindUrlActivity(FindUrlActivity instance) {
    FindUrlActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CourseDetailThirdPartyVendorActivity injectCourseDetailThirdPartyVendorActivity(
      CourseDetailThirdPartyVendorActivity instance) {
    CourseDetailThirdPartyVendorActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WalletDetail injectWalletDetail(WalletDetail instance) {
    WalletDetail_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BookThirdPartyVendorActivity injectBookThirdPartyVendorActivity(
      BookThirdPartyVendorActivity instance) {
    // Like the other helpers, this adds no per-screen state; the only thing varying between
    // helpers is which members injector receives the Service.
    BookThirdPartyVendorActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyBookingsList injectMyBookingsList(MyBookingsList instance) {
    MyBookingsList_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private InviteLearnersActivity injectInviteLearnersActivity(InviteLearnersActivity instance) {
    InviteLearnersActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationsList injectNotificationsList(NotificationsList instance) {
    NotificationsList_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EditLearnersActivity injectEditLearnersActivity(EditLearnersActivity instance) {
    EditLearnersActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private InviteLearnersActivityNew injectInviteLearnersActivityNew(InviteLearnersActivityNew instance) {
    InviteLearnersActivityNew_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SsoLoginActivity injectSsoLoginActivity(SsoLoginActivity instance) {
    // A further target type would follow this same shape: a public inject overload, a private
    // helper like this one, and a matching members injector class.
    SsoLoginActivity_MembersInjector.injectMService(instance, providesServiceProvider.get());
    return instance;
  }

  // Collects optional modules before build; of the two setters, only netModule affects the
  // component that build returns.
  public static final class Builder {
    /**
     * Stays null until netModule is called; build fills it with a default if it is still null at
     * that point.
     */
    private NetModule netModule;

    /**
     * Private, so the static builder method is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Accepts an AppModule only to reject null: the argument is checked and then dropped, so
     * passing one changes nothing about what the component provides.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Throws NullPointerException on null even though the module is never kept.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      // Rejects null with NullPointerException immediately rather than letting build fall back to
      // the default. Calling this setter twice keeps the last module passed.
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Each call returns a new component with freshly wrapped providers, even when the same Builder
     * is reused. Two builds therefore mean two separate Service instances built from the same
     * NetModule object.
     */
    public AppComponent build() {
      // Default case: with no netModule call, the module's no-argument constructor is used. The
      // default is stored back into the builder, so a later build on the same builder reuses that
      // module.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      // The module is handed to the private constructor, which runs initialize with it before
      // returning.
      return new DaggerAppComponent(netModule);
    }
  }
}
