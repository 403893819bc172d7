/*
 * Downloads one image per call on a new background thread with OkHttp and streams it into a folder
 * named after the app inside the public Pictures directory. The outcome is posted to the main
 * looper. Success reports the saved file's Uri. Any exception, such as a folder that cannot be
 * created or an HTTP status that is not a success, is reported as its message.
 */
package anime.wallpapers.besthd.utils;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads images into the device's pictures storage, off the main thread.
 */
public class DownloadUtils {

    public interface OnTaskCompleted {
        void onCompleted(Uri fileUri);

        void onErrorLoad(String errorMessage);
    }

    /**
     * Saves the file at url under Pictures/<app name>/, named fileName, or after the url's last
     * path segment when fileName is empty. The result reaches the callback on the main thread.
     */
    public static void downloadUrlImageToStorage(String url, String fileName, OnTaskCompleted callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Uri uri = Uri.parse(url);
                // The name is chosen in this order: fileName, then the url's last path segment,
                // then the current time in milliseconds plus ".png". A file that already has the
                // name is overwritten.
                String name = CommonUtils.isStringDataValid(fileName) ? fileName
                        : CommonUtils.isStringDataValid(uri.getLastPathSegment()) ? uri.getLastPathSegment()
                        : System.currentTimeMillis() + ".png";
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        MyApplication.getInstance().getString(R.string.app_name));
                // Creating the folder counts as an error only when it does not exist and mkdirs
                // fails.
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot create " + folder);
                }
                File file = new File(folder, name);
                // try-with-resources closes the response and both streams, even when the copy
                // fails halfway.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                mainHandler.post(() -> callback.onCompleted(Uri.fromFile(file)));
            } catch (Exception e) {
                // String.valueOf gives "null" for an exception that has no message.
                mainHandler.post(() -> callback.onErrorLoad(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
