package com.norvitor.myconnectapp.skillsDetail;

/**
 * Interface for communication between view and presenter
 */
public interface SkillsDetailView {

    /**
     * Callback for loading categories
     */

     void getCategoriesListSuccess(final CategoriesListResponse response);

    /**
     * Callback for loading groupList
     */

     void getGroupListSuccess(final GroupsListResponse response);


    /**
     * Callback for loading skilldetailsubsection
     */

     void getSkillSubSection(final SubSectionCourseResponse response);


    /**
     * Callback during api calling
     */
     void showWait();

    /**
     * Callback during api calling
     */
     void removeWait();

    /**
     * Callback for failure
     */
     void onFailure(final String appErrorMessage);



    /**
     * Callback for loading video banners
     */
    void getVideoBannerSkillsSuccess(final VideoBannerResponseSkills response);
}
