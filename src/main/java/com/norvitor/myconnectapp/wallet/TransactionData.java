package com.norvitor.myconnectapp.wallet;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A data object that contains information about a transaction
 */
public class TransactionData {

    @SerializedName("status")
    @Expose
    @Nullable
    private String status;
    @SerializedName("payment")
    @Expose
    @Nullable
    private String payment;
    @SerializedName("action")
    @Expose
    @Nullable
    private String action;
    @SerializedName("course")
    @Expose
    @Nullable
    private TransactionCourseData course;
    @SerializedName("title")
    @Expose
    @Nullable
    private String title;
    @SerializedName("creditAmount")
    @Expose
    @Nullable
    private Double creditAmount;
    @SerializedName("dateTime")
    @Expose
    @Nullable
    private String dateTime;
    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;

    /*
    This method returns a string value that has the transaction's status
 */
    @Nullable
    public String getStatus() {
        return status;
    }
    /*
    This method sets the transaction's status
*/
    public void setStatus(@Nullable String status) {
        this.status = status;
    }
    /*
    This method returns a string value that has the transaction's payment
 */
    @Nullable
    public String getPayment() {
        return payment;
    }
    /*
    This method sets the transaction's payment
*/
    public void setPayment(@Nullable String payment) {
        this.payment = payment;
    }
    /*
    This method returns a string value that has the transaction's action
 */
    @Nullable
    public String getAction() {
        return action;
    }
    /*
    This method sets the transaction's action
*/
    public void setAction(@Nullable String action) {
        this.action = action;
    }
    /*
    This method returns a transaction course object
 */
    @Nullable
    public TransactionCourseData getCourse() {
        return course;
    }
    /*
    This method sets the transaction course object
*/
    public void setCourse(@Nullable TransactionCourseData course) {
        this.course = course;
    }
    /*
    This method returns a string value that has the transaction's title
 */
    @Nullable
    public String getTitle() {
        return title;
    }
    /*
    This method sets the transaction's title
*/
    public void setTitle(@Nullable String title) {
        this.title = title;
    }
    /*
    This method returns the transaction's creditAmount
 */
    @Nullable
    public Double getCreditAmount() {
        return creditAmount;
    }
    /*
    This method sets the transaction's creditAmount
*/
    public void setCreditAmount(@Nullable Double creditAmount) {
        this.creditAmount = creditAmount;
    }
    /*
    This method returns a string value that has the transaction's dateTime
 */
    @Nullable
    public String getDateTime() {
        return dateTime;
    }
    /*
    This method sets the transaction's dateTime
*/
    public void setDateTime(@Nullable String dateTime) {
        this.dateTime = dateTime;
    }
    /*
    This method returns a string value that has the transaction's _id
 */
    @Nullable
    public String get_id() {
        return _id;
    }
    /*
    This method sets the transaction's _id
*/
    public void set_id(@Nullable String id) {
        this._id = id;
    }

}
