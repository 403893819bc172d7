/*
 * Album record mapped to and from JSON by Gson, using the @SerializedName keys rather than the
 * field names. The class has no no-argument constructor, so Gson creates instances without calling
 * the constructor and fills the fields straight from the JSON keys.
 */
package anime.wallpapers.besthd.models.firebase;

import com.google.gson.annotations.SerializedName;

public class AlbumModel {
    /**
     * Fields with capitalized names are reached only through their getters and setters; JSON uses
     * the lowercase keys.
     */
    @SerializedName("title")
    private String Title;
    @SerializedName("description")
    private String Description;
    @SerializedName("datetime")
    private String DateTime;
    @SerializedName("link_thumb")
    private String linkThumb;
    /**
     * The JSON key "view" must hold an integer; a key absent from the JSON leaves the count at 0.
     */
    @SerializedName("view")
    private int ViewAlbum;
    @SerializedName("id")
    private String idAlbum;
    /**
     * Number of images in the album as the server reports it; nothing here compares it with a
     * fetched image map.
     */
    @SerializedName("total_image")
    private int totalImage;

    /**
     * The id comes first here, though it is declared near the end of the field list.
     */
    public AlbumModel(String idAlbum, String title, String description, String dateTime, String linkThumbnail,
                      int viewAlbum, int totalImage) {
        this.idAlbum = idAlbum;
        Title = title;
        Description = description;
        DateTime = dateTime;
        linkThumb = linkThumbnail;
        ViewAlbum = viewAlbum;
        this.totalImage = totalImage;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(int totalImage) {
        this.totalImage = totalImage;
    }

    public int getViewAlbum() {
        return ViewAlbum;
    }

    public void setViewAlbum(int viewAlbum) {
        ViewAlbum = viewAlbum;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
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

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum;
    }
}
