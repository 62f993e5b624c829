/*
 * Once initialization reports anything other than an error, sets the UK English locale on the word
 * detail screen's text-to-speech engine.
 */
package com.melsavia.learnurdu;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class WordDetailInitListener implements TextToSpeech.OnInitListener {
    final WordDetail detail;

    WordDetailInitListener(WordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            detail.tts.setLanguage(Locale.UK);
        }
    }
}
