// Stand-in for the TensorFlow TTS engine's TtsManager (net.tatans.tensorflowtts, not served; its
// speech model cannot be had): speaks nothing and logs the text it was given.
package net.tatans.tensorflowtts.tts;

import android.util.Log;

public class TtsManager {

    private static final TtsManager INSTANCE = new TtsManager();

    public static TtsManager getInstance() {
        return INSTANCE;
    }

    public void speak(String text) {
        Log.i("TtsManager", "speak: " + text);
    }
}
