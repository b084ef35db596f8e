/*
 * Counts down the shared VoicePrompter.activeSpeakers as speech utterances finish, and restores
 * audio state when none remain. Errors and stops use the same path as completion.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

public final class TtsProgressListener extends UtteranceProgressListener {

    public final SpeechManager owner;

    public TtsProgressListener(SpeechManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onDone(String utteranceId) {
        // Utterances with the id "SILENT" leave the counter and audio state untouched.
        if (!"SILENT".equals(utteranceId)) {
            --VoicePrompter.activeSpeakers;
            if (VoicePrompter.activeSpeakers <= 0) {
                owner.voicePrompter.restoreAudioState();
            }
            // Extra callbacks are clamped: 1 becomes 0 and restores audio, and a repeat gives -1,
            // which restores again and is reset to 0.
            if (VoicePrompter.activeSpeakers < 0) {
                VoicePrompter.activeSpeakers = 0;
            }
        }
    }

    @Override
    public final void onError(String utteranceId) {
        onDone(utteranceId);
    }

    @Override
    public final void onStop(String utteranceId, boolean interrupted) {
        onDone(utteranceId);
    }
}
