/*
 * Callbacks SkillsPresenter drives: showWait before a non-swipe request, then removeWait followed
 * by one matching success method or by onFailure with the error's app message.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.model.AllSkills.AllSkillResponse;
import com.norvitor.myconnectapp.model.Recommended.RecommendedResponse;

public interface  SkillsView {

   void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void getAllSkillListSuccess(AllSkillResponse allSkillList);

    void getLearningHistoryListSuccess(RecommendedResponse response);

    void getRecommendedListSuccess(RecommendedResponse response);
}
