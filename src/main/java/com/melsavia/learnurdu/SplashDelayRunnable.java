/*
 * Posted by SplashActivity after its delay; starts MainActivity and finishes the splash, so Back
 * from MainActivity does not return to it.
 */
package com.melsavia.learnurdu;

import android.content.Intent;

class SplashDelayRunnable implements Runnable{
    final SplashActivity splashActivity ;

    SplashDelayRunnable(SplashActivity splashActivity){

        this.splashActivity =splashActivity;
    }

    @Override
    public void run() {
        Intent i = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(i);
        splashActivity.finish();		}
}
