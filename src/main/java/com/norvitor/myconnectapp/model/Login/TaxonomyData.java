/*
 * Holds the taxonomy block of the login data as a flat set of String values, one per JSON key
 * named in each SerializedName annotation, with a plain getter and setter for each. Gson fills the
 * fields directly by reflection, so a key missing from the JSON leaves its field null even though
 * no field here is marked Nullable. No method transforms or checks a value; each getter returns
 * exactly what was parsed or last set.
 */
package com.norvitor.myconnectapp.model.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, so a JSON object or array under one of these keys would not match the
 * declared type, and Gson would fail while parsing the enclosing response.
 */
public class TaxonomyData {

    /**
     * Gson matches fields by key name, not by position, so reordering these fields has no effect
     * on parsing, and JSON keys with no matching field are ignored.
     */
    @SerializedName("home")
    @Expose
    private String home;

    @SerializedName("courses")
    @Expose
    private String courses;

    @SerializedName("recommendedCourses")
    @Expose
    private String recommendedCourses;

    @SerializedName("jobs")
    @Expose
    private String jobs;

    @SerializedName("recommendedJobs")
    @Expose
    private String recommendedJobs;

    @SerializedName("events")
    @Expose
    private String events;

    @SerializedName("upcomingEvents")
    @Expose
    private String upcomingEvents;

    @SerializedName("filterContent")
    @Expose
    private String filterContent;

    @SerializedName("browseAllSkills")
    @Expose
    private String browseAllSkills;

    @SerializedName("skillsHub")
    @Expose
    private String skillsHub;

    @SerializedName("allLearning")
    @Expose
    private String allLearning;

    @SerializedName("trendingLearning")
    @Expose
    private String trendingLearning;

    @SerializedName("learningSubsections")
    @Expose
    private String learningSubsections;

    @SerializedName("learningTopics")
    @Expose
    private String learningTopics;

    @SerializedName("categories")
    @Expose
    private String categories;

    @SerializedName("howToUseSkillsHub")
    @Expose
    private String howToUseSkillsHub;

    @SerializedName("searchByCourseName")
    @Expose
    private String searchByCourseName;

    @SerializedName("searchByGroup")
    @Expose
    private String searchByGroup;

    /**
     * length holds the text under the JSON key length; it is a String like the other fields, not a
     * count, and getLength returns it unchanged.
     */
    @SerializedName("length")
    @Expose
    private String length;

    @SerializedName("allCourses")
    @Expose
    private String allCourses;

    @SerializedName("latestNews")
    @Expose
    private String latestNews;

    /**
     * The accessors for learningHistory sit above the field they use; Java resolves field names
     * across the whole class body, so this order does not matter.
     */
    public String getLearningHistory() {
        return learningHistory;
    }

    public void setLearningHistory(String learningHistory) {
        this.learningHistory = learningHistory;
    }

    @SerializedName("learningHistory")
    @Expose
    private String learningHistory;
    /**
     * Here organisationSector is a plain String, while LoginData reads its own organisationSector
     * key into an OrganisationSector object; the two keys sit at different levels of the login
     * response.
     */
    @SerializedName("organisationSector")
    @Expose
    private String organisationSector;
    public String getHome() {
        return home;
    }

    /**
     * Setters write the field with no check, so null or an empty string is stored as given and
     * returned by the matching getter.
     */
    public void setHome(String home) {
        this.home = home;
    }



    public String getCourses() {
        return courses;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public String getRecommendedCourses() {
        return recommendedCourses;
    }

    public void setRecommendedCourses(String recommendedCourses) {
        this.recommendedCourses = recommendedCourses;
    }

    public String getJobs() {
        return jobs;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public String getRecommendedJobs() {
        return recommendedJobs;
    }

    public void setRecommendedJobs(String recommendedJobs) {
        this.recommendedJobs = recommendedJobs;
    }

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public String getUpcomingEvents() {
        return upcomingEvents;
    }

    public void setUpcomingEvents(String upcomingEvents) {
        this.upcomingEvents = upcomingEvents;
    }

    public String getFilterContent() {
        return filterContent;
    }

    public void setFilterContent(String filterContent) {
        this.filterContent = filterContent;
    }

    public String getBrowseAllSkills() {
        return browseAllSkills;
    }

    public void setBrowseAllSkills(String browseAllSkills) {
        this.browseAllSkills = browseAllSkills;
    }

    public String getSkillsHub() {
        return skillsHub;
    }

    public void setSkillsHub(String skillsHub) {
        this.skillsHub = skillsHub;
    }

    public String getAllLearning() {
        return allLearning;
    }

    public void setAllLearning(String allLearning) {
        this.allLearning = allLearning;
    }

    public String getTrendingLearning() {
        return trendingLearning;
    }

    public void setTrendingLearning(String trendingLearning) {
        this.trendingLearning = trendingLearning;
    }

    public String getLearningSubsections() {
        return learningSubsections;
    }

    public void setLearningSubsections(String learningSubsections) {
        this.learningSubsections = learningSubsections;
    }

    public String getLearningTopics() {
        return learningTopics;
    }

    public void setLearningTopics(String learningTopics) {
        this.learningTopics = learningTopics;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getHowToUseSkillsHub() {
        return howToUseSkillsHub;
    }

    public void setHowToUseSkillsHub(String howToUseSkillsHub) {
        this.howToUseSkillsHub = howToUseSkillsHub;
    }

    public String getSearchByCourseName() {
        return searchByCourseName;
    }

    public void setSearchByCourseName(String searchByCourseName) {
        this.searchByCourseName = searchByCourseName;
    }

    public String getSearchByGroup() {
        return searchByGroup;
    }

    public void setSearchByGroup(String searchByGroup) {
        this.searchByGroup = searchByGroup;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getAllCourses() {
        return allCourses;
    }

    public void setAllCourses(String allCourses) {
        this.allCourses = allCourses;
    }

    public String getLatestNews() {
        return latestNews;
    }

    public void setLatestNews(String latestNews) {
        this.latestNews = latestNews;
    }

    /**
     * getOrganisationSector returns the raw String as parsed; no conversion to an
     * OrganisationSector object happens in this class.
     */
    public String getOrganisationSector() {
        return organisationSector;
    }

    public void setOrganisationSector(String organisationSector) {
        this.organisationSector = organisationSector;
    }





}
