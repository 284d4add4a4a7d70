/*
 * Holds one entry made of a link URL, an image URL, a title, a description and a numeric id. All
 * five values are set once in the constructor and are exposed only through getters, with no
 * setters.
 */
package app.activity;

public class ActivitiesEntity {
    private String url;
    private String imgUrl;
    private String title;
    private String description;
    private int adId;

    public ActivitiesEntity(String url, String imgUrl, String title, String description,int adId) {
        this.url = url;
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;
        this.adId = adId;
    }

    public int getAdId() {
        return adId;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // The id is labelled adID here and its number is wrapped in quotes like the string fields.
        return "ActivitiesEntity{" +
                "url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", adID='" + adId + '\'' +
                '}';
    }
}
