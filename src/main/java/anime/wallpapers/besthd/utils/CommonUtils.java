/*
 * Stateless static helpers used across the app; those without an Activity argument reach the
 * system through the MyApplication instance. Besides small wrappers for logging, toasts, sharing,
 * the keyboard and connectivity, it holds a multiset comparison of two lists, a three-pass box
 * blur on a packed ARGB pixel array, and a builder that marks each case-insensitive occurrence of
 * the given words in a text with colour, font and click spans.
 */
package anime.wallpapers.besthd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.FontRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import anime.wallpapers.besthd.MyApplication;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: logging, string checks, bitmaps, permissions, keyboard,
 * sharing and text styling.
 */
public class CommonUtils {

    private static final String TAG = "Wallpapers";

    public static void showLogDebug(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * True for a string with at least one non-blank character.
     */
    public static boolean isStringDataValid(String data) {
        // Because of trim, a string of only spaces counts as empty: "  " gives false and " a "
        // gives true.
        return data != null && data.trim().length() > 0;
    }

    /**
     * Null becomes "", anything else is returned as it is.
     */
    public static String getStringData(String data) {
        return data == null ? "" : data;
    }

    public static String getAndroidId() {
        // Settings can return null; getStringData turns that into an empty string.
        return getStringData(Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    /**
     * True when every permission is granted; an empty list needs nothing.
     */
    public static boolean hasPermissions(String[] permissions) {
        // A null array counts as needing nothing, just like an empty one.
        if (permissions == null) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showToast(String message) {
        Toast.makeText(MyApplication.getInstance(), getStringData(message), Toast.LENGTH_SHORT).show();
    }

    public static void openShareIntent(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view the decor view's window token is used, so the keyboard can still
        // be hidden.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Showing the keyboard needs a focused view; with none, nothing happens.
        if (imm != null && view != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Removes the accents of a text: "Café" becomes "Cafe".
     */
    public static String stripAccents(String text) {
        if (text == null) return null;
        // NFD splits each accented letter into a base letter plus combining marks, and \p{M}
        // removes the marks. Letters with no decomposition stay as they are.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * True when both lists hold the same elements, each as often, in any order. Two elements are
     * the same when the comparator returns 0 for them.
     */
    public static <T> boolean areEqualIgnoringOrder(List<T> first, List<T> second, Comparator<? super T> comparator) {
        // Two nulls count as equal; one null and one list count as unequal.
        if (first == null || second == null) return first == second;
        if (first.size() != second.size()) return false;
        // Each matched element is removed from a copy of the second list so it can match only
        // once. For example, [a, a, b] against [a, b, b]: the first a takes the only a, the second
        // a finds none, and the result is false. The nested search grows with the square of the
        // size.
        List<T> rest = new ArrayList<>(second);
        for (T item : first) {
            boolean found = false;
            for (int i = 0; i < rest.size(); i++) {
                if (comparator.compare(item, rest.get(i)) == 0) {
                    rest.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Returns a blurred copy of the bitmap: a box blur of the given radius, run three times
     * across and down, which comes close to a gaussian blur.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        // The pixels are copied into an array, so the source bitmap is not changed.
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so after the third pass the result is in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Blurs every row (horizontal) or every column of in into out. It slides a window of 2 *
     * radius + 1 pixels along each line and averages alpha, red, green and blue separately.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            // start is the line's first pixel and step is the distance between neighbours: 1 along
            // a row, width down a column. With width 4, column 2 reads indices 2, 6, 10 and so on.
            int start = horizontal ? line * width : line;
            int step = horizontal ? 1 : width;
            // Running sums over the window [i - radius, i + radius], with the edges repeated.
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clamp(k, length) * step];
                // >>> keeps alpha unsigned. With >>, an opaque pixel would add -1 instead of 255.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int size = 2 * radius + 1;
            for (int i = 0; i < length; i++) {
                // Each channel is the window average, truncated by integer division. With radius 1
                // and red values 30, 60 and 90 in the window, red becomes 180 / 3 = 60.
                out[start + i * step] = (int) (a / size) << 24 | (int) (r / size) << 16
                        | (int) (g / size) << 8 | (int) (b / size);
                // Slides the window one step: the pixel entering at i + radius + 1 is added and
                // the one leaving at i - radius is subtracted. Both indices are clamped, so edge
                // pixels repeat. The cost per pixel stays the same whatever the radius.
                int add = in[start + clamp(i + radius + 1, length) * step];
                int drop = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        // Clamps into 0 .. length - 1: with length 5, -2 gives 0 and 7 gives 4.
        return index < 0 ? 0 : Math.min(index, length - 1);
    }

    /**
     * Styles each occurrence of the highlights in the text (case ignored): the given colour and
     * font (bold when the font cannot be loaded), underlined when asked, and clickable when a
     * listener is given.
     */
    public static CharSequence makeSectionOfTextBoldAndChangeColor(String text, @ColorRes int color, boolean underline,
                                                                   String[] highlights, View.OnClickListener listener,
                                                                   @FontRes int font) {
        // A null text becomes empty, and a null highlights array returns the text with no styling.
        SpannableStringBuilder builder = new SpannableStringBuilder(getStringData(text));
        if (highlights == null) return builder;
        Context context = MyApplication.getInstance();
        Typeface typeface = null;
        // Any exception from loading is swallowed. A null typeface switches the font span below to
        // StyleSpan.
        try {
            typeface = ResourcesCompat.getFont(context, font);
        } catch (Exception ignored) {
        }
        // Offsets found in this lower-cased copy are applied to builder unchanged.
        String lower = builder.toString().toLowerCase(Locale.ROOT);
        for (String highlight : highlights) {
            // Null and blank highlights are skipped. An empty one would match at the same index on
            // every turn of the loop below, which would never end.
            if (!isStringDataValid(highlight)) continue;
            String part = highlight.toLowerCase(Locale.ROOT);
            // The next search starts after the end of the current match, so matches never overlap:
            // "aa" in "aaaa" is styled at 0 and at 2.
            for (int start = lower.indexOf(part); start >= 0; start = lower.indexOf(part, start + part.length())) {
                int end = start + part.length();
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(typeface != null ? new FontSpan(typeface) : new StyleSpan(Typeface.BOLD), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (underline || listener != null) {
                    // Overriding updateDrawState without calling super sets the underline on or
                    // off as asked and leaves out ClickableSpan's default link styling.
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) listener.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint paint) {
                            paint.setUnderlineText(underline);
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * Sets the typeface both when measuring and when drawing, so the measured text width matches
     * the drawn font.
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        FontSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }
    }
}
