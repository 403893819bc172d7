/*
 * Image record mapped to and from JSON by Gson through @SerializedName keys, with plain getters
 * and setters for every field. The view and vote counters are ints, and the remaining fields are
 * strings, including the date, which is never parsed here. Gson fills an instance from the
 * server's image responses, and the app can also build one directly through the twelve-argument
 * constructor.
 */
package anime.wallpapers.besthd.models.firebase;

import com.google.gson.annotations.SerializedName;

public class ImageModel {
    /**
     * The "" defaults are replaced by the constructor's arguments whenever it runs. The class has
     * no no-argument constructor, so Gson builds instances without running these initializers, and
     * a key absent from the JSON leaves its field null.
     */
    @SerializedName("title")
    private String Title = "";
    @SerializedName("description")
    private String Description = "";
    @SerializedName("link_img")
    private String LinkImg = "";
    /**
     * The JSON key is "views", but the accessors are getView and setView.
     */
    @SerializedName("views")
    private int View = 0;
    @SerializedName("thumbnail")
    private String Thumbnail = "";
    @SerializedName("id_album")
    private String idAlbum = "";
    @SerializedName("source")
    private String Source = "";
    @SerializedName("datetime")
    private String DateTime = "";
    /**
     * The up and down votes are kept as two separate counters, and nothing here derives a score
     * from them.
     */
    @SerializedName("up_vote")
    private int UpVote = 0;
    @SerializedName("down_vote")
    private int DownVote = 0;
    @SerializedName("link_comment")
    private String LinkComment = "";
    /**
     * The id from the JSON key "id" is the value that getImage and similar calls take as a path
     * segment.
     */
    @SerializedName("id")
    private String idImage = "";

    /**
     * The image id comes last in this argument list, unlike AlbumModel, where it comes first; a
     * null argument replaces the "" default.
     */
    public ImageModel(String title, String description, String linkImg, int view,
                      String thumbnail, String idAlbum, String source, String dateTime,
                      int upVote, int downVote, String linkComment, String idImage) {
        Title = title;
        Description = description;
        LinkImg = linkImg;
        View = view;
        Thumbnail = thumbnail;
        this.idAlbum = idAlbum;
        Source = source;
        DateTime = dateTime;
        UpVote = upVote;
        DownVote = downVote;
        LinkComment = linkComment;
        this.idImage = idImage;
    }

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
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

    public String getLinkImg() {
        return LinkImg;
    }

    public void setLinkImg(String linkImg) {
        LinkImg = linkImg;
    }

    public int getView() {
        return View;
    }

    public void setView(int view) {
        View = view;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public int getUpVote() {
        return UpVote;
    }

    public void setUpVote(int upVote) {
        UpVote = upVote;
    }

    public int getDownVote() {
        return DownVote;
    }

    public void setDownVote(int downVote) {
        DownVote = downVote;
    }

    public String getLinkComment() {
        return LinkComment;
    }

    public void setLinkComment(String linkComment) {
        LinkComment = linkComment;
    }
}
