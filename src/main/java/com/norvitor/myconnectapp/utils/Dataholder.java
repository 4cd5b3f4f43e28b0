/*
 * Static state shared across the app's screens: string constants, lists and single objects that
 * one screen fills and another reads, and two small window helpers. All fields are static, so they
 * live as long as the class is loaded. Data a screen leaves behind is still there for the next
 * reader until code elsewhere clears it or assigns a new value.
 */
package com.norvitor.myconnectapp.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import com.norvitor.myconnectapp.eventDetail.AttendingList;
import com.norvitor.myconnectapp.home.SubMenuData;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillList;
import com.norvitor.myconnectapp.model.Banner.Course;
import com.norvitor.myconnectapp.model.Banner.RecommendedCourse;
import com.norvitor.myconnectapp.model.Banner.RecommendedJob;
import com.norvitor.myconnectapp.model.Banner.UpcomingEvent;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.model.LatestNews.Comments;
import com.norvitor.myconnectapp.model.LatestNews.Media;
import com.norvitor.myconnectapp.model.LatestNews.PollOptions;
import com.norvitor.myconnectapp.myBookings.BookingUser;
import com.norvitor.myconnectapp.notifications.InvitedBookingCourseDetailData;
import com.norvitor.myconnectapp.skillsDetail.FilterGroups;
import com.norvitor.myconnectapp.skillsDetail.SubSection;
import com.norvitor.myconnectapp.skillsDetail.SubSectionCourse;

import java.util.ArrayList;

/** Preference keys, screen-to-screen state and two window helpers. */
public class Dataholder {

    /**
     * Each constant's value is spelled exactly like its name. A key stored under one constant is
     * found only through the same constant or an identical string.
     */
    public static final String AHQ_ID = "AHQ_ID";
    public static final String AllowFamilyMembership = "AllowFamilyMembership";
    public static final String AllowUnSubscribe = "AllowUnSubscribe";
    public static final String BACKGROUND_IMAGE = "BACKGROUND_IMAGE";
    public static final String COLOR = "COLOR";
    public static final String CREDIT_WALLET = "CREDIT_WALLET";
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    public static final String EMAIL = "EMAIL";
    public static final String FIRST_NAME = "FIRST_NAME";
    public static final String ID = "ID";
    public static final String IS_COMMUNITY_FORUM = "IS_COMMUNITY_FORUM";
    public static final String IS_JOB_ENABLED = "IS_JOB_ENABLED";
    public static final String InvalidPaymentOptionMessage = "InvalidPaymentOptionMessage";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String LOGO = "LOGO";
    public static final String NEWS_PARAMS = "NEWS_PARAMS";
    public static final String NEWS_URL = "NEWS_URL";
    public static final String ORGANISATION_ID = "ORGANISATION_ID";
    public static final String RESET_PASSWORD_TOKEN = "RESET_PASSWORD_TOKEN";
    public static final String SEARCH_KEY = "SEARCH_KEY";
    public static final String SSO_LOGOUT_URL = "SSO_LOGOUT_URL";
    public static final String SUBDOMAIN_NAME = "SUBDOMAIN_NAME";
    public static final String TOKEN = "TOKEN";
    public static final String TaxonomyLength = "TaxonomyLength";
    public static final String TotalFamilyMembers = "TotalFamilyMembers";
    public static final String USER_ID = "USER_ID";
    public static final String USER_IMAGE = "USER_IMAGE";
    public static final String USER_NAME = "USER_NAME";
    /**
     * The camelCase constants follow the same rule: every value repeats its identifier, with case
     * kept as written.
     */
    public static final String allCourses = "allCourses";
    public static final String allLearning = "allLearning";
    public static final String browseAllSkills = "browseAllSkills";
    public static final String categories = "categories";
    public static final String communityForum = "communityForum";
    public static final String courses = "courses";
    public static final String events = "events";
    public static final String filterContent = "filterContent";
    public static final String home = "home";
    public static final String howToUseSkillsHub = "howToUseSkillsHub";
    public static final String jobs = "jobs";
    public static final String latestNews = "latestNews";
    public static final String learningHistory = "learningHistory";
    public static final String learningSubsections = "learningSubsections";
    public static final String learningTopics = "learningTopics";
    public static final String organisationSector = "organisationSector";
    public static final String recommendedCourses = "recommendedCourses";
    public static final String recommendedJobs = "recommendedJobs";
    public static final String searchByCourseName = "searchByCourseName";
    public static final String searchByGroup = "searchByGroup";
    public static final String skillsHub = "skillsHub";
    public static final String trendingLearning = "trendingLearning";
    public static final String upcomingEvents = "upcomingEvents";

