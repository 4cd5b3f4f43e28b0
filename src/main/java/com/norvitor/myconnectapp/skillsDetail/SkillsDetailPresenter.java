/*
 * Connects the skills detail screen to the Service network layer. Each load method tells the view
 * to show a wait indicator (unless a loader flag says otherwise), starts one Service request with
 * an anonymous callback, and keeps the returned Subscription in a shared CompositeSubscription.
 * Every callback first calls removeWait, then passes either the response to the matching view
 * method or the NetworkError's app message to onFailure. All requests share that one composite, so
 * onStop cancels whatever is still running. The presenter holds no other state between calls.
 */
package com.norvitor.myconnectapp.skillsDetail;

import android.util.Log;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SkillsDetailPresenter {


    /** used for calling api */
    private final Service service;

    /** view receiving the results */
    private final SkillsDetailView view;

    /** holds the api subscriptions, unsubscribed on stop */
    private CompositeSubscription subscriptions;


    /**
     * Constructor
     *
     * @param service
     *            use for api call
     * @param view
     *            for communication purpose between view and presenter
     */
    public SkillsDetailPresenter(final Service service,
                                 final SkillsDetailView view) {
        this.service = service;
        this.view = view;


        // Created once and never replaced. After onStop unsubscribes it, RxJava unsubscribes any
        // subscription added later straight away, so loads started after onStop are cancelled
        // immediately.
        this.subscriptions = new CompositeSubscription();

    }



    /**
     * Load Categories list
     *
     */
    public void getCategoriesList(final String userToken,final String userId,final String categoryId,final String subSectionId) {

        // Paired with removeWait in both callbacks, so the indicator is cleared on success and on
        // error alike.
        view.showWait();




        Subscription subscription =   service.getCategoriesList(userToken, userId,categoryId,subSectionId, new Service.GetCategoriesListCallback() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();

                // Only the app-level message reaches the view; the NetworkError object itself is
                // dropped here.
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(CategoriesListResponse response) {

                view.removeWait();
                view.getCategoriesListSuccess(response);

            }
        });
        // Registering the request lets onStop cancel it if the screen stops before a callback
        // arrives.
        subscriptions.add(subscription);

    }


    /**
     * Load Categories list for a section
     */
    public void getCategoriesListAccSub(final String userToken,final String userId,final String sectionId,final String categoryId,final String subSectionId) {

        // Same flow as getCategoriesList with an extra sectionId. Both report success to
        // getCategoriesListSuccess, so the view cannot tell which of the two produced a response.
        view.showWait();




        Subscription subscription =   service.getCategoriesListAccSub(userToken, userId,sectionId,categoryId,subSectionId, new Service.GetCategoriesListCallback() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();

                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(CategoriesListResponse response) {

                view.removeWait();
                view.getCategoriesListSuccess(response);

            }
        });
        subscriptions.add(subscription);

    }



    /**
     * Load Groups list
     */
    public void getGroupsList(final String userToken,final String userId,final String sectionId,final String subSectionId) {

        view.showWait();


       Subscription subscription =  service.getGroupList(userToken, userId,sectionId,subSectionId, new Service.GetGroupListCallback() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();

                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(GroupsListResponse response) {

                view.removeWait();
                // Groups go to their own view callback, separate from the categories result.
                view.getGroupListSuccess(response);

            }
        });
        subscriptions.add(subscription);

    }


    /**
     * Load skill sub section courses; the wait indicator is shown only when loader is false
     */
    public void getSkillDetail(final String userToken,final String sectionId,final String userId, final String subSectionId, final int page,final int pageNumber,boolean loader) {

        // When loader is true, showWait is skipped, but the callbacks still call removeWait. For
        // example, loader=false shows the indicator first, while loader=true starts the same
        // request with no indicator. Both branches send identical arguments and callbacks.
        if(loader==true){

            // The arguments go out as sectionId then userToken, the reverse of this method's own
            // parameter order, so keep this order when editing the call.
            Subscription subscription =  service.getSkillDetailSubSection(sectionId, userToken,userId,subSectionId,page,pageNumber, new Service.GetSkillDetailSubSectionCallback() {
                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();

                    view.onFailure(networkError.getAppErrorMessage());
                }

                @Override
                public void onSuccess(SubSectionCourseResponse response) {

                    view.removeWait();
                    view.getSkillSubSection(response);

                }
            });
            subscriptions.add(subscription);
        }else{
            view.showWait();

            Subscription subscription =  service.getSkillDetailSubSection(sectionId, userToken,userId,subSectionId,page,pageNumber, new Service.GetSkillDetailSubSectionCallback() {
                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();

                    view.onFailure(networkError.getAppErrorMessage());
                }

                @Override
                public void onSuccess(SubSectionCourseResponse response) {

                    view.removeWait();
                    view.getSkillSubSection(response);

                }
            });
            subscriptions.add(subscription);


        }
    }



    /**
     * Load filtered skill sub section courses; the wait indicator is shown only when loader is false
     */
    public void getSkillDetailFilter(final String userToken,final String sectionId,final String userId, final String subSectionId, final int page,final int pageNumber,final String categories, final String groups,final String sort,final String search,boolean loader) {

        // Debug log of the filter inputs; string concatenation prints a null value as the text
        // "null".
        Log.d("devlog_search_filterdata",search+".../"+categories+"/../"+groups);

        // Same loader rule as getSkillDetail: true skips showWait, false shows it before the
        // request.
        if(loader){
                        // Unlike getSkillDetailSubSection, this call takes userToken before
                        // sectionId. Categories, groups, sort and search are forwarded exactly as
                        // received, with no checks here.
                        Subscription subscription =  service.getSkillDetailFilter(userToken, sectionId,userId,subSectionId,page,pageNumber,categories,groups,sort,search, new Service.GetSkillDetailSubSectionCallback() {
                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();

                    view.onFailure(networkError.getAppErrorMessage());
                }

                @Override
                public void onSuccess(SubSectionCourseResponse response) {

                    view.removeWait();
                    // Filtered and unfiltered results arrive through the same getSkillSubSection
                    // callback, so the view handles both the same way.
                    view.getSkillSubSection(response);

                }
            });
            subscriptions.add(subscription);

        }else{
            view.showWait();

            Subscription subscription =  service.getSkillDetailFilter(userToken, sectionId,userId,subSectionId,page,pageNumber,categories,groups,sort,search,new Service.GetSkillDetailSubSectionCallback() {
                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();

                    view.onFailure(networkError.getAppErrorMessage());
                }

                @Override
                public void onSuccess(SubSectionCourseResponse response) {

                    view.removeWait();
                    view.getSkillSubSection(response);

                }
            });
            subscriptions.add(subscription);


        }
    }



    /**
     * Load Video Banner list
     *
     */
    public void getVideoBannerSkills(final String userToken,final String userId,final String catId) {

        view.showWait();
        // Only catId narrows this request; no section or subsection id is passed.
        Subscription subscription =   service.getVideoBannerSkills(userToken, userId,catId, new Service.GetSkillsVideoBannerCallback() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();

                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(VideoBannerResponseSkills bannerResponse) {

                view.removeWait();

                // The result goes to its own banner callback rather than to getSkillSubSection.
                view.getVideoBannerSkillsSuccess(bannerResponse);

            }
        });
        subscriptions.add(subscription);

    }



    /**
     * Unsubscribe observers
     */
    public void onStop() {
        // Cancels every request still registered and leaves the composite unsubscribed for the
        // rest of this presenter's life.
        subscriptions.unsubscribe();
    }

}
