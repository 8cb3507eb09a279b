/*
 * Video record stored through Sugar ORM. Extending SugarRecord gives it the library's save, find
 * and delete operations, with these fields mapped to table columns.
 */
package com.caldador.nigerianmusicvideos.Model;

import com.orm.SugarRecord;

public class YoutubeVideo extends SugarRecord {
    private String Title;
    private String VideoID;
    private String thumbnails;
    private String Description;
    /**
     * pubDate and duration are kept as the text they were given, and nothing here parses or checks
     * them.
     */
    private String pubDate;
    private String duration;

    public String getDescription() {
        return Description;
    }

    public String getDuration() {
        return duration;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return Title;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }
}
