package com.norvitor.myconnectapp.wallet;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A data object that contains information about a transaction's course data
 */
public class TransactionCourseData {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;
    @SerializedName("name")
    @Expose
    @Nullable
    private String name;

    /*
        This method returns a string value that has the transaction's course's name
     */
    @Nullable
    public String getName() {
        return name;
    }
    /*
    This method sets the transaction's course's name
*/
    public void setName(@Nullable String name) {
        this.name = name;
    }
    /*
        This method returns a string value that has the transaction's course's id
     */
    @Nullable
    public String get_id() {
        return _id;
    }
    /*
    This method sets the transaction's course's id
*/
    public void set_id(@Nullable String id) {
        this._id = id;
    }

}
