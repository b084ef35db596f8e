package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.navigation.StreamType;
import com.daltelin.navigation.model.NavigationModelLibrary;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.rest.model.Maneuver;

import java.util.Locale;
import java.util.logging.Level;

/**
 * Speaks navigation prompts through TextToSpeech and manages the audio around them: focus,
 * optional Bluetooth SCO routing, a temporary stream volume and a loudness boost. The first prompt
 * while activeSpeakers is 0 takes focus, sets the volume and may queue a silent lead-in. shutdown
 * and restoreAudioState undo those steps. speak does nothing while ttsState is -2 or -1 or tts is
 * null, and shutdown sets the state back to -2.
 */
public final class VoicePrompter {
    /**
     * Static, so it is shared by every instance; speak increments it, and in this class only
     * shutdown sets it back to 0.
     */
    public static int activeSpeakers = 0;
    public final AudioManager audioManager;
    public LoudnessEnhancer loudnessEnhancer;
    public final NavigationManager settings;
    public AudioFocusRequest focusRequest;
    public boolean bluetoothScoOn;
    /**
     * Integer.MIN_VALUE means no volume was saved, so restoreAudioState leaves the stream alone.
     */
    public int savedVolume = Integer.MIN_VALUE;
    public final Bundle speechParams = new Bundle();
    public TextToSpeech tts;
    public int ttsState = -2;

    public VoicePrompter(NavigationManager navState) {
        this.settings = navState;
        this.audioManager = (AudioManager) navState.activityRef.get().getSystemService(Context.AUDIO_SERVICE);
        int sessionId = this.audioManager.generateAudioSessionId();
        // The same session id goes into the speech parameters and the LoudnessEnhancer, so the
        // boost applies to the spoken audio.
        this.speechParams.putInt("sessionId", sessionId);
        buildFocusRequest(navState.audioPauseEnabled);
        try {
            this.loudnessEnhancer = new LoudnessEnhancer(sessionId);
            setLoudness(navState.amplification);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public static void shutdown(VoicePrompter voicePrompter) {
        voicePrompter.ttsState = -2;
        activeSpeakers = 0;
        TextToSpeech textToSpeech = voicePrompter.tts;
        if (textToSpeech != null) {
            textToSpeech.stop();
            voicePrompter.tts.shutdown();
            voicePrompter.tts = null;
        }
        voicePrompter.restoreAudioState();
    }

    public static int applyLanguage(VoicePrompter voicePrompter, int fallbackStatus) {
        // Dereferences the argument so a null VoicePrompter fails here, outside the try.
        voicePrompter.getClass();
        try {
            return voicePrompter.tts.setLanguage(voicePrompter.settings.modelLibrary.getVoiceLanguage());
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        // Any failure, including a null tts, starts SpeechTask variant 0 on a new thread and
        // returns fallbackStatus instead of a language result.
        new Thread(new SpeechTask(voicePrompter, 0)).start();
        return fallbackStatus;
    }

    public final void restoreAudioState() {


        try {
            if (this.savedVolume != Integer.MIN_VALUE) {
                this.audioManager.setStreamVolume(this.settings.streamType.getStream(), this.savedVolume, 0);
                // Resetting the sentinel means a second restore does not apply the old volume
                // again.
                this.savedVolume = Integer.MIN_VALUE;
            }
            setBluetoothSco(false);
            AudioFocusRequest audioFocusRequest = this.focusRequest;
            if (audioFocusRequest != null) {
                this.audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public final void setLoudness(int lvl) {
        LoudnessEnhancer loudnessEnhancer = this.loudnessEnhancer;
        if (loudnessEnhancer != null) {
            try {
                // setTargetGain takes millibels, so level 5 asks for 500 mB (5 dB); zero or
                // negative levels turn the enhancer off.
                loudnessEnhancer.setTargetGain(lvl * 100);
                loudnessEnhancer.setEnabled(lvl > 0);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
    }

    public final void buildFocusRequest(boolean exclusive) {
        // true asks for transient focus that pauses other audio; false lets other audio keep
        // playing at lower volume.
        this.focusRequest = new AudioFocusRequest.Builder(exclusive ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).build();
    }


    public final void speak(String str, Maneuver.Direction direction) {
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Speak: " + str);
        }
        int state = this.ttsState;
        boolean unavailable = state == -2 || state == -1 || this.tts == null;
        if (unavailable) {
            return;
        }
        NavigationManager navigationState = this.settings;
        NavigationModelLibrary modelLibrary = navigationState.modelLibrary;
        // QUEUE_FLUSH makes a new prompt cut off the current one. RealTime uses QUEUE_ADD, so
        // prompts play in turn.
        int queueMode = TextToSpeech.QUEUE_FLUSH;
        if (navigationState.navigationType == NavigationType.RealTime) {
            queueMode = TextToSpeech.QUEUE_ADD;
        }
        int previous = activeSpeakers;
        // Only the call that finds the count at 0 sets up audio; later calls skip straight to
        // speaking.
        activeSpeakers = previous + 1;
        if (previous == 0) {
            try {
                this.audioManager.requestAudioFocus(this.focusRequest);
                setBluetoothSco(true);
                // voiceVolume is a percentage of the stream maximum: 60 with a max of 15 gives
                // round(9.0) = 9. A negative value keeps the user's volume.
                if (navigationState.voiceVolume >= 0) {
                    this.savedVolume = this.audioManager.getStreamVolume(this.settings.streamType.getStream());
                    this.audioManager.setStreamVolume(this.settings.streamType.getStream(), Math.round((this.settings.voiceVolume / 100.0f) * this.audioManager.getStreamMaxVolume(this.settings.streamType.getStream())), 0);
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            // The silent lead-in uses the same queue mode, and the speech below is then queued
            // after it, so it still plays after the lead-in.
            if (modelLibrary.getDelay() > 0) {
                this.tts.playSilentUtterance(modelLibrary.getDelay(), queueMode, "SILENT");
                queueMode = TextToSpeech.QUEUE_ADD;
            }
        }
        this.speechParams.putInt("streamType", this.settings.streamType.getStream());
        this.speechParams.putFloat("volume", 1.0f);
        if (direction == Maneuver.Direction.Left) {
            // The pan puts left turns in the left channel and right turns in the right; other
            // directions stay centered.
            this.speechParams.putFloat("pan", -1.0f);
        } else if (direction == Maneuver.Direction.Right) {
            this.speechParams.putFloat("pan", 1.0f);
        } else {
            this.speechParams.putFloat("pan", 0.0f);
        }
        // The Bundle is reused across calls, so every key set above is replaced on each prompt.
        this.tts.speak(str, queueMode, this.speechParams, "SPEECH");
        if (this.settings.vibrationAlertEnabled) {
            // Vibrates for 1000 ms with each spoken prompt when the setting is on.
            ContextUtils.vibrate(this.settings.activityRef.get(), 1000L);
        }
    }

    public final void setBluetoothSco(boolean enable) {
        if (enable) {
            // SCO is only started for the Voice stream and only when the device allows it outside
            // calls; any exception clears the flag.
            if (settings.streamType == StreamType.Voice) {
                try {
                    if (audioManager.isBluetoothScoAvailableOffCall()) {
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                        audioManager.startBluetoothSco();
                        audioManager.setBluetoothScoOn(true);
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        bluetoothScoOn = true;
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    bluetoothScoOn = false;
                }
            }
        } else if (settings.streamType == StreamType.Voice || bluetoothScoOn) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            bluetoothScoOn = false;
        }
    }

}
