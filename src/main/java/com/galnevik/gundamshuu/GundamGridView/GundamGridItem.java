/*
 * Holds one grid cell's data as two URLs taken from a page anchor: the image source and the link
 * target. Being Serializable lets a whole list of them travel as an Intent extra to the zoom
 * pager.
 */
package com.galnevik.gundamshuu.GundamGridView;

import com.activeandroid.Model;

import java.io.Serializable;

public class GundamGridItem extends Model implements Serializable{

    String imageUrl;

    public GundamGridItem(String imageUrl, String gundamUrl){
        this.imageUrl = imageUrl;
        this.gundamUrl = gundamUrl;

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGundamUrl() {
        return gundamUrl;
    }

    public void setGundamUrl(String gundamUrl) {
        this.gundamUrl = gundamUrl;
    }

    String gundamUrl;
}
