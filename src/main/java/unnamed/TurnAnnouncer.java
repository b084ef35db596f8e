/*
 * Delivers one turn instruction from an AudibleTurnCommand through the navigation HUD's shared
 * state. It first wakes the screen when reroutingBlocked is set and hides the screen saver if it
 * is showing or queued. Without voice guidance it can only vibrate. Otherwise it either builds a
 * spoken sentence for the voice prompter or, when compassEnabled is set, plays a tone pattern
 * chosen by the maneuver's side. Integer.MIN_VALUE means the turn distance is unknown.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.navigation.model.AudibleTurnCommand;
import com.daltelin.rest.model.Maneuver;

import java.util.logging.Level;

public final class TurnAnnouncer implements Runnable {
    public final NavigationHud host;
    public final AudibleTurnCommand command;

    public TurnAnnouncer(final NavigationHud host, final AudibleTurnCommand command) {
        this.host = host;
        this.command = command;
    }

    @Override
    public final void run() {
        if (host.state.reroutingBlocked) {
            ContextUtils.wakeScreen(host.state.activityRef.get());
        }

        // Hide the warning panel if shown or about to be hidden
        if (host.hudBindingHolder.screenSaverView.getVisibility() == View.VISIBLE || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && host.screenSaverHandler.hasCallbacks(host.screenSaverRunnable))
            host.hideScreenSaver(true);

        // Without voice guidance the run ends here, after at most one 1000 ms vibration, with no
        // speech or tone. The screen saver check above only queries pending callbacks on Android Q
        // and later.
        if (!host.state.voiceGuidanceEnabled) {
            if (host.state.vibrationAlertEnabled) {
                // Vibrate once
                ContextUtils.vibrate(host.state.activityRef.get(), 1000L);
            }
            return;
        }

        if (!host.state.compassEnabled) {
            // TTS
            String title = "";
            // A distance of exactly 0 speaks only the turn text, with no distance phrase.
            if (command.getTurnDistanceMeters() == 0) {
                // Immediate
                title = command.getTurnText();
            } else if (command.getTurnDistanceMeters() != Integer.MIN_VALUE && command.getTurnText() == null) {
                // A known distance with no turn text gives the "continue" phrase plus the
                // distance, whose two formatted parts are joined by a space.
                final String[] turnText = VoiceUnitFormatter.formatDistance(host.state, command.getTurnDistanceMeters());
                title = StringUtils.mergeText(host.state.resourceProxy.getString(BaseProxy.string.tts_continue, host.state.modelLibrary.getVoiceLanguage()), " ", turnText[0] + " " + turnText[1], host.state.modelLibrary.getVoiceLanguage());
            } else {
                // This branch covers a known distance with text and any unknown distance. When the
                // distance is unknown, title stays empty and only the turn text is merged in.
                if (command.getTurnDistanceMeters() != Integer.MIN_VALUE) {
                    final String[] turnText = VoiceUnitFormatter.formatDistance(host.state, command.getTurnDistanceMeters());
                    title = StringUtils.mergeText(host.state.resourceProxy.getString(BaseProxy.string.tts_in, host.state.modelLibrary.getVoiceLanguage()), " ", turnText[0] + " " + turnText[1], host.state.modelLibrary.getVoiceLanguage());
                }
                title = StringUtils.mergeText(title, ", ", command.getTurnText(), host.state.modelLibrary.getVoiceLanguage());
                // The follow-up instruction is added only when blockAreaEnabled is set and the
                // command carries a then command.
                if (host.state.blockAreaEnabled && command.hasThenCommand()) {
                    // Add Then part
                    String then;
                    final AudibleTurnCommand thenCommand = command.getThenCommand();
                    // An unknown follow-up distance gives "then" plus the follow-up text; a known
                    // one gives "then in", the distance, a comma and the text.
                    if (thenCommand.getTurnDistanceMeters() == Integer.MIN_VALUE) {
                        then = StringUtils.mergeText(host.state.resourceProxy.getString(BaseProxy.string.tts_then, host.state.modelLibrary.getVoiceLanguage()), " ", thenCommand.getTurnText(), host.state.modelLibrary.getVoiceLanguage());
                    } else {
                        final String[] turnText = VoiceUnitFormatter.formatDistance(host.state, thenCommand.getTurnDistanceMeters());
                        then = StringUtils.mergeText(StringUtils.mergeText(host.state.resourceProxy.getString(BaseProxy.string.tts_then_in, host.state.modelLibrary.getVoiceLanguage()), " ", turnText[0] + " " + turnText[1], host.state.modelLibrary.getVoiceLanguage()), ", ", thenCommand.getTurnText(), host.state.modelLibrary.getVoiceLanguage());
                    }
                    // The main instruction and the follow-up are joined with a full stop.
                    title = StringUtils.mergeText(title, ". ", then, host.state.modelLibrary.getVoiceLanguage());
                }
            }
            // The maneuver direction is passed only while speedCameraVisible is set; otherwise it
            // is null.
            host.state.voicePrompter.speak(title, host.state.speedCameraVisible ? command.getManeuver().getDirection() : null);
        } else {
            try {
                // Tones
                if (BaseCoreConstants.DEBUG) {
                    // The maneuver is logged only in debug builds, before any tone plays.
                    BaseCoreConstants.LOGGER.fine("Beep: " + command.getManeuver());
                }
                // Left, right and other maneuvers each pass their own argument set. Straight plays
                // no tone but still reaches the vibration step.
                if (command.getManeuver().isLeft()) {
                    NavigationUtils.playTurnTone(host.state.streamType, host.state.speedCameraVisible ? command.getManeuver().getDirection() : null, 1, 400, 0);
                } else if (command.getManeuver().isRight()) {
                    NavigationUtils.playTurnTone(host.state.streamType, host.state.speedCameraVisible ? command.getManeuver().getDirection() : null, 2, 125, 125);
                } else if (command.getManeuver() != Maneuver.Straight) {
                    // Other maneuvers, without direction
                    NavigationUtils.playTurnTone(host.state.streamType, null, 3, 125, 125);
                }
                // The vibration follows the tone, so with both enabled the driver gets a tone and
                // then a 1000 ms vibration.
                if (host.state.vibrationAlertEnabled) {
                    // Vibrate once
                    ContextUtils.vibrate(host.state.activityRef.get(), 1000L);
                }
            } catch (Exception e) {
                // Only the tone path is wrapped: a failure here is logged, while the speech path
                // above has no catch.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
    }
}
