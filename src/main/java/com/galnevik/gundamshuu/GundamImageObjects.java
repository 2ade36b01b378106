/*
 * Stores one thumbnail and link URL pair for a GundamObject as an ActiveAndroid row. The Gundam
 * column refers to the related GundamObject row by its id instead of copying its fields.
 */
package com.galnevik.gundamshuu;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "GundamImageObjects")
public class GundamImageObjects extends Model {

    @Column(name = "Gundam")
    private GundamObject gundamObject;

    @Column(name = "Thumbnail")
    private String thumbURL;

    @Column (name = "Link")
    private String linkURL;

    /**
     * No-argument constructor that ActiveAndroid uses to build instances when loading rows.
     */
    public GundamImageObjects() {
        super();
    }

    /**
     * Sets the fields only; nothing reaches the database until save is called.
     */
    public GundamImageObjects(GundamObject gundamObject, String thumbURL, String linkURL) {

        super();
        setGundamObject(gundamObject);
        setThumbURL(thumbURL);
        setLinkURL(linkURL);
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbnailURL) {
        this.thumbURL = thumbnailURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public GundamObject getGundamObject() {
        return gundamObject;
    }

    public void setGundamObject(GundamObject gundamObject) {
        this.gundamObject = gundamObject;
    }
}
