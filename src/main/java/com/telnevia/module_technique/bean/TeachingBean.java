package com.telnevia.module_technique.bean;

/** One course of a product's course list: its title, thumbnail image and the page it opens. */
public class TeachingBean {
    private String title;
    private String thumbnail;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
