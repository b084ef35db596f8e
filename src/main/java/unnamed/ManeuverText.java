/*
 * Turns a route maneuver into localized instruction text. getInstruction picks a message from the
 * shared bundle for the given locale. It formats roundabout exits with their exit number or
 * appends the waypoint position for Via. Then, when a street name is given, it adds the turn-onto
 * message and the name.
 */
package unnamed;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Maneuver;

import java.text.MessageFormat;
import java.util.Locale;

public abstract class ManeuverText {
    /**
     * A null maneuver throws NullPointerException at the switch, as any switch on an enum does;
     * pos is read only for Via, and name is ignored for Via and for any maneuver whose text comes
     * out empty.
     */
    public static String getInstruction(Maneuver maneuver, int pos, String name, Locale locale) {
        String turnText;
        // Each case resolves its key through BaseProxy.bundleMessages for the caller's locale, so
        // the same maneuver reads differently per language.
        switch (maneuver) {
            case Beeline:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_beeline, locale);
                break;
            case Destination:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_destination, locale);
                break;
            case ExitLeft:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_exit_left, locale);
                break;
            case ExitRight:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_exit_right, locale);
                break;
            case KeepLeft:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_keep_left, locale);
                break;
            case KeepRight:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_keep_right, locale);
                break;
            case MergeLeft:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_merge_left, locale);
                break;
            case MergeRight:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_merge_right, locale);
                break;
            case None:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_none, locale);
                break;
            case Roundabout:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_enter, locale);
                break;
            case Roundabout1:
                // Roundabout1 to Roundabout9 all share one exit message, and MessageFormat puts
                // the exit number in its first placeholder, so Roundabout3 yields that pattern
                // with {0} filled by 3.
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 1);
                break;
            case Roundabout2:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 2);
                break;
            case Roundabout3:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 3);
                break;
            case Roundabout4:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 4);
                break;
            case Roundabout5:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 5);
                break;
            case Roundabout6:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 6);
                break;
            case Roundabout7:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 7);
                break;
            case Roundabout8:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 8);
                break;
            case Roundabout9:
                turnText = MessageFormat.format(BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_roundabout_exit, locale), 9);
                break;
            case Straight:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_straight, locale);
                break;
            case TurnLeft:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_turn_left, locale);
                break;
            case TurnRight:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_turn_right, locale);
                break;
            case TurnSharpLeft:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_turn_sharp_left, locale);
                break;
            case TurnSharpRight:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_turn_sharp_right, locale);
                break;
            case TurnSlightLeft:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_turn_slight_left, locale);
                break;
            case TurnSlightRight:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_turn_slight_right, locale);
                break;
            // The three U-turn kinds collapse to one message with no direction.
            case UturnLeft:
            case UturnRight:
            case Uturn:
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_uturn, locale);
                break;
            case Via:
                // The position is joined with a plain space rather than formatted into the
                // message, so pos 2 gives the via message followed by " 2".
                turnText = BaseProxy.bundleMessages.getMessage(BaseProxy.string.instruction_via, locale) + " " + pos;
                break;
            // Any maneuver not listed yields an empty string, which the check below also uses to
            // skip the street suffix.
            default:
                turnText = "";
                break;
        }

        // The suffix needs non-empty text, a non-Via maneuver and a non-empty name: TurnLeft with
        // name "Main St" becomes the turn-left text, a space, the turn-onto text, a space and
        // "Main St", while with an empty name the plain turn-left text is returned.
        if (!StringUtils.isEmpty(turnText) && maneuver != Maneuver.Via && !StringUtils.isEmpty(name)) {
            StringBuilder sb = new StringBuilder();
            turnText = sb.append(turnText).append(" ")
                    .append(BaseProxy.bundleMessages.getMessage(BaseProxy.string.turn_onto, locale)).append(" ")
                    .append(name).toString();
        }

        return turnText;
    }
}
