/*
 * Holds a tag-search result that Gson parses: one tag name, a popularity number, and two lists of
 * matches. Suggested images are held as ImageSearchModel entries and albums as AlbumSearchModel
 * entries.
 */
package anime.wallpapers.besthd.models.firebase.tag_search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagSearchModel {
    /**
     * Both collections are Lists read from JSON arrays. They are null when the key is missing, not
     * empty.
     */
    @SerializedName("suggest")
    private List<ImageSearchModel> imageSearchModelList;
    @SerializedName("albums")
    private List<AlbumSearchModel> albumSearchModelList;
    /**
     * Stays 0 when the "popular" key is missing.
     */
    @SerializedName("popular")
    private int Popular;
    @SerializedName("tag")
    private String Tag;

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public int getPopular() {
        return Popular;
    }

    public void setPopular(int popular) {
        Popular = popular;
    }

    /**
     * Both list getters return the stored list object itself, so changes made through it also
     * change this model.
     */
    public List<AlbumSearchModel> getAlbumSearchModelList() {
        return albumSearchModelList;
    }

    public void setAlbumSearchModelList(List<AlbumSearchModel> albumSearchModelList) {
        this.albumSearchModelList = albumSearchModelList;
    }

    public List<ImageSearchModel> getImageSearchModelList() {
        return imageSearchModelList;
    }

    public void setImageSearchModelList(List<ImageSearchModel> imageSearchModelList) {
        this.imageSearchModelList = imageSearchModelList;
    }
}
