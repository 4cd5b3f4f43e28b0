/* A course of a subsection that SkillSubSectionAdapter builds from raw JSON: the fields of ChildModelSkills. */
package com.norvitor.myconnectapp.skillsDetail;

public class SkillCourse extends ChildModelSkills {
}
