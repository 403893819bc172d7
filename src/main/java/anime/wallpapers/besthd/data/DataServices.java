/*
 * Wraps each remote call the app makes in a static method. Each method builds a Retrofit proxy of
 * ICallMyApiForApp against the base URL from buildAPIRequest, runs the request on the io
 * scheduler, delivers the result on the Android main thread and reports it through an
 * IResultListener or IVersionChecker. Image, album and tag-search reads use the disk-cached
 * client; user, favorites, SKU and version calls use the client without a cache. Endpoints that
 * answer with a JSON object keyed by id are flattened into lists of its values, and three image
 * lists are sorted by view count, highest first. Nothing is kept between calls: every call builds
 * a fresh client and proxy.
 */
package anime.wallpapers.besthd.data;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.interfaces.ICallMyApiForApp;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.interfaces.IVersionChecker;
import anime.wallpapers.besthd.models.VersionModel;
import anime.wallpapers.besthd.models.firebase.AlbumModel;
import anime.wallpapers.besthd.models.firebase.FavoritesModel;
import anime.wallpapers.besthd.models.firebase.ImageModel;
import anime.wallpapers.besthd.models.firebase.SkuListModel;
import anime.wallpapers.besthd.models.firebase.UserModel;
import anime.wallpapers.besthd.models.firebase.tag_search.TagSearchModel;
import anime.wallpapers.besthd.utils.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataServices {

  /**
   * Builds a proxy whose responses go through a 41,943,040-byte (40 MiB) disk cache under the app
   * cache directory. The network interceptor rewrites the Cache-Control header of each response
   * that comes off the network. When connected, it becomes public, max-age=14400 (4 hours), so a
   * repeated call inside that window can be answered from the cache. When offline, it becomes
   * public, only-if-cached, max-stale=2419200 (28 days).
   */
  public static <T> T createRetrofitService(final Class<T> clazz, final String endPoint) {
    final int CACHE_SIZE = 40 * 1024 * 1024;
    Cache cache = new Cache(MyApplication.getInstance().getCacheDir(), CACHE_SIZE);

    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor()).addNetworkInterceptor(chain -> {
      Response originalResponse = chain.proceed(chain.request());
      // Connectivity is checked through CommonUtils at the moment each response passes the
      // interceptor, not when the request was made.
      if (CommonUtils.isNetworkAvailable()) {
        int maxAge = 60 * 60 * 4; // read from cache for 4 hours
        return originalResponse.newBuilder().header("Cache-Control", "public, max-age=" + maxAge).build();
      } else {
        int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
        return originalResponse.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).build();
      }
    }).cache(cache).build();

    // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names or
    // single-quoted strings.
    Gson gson = new GsonBuilder().setLenient().create();

    // The RxJava2 adapter lets the interface methods return Observable, and the Gson converter
    // maps response bodies into the model classes. Retrofit rejects a base URL whose path does not
    // end in a slash.
    final Retrofit retrofit = new Retrofit.Builder()
      .baseUrl(endPoint)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .client(client)
      .build();
    return retrofit.create(clazz);
  }

  /**
   * Builds a proxy with the same 40 MiB cache, the same header rewriting and the same lenient Gson
   * as the two-argument overload.
   */
  public static <T> T createRetrofitService(final Class<T> clazz, final String endPoint, boolean isNeedCache) {
    final int CACHE_SIZE = 40 * 1024 * 1024;
    Cache cache = new Cache(MyApplication.getInstance().getCacheDir(), CACHE_SIZE);

    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor()).addNetworkInterceptor(chain -> {
      Response originalResponse = chain.proceed(chain.request());
      if (CommonUtils.isNetworkAvailable()) {
        int maxAge = 60 * 60 * 4; // read from cache for 4 hours
        return originalResponse.newBuilder().header("Cache-Control", "public, max-age=" + maxAge).build();
      } else {
        int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
        return originalResponse.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).build();
      }
    }).cache(cache).build();

    Gson gson = new GsonBuilder().setLenient().create();

    final Retrofit retrofit = new Retrofit.Builder()
      .baseUrl(endPoint)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .client(client)
      .build();
    return retrofit.create(clazz);
  }


  /**
   * Builds a proxy with logging but no Cache and no header rewriting, so every call reaches the
   * server. It is used here for the writes and for the user, favorites, SKU and version reads.
   */
  public static <T> T createNoCacheRetrofitService(final Class<T> clazz, final String endPoint) {
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor()).build();

    Gson gson = new GsonBuilder().setLenient().create();

    final Retrofit retrofit = new Retrofit.Builder().baseUrl(endPoint).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build();
    return retrofit.create(clazz);
  }


  /**
   * Uploads a user and passes the UserModel the server returns to the listener. A null model sends
   * nothing, and the listener is never called.
   */
  public static void putUserToSever(final UserModel userModel, final IResultListener<UserModel> listener) {
    String urlService = buildAPIRequest();
    if (userModel != null) {
      // A missing id is derived from the hash of the Android id followed by the name, and it is
      // written back into the caller's model. For example, Android id "a" and name "b" give
      // "ab".hashCode() = 97*31+98 = 3105, so the id is "3105". A negative hash gives an id that
      // starts with "-".
      if (!CommonUtils.isStringDataValid(userModel.getIdUser())) {
        String id = (userModel.getAndroidId() + userModel.getName()).hashCode() + "";
        userModel.setIdUser(id);
      }
      // The id must be set before this point, because putDataUser receives it alongside the model.
      createNoCacheRetrofitService(ICallMyApiForApp.class, urlService).putDataUser(userModel.getIdUser(), userModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserModel>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(UserModel userModel) {
          if (userModel != null && listener != null) {
            listener.onSuccess(userModel);
          }
        }

        @Override
        public void onError(Throwable e) {
          if (listener != null) {
            // A null throwable becomes an empty message before it passes through
            // CommonUtils.getStringData.
            listener.onFail(CommonUtils.getStringData((e == null ? "" : e.getMessage())));
          }
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }

  /**
   * Uploads a favorite the same way putUserToSever uploads a user. A missing favorite id is the
   * hash of the image id followed by the user id, so a given image and user pair always yields the
   * same id. For example, image "a" with user "b" gives "3105".
   */
  public static void putFavoritesToSever(final FavoritesModel favoritesModel, final IResultListener<FavoritesModel> listener) {
    String urlService = buildAPIRequest();
    if (favoritesModel != null) {
      if (!CommonUtils.isStringDataValid(favoritesModel.getIdFavorites())) {
        String id = (favoritesModel.getIdImage() + favoritesModel.getIdUser()).hashCode() + "";
        favoritesModel.setIdFavorites(id);
      }
      createNoCacheRetrofitService(ICallMyApiForApp.class, urlService).putDataFavorites(favoritesModel.getIdFavorites(), favoritesModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FavoritesModel>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(FavoritesModel favoritesModel) {
          if (favoritesModel != null && listener != null) {
            listener.onSuccess(favoritesModel);
          }
        }

        @Override
        public void onError(Throwable e) {
          if (listener != null) {
            listener.onFail(CommonUtils.getStringData((e == null ? "" : e.getMessage())));
          }
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }

  /**
   * Deletes a favorite by id. The id is derived exactly as putFavoritesToSever derives it, so a
   * favorite saved without an explicit id maps to the same key here. Success is reported as true
   * whenever the server emits a response, whatever its body holds.
   */
  public static void deleteDataFavoritesToSever(final FavoritesModel favoritesModel, final IResultListener<Boolean> listener) {
    String urlService = buildAPIRequest();
    if (favoritesModel != null) {
      if (!CommonUtils.isStringDataValid(favoritesModel.getIdFavorites())) {
        String id = (favoritesModel.getIdImage() + favoritesModel.getIdUser()).hashCode() + "";
        favoritesModel.setIdFavorites(id);
      }
      createNoCacheRetrofitService(ICallMyApiForApp.class, urlService).deleteDataFavorites(favoritesModel.getIdFavorites()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FavoritesModel>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(FavoritesModel favoritesModel) {
          if (listener != null) {
            listener.onSuccess(true);
          }
        }

        @Override
        public void onError(Throwable e) {
          if (listener != null) {
            listener.onFail(CommonUtils.getStringData((e == null ? "" : e.getMessage())));
          }
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }

  /**
   * Fetches one image through the caching client, so a repeat request within four hours may be
   * served from disk.
   */
  public static void getDataImageToSever(String idImage, final IResultListener<ImageModel> listener) {
    String urlService = buildAPIRequest();
    createRetrofitService(ICallMyApiForApp.class, urlService).getImage(idImage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImageModel>() {

      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(ImageModel imageModel) {
        if (imageModel != null && listener != null) {
          listener.onSuccess(imageModel);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (listener != null) {
          listener.onFail(CommonUtils.getStringData((e == null ? "" : e.getMessage())));
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Fetches one page of albums. The response is a map keyed by album id; only its values are kept,
   * in the order the map yields them.
   */
  public static void getDataAllAlbumToSever(final IResultListener<List<AlbumModel>> listener, int page) {
    String urlService = buildAPIRequest();
    // The map-to-list step comes after observeOn, so it executes on the main thread.
    createRetrofitService(ICallMyApiForApp.class, urlService).getAllAlbums(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).concatMap((Function<Map<String, AlbumModel>, ObservableSource<List<AlbumModel>>>) map -> Observable.just(new ArrayList<>(map.values()))).subscribe(new Observer<List<AlbumModel>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<AlbumModel> albumModels) {
        if (albumModels != null && listener != null) {
          listener.onSuccess(albumModels);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (listener != null) {
          // Unlike the user and favorites calls, this passes the message on as is, and it may be
          // null.
          listener.onFail(e.getMessage());
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Fetches one page of top images as a list and sorts it in place by view count, highest first,
   * before handing it to the listener.
   */
  public static void getAllTopImageModelToSever(final IResultListener<List<ImageModel>> listener, int page) {
    String urlService = buildAPIRequest();
    createRetrofitService(ICallMyApiForApp.class, urlService).getAllTopImageModel(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ImageModel>>() {

      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<ImageModel> imageModels) {
        if (imageModels != null) {
          // o2 - o1 gives descending order. With o1 at 12 views and o2 at 5 views, 5 - 12 = -7 is
          // negative, so the image with 12 views comes first.
          Collections.sort(imageModels, (o1, o2) -> o2.getView() - o1.getView());
          if (listener != null) {
            listener.onSuccess(imageModels);
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        if (listener != null) {
          listener.onFail(e.getMessage());
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Returns the top-download page in the order the server sends it; no sorting is applied here.
   */
  public static void getTopDownloadImageModelToSever(final IResultListener<List<ImageModel>> listener, int page) {
    String urlService = buildAPIRequest();
    createRetrofitService(ICallMyApiForApp.class, urlService).getTopDownloadImageModel(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ImageModel>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<ImageModel> imageModels) {
        if (imageModels != null && listener != null) {
          listener.onSuccess(imageModels);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (listener != null) {
          listener.onFail(e.getMessage());
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Turns the keyed map of new images into a list and sorts it by view count, highest first,
   * inside concatMap, so the listener receives data that is already sorted.
   */
  public static void getAllNewImageModelToSever(final IResultListener<List<ImageModel>> listener, int page) {
    String urlService = buildAPIRequest();
    createRetrofitService(ICallMyApiForApp.class, urlService).getAllNewImageModel(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).concatMap((Function<Map<String, ImageModel>, ObservableSource<List<ImageModel>>>) map -> {
      List<ImageModel> result = new ArrayList<>(map.values());
      Collections.sort(result, (o1, o2) -> o2.getView() - o1.getView());
      return Observable.just(result);
    }).subscribe(new Observer<List<ImageModel>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<ImageModel> imageModels) {
        if (imageModels != null && listener != null) {
          listener.onSuccess(imageModels);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (listener != null) {
          listener.onFail(e.getMessage());
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Finds every user record stored for an Android id. It goes through the uncached client, so the
   * server is asked every time. The keyed map becomes a list of its values.
   */
  public static void getAllUserWithAndroidId(String androidId, final IResultListener<List<UserModel>> listener) {
    String urlService = buildAPIRequest();
    createNoCacheRetrofitService(ICallMyApiForApp.class, urlService).getAllUserWithAndroidId(androidId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).concatMap((Function<Map<String, UserModel>, ObservableSource<List<UserModel>>>) map -> Observable.just(new ArrayList<>(map.values()))).subscribe(new Observer<List<UserModel>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<UserModel> userModels) {
        if (userModels != null && listener != null) {
          listener.onSuccess(userModels);
        }
      }

      @Override
      public void onError(Throwable e) {
        // Errors are written to the debug log as well as reported; a null throwable gives an empty
        // message in both places.
        CommonUtils.showLogDebug((e != null ? e.getMessage() : ""));
        if (listener != null) {
          listener.onFail((e != null ? e.getMessage() : ""));
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Fetches one page of images for an album. As in getAllNewImageModelToSever, the keyed map
   * becomes a list sorted by views, highest first.
   */
  public static void getDataAllImageOfAlbumWithEqualTo(String idAlbum, final IResultListener<List<ImageModel>> listener, int page) {
    String urlService = buildAPIRequest();
    createRetrofitService(ICallMyApiForApp.class, urlService).getAllImageWithIdAlbum(idAlbum, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).concatMap((Function<Map<String, ImageModel>, ObservableSource<List<ImageModel>>>) map -> {
      List<ImageModel> result = new ArrayList<>(map.values());
      Collections.sort(result, (o1, o2) -> o2.getView() - o1.getView());
      return Observable.just(result);
    }).subscribe(new Observer<List<ImageModel>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<ImageModel> imageModels) {
        if (imageModels != null && listener != null) {
          listener.onSuccess(imageModels);
        }
      }

      @Override
      public void onError(Throwable e) {
        CommonUtils.showLogDebug((e != null ? e.getMessage() : ""));
        if (listener != null) {
          listener.onFail((e != null ? e.getMessage() : ""));
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Reads all favorites of a user without caching and returns the map's values as a list in map
   * order.
   */
  public static void getDataAllFavoritesOfUserToSever(String idUser, final IResultListener<List<FavoritesModel>> listener) {
    String urlService = buildAPIRequest();
    createNoCacheRetrofitService(ICallMyApiForApp.class, urlService).getDataFavorites(idUser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).concatMap((Function<Map<String, FavoritesModel>, ObservableSource<List<FavoritesModel>>>) map -> Observable.just(new ArrayList<>(map.values()))).subscribe(new Observer<List<FavoritesModel>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<FavoritesModel> favoritesModels) {
        if (favoritesModels != null && listener != null) {
          listener.onSuccess(favoritesModels);
        }
      }

      @Override
      public void onError(Throwable e) {
        CommonUtils.showLogDebug((e != null ? e.getMessage() : ""));
        if (listener != null) {
          listener.onFail((e != null ? e.getMessage() : ""));
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Fetches the SKU list without caching and forwards it to the listener as a single model.
   */
  public static void getSkuList(final IResultListener<SkuListModel> listener) {
    String urlService = buildAPIRequest();
    createNoCacheRetrofitService(ICallMyApiForApp.class, urlService).getSkuList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SkuListModel>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(SkuListModel skuListModel) {
        if (skuListModel != null && listener != null) {
          listener.onSuccess(skuListModel);
        }
      }

      @Override
      public void onError(Throwable e) {
        CommonUtils.showLogDebug((e != null ? e.getMessage() : ""));
        if (listener != null) {
          listener.onFail((e != null ? e.getMessage() : ""));
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Runs a tag search starting at the given offset through the caching client. The offset goes to
   * the API unchanged, so the caller decides the paging.
   */
  public static void getDataTagSearchToServer(String tagSearch, final IResultListener<TagSearchModel> listener, int offset) {
    String urlService = buildAPIRequest();
    createRetrofitService(ICallMyApiForApp.class, urlService).getDataTagSearch(tagSearch, offset).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TagSearchModel>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(TagSearchModel tagSearchModel) {
        if (tagSearchModel != null && listener != null) {
          listener.onSuccess(tagSearchModel);
        }
      }

      @Override
      public void onError(Throwable e) {
        CommonUtils.showLogDebug((e != null ? e.getMessage() : ""));
        if (listener != null) {
          listener.onFail((e != null ? e.getMessage() : ""));
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Asks the server for version info without caching. This is the only call in the class that
   * forwards onComplete, so an IVersionChecker hears both the result and the end of the stream.
   */
  public static void checkVersion(final IVersionChecker listener) {
    String urlService = buildAPIRequest();
    createNoCacheRetrofitService(ICallMyApiForApp.class, urlService).checkVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VersionModel>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(VersionModel versionModel) {
        if (listener != null) {
          listener.onSuccess(versionModel);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (listener != null) {
          listener.onFail(e.getMessage());
        }
      }

      @Override
      public void onComplete() {
        if (listener != null) {
          listener.onComplete();
        }
      }
    });
  }

  /**
   * System property that, when set, gives the whole API base URL (scheme, host and port), e.g.
   * "http://127.0.0.1:8080" for the replacement server in stubs/.
   */
  public static final String KEY_API_URL_SETTING = "wallpaper.api.url";

  /**
   * Resolves the base URL used by every call. A system property that CommonUtils accepts as valid
   * wins outright. Otherwise the protocol stored in LocalStorage is put in front of
   * ICallMyApiForApp.API_URL, and PROTOCOL_HTTPS is used when the stored protocol is empty.
   */
  public static String buildAPIRequest() {
    String baseUrl = System.getProperty(KEY_API_URL_SETTING);
    if (CommonUtils.isStringDataValid(baseUrl)) {
      return baseUrl;
    }
    String protocol = LocalStorage.getShareInstance().getProtocol();
    if (protocol.length() == 0) {
      protocol = ICallMyApiForApp.PROTOCOL_HTTPS;
    }
    return protocol + ICallMyApiForApp.API_URL;
  }
}
