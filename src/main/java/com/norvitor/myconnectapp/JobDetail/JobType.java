/*
 * Holds one job-type label and a checked flag. The flag starts false and can also be reached
 * directly within this package.
 */
package com.norvitor.myconnectapp.JobDetail;

public class JobType {
    private String jobType;

    boolean checked = false;

    public boolean getChecked() {
        return checked;
    }

    public String getJobType() { return jobType; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public void setJobType(String jobType) { this.jobType = jobType; }
}
