/*
 * Static helpers for turn-by-turn navigation. They format distances through a UnitSystem, label
 * waypoint instructions, play a synthesized stereo beep and turn an instruction into a Waypoint.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.navigation.StreamType;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitSystem;

import java.util.Locale;

public abstract class NavigationUtils {

    public static String[] formatDistance(int distance, UnitSystem unitSystem, boolean abbreviate, Locale locale) {
        // slang is false only when walking and the distance is 50 or less: walking 30 gives false,
        // walking 80 true, and any other mode true.
        boolean slang = ProfileOptions.getInstance().travelType.mode() != TravelMode.Walking || distance > 50;
        String[] result = new String[2];
        // The unit system writes into the two-element array in place, which is then returned.
        unitSystem.getDistanceString(distance, slang, abbreviate, locale, result);
        return result;
    }

    public static String[] formatDistanceDefault(int distance, UnitSystem unitSystem) {
        // Uses Locale.ROOT and no abbreviation.
        return formatDistance(distance, unitSystem, false, Locale.ROOT);
    }

    public static String getInstructionLabel(IResourceProxy resourceProxy, RouteInstruction instruction) {
        String result = null;
        // Instructions that are not waypoints get null.
        if (instruction.isWaypoint()) {
            String name = instruction.getName();
            // The label is the instruction's name if set, otherwise the end text for a
            // destination, otherwise the shaping or via text plus a space and the via index.
            if (!StringUtils.isEmpty(name)) result = name;
            else if (instruction.getManeuver() == Maneuver.Destination) result = resourceProxy.getString(BaseProxy.string.waypoint_end);
            else result = resourceProxy.getString(instruction.isShapingPoint() ? BaseProxy.string.waypoint_shaping : BaseProxy.string.waypoint_via) + " " + instruction.getViaIndex();
        }
        return result;
    }

    public static void playTurnTone(StreamType type, Maneuver.Direction direction, int numBeeps, int toneDuration, int silenceDuration) {
        // Converts milliseconds to samples at 44100 Hz: 200 ms gives 8820 samples.
        int toneNumSamples = toneDuration * 44100 / 1000;
        int silenceNumSamples = silenceDuration * 44100 / 1000;
        // Each beep takes its tone plus its silence: 3 beeps of 200 ms with 100 ms gaps give 3 ×
        // (8820 + 4410) = 39690 frames.
        int frameCount = numBeeps * (toneNumSamples + silenceNumSamples);
        // Interleaved stereo uses two shorts per frame, left at even and right at odd indices;
        // unwritten slots stay zero, which is the silence.
        short[] da = new short[2 * frameCount];
        for (int beepIndex = 0; beepIndex < numBeeps; ++beepIndex) {
            int baseFrame = beepIndex * (toneNumSamples + silenceNumSamples);
            for (int sampleIndex = 0; sampleIndex < toneNumSamples; ++sampleIndex) {
                int frameIndex = baseFrame + sampleIndex;
                // One sine cycle every 36.75 samples gives 44100 / 36.75 = 1200 Hz.
                double angle = 2.0 * Math.PI * sampleIndex / 36.75;
                // A null direction sounds in both channels, Left only in the left, Right only in
                // the right; any other direction leaves both silent.
                if (direction == null || direction == Maneuver.Direction.Left)
                    da[2 * frameIndex] = (short) (Math.sin(angle) * 32767.0);
                if (direction == null || direction == Maneuver.Direction.Right)
                    da[2 * frameIndex + 1] = (short) (Math.sin(angle) * 32767.0);
            }
        }
        android.media.AudioAttributes attrs;
        // Notification and Voice get sonification or speech attributes; every other stream type
        // plays as media.
        switch (type) {
            case Notification:
                attrs = new android.media.AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build();
                break;
            case Voice:
                attrs = new android.media.AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
                break;
            default:
                attrs = new android.media.AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build();
                break;
        }
        // The buffer holds the whole clip: frames × 2 channels × 2 bytes. Static mode requires the
        // data to be written before play.
        AudioTrack track = new AudioTrack.Builder().setAudioAttributes(attrs).setAudioFormat(new AudioFormat.Builder().setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(44100).build()).setBufferSizeInBytes(2 * frameCount * 2).setTransferMode(AudioTrack.MODE_STATIC).build();
        track.write(da, 0, da.length);
        // The marker sits on the last frame, so TrackStopListener is notified when the clip
        // finishes.
        track.setNotificationMarkerPosition(frameCount);
        track.setPlaybackPositionUpdateListener(new TrackStopListener());
        track.play();
    }

    /**
     * Returns the instruction's own waypoint when it has one and sets its shaping flag in place.
     * Otherwise it builds a new one from the turn point and name and copies the weight.
     */
    public static Waypoint toWaypoint(RouteInstruction instruction) {
        boolean shapingPoint = instruction.isShapingPoint();
        Waypoint waypoint = instruction.getWaypoint();
        if (waypoint == null) {
            waypoint = new Waypoint(instruction.getTurnPoint()[0], instruction.getTurnPoint()[1], instruction.getName(), shapingPoint);
            waypoint.weight = instruction.getWeight();
        }
        waypoint.shaping = shapingPoint;
        return waypoint;
    }
}
