/*
 * Serializable holder for the ad unit identifier strings of two ad networks, plus a privacy
 * string, a moreapp string and two int enable flags. The no-argument constructor sets every string
 * to an empty string and both flags to 0, so a default instance never returns null from its
 * getters. The full constructor and the setters store whatever they are given, null included. No
 * serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding, removing or retyping fields stops older serialized instances from being read back.
 */
package app.config.ads;

import java.io.Serializable;

public class AdConfig implements Serializable{
    private String adMobAppID;
    private String adMobInter;
    private String adMobBanner;
    private String adMobNative;
    private String fbInter;
    private String fbBanner;
    private String fbNative;
    private String fbNativeBanner;

    /**
     * Stored alongside the ad identifiers but set and read on their own; both default to an empty
     * string.
     */
    private String privacy;
    private String moreapp;

    /**
     * The enable flags are plain ints; nothing here limits them to 0 or 1, and the class never
     * reads them itself.
     */
    private int isfbEnable;
    private int isAdmobEnable;

    /**
     * Empty strings rather than nulls let callers test a field with isEmpty() without a null check
     * first.
     */
    public AdConfig(){
        adMobAppID="";
        adMobInter="";
        adMobBanner="";
        adMobNative="";
        fbInter="";
        fbBanner="";
        fbNative="";
        fbNativeBanner="";
        isfbEnable = 0;
        isAdmobEnable=0;
        privacy = "";
        moreapp = "";
    }

    /**
     * The eight identifier strings come first, then the two flags, then privacy and moreapp;
     * swapping two strings of the same type still compiles, so check argument order at each call
     * site.
     */
    public AdConfig(String adMobAppID, String adMobInter, String adMobBanner, String adMobNative, String fbInter, String fbBanner, String fbNative, String fbNativeBanner, int isfbEnable, int isAdmobEnable, String privacy, String moreapp) {
        this.adMobAppID = adMobAppID;
        this.adMobInter = adMobInter;
        this.adMobBanner = adMobBanner;
        this.adMobNative = adMobNative;
        this.fbInter = fbInter;
        this.fbBanner = fbBanner;
        this.fbNative = fbNative;
        this.fbNativeBanner = fbNativeBanner;
        this.isfbEnable = isfbEnable;
        this.isAdmobEnable = isAdmobEnable;
        this.privacy = privacy;
        this.moreapp = moreapp;
    }

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public String getFbInter() {
        return fbInter;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }

    public void setIsfbEnable(int isfbEnable) {
        this.isfbEnable = isfbEnable;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public void setIsAdmobEnable(int isAdmobEnable) {
        this.isAdmobEnable = isAdmobEnable;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getMoreapp() {
        return moreapp;
    }

    public void setMoreapp(String moreapp) {
        this.moreapp = moreapp;
    }
}
