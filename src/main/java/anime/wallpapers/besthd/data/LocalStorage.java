/*
 * Keeps a few app counters and the API protocol in the app's private SharedPreferences file, named
 * after the package, behind a lazily created singleton. Each public getter and setter maps to one
 * fixed key and delegates to a private typed helper. The helpers do nothing, or return a default,
 * when preferences are unavailable or the key is not valid. Writes use apply, so they are queued
 * to disk without blocking the caller.
 */
package anime.wallpapers.besthd.data;

import android.content.Context;
import android.content.SharedPreferences;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.utils.CommonUtils;

public class LocalStorage {

  private static LocalStorage sLocalStorage;
  private final SharedPreferences mPrefs;
  private String KEY_COUNT_REWARD = "KEY_COUNT_REWARD";
  private String KEY_COUNT_DOWNLOAD = "KEY_COUNT_DOWNLOAD";
  private String KEY_COUNT_FAVORITE = "KEY_COUNT_FAVORITE";
  private String KEY_PROTOCOL = "KEY_PROTOCOL";

  private LocalStorage(Context context) {
    // A null context leaves mPrefs null, and every private helper checks for that before touching
    // it.
    mPrefs = context == null ? null : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  }

  /**
   * Creates the instance from the application on the first call; later calls return that same
   * object.
   */
  public static LocalStorage getShareInstance() {
    if (sLocalStorage == null) {
      sLocalStorage = new LocalStorage(MyApplication.getInstance());
    }
    return sLocalStorage;
  }

  public void clearAllSharedPreferences() {
    mPrefs.edit().clear().apply();
  }

  private void saveStringData(String key, String data) {
    if (mPrefs == null)
      return;
    if (!CommonUtils.isStringDataValid(key))
      return;
    // Passing null removes the key rather than storing a null value.
    if (data == null)
      mPrefs.edit().remove(key).apply();
    else
      mPrefs.edit().putString(key, data).apply();
  }

  private void saveIntegerData(String key, int data) {
    if (mPrefs == null)
      return;
    if (!CommonUtils.isStringDataValid(key))
      return;
    mPrefs.edit().putInt(key, data).apply();
  }

  private void saveBooleanData(String key, boolean data) {
    if (mPrefs == null)
      return;
    if (!CommonUtils.isStringDataValid(key))
      return;
    mPrefs.edit().putBoolean(key, data).apply();
  }

  private String getStringData(String key) {
    if (mPrefs == null)
      return null;
    if (!CommonUtils.isStringDataValid(key))
      return null;
    // A missing key reads as an empty string, which buildAPIRequest treats as no stored protocol.
    // Null is returned only when preferences are unavailable or the key is invalid.
    return mPrefs.getString(key, "");
  }

  private boolean getBooleanData(String key) {
    if (mPrefs == null)
      return false;
    if (!CommonUtils.isStringDataValid(key))
      return false;
    return mPrefs.getBoolean(key, false);
  }

  private int getIntegerData(String key) {
    if (mPrefs == null)
      return -1;
    if (!CommonUtils.isStringDataValid(key))
      return -1;
    try {
      // Returns -1 when nothing is stored. The catch also turns an unreadable value into -1, for
      // example a string stored under the key, which makes getInt throw ClassCastException.
      return mPrefs.getInt(key, -1);
    } catch (Exception e) {
      return -1;
    }
  }

  public void saveCountRewardVideo(int count) {
    saveIntegerData(KEY_COUNT_REWARD, count);
  }

  public int getCountRewardVideo() {
    return getIntegerData(KEY_COUNT_REWARD);
  }

  public void saveCountDownload(int count) {
    saveIntegerData(KEY_COUNT_DOWNLOAD, count);
  }

  public int getCountDownload() {
    return getIntegerData(KEY_COUNT_DOWNLOAD);
  }

  public void saveCountFavorite(int count) {
    saveIntegerData(KEY_COUNT_FAVORITE, count);
  }

  public int getCountFavorite() {
    return getIntegerData(KEY_COUNT_FAVORITE);
  }

  public void setProtocol(String protocol) {
    saveStringData(KEY_PROTOCOL, protocol);
  }

  public String getProtocol() {
    return getStringData(KEY_PROTOCOL);
  }
}
