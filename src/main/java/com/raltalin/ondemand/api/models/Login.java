/*
 * Holds login-related URLs and settings as plain properties, mapped from JSON by Gson and passed
 * between Android components through Login$$Parcelable. Each @SerializedName key matches its field
 * name, and @Expose keeps the field when Gson is set to skip unannotated fields. With BEAN
 * serialization, Parceler goes through the getters and setters, which is why Login$$Parcelable
 * calls them rather than the fields. The string properties start as null until set, externalUrls
 * starts as an empty list, and showAtStartup starts as false.
 */
package com.raltalin.ondemand.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Login {

    @SerializedName("onboardurl")
    @Expose
    private String onboardurl;
    @SerializedName("viewurl")
    @Expose
    private String viewurl;
    @SerializedName("successurl")
    @Expose
    private String successurl;
    @SerializedName("cancelurl")
    @Expose
    private String cancelurl;
    @SerializedName("sessionParameter")
    @Expose
    private String sessionParameter;
    @SerializedName("manageMyAccount")
    @Expose
    private String manageMyAccount;
    @SerializedName("validateSession")
    @Expose
    private String validateSession;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("preferences")
    @Expose
    private String preferences;
    /**
     * Starts as an empty list, but setExternalUrls and a parcel carrying the null marker can both
     * make it null, so callers cannot assume it is set.
     */
    @SerializedName("externalUrls")
    @Expose
    private List<String> externalUrls = new ArrayList<String>();
    /**
     * Primitive, so a JSON payload without this key leaves it false.
     */
    @SerializedName("showAtStartup")
    @Expose
    private boolean showAtStartup;
    /**
     * Declared last here but written second in the parcel, after preferences; the parcel order,
     * not this declaration order, is what must stay fixed.
     */
    @SerializedName("logout")
    @Expose
    private String logout;

    /**
     * 
     * @return
     *     The onboardurl
     */
    public String getOnboardurl() {
        return onboardurl;
    }

    /**
     * 
     * @param onboardurl
     *     The onboardurl
     */
    public void setOnboardurl(String onboardurl) {
        this.onboardurl = onboardurl;
    }

    /**
     * 
     * @return
     *     The viewurl
     */
    public String getViewurl() {
        return viewurl;
    }

    /**
     * 
     * @param viewurl
     *     The viewurl
     */
    public void setViewurl(String viewurl) {
        this.viewurl = viewurl;
    }

    /**
     * 
     * @return
     *     The successurl
     */
    public String getSuccessurl() {
        return successurl;
    }

    /**
     * 
     * @param successurl
     *     The successurl
     */
    public void setSuccessurl(String successurl) {
        this.successurl = successurl;
    }

    /**
     * 
     * @return
     *     The cancelurl
     */
    public String getCancelurl() {
        return cancelurl;
    }

    /**
     * 
     * @param cancelurl
     *     The cancelurl
     */
    public void setCancelurl(String cancelurl) {
        this.cancelurl = cancelurl;
    }

    /**
     * 
     * @return
     *     The sessionParameter
     */
    public String getSessionParameter() {
        return sessionParameter;
    }

    /**
     * 
     * @param sessionParameter
     *     The sessionParameter
     */
    public void setSessionParameter(String sessionParameter) {
        this.sessionParameter = sessionParameter;
    }

    /**
     * 
     * @return
     *     The manageMyAccount
     */
    public String getManageMyAccount() {
        return manageMyAccount;
    }

    /**
     * 
     * @param manageMyAccount
     *     The manageMyAccount
     */
    public void setManageMyAccount(String manageMyAccount) {
        this.manageMyAccount = manageMyAccount;
    }

    /**
     * 
     * @return
     *     The validateSession
     */
    public String getValidateSession() {
        return validateSession;
    }

    /**
     * 
     * @param validateSession
     *     The validateSession
     */
    public void setValidateSession(String validateSession) {
        this.validateSession = validateSession;
    }

    /**
     * 
     * @return
     *     The profile
     */
    public String getProfile() {
        return profile;
    }

    /**
     * 
     * @param profile
     *     The profile
     */
    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * 
     * @return
     *     The preferences
     */
    public String getPreferences() {
        return preferences;
    }

    /**
     * 
     * @param preferences
     *     The preferences
     */
    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    /**
     * 
     * @return
     *     The externalUrls
     */
    public List<String> getExternalUrls() {
        // Returns the field itself, so changes made through the returned list change this Login.
        return externalUrls;
    }

    /**
     * 
     * @param externalUrls
     *     The externalUrls
     */
    public void setExternalUrls(List<String> externalUrls) {
        // Stores the given list as is; null is accepted, and Login$$Parcelable passes null when
        // the parcel carries a negative count.
        this.externalUrls = externalUrls;
    }

    /**
     * 
     * @return
     *     The showAtStartup
     */
    public boolean isShowAtStartup() {
        // Carried through a parcel as the int 1 or 0.
        return showAtStartup;
    }

    /**
     * 
     * @param showAtStartup
     *     The showAtStartup
     */
    public void setShowAtStartup(boolean showAtStartup) {
        this.showAtStartup = showAtStartup;
    }

    /**
     * 
     * @return
     *     The logout
     */
    public String getLogout() {
        return logout;
    }

    /**
     * 
     * @param logout
     *     The logout
     */
    public void setLogout(String logout) {
        this.logout = logout;
    }

}
