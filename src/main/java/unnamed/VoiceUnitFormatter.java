/*
 * Turns distance and speed unit strings into forms meant for spoken output. When poiVisible is
 * false on the navigation state, or the voice language's code is not in voiceLanguages, both
 * methods return the ordinary formatted text unchanged. Otherwise formatDistance replaces a
 * decimal separator with a spoken word and swaps the unit abbreviation for a localized singular or
 * plural word, and formatSpeed swaps a speed abbreviation for a localized phrase. All words are
 * fetched from the resource proxy in the voice language.
 */
package unnamed;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.Language;
import com.daltelin.navigation.model.NavigationModelLibrary;
import com.daltelin.unit.UnitLibrary;

import java.util.Arrays;
import java.util.List;

public abstract class VoiceUnitFormatter {

    /**
     * Enum names of the supported Language constants; the lookups below compare them by string
     * equality with the voice language's code.
     */
    public static final List<String> voiceLanguages = Arrays.asList(
            Language.ar.name(),
            Language.bg.name(),
            Language.ca.name(),
            Language.cs.name(),
            Language.da.name(),
            Language.de.name(),
            Language.el.name(),
            Language.en.name(),
            Language.es.name(),
            Language.fr.name(),
            Language.hu.name(),
            Language.it.name(),
            Language.ja.name(),
            Language.ko.name(),
            Language.nl.name(),
            Language.pl.name(),
            Language.pt.name(),
            Language.sv.name(),
            Language.tr.name(),
            Language.vi.name(),
            Language.zh.name()
    );

    public static String[] formatDistance(final NavigationManager navigationState, int distance) {
        final UnitLibrary unitLibrary = navigationState.unitLibrary;
        final IResourceProxy resourceProxy = navigationState.resourceProxy;
        final NavigationModelLibrary modelLibrary = navigationState.modelLibrary;
        // result[0] is read below as the number text and result[1] as the unit abbreviation.
        final String[] result = NavigationUtils.formatDistance(distance, unitLibrary.getUnitSystemLength(), true, modelLibrary.getVoiceLanguage());
        if (!navigationState.poiVisible) return result;
        final String language = modelLibrary.getVoiceLanguage().getLanguage();
        if (!voiceLanguages.contains(language)) return result;
        String value = result[0];
        String unit = result[1];
        // Counts the parts after splitting on comma or period. "1.5" or "1,5" gives 2 and becomes
        // "1 <comma word> 5", while "12" gives 1 and stays as it is. A value with two separators,
        // such as "1,234.5", gives 3 and also stays unchanged, and because split drops trailing
        // empty parts, "5." gives 1.
        final int lastIndex = value.split("[,.]").length;
        if (lastIndex == 2)
            value = value.split("[,.]")[0] + " " + resourceProxy.getString(BaseProxy.string.unit_comma, modelLibrary.getVoiceLanguage()) + " " + value.split("[,.]")[1];
        // Singular is chosen only for the exact text "1"; a rewritten value such as "1 <comma
        // word> 0", or any other number, takes the plural word.
        final boolean isSimpleUnit = value.equals("1");
        // Unit abbreviations other than these five pass through unchanged.
        switch (unit) {
            case "m":
                final BaseProxy.string singular4m = isSimpleUnit ? BaseProxy.string.unit_meter : BaseProxy.string.unit_meters;
                unit = resourceProxy.getString(singular4m, modelLibrary.getVoiceLanguage());
                break;
            case "km":
                final BaseProxy.string singular4km = isSimpleUnit ? BaseProxy.string.unit_kilometer : BaseProxy.string.unit_kilometers;
                unit = resourceProxy.getString(singular4km, modelLibrary.getVoiceLanguage());
                break;
            case "ft":
                final BaseProxy.string singular4ft = isSimpleUnit ? BaseProxy.string.unit_foot : BaseProxy.string.unit_feet;
                unit = resourceProxy.getString(singular4ft, modelLibrary.getVoiceLanguage());
                break;
            case "mi":
                final BaseProxy.string singular4mi = isSimpleUnit ? BaseProxy.string.unit_mile : BaseProxy.string.unit_miles;
                unit = resourceProxy.getString(singular4mi, modelLibrary.getVoiceLanguage());
                break;
            case "nmi":
                final BaseProxy.string singular4nmi = isSimpleUnit ? BaseProxy.string.unit_nautical_mile : BaseProxy.string.unit_nautical_miles;
                unit = resourceProxy.getString(singular4nmi, modelLibrary.getVoiceLanguage());
                break;
            default:
                break;
        }
        // A new array is returned, so the array from NavigationUtils is left as it was.
        return new String[]{value, unit};
    }

    public static String formatSpeed(final NavigationManager navigationState) {
        final UnitLibrary unitLibrary = navigationState.unitLibrary;
        final IResourceProxy resourceProxy = navigationState.resourceProxy;
        NavigationModelLibrary modelLibrary = navigationState.modelLibrary;
        // The abbreviation is also the fallback result when no spoken phrase applies.
        String result = unitLibrary.getUnitSystemSpeed().abbrMetersPerSecondScale;
        if (!navigationState.poiVisible) return result;
        final String language = modelLibrary.getVoiceLanguage().getLanguage();
        if (!voiceLanguages.contains(language)) return result;
        final String unit = navigationState.unitLibrary.getUnitSystemSpeed().abbrMetersPerSecondScale;
        // Speed phrases have no singular form; only these three abbreviations are replaced, and
        // any other is returned as it is.
        switch (unit) {
            case "km/h":
                return resourceProxy.getString(BaseProxy.string.unit_kilometers_per_hour, modelLibrary.getVoiceLanguage());
            case "mph":
                return resourceProxy.getString(BaseProxy.string.unit_miles_per_hour, modelLibrary.getVoiceLanguage());
            case "kn":
                return resourceProxy.getString(BaseProxy.string.unit_nautical_miles_per_hour, modelLibrary.getVoiceLanguage());
            default:
                break;
        }
        return result;
    }

}
