/*
 * Holds a selectable length filter as a name plus a checked flag that starts false.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

public class FilterLength {

    Boolean checked = false;

    @Expose
    @Nullable
    private String name;

    public Boolean getChecked() {
        return checked;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }
}
