/*
 * Read-only album record filled by Gson from the id, title and link_thumb keys. It has no setters
 * or constructor arguments, so Gson sets its fields.
 */
package anime.wallpapers.besthd.models.firebase.tag_search;

import com.google.gson.annotations.SerializedName;

/**
 * Album found by a tag search.
 */
public class AlbumSearchModel {
    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("link_thumb")
    private String mLink_thumb;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLink_thumb() {
        return mLink_thumb;
    }
}
