/*
 * Shows the splash layout for 1.5 seconds and then opens MainActivity through SplashDelayRunnable.
 * The delay is posted in onResume and cancelled in onPause, so leaving the screen early restarts
 * the full wait on return.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class SplashActivity extends Activity {
    View logoView;

    public void initViews(){

    }
    Runnable delayedStart;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        logoView = findViewById(R.id.relativelayout1);
        handler = new Handler();
    }


@Override
protected void onPause() {
    super.onPause();
    handler.removeCallbacks(delayedStart);
}

    @Override
    protected void onResume() {

        super.onResume();
        delayedStart = new SplashDelayRunnable(this);

        handler.postDelayed(delayedStart, 1500L);


    }


    /**
     * Back is swallowed so the splash cannot be dismissed before the delay ends.
     */
    @Override
    public void onBackPressed() {
      //  Do Nothing
    }
}
