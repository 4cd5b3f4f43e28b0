/* The course of a recommended-list item: the same fields as a banner's recommended course. */
package com.norvitor.myconnectapp.model.Recommended;

import com.norvitor.myconnectapp.model.Banner.RecommendedCourse;

public class Course extends RecommendedCourse {
}
