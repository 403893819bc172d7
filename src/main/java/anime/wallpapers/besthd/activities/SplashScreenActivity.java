/*
 * Shows the splash layout for one second, then opens HomeActivity and finishes itself without a
 * transition animation. Before the delay starts, it sets the HTTPS protocol on the shared
 * LocalStorage instance. A back press during the wait sets a flag that keeps the delayed task from
 * opening the home screen.
 */
package anime.wallpapers.besthd.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.data.LocalStorage;
import anime.wallpapers.besthd.interfaces.ICallMyApiForApp;

import butterknife.ButterKnife;

public class SplashScreenActivity extends AppCompatActivity {

    private Boolean isBackpressed;
    AppCompatImageView ivBackground;
    AppCompatTextView spAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        isBackpressed = false;
        LocalStorage.getShareInstance().setProtocol(ICallMyApiForApp.PROTOCOL_HTTPS);
        // The delayed task is never removed, so it still runs after a back press, and the flag
        // check is what stops it from launching HomeActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isBackpressed) {
                    finish();

                } else {
                    Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackpressed = true;
    }
}
