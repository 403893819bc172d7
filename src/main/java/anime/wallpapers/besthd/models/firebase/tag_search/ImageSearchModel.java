/*
 * Holds one image entry that Gson parses from a tag-search response. Each field is filled from the
 * JSON key in its SerializedName annotation and is read or replaced through a plain getter and
 * setter pair. Nothing is checked or derived here, so values come back exactly as parsed or as
 * last set.
 */
package anime.wallpapers.besthd.models.firebase.tag_search;

import com.google.gson.annotations.SerializedName;

public class ImageSearchModel {

    /**
     * Gson matches on the annotated key, not on the field name. Renaming a field does no harm, but
     * changing an annotation string stops that key from being read.
     */
    @SerializedName("title")
    private String mTitle;
    @SerializedName("link_comment")
    private String mLink_comment;
    /**
     * The int fields (up_vote, views, down_vote, downloaded, _id) stay 0 when their key is absent,
     * while String fields stay null. A missing count therefore looks the same as a real zero.
     */
    @SerializedName("up_vote")
    private int mUp_vote;
    @SerializedName("id_album")
    private String mId_album;
    @SerializedName("views")
    private int mViews;
    @SerializedName("source")
    private String mSource;
    /**
     * "id" and "_id" are two separate JSON keys held in fields of different types: getId returns
     * the String and get_id returns the int.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("down_vote")
    private int mDown_vote;
    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("link_img")
    private String mLink_img;
    @SerializedName("description")
    private String mDescription;
    /**
     * The date fields keep the raw JSON strings; no parsing or format check happens here.
     */
    @SerializedName("created_at")
    private String mCreated_at;
    @SerializedName("datetime")
    private String mDatetime;
    @SerializedName("updated_at")
    private String mUpdated_at;
    @SerializedName("downloaded")
    private int mDownloaded;
    @SerializedName("_id")
    private int m_id;

    public int getDownloaded() {
        return mDownloaded;
    }

    public void setDownloaded(int mDownloaded) {
        this.mDownloaded = mDownloaded;
    }

    public String getCreated_at() {
        return mCreated_at;
    }

    public void setCreated_at(String mCreated_at) {
        this.mCreated_at = mCreated_at;
    }

    public String getUpdated_at() {
        return mUpdated_at;
    }

    public void setUpdated_at(String mUpdated_at) {
        this.mUpdated_at = mUpdated_at;
    }

    public String getDatetime() {
        return mDatetime;
    }

    public void setDatetime(String mDatetime) {
        this.mDatetime = mDatetime;
    }

    public String getLink_comment() {
        return mLink_comment;
    }

    public void setLink_comment(String mLink_comment) {
        this.mLink_comment = mLink_comment;
    }

    public int getDown_vote() {
        return mDown_vote;
    }

    public void setDown_vote(int mDown_vote) {
        this.mDown_vote = mDown_vote;
    }

    public int getUp_vote() {
        return mUp_vote;
    }

    public void setUp_vote(int mUp_vote) {
        this.mUp_vote = mUp_vote;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public String getId_album() {
        return mId_album;
    }

    public void setId_album(String mId_album) {
        this.mId_album = mId_album;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String mThumbnail) {
        this.mThumbnail = mThumbnail;
    }

    public int getViews() {
        return mViews;
    }

    public void setViews(int mViews) {
        this.mViews = mViews;
    }

    public String getLink_img() {
        return mLink_img;
    }

    public void setLink_img(String mLink_img) {
        this.mLink_img = mLink_img;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public int get_id() {
        return m_id;
    }

    public void set_id(int m_id) {
        this.m_id = m_id;
    }
}
