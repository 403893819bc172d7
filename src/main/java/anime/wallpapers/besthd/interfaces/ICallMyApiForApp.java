/*
 * Retrofit service interface declaring every HTTP endpoint the app calls, plus the pieces for its
 * base URL. Each method returns an RxJava Observable or Single that performs the request when
 * subscribed. The Retrofit adapter places @Path arguments into the URL template and appends @Query
 * arguments. Most image and album lookups share an int "premium" query value.
 */
package anime.wallpapers.besthd.interfaces;

import anime.wallpapers.besthd.models.VersionModel;
import anime.wallpapers.besthd.models.firebase.AlbumModel;
import anime.wallpapers.besthd.models.firebase.FavoritesModel;
import anime.wallpapers.besthd.models.firebase.ImageModel;
import anime.wallpapers.besthd.models.firebase.SkuListModel;
import anime.wallpapers.besthd.models.firebase.UserModel;
import anime.wallpapers.besthd.models.firebase.tag_search.TagSearchModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICallMyApiForApp {

    /**
     * The host below carries no scheme, so a base URL needs one of these prefixes joined in front
     * of it.
     */
    String PROTOCOL_HTTP = "http://";
    String PROTOCOL_HTTPS = "https://";
    String API_URL = "wallpaper-api.example";

    // region All Views
    // All Views
    @GET("/api/v2/album/xvideos")
    Observable<Map<String, AlbumModel>> getAllAlbums(@Query("premium") int loadAll);

    /**
     * Images come back keyed by string in a map, while the top-views call below returns a plain
     * list.
     */
    @GET("/api/v2/newinday")
    Observable<Map<String, ImageModel>> getAllNewImageModel(@Query("premium") int loadAll);

    @GET("/api/v2/topviews")
    Observable<List<ImageModel>> getAllTopImageModel(@Query("premium") int loadAll);
    // endregion

    @GET("/api/v2/topdownloaded")
    Observable<List<ImageModel>> getTopDownloadImageModel(@Query("premium") int loadAll);

    /**
     * Retrofit substitutes idImage for {id_image} and URL-encodes it by default.
     */
    @GET("/api/v2/image/{id_image}")
    Observable<ImageModel> getImage(@Path("id_image") String idImage);

    /**
     * The album id goes into the path and the premium flag into the query, the same flag the album
     * list takes.
     */
    @GET("/api/v2/album/xvideos/{idAlbum}")
    Observable<Map<String, ImageModel>> getAllImageWithIdAlbum(@Path("idAlbum") String idAlbum,
                                                               @Query("premium") int loadAll);

    /**
     * A Single emits exactly one list of suggestion strings or an error.
     */
    @GET("/api/v2/keywordsuggest")
    Single<List<String>> getDataALLTagStringSing();

    /**
     * The keyword becomes a path segment, so spaces and slashes in it are encoded.
     */
    @GET("/api/v2/search/{keyWord}")
    Observable<TagSearchModel> getDataTagSearch(@Path("keyWord") String keyWord,
                                                @Query("premium") int forceLoadPremium);

    @GET("/api/v2/favorites")
    Observable<Map<String, FavoritesModel>> getDataFavorites(@Query("idUser") String idUser);

    @DELETE("/api/v2/favorite/{id_favorites}")
    Observable<FavoritesModel> deleteDataFavorites(@Path("id_favorites") String idFavorites);

    /**
     * The same favorite id appears in the path and, possibly, inside the body model.
     */
    @PUT("/api/v2/favorite/{id_favorites}")
    Observable<FavoritesModel> putDataFavorites(@Path("id_favorites") String idFavorites,
                                                @Body FavoritesModel model);

    @GET("/api/v2/device")
    Observable<Map<String, UserModel>> getAllUserWithAndroidId(@Query("android_id") String androidId);

    /**
     * Updates the device record addressed by idUser with the supplied UserModel as body.
     */
    @PUT("/api/v2/device/{id_user}")
    Observable<UserModel> putDataUser(@Path("id_user") String idUser, @Body UserModel userModel);

    @GET("/api/v2/version")
    Observable<VersionModel> checkVersion();

    /**
     * ".png" is appended after the substituted id, and the response is read as a String.
     */
    @GET("/api/v2/{image_id}.png")
    Single<String> downloadImageWithId(@Path("image_id") String idImage);

    @GET("/api/v2/billing/skulist")
    Observable<SkuListModel> getSkuList();
}
