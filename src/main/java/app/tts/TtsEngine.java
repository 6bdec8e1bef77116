/*
 * Wraps one app-wide TextToSpeech instance. Texts given to speak before onInit reports success are
 * held in pending. onInit sets the language, marks the engine ready and speaks the held texts in
 * order. speak and onInit are synchronized on the instance, so a text is either queued before the
 * flush or spoken after it, never dropped between the two.
 */
package app.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks texts aloud in Chinese through Android's TextToSpeech. Texts given before the engine is
 * ready are spoken once it is.
 */
public class TtsEngine implements TextToSpeech.OnInitListener {
    /**
     * One engine per process, created on the first getInstance call and kept from then on.
     */
    private static TtsEngine instance;

    private final TextToSpeech tts;
    private final List<String> pending = new ArrayList<>();
    private boolean ready;

    private TtsEngine(Context context) {
        // Uses the application context so the long-lived singleton does not keep an activity
        // alive.
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static synchronized TtsEngine getInstance(Context context) {
        if (instance == null) {
            instance = new TtsEngine(context);
        }
        return instance;
    }

    @Override
    public synchronized void onInit(int status) {
        // If initialisation fails, ready stays false, so later texts keep collecting in pending
        // and are never spoken.
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        tts.setLanguage(Locale.CHINA);
        ready = true;
        for (String text : pending) {
            say(text);
        }
        pending.clear();
    }

    public synchronized void speak(String text) {
        if (ready) {
            say(text);
        } else {
            pending.add(text);
        }
    }

    private void say(String text) {
        // QUEUE_ADD plays texts one after another instead of cutting off the one being spoken. The
        // utterance id is derived from the text's hash.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }
}
