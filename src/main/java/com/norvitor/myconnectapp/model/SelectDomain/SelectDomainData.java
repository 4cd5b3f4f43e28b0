/*
 * Holds the data object of a domain lookup: its name, subdomain, ahqId, branding images and
 * colours, plus the nested family membership and SAML single sign-on settings, each parsed by Gson
 * into its own class. Only familyMembership and ssoSAML are marked Nullable, yet any field is null
 * when its key is missing, since no defaults are set.
 */
package com.norvitor.myconnectapp.model.SelectDomain;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectDomainData {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("subdomain")
    @Expose
    private String subdomain;
    @SerializedName("ahqId")
    @Expose
    private String ahqId;
    @SerializedName("familyMembership")
    @Expose
    @Nullable
    private FamilyMemberShip familyMembership;
    @SerializedName("ssoSAML")
    @Expose
    @Nullable
    private SsoSaml ssoSAML;
    @SerializedName("logo")
    private String logo;
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @SerializedName("color")
    private Color color;

    public String getAhqId() {
        return ahqId;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Color getColor() {
        return color;
    }

    public FamilyMemberShip getFamilyMembership() {
        return familyMembership;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * This returns null when no ssoSAML object came back, so check it before reading isActive or
     * logoutUrl.
     */
    public SsoSaml getSsoSAML() {
        return ssoSAML;
    }

    public String getSubdomain() {
        return subdomain;
    }


    public void setAhqId(String ahqId) {
        this.ahqId = ahqId;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setFamilyMembership(FamilyMemberShip familyMembership) {
        this.familyMembership = familyMembership;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSsoSAML(SsoSaml ssoSAML) {
        this.ssoSAML = ssoSAML;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }
}
