/*
 * Keeps a preference row in step with an external input's action list: whenever the actions
 * change, the row's summary shows how many there are and the input's keys are saved through
 * CorePreferences.
 */
package unnamed;

import android.preference.Preference;

import com.daltelin.core.CorePreferences;
import com.daltelin.core.ExternalInput;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.tool.ActionAdapter;

public final class ExternalInputSummaryAdapter extends ActionAdapter {
    public final PreferenceActivityImpl activity;
    public final ExternalInput externalInput;
    public final Preference summaryPreference;

    public ExternalInputSummaryAdapter(PreferenceActivityImpl preferenceActivityImpl, Preference preference, ExternalInput externalInput) {
        this.activity = preferenceActivityImpl;
        this.summaryPreference = preference;
        this.externalInput = externalInput;
    }

    @Override
    public final void onActionsChanged() {
        // String.valueOf turns the size into text, so three actions show the summary "3".
        this.summaryPreference.setSummary(String.valueOf(this.externalInput.getActions().size()));
        CorePreferences.saveExternalInputKeys(this.activity, this.externalInput);
    }
}
