/*
 * An ActiveAndroid model stored in the MainGridItem table. Each row holds three strings, an image
 * URL, a name and a URL, in the columns Image, Name and URL.
 */
package com.galnevik.gundamshuu.Utils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "MainGridItem")
public class MainGridItem extends Model {
    
    @Column(name = "Image")
    String imageUrl;
    
    @Column(name = "Name")
    String imageName;
    
    @Column(name = "URL")
    String gundamUrl;

    /**
     * ActiveAndroid needs this no-argument constructor to build instances from rows it reads.
     */
    public MainGridItem(){
    }

    public MainGridItem(String imageUrl, String imageName, String gundamUrl){
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.gundamUrl = gundamUrl;
    }

    public static List<MainGridItem> getAll() {
        // Returns every row, sorted ascending by the Name column, which maps to imageName.
        return new Select().from(MainGridItem.class).orderBy("Name ASC").execute();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getGundamUrl() {
        return gundamUrl;
    }

    public void setGundamUrl(String gundamUrl) {
        this.gundamUrl = gundamUrl;
    }
}
