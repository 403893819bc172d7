package anime.wallpapers.besthd.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import anime.wallpapers.besthd.R;

/**
 * Asks the user to rate the app; rating opens the app's store page.
 */
public class RateItDialogFragment extends DialogFragment {

    private static final String TAG = "RateItDialogFragment";
    private static final String PREFS = "rate_it";
    private static final String KEY_RATED = "rated";

    /**
     * With force the dialog always shows; without it, only while the user has not rated yet.
     */
    public static void show(Context context, FragmentManager fragmentManager, boolean force) {
        boolean rated = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_RATED, false);
        if (force || !rated) {
            new RateItDialogFragment().show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage("Enjoying the wallpapers? Please rate the app.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, true).apply();
                    openStorePage(context);
                })
                .setNegativeButton("Later", null)
                .create();
    }

    /**
     * The market link needs a store app; without one the web page of the same listing opens.
     */
    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
