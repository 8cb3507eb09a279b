/*
 * Data holder for one house ad: id, title, description, link address, type, status, priority and a
 * Gallery image. status and priority have setters only. The nested MyAdsListener is a callback
 * pair for fetching an ad, which receives either the built MyAds or a failure message.
 */
package com.caldador.nigerianmusicvideos.Model;

public class MyAds {
    private String id;
    private String title;
    private String description;
    private String link_url;
    private String type;
    private String status;
    private String priority;
    private Gallery gallery;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    public interface MyAdsListener {
        void onAdLoaded(MyAds myAds);

        void onFailed(String message);
    }
}