    /**
     * Each list is created once when the class loads and is never replaced here. Every caller
     * therefore shares the same instance, and changes made through one reference show in all the
     * others.
     */
    public static ArrayList<String> addedLearnersId = new ArrayList<>();
    public static ArrayList<String> addedSearchLearnersId = new ArrayList<>();
    public static ArrayList<String> removedLearnersId = new ArrayList<>();
    /**
     * Several separate learner lists are kept side by side. Adding to one does not change the
     * others; each is filled and cleared on its own.
     */
    public static ArrayList<ParticipantsLearners> invitedLearners = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> tempInvitedLearners = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> staticLearners = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> NoSearchInvitedLearners = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> tempRemovedId = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> mAcceptedList = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> mRejectedList = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> mInvitiesList = new ArrayList<>();
    public static ArrayList<ParticipantsLearners> mInvitiesListForDetail = new ArrayList<>();
    /**
     * Attendance lists split by answer; like the lists above, they start empty and keep their
     * contents between screens.
     */
    public static ArrayList<AttendingList> mAttendingList = new ArrayList<>();
    public static ArrayList<AttendingList> mDeclinedList = new ArrayList<>();
    public static ArrayList<AttendingList> mInvitedList = new ArrayList<>();
    public static ArrayList<FilterGroups> mGroupsList = new ArrayList<>();
    public static ArrayList<AllSkillList> mAllSkillLists = new ArrayList<>();
    public static ArrayList<BookingUser> mBookingUser = new ArrayList<>();
    public static ArrayList<Comments> mComments = new ArrayList<>();
    public static ArrayList<Media> mMedia = new ArrayList<>();
    public static ArrayList<PollOptions> mPollOptions = new ArrayList<>();
    public static ArrayList<InvitedBookingCourseDetailData> mInvitedBookingCourseDetailData = new ArrayList<>();
    /**
     * Holds SubSection items, each read from JSON with an "_id" and a name.
     */
    public static ArrayList<SubSection> mParentModelArrayList = new ArrayList<>();
    public static ArrayList<SubSectionCourse> mSubSectionCourse = new ArrayList<>();
    public static ArrayList<SubMenuData> mSubMenuData = new ArrayList<>();

    /**
     * The banner items are null until some screen assigns them, so a reader must allow for null.
     */
    public static Course mBannerCourse;
    public static RecommendedCourse mBannerRecommendedCourse;
    public static RecommendedJob mBannerRecommendedJob;
    public static UpcomingEvent mBannerUpcomingEvent;

    /**
     * These strings start empty rather than null, so they can be compared or concatenated before
     * any screen sets them.
     */
    public static String Currency = "";
    public static String categoryId = "";
    public static String length = "";
    public static String skillsId = "";
    public static String COMMENT_ID = "";
    public static String NEWS_FEED_CLIENT = "";
    /**
     * The boolean starts false and the float starts at 0 until assigned.
     */
    public static boolean FULL_SCREEN_VIEW;
    public static float videoTime;

    /**
     * Changes only the given window flag bits and leaves all other flags as they were.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // The OR sets the bits. For example, flags 0b0001 with bits 0b0100 become 0b0101.
            winParams.flags |= bits;
        } else {
            // AND with the inverted mask clears only these bits. For example, 0b0101 with bits
            // 0b0100 becomes 0b0001.
            winParams.flags &= ~bits;
        }
        // The changed attributes are written back; without this call the edited copy has no effect
        // on the window.
        win.setAttributes(winParams);
    }

    /**
     * Converts density-independent pixels to whole pixels using the system display's density, not
     * an activity's resources.
     */
    public static int convertDpToPixel(float dp) {
        // The scale is densityDpi divided by the 160 dpi baseline, then rounded. For example, 8 dp
        // at 480 dpi gives 8 × 3 = 24, and 10 dp at 440 dpi gives 27.5, which rounds to 28.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }
}
