/*
 * Applies RecommendedDecorationContent's horizontal spacing unchanged and adds nothing of its own.
 */
package com.norvitor.myconnectapp.utils;

public class MarginItemDecorationSkillsCourse extends RecommendedDecorationContent {

    public MarginItemDecorationSkillsCourse(int space) {
        super(space);
    }
}
