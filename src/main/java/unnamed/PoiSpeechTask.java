/*
 * Handles an audible point-of-interest command. It wakes the screen when reroutingBlocked is set
 * and hides the screen saver if it is shown or pending. Then, with voice guidance on, it speaks
 * the localized "in" phrase with the distance, then the type name and, when useful, the place
 * name. Nothing is spoken when the type is missing, its visibility setting is off, or its nearby
 * count is absent or zero.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.daltelin.core.BasePoiTypeUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.StringUtils;
import com.daltelin.navigation.model.AudiblePoiCommand;
import com.daltelin.rest.model.Address;

import java.util.Map;

public final class PoiSpeechTask implements Runnable {
    public final NavigationHud host;
    public final AudiblePoiCommand poiCommand;

    public PoiSpeechTask(NavigationHud host, AudiblePoiCommand poiCommand) {
        this.host = host;
        this.poiCommand = poiCommand;
    }

    @Override
    public final void run() {
        NavigationManager state = host.state;
        NavigationManager s2 = host.state;

        if (state.reroutingBlocked) {
            ContextUtils.wakeScreen((Activity) state.activityRef.get());
        }

        // hasCallbacks needs API level Q, so on older devices only a visible screen saver causes
        // the hide.
        if (host.hudBindingHolder.screenSaverView.getVisibility() == View.VISIBLE
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && host.screenSaverHandler.hasCallbacks(host.screenSaverRunnable))) {
            host.hideScreenSaver(true);
        }

        if (s2.voiceGuidanceEnabled) {
            AudiblePoiCommand poiCommand = this.poiCommand;
            Address address = poiCommand.getRoutePoi().getAddress();
            PoiType type = (PoiType) address.relatedType;
            if (type == null) return;

            // Speed cameras depend on altitudeVisible, and every other type depends on
            // tollVisible.
            boolean enabled = type == PoiType.SpeedCamera ? s2.altitudeVisible : s2.tollVisible;
            if (!enabled) return;

            Map numbers = s2.modelLibrary.getNearbyPoiNumbers();
            if (!numbers.containsKey(type)) return;

            Object countObj = s2.modelLibrary.getNearbyPoiNumbers().get(type);
            if (((Integer) countObj).intValue() == 0) return;

            // The first two entries of the formatted distance are joined with a single space.
            String[] distanceParts = VoiceUnitFormatter.formatDistance(s2, poiCommand.getPoiDistanceMeters());
            String distanceStr = distanceParts[0] + " " + distanceParts[1];

            String inString = s2.resourceProxy.getString(BaseProxy.string.tts_in, s2.modelLibrary.getVoiceLanguage());
            String inText = StringUtils.mergeText(inString, " ", distanceStr, s2.modelLibrary.getVoiceLanguage());

            String namePart = s2.resourceProxy.getString(BasePoiTypeUtils.poiName(type), s2.modelLibrary.getVoiceLanguage());

            // The type name is looked up again without the voice language to compare with the
            // address name; an empty name, or one equal to that label, is not appended.
            String placeName = s2.resourceProxy.getString(BasePoiTypeUtils.poiName(type));
            if (type.hasName() && !StringUtils.isEmpty(address.name) && !address.name.equals(placeName)) {
                namePart = StringUtils.mergeText(namePart, ", ", address.name, s2.modelLibrary.getVoiceLanguage());
            }

            // The result is the "in" part and the name part joined with a comma, passed to speak
            // without a second argument.
            String speech = StringUtils.mergeText(inText, ", ", namePart, s2.modelLibrary.getVoiceLanguage());
            s2.voicePrompter.speak(speech, null);
        }
    }
}
