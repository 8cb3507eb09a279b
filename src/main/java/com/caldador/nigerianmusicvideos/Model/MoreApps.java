/*
 * Plain holder for one more-apps entry. MoreAppsActivity fills it from the JSON keys with the same
 * capitalised names and passes it to MoreAppsAdapter.
 */
package com.caldador.nigerianmusicvideos.Model;

public class MoreApps {
    private String Title;
    private String Description;
    private String ImgURL;
    private String AppID;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImgURL() {
        return ImgURL;
    }

    public void setImgURL(String imgURL) {
        ImgURL = imgURL;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }
}
