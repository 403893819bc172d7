/*
 * Keeps one BillingController that wraps a BillingManager and stores a premium flag and a
 * timestamp in the held activity's private preferences. checkPurchase must run first, because it
 * creates the manager that onResume and onDestroy use. onResume re-queries purchases only while
 * the billing client reports OK, and it stamps the time first. isTimeout then reports whether more
 * than 15 minutes have passed since that stamp.
 */
package anime.wallpapers.besthd.billingmodule.billing.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import anime.wallpapers.besthd.billingmodule.billing.BillingManager;

import com.android.billingclient.api.BillingClient;

import java.util.concurrent.TimeUnit;

public class BillingController {

    private boolean isPurchased=false;
    private BillingManager mBillingManager;
    private static final String TAG = "BillingController";
    private Activity mContext;
    private static BillingController mBillingController;

    BillingController(Activity activity){
        mContext = activity;
    }

    /**
     * Unlike AdController, the instance keeps the first activity it was built with; later
     * arguments are ignored.
     */
    public static BillingController getInstance(Activity activity){
        if(mBillingController==null){
            mBillingController = new BillingController(activity);
        }
        return mBillingController;
    }

    private void complain(String message) {
        alert("Error: " + message);
    }

    private void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Each call builds a new manager with the listener and replaces the one held in
     * mBillingManager.
     */
    public void checkPurchase(BillingManager.BillingUpdatesListener listener) {
        mBillingManager = new BillingManager(mContext,listener);
    }

    public void onResume() {
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            // The stamp is written only on this path, so isTimeout measures from the last resume
            // with a connected client.
            setTime();
            mBillingManager.queryPurchases();
        }
    }

    public void onDestroy() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    /**
     * The premium flag is stored under the key "isuploaded", which isPremium reads back with a
     * default of false.
     */
    public void setPremium(boolean isPremium){
        SharedPreferences preferences = mContext.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isuploaded",isPremium);
        editor.apply();
    }

    public boolean isPremium(){
        SharedPreferences preferences = mContext.getPreferences(Context.MODE_PRIVATE);
        return preferences.getBoolean("isuploaded",false);
    }

    private void setTime(){
        SharedPreferences preferences = mContext.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("isuploaded2",System.currentTimeMillis());
        editor.apply();
    }

    public boolean isTimeout(){
        SharedPreferences preferences = mContext.getPreferences(Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        // If no stamp was ever saved, the default is now, so the difference is 0 and the result is
        // false.
        long lastTime = preferences.getLong("isuploaded2",currentTime);
        long diffTime = currentTime-lastTime;
        long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diffTime);
        // For example, 16 minutes is 960 seconds, which is over 900, so the result is true;
        // exactly 900 seconds gives false.
        return diffSeconds>15*60;
    }

    private void log(String s){

    }
}
