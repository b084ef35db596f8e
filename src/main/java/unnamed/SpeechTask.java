/*
 * Runnable that manages a VoicePrompter's text-to-speech engine by mode: 0 shuts it down, 1 shuts
 * it down and starts a fresh TextToSpeech, and any other value releases the loudness enhancer and
 * then shuts down.
 */
package unnamed;

import android.app.Activity;
import android.media.audiofx.AudioEffect;
import android.speech.tts.TextToSpeech;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;

import java.util.logging.Level;

public final class SpeechTask implements Runnable
{
    public final int mode;
    public final VoicePrompter engine;

    public SpeechTask(VoicePrompter voicePrompter, int mode)
    {
        this.mode = mode;
        this.engine = voicePrompter;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        VoicePrompter voicePrompter = this.engine;
        switch (mode)
        {
            case 0:
                VoicePrompter.shutdown(voicePrompter);
                break;
            case 1:
                VoicePrompter.shutdown(voicePrompter);
                try {
                    // The new engine is built on the application context of the activity in
                    // activityRef, with a SpeechManager receiving its init callback; any failure,
                    // including a cleared reference, is logged and no new engine is assigned.
                    voicePrompter.tts = new TextToSpeech(((Activity) voicePrompter.settings.activityRef.get()).getApplicationContext(), new SpeechManager(voicePrompter));
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
            default:
                try {
                    // The enhancer is disabled before release, and a failure there is logged
                    // without stopping the shutdown that follows.
                    AudioEffect audioEffect = voicePrompter.loudnessEnhancer;
                    if (audioEffect != null) {
                        audioEffect.setEnabled(false);
                        voicePrompter.loudnessEnhancer.release();
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                VoicePrompter.shutdown(voicePrompter);
                break;
        }
    }
}
