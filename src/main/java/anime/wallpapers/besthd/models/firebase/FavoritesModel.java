/*
 * Data holder for one favorite: the ids of the record, the image and the user, plus the thumbnail
 * link, mapped by Gson to the snake_case JSON keys. The empty constructor and the setters let an
 * instance be built field by field, and no value is checked.
 */
package anime.wallpapers.besthd.models.firebase;

import com.google.gson.annotations.SerializedName;

/**
 * One favorite image of one user, exchanged with the favorites endpoints.
 */
public class FavoritesModel {
    @SerializedName("id")
    private String idFavorites;
    @SerializedName("id_image")
    private String idImage;
    @SerializedName("id_user")
    private String idUser;
    @SerializedName("link_thumb")
    private String linkThumb;

    public FavoritesModel() {
    }

    public String getIdFavorites() {
        return idFavorites;
    }

    public void setIdFavorites(String idFavorites) {
        this.idFavorites = idFavorites;
    }

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
    }
}
