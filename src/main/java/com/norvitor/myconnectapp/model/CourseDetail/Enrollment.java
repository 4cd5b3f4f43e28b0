/*
 * Carries a learner's enrolment state for a course as Gson maps it from snake_case JSON keys, with
 * every value, the status flags included, held as a primitive int. The getters and setters only
 * read and write the fields.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Enrollment {

    /**
     * Every field here is a primitive int, so none can hold null: a key missing from the JSON
     * leaves the field at 0, and a 0 read back may mean either a zero that was sent or no value at
     * all.
     */
    @Expose
    @SerializedName("id")
    @Nullable
    private int id;
    @Expose
    @SerializedName("is_completed")
    @Nullable
    private int is_completed;
    @Expose
    @SerializedName("is_failed")
    @Nullable
    private int is_failed;
    /**
     * The is_ flags arrive as numbers rather than JSON booleans, so callers compare them with
     * integer values instead of testing them as true or false.
     */
    @Expose
    @SerializedName("is_started")
    @Nullable
    private int is_started;
    @Expose
    @SerializedName("is_successful")
    @Nullable
    private int is_successful;
    @Expose
    @SerializedName("progress")
    @Nullable
    private int progress;
    @Expose
    @SerializedName("score")
    @Nullable
    private int score;
    @Expose
    @SerializedName("time_spent")
    @Nullable
    private int time_spent;


    public int getId() {
        return id;
    }

    public int getIs_completed() {
        return is_completed;
    }

    public int getIs_failed() {
        return is_failed;
    }

    public int getIs_started() {
        return is_started;
    }

    public int getIs_successful() {
        return is_successful;
    }

    public int getProgress() {
        return progress;
    }

    public int getScore() {
        return score;
    }

    public int getTime_spent() {

        return time_spent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_completed(int is_completed) {
        this.is_completed = is_completed;
    }

    public void setIs_failed(int is_failed) {
        this.is_failed = is_failed;
    }

    public void setIs_started(int is_started) {
        this.is_started = is_started;

    }

    public void setIs_successful(int is_successful) {
        this.is_successful = is_successful;

    }

    public void setProgress(int progress) {
        this.progress = progress;

    }

    public void setScore(int score) {
        this.score = score;

    }


    public void setTime_spent(int time_spent) {
        this.time_spent = time_spent;
    }
}
