/*
 * Holds one ad image: its id, its full image address and its thumbnail address. Only the thumbnail
 * has a getter, and MyAds holds one Gallery.
 */
package com.caldador.nigerianmusicvideos.Model;

public class Gallery {
    private int id;
    private String img_url;
    private String thumbnail_url;

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
