/*
 * Receives the text-to-speech engine's init callback. Unless init reported an error, it sets the
 * UK English locale on the detail screen's engine.
 */
package com.melsavia.learnurdu;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class UrduWordDetailInitListener implements TextToSpeech.OnInitListener {
    final UrduWordDetail detail;

    UrduWordDetailInitListener(UrduWordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            detail.tts.setLanguage(Locale.UK);
        }
    }
}
