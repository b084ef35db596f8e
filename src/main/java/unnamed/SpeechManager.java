/*
 * Receives the TextToSpeech init result for a VoicePrompter and sets its ttsState and its
 * utterance progress listener.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

/**
 * Init listener of the voice prompter's TextToSpeech: once the engine is up it gets the voice
 * language and the progress listener, and ttsState takes the setLanguage result, so speak() starts
 * working. A failed start or a missing/unsupported language leaves ttsState at -1, which keeps
 * speak() silent.
 */
public final class SpeechManager implements TextToSpeech.OnInitListener {
    public final VoicePrompter voicePrompter;

    public SpeechManager(VoicePrompter voicePrompter) {
        this.voicePrompter = voicePrompter;
    }

    @Override
    public void onInit(int status) {
        // A null tts counts as a failed start, so nothing below dereferences it.
        if (status != TextToSpeech.SUCCESS || voicePrompter.tts == null) {
            voicePrompter.ttsState = -1;
            return;
        }
        int result = VoicePrompter.applyLanguage(voicePrompter, TextToSpeech.LANG_NOT_SUPPORTED);
        // Only LANG_MISSING_DATA (-1) and LANG_NOT_SUPPORTED (-2) become -1. Other results, such
        // as LANG_AVAILABLE (0) or LANG_COUNTRY_AVAILABLE (1), are kept as the state.
        voicePrompter.ttsState = result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED ? -1 : result;
        // The progress listener is set even when the language failed.
        voicePrompter.tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
    }
}
