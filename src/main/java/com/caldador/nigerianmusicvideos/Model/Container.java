/*
 * Plain data holder for one content entry. It carries ids, a title, a description, an image URL,
 * an int type, a playlist id and an app URL, each exposed through an unchecked getter and setter.
 */
package com.caldador.nigerianmusicvideos.Model;

public class Container{
    private String ContainerID;
    private String Title;
    private String Description;
    private String ImageURL;
    /**
     * The int fields Type and ID read 0 until they are set, while the String fields read null.
     */
    private int Type;
    private String PlayListID;
    private int ID;
    private String app_url;

    public String getApp_url(){ return app_url; }

    public void setApp_url(String app_url){this.app_url = app_url;}

    public String getContainerID() {
        return ContainerID;
    }

    public void setContainerID(String containerID) {
        ContainerID = containerID;
    }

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

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getPlayListID() {
        return PlayListID;
    }

    public void setPlayListID(String playListID) {
        PlayListID = playListID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
