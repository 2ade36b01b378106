/*
 * Maps one kit to a row of the GundamObject table through ActiveAndroid. Each private field is
 * stored in the column named by its annotation. getModelList reads rows back by the Type column.
 * ActiveAndroid uses the no-argument constructor to build instances when loading rows, while the
 * full constructor routes every value through the setters.
 */
package com.galnevik.gundamshuu;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "GundamObject")
public class GundamObject extends Model {

    @Column(name = "Image")
    private String imageUrl;

    @Column(name = "URL")
    private String gundamUrl;

    /**
     * Stored under the column name Favorited and read and written through isFavorite and
     * setFavorite.
     */
    @Column(name = "Favorited")
    private boolean favorite;

    @Column(name = "English Name")
    private String englishName;

    @Column(name = "Korean Name")
    private String koreanName;

    @Column(name = "Type")
    private String modelKitType;

    public GundamObject() {
        super();
    }

    public GundamObject(String imageUrl, String englishName, String koreanName,  String modelKitType, String gundamUrl, boolean favorite) {

        super();

        setGundamObjectImageUrl(imageUrl);
        setGundamObjectEnglishName(englishName);
        setGundamObjectKoreanName(koreanName);
        setGundamObjectType(modelKitType);
        setGundamObjectUrl(gundamUrl);
        setFavorite(favorite);
    }

    /**
     * Selects every row whose Type column equals the given string, bound as a ? parameter instead
     * of pasted into the SQL; an unmatched type gives an empty list.
     */
    public static List<GundamObject> getModelList(String modelKitType) {

        return new Select()
                .from(GundamObject.class)
                .where("Type = ?", modelKitType)
                .execute();
    }

    public String getGundamObjectImageUrl() {
        return imageUrl;
    }

    public void setGundamObjectImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    public String getGundamObjectEnglishName() {
        return englishName;
    }

    public void setGundamObjectEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getGundamObjectKoreanName() {
        return koreanName;
    }

    public void setGundamObjectKoreanName(String koreanName) {
        this.koreanName = koreanName;
    }

    public String getGundamObjectType() {
        return modelKitType;
    }

    public void setGundamObjectType(String modelKitType) {
        this.modelKitType = modelKitType;
    }

    public String getGundamObjectUrl() {
        return gundamUrl;
    }

    public void setGundamObjectUrl(String gundamUrl) {
        this.gundamUrl = gundamUrl;
    }
}
