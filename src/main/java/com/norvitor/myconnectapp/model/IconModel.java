/*
 * Mutable pair of strings, an icon name and its mapping, created empty and filled through setters.
 */
package com.norvitor.myconnectapp.model;

public class IconModel {
    /**
     * Package-private, so classes in the same package can read or write it directly without the
     * accessors.
     */
    String iconName;
    String iconMapping;

    /**
     * Both fields stay null until their setters are called.
     */
    public IconModel() {
    }

    public String getIconMapping() {
        return iconMapping;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconMapping(String iconMapping) {
        this.iconMapping = iconMapping;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
