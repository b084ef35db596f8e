/*
 * Runs the settings screen: onCreate inflates the tree, creates the colour picker, tool and
 * resource helpers, fills summaries, slider bounds, swatches, icons and titles from stored values,
 * prunes the tree, then honours intent extras. onPreferenceTreeClick matches the clicked key and
 * opens a dialog, a colour picker, or a new instance of this activity carrying a BRouter screen
 * name. onSharedPreferenceChanged reruns one setter, restarts the activity or offers an app
 * restart. createBRouterParams merges a profile's parameters with a stored name=value string, and
 * setBRouterParams writes an edited list back into that string. The BRouterOptions and
 * ProfileOptions singletons decide which entries exist and what they show.
 */
package com.daltelin.cruiser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.daltelin.colorpicker.ColorPickerLibrary;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BasePoiTypeUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.BaseProxy.string;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.EditView;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MapLib;
import com.daltelin.core.PoiType;
import com.daltelin.core.PoiTypeUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.ScreenOrientation;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.core.UriUtils;
import com.daltelin.preference.ColorPreference;
import com.daltelin.preference.EditTextPreferenceImpl;
import com.daltelin.preference.IPreference;
import com.daltelin.preference.ListPreferenceImpl;
import com.daltelin.preference.SeekBarPreference;
import com.daltelin.preference.SwitchPreferenceImpl;
import com.daltelin.preference.TopPreference;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.BRouterProfile;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.brouter.offline.RestBRouterUtils;
import com.daltelin.rest.brouter.offline.RoutingParam;
import com.daltelin.tool.ToolLibrary;
import com.daltelin.unit.UnitSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import unnamed.PreferenceDialogListener;
import unnamed.BackupOptionClickListener;
import unnamed.HideKeyboardListener;
import unnamed.RemoteProfileClickListener;
import unnamed.NumberParamChangeListener;
import unnamed.BRouterParamPreferenceListener;
import unnamed.BRouterPreferenceListener;
import unnamed.DeviceEditConfirmListener;
import unnamed.MiscHelpers;
import unnamed.ProfileDocumentResultTask;
import unnamed.BRouterProfileLoader;
import unnamed.ExternalInputListener;
import unnamed.ExternalInputSummaryAdapter;
import unnamed.StorageSelectListener;
import unnamed.PreferenceColorListener;
import unnamed.HudPanelOrderAdapter;

/**
 * Preference activity implementation.
 *
 * Preference screen that also listens for shared preference changes. It builds BRouter parameter
 * submenus at runtime and hosts the dialogs for backup, devices, routing weights, colors and
 * profiles.
 *
 * Settings screen that prunes its preference tree at runtime. It removes entries that do not fit
 * the debug flag, the map library, the active travel mode or the advanced setting. restartApp only
 * reports back to the caller through a result.
 *
 * PreferenceActivity and its findPreference calls are deprecated platform API.
 *
 * Preference summaries, enabled states, seek bar bounds and colour swatches here are all computed
 * from stored values at the moment each setter runs. They reflect later changes only when the
 * matching setter is called again.
 *
 * Every key named in setIcons must resolve to a Preference in the hierarchy loaded when setIcons
 * runs. For a missing key, findPreference returns null and the chained setIcon throws a
 * NullPointerException, which stops all later icons from being set.
 *
 * Settings screen for the app. The whole hierarchy comes from R.xml.preferences, and an intent
 * extra can narrow it to one nested screen. It listens for shared preference changes and
 * unregisters in onPause.
 */
@SuppressWarnings("deprecation")
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Colour picker behind every colour preference click in onPreferenceTreeClick. It is created
     * once in onCreate, with this activity passed to its constructor, and nothing else assigns it.
     */
    private ColorPickerLibrary colorPickerLibrary;

    /**
     * Every drawable call in setIcons reads this field, so it has to be assigned before setIcons
     * runs.
     *
     * Built from the same ResourceProxyImpl that is stored in resourceProxy.
     */
    private ResourceManager resourceManager;

    /**
     * Opens the external input, input key, storage and HUD panel order dialogs started from
     * onPreferenceTreeClick. Like the colour picker it is built once in onCreate with this
     * activity and has no other writer.
     */
    private ToolLibrary toolLibrary;

    /**
     * Resource proxy.
     * Custom resources.
     *
     * Must be set before setBRouterProfile runs, because it supplies the internal and external
     * profile labels.
     *
     * Must be assigned before setExternalInput runs. Every branch that builds a summary from a
     * resource string dereferences it.
     */
    public IResourceProxy resourceProxy;

    /**
     * Create related screen for BRouter parameters, like a submenu.
     */
    public final PreferenceScreen createBRouterParams(String profileName, String customValues, BRouterRouteType routeType) {
        // Any exception thrown while reading the profile, parsing the custom values or building
        // the screen lands in the catch below, which logs it and returns null, so callers see the
        // same null as for an empty name or a profile without parameters.
        try {
            // A profile name that StringUtils.isEmpty rejects returns null before the profile is
            // read at all, so nothing is removed from shared preferences in that case.
            if (StringUtils.isEmpty(profileName)) return null;
            List<RoutingParam> params1 = RestBRouterUtils.getParamsFromProfile(profileName);
            // A null parameter list or one with no entries also yields null rather than a screen
            // holding only the top preference.
            if (params1 == null || params1.isEmpty()) return null;

            // params2 holds the stored customisations keyed by parameter name. If a name appears
            // twice in customValues the later pair wins, because HashMap.put replaces the earlier
            // entry.
            Map<String, String> params2 = new HashMap<String, String>();
            if (!StringUtils.isEmpty(customValues)) {
                // customValues has the query form that setBRouterParams writes: pairs joined by &
                // with name and value joined by =. For example "a=5&b=1" splits into "a=5" and
                // "b=1".
                String[] urlParts = customValues.split("&");
                for (String keyValue : urlParts) {
                    String[] s = keyValue.split("=");
                    // Only pairs that split into exactly two pieces are kept. "c" and "c=" both
                    // split into one piece, since String.split drops trailing empty strings, and
                    // "d=x=y" splits into three, so all of these are skipped; "a=5" maps a to 5.
                    if (s.length == 2) {
                        params2.put(s[0], s[1]);
                    }
                }
            }
            // Check customizations
            for (RoutingParam param : params1) {
                // Matching custom values overwrite param.value in place, so from here on
                // param.value holds the effective value for the branches below and for the
                // listeners that receive params1, not the profile's own value. Parameters absent
                // from params2 keep the profile value.
                String value = params2.get(param.name);
                if (value != null) param.value = value;
            }

            // The screen is created through this activity's PreferenceManager but not attached to
            // the current hierarchy; it is returned, and the caller decides where to show it.
            PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this);
            // The top preference is added first so it sits at the head of the submenu. Its key is
            // the same pref_top_preference_key that onPreferenceTreeClick, onCreate and
            // setBRouterWeights look up inside nested screens to retitle.
            Preference topPreference = new TopPreference(this);
            topPreference.setKey(getString(R.string.pref_top_preference_key));
            preferenceScreen.addPreference(topPreference);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // One editor serves the whole loop. Each remove is followed by apply(), which updates
            // the in-memory preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (RoutingParam param : params1) {
                // The parameter type selects the widget: "number" gives a text field, "boolean" a
                // switch, and any type containing both [ and ] a list. A type matching none of
                // these adds no preference, so that parameter does not appear on the screen.
                if (param.type.equals("number")) {
                    // The effective value is the stored custom value when one exists, otherwise
                    // param.value. Since the loop above already copied custom values into
                    // param.value, both sources hold the same string for a customised parameter.
                    String modifiedValue = params2.get(param.name) != null ? params2.get(param.name) : param.value;
                    // When the effective value equals param.value, any entry stored under the bare
                    // parameter name in the default shared preferences is removed before the
                    // preference using that key is built.
                    if (param.value.equals(modifiedValue)) {
                        editor.remove(param.name).apply();
                    }
                    // EditTextPreferenceImpl supplies the edit dialog; its field is configured
                    // below before the preference is added to the screen.
                    EditTextPreferenceImpl preference = new EditTextPreferenceImpl(this);
                    // The key is the bare parameter name, so this preference persists under the
                    // same key that the remove call above clears.
                    preference.setKey(param.name);
                    // The title shows the current value after the name, so a parameter p with
                    // effective value 1.5 reads "p: 1.5"; the profile's description goes to the
                    // summary.
                    preference.setTitle(param.name + ": " + modifiedValue);
                    preference.setDialogTitle(param.name);
                    preference.setSummary(param.description);
                    preference.setText(modifiedValue);
                    TextView editText = preference.getEditText();
                    editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    // Number input with the decimal flag offers digits and a decimal point;
                    // without TYPE_NUMBER_FLAG_SIGNED no minus sign can be typed.
                    // IME_FLAG_NO_FULLSCREEN keeps the keyboard from covering the dialog in
                    // landscape, and select-all on focus lets a typed value replace the old one in
                    // one go.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    editText.setSingleLine();
                    editText.setSelectAllOnFocus(true);
                    // The change listener gets the parameter, this preference, the full parameter
                    // list and the route type, the same list and route type that setBRouterParams
                    // takes to rebuild the query string.
                    preference.setOnPreferenceChangeListener(new NumberParamChangeListener(this, param, preference, params1, routeType));

                    preferenceScreen.addPreference(preference);
                } else if (param.type.equals("boolean")) {
                    // Only "1" and "true" count as true; "0", "false", "yes" or any other text is
                    // false, and a null param.value gives false as well.
                    boolean defaultValue = param.value != null && (param.value.equals("1") || param.value.equals("true"));
                    // A stored custom value is parsed with the same two accepted spellings;
                    // without one the default decides, so "true" in the profile checks the switch.
                    boolean value = params2.get(param.name) != null ? (params2.get(param.name).equals("1") || params2.get(param.name).equals("true")) : defaultValue;
                    // As with numbers, a value equal to the default drops the stored entry keyed
                    // by the parameter name before the switch is built.
                    if (defaultValue == value) {
                        editor.remove(param.name).apply();
                    }
                    SwitchPreferenceImpl preference = new SwitchPreferenceImpl(this);
                    preference.setKey(param.name);
                    preference.setTitle(param.name);
                    preference.setSummary(param.description);
                    // setChecked sets the visible state from the effective value, while
                    // setDefaultValue below reads param.value, which already holds any custom
                    // value at this point.
                    preference.setChecked(value);
                    preference.setDefaultValue(param.value != null && (param.value.equals("1") || param.value.equals("true")));
                    // Booleans react to clicks rather than to preference changes; the click
                    // listener receives the parameter, the full list and the route type, but not
                    // the switch itself.
                    preference.setOnPreferenceClickListener(new BRouterParamPreferenceListener(this, param, params1, routeType));

                    preferenceScreen.addPreference(preference);
                } else if (param.type.contains("[") && param.type.contains("]")) {
                    // The option list is the text between the first [ and the first ]. For a type
                    // "[0=off,1=on, 2=auto]" this gives "0=off,1=on, 2=auto", which splits on
                    // commas into three options.
                    String options = param.type.substring(param.type.indexOf("[") + 1, param.type.indexOf("]"));
                    String[] optionsArray = options.split(",");
                    // entryValues and entries are parallel arrays with one slot per
                    // comma-separated option; an empty text between the brackets still yields one
                    // empty option, because splitting an empty string returns one element.
                    String[] entryValues = new String[optionsArray.length];
                    String[] entries = new String[optionsArray.length];
                    String modifiedValue = params2.get(param.name) != null ? params2.get(param.name) : param.value;
                    // defaultIndex stays 0 when no option value matches the effective value, so
                    // the first option is then selected and named in the title.
                    int j = 0, defaultIndex = 0;
                    for (String option : optionsArray) {
                        entries[j] = option.trim();
                        // entries keep the full trimmed option text such as "2=auto", while
                        // entryValues keep only the trimmed part before =, here "2". An option
                        // without = uses its whole trimmed text as the value.
                        entryValues[j] = entries[j].split("=")[0].trim();
                        // The loop does not stop on a match, so if two options share a value the
                        // later one wins; with effective value "1" in the example, defaultIndex
                        // becomes 1.
                        if (entryValues[j].equals(modifiedValue)) defaultIndex = j;
                        j++;
                    }
                    // The list branch keeps the same rule: an effective value equal to param.value
                    // removes the stored entry under the parameter name.
                    if (param.value.equals(modifiedValue)) {
                        editor.remove(param.name).apply();
                    }
                    // ListPreferenceImpl shows the full option texts as entries while the values
                    // it selects between are the parts before =.
                    ListPreferenceImpl preference = new ListPreferenceImpl(this);
                    preference.setKey(param.name);
                    // The title shows the selected entry's full text, so the example reads "name:
                    // 1=on" rather than the bare value.
                    preference.setTitle(param.name + ": " + entries[defaultIndex]);
                    preference.setDialogTitle(param.name);
                    preference.setSummary(param.description);
                    preference.setEntryValues(entryValues);
                    preference.setEntries(entries);
                    // setValueIndex selects by position in entryValues, which is why the matching
                    // index is tracked during the loop above.
                    preference.setValueIndex(defaultIndex);
                    // The list listener receives both parallel arrays, this preference, the full
                    // parameter list and the route type.
                    preference.setOnPreferenceChangeListener(new BRouterPreferenceListener(this, param, entryValues, preference, entries, params1, routeType));

                    preferenceScreen.addPreference(preference);
                }
            }
            // The finished screen holds the top preference followed by one preference per
            // recognised parameter, in the order getParamsFromProfile returned them.
            return preferenceScreen;
        } catch (Exception e) {
            // The failure is logged at SEVERE with the exception attached and turned into a null
            // result; removals already applied to shared preferences before the failure stay
            // applied.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return null;
        }
    }

    /**
     * Shows an About list whose title matches the About preference title set in setTexts. Item
     * clicks go to PreferenceDialogListener with 0, while dialogRestartApp uses the same class
     * with 1.
     */
    private void dialogAbout() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        // The title joins the application label from ApplicationInfo and a fixed version text with
        // a space through StringUtils.mergeText.
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, StringUtils.mergeText(getString(getApplicationInfo().labelRes), " ", "5.9.17")));
        // Items come from the about_values array resource, so adding an entry there changes the
        // list without touching this method.
        dialogBuilder.setItems(R.array.about_values, new PreferenceDialogListener(this, 0));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * Builds a four-row backup menu in the order import with update, import with replace, export,
     * share. Labels and icons go into two parallel lists, and BackupOptionClickListener receives
     * the label list, so a new row needs a label and an icon added at the same position.
     */
    private void dialogBackup() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, getString(R.string.pref_app_backup_title)));
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<Drawable> icons = new ArrayList<Drawable>();
        // The two import rows join the localized import word with the update or replace word,
        // separated by " + ".
        items.add(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.import_), " + ", resourceProxy.getString(BaseProxy.string.update)));
        // Each icon is added right after its label, so index i of icons belongs to index i of
        // items.
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_download));
        items.add(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.import_), " + ", resourceProxy.getString(BaseProxy.string.replace)));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_sync));
        items.add(resourceProxy.getString(BaseProxy.string.export));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_upload));
        items.add(resourceProxy.getString(BaseProxy.string.share));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_share));
        // ArrayAdapterImpl pairs the labels with their icons for display, while the click listener
        // holds the same label list.
        dialogBuilder.setAdapter(new ArrayAdapterImpl(this, items, icons), new BackupOptionClickListener(this, items));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * Edits the stored name of external input slot 1 or 2. The dialog title is the clicked
     * preference's title, and DeviceEditConfirmListener receives the field and the slot number.
     */
    private void dialogEditDevice(Preference preference, int type) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, preference.getTitle().toString()));
        String ipAddress = null;
        // type selects the slot; any value other than 1 or 2 leaves ipAddress null, so the field
        // is built with null as its initial text.
        switch (type) {
            case 1:
                ipAddress = CorePreferences.getExternalInputDevice1(this);
                break;
            case 2:
                ipAddress = CorePreferences.getExternalInputDevice2(this);
                break;
        }
        // The first string given to EditView is the localized word for name and the second the
        // stored device name, or null.
        final EditView editText = new EditView(this, resourceProxy.getString(BaseProxy.string.name), ipAddress);
        dialogBuilder.setView(editText);
        dialogBuilder.setPositiveButton(new DeviceEditConfirmListener(this, editText, type, 5));
        // Cancelling goes through HideKeyboardListener, which also receives the field, so both
        // buttons get the same EditView.
        dialogBuilder.setNegativeButton(new HideKeyboardListener(this, editText, 0));
        dialogBuilder.show();
    }

    /**
     * Opens a rename dialog for one of the four car route type weights. The preference key picks
     * which weight is read, and both the dialog title and the field's initial text come from that
     * weight.
     */
    private void dialogEditProfile(Preference preference) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        String name = null, value = null;
        // The key is compared with the four edit keys in turn; a key matching none of them leaves
        // name and value null, giving a null title and a null initial text.
        if (getString(R.string.pref_routing_brouter_car_edit_fastest_key).equals(preference.getKey())) {
            // Each weight is read twice: once with its resource title as second argument for the
            // dialog title, once with null for the field's initial text.
            name = CorePreferences.getWeightFastest(this, getString(R.string.pref_routing_weight_fastest_title));
            value = CorePreferences.getWeightFastest(this, null);
        } else if (getString(R.string.pref_routing_brouter_car_edit_curvaturefastest_key).equals(preference.getKey())) {
            name = CorePreferences.getWeightCurvaturefastest(this, getString(R.string.pref_routing_weight_curvaturefastest_title));
            value = CorePreferences.getWeightCurvaturefastest(this, null);
        } else if (getString(R.string.pref_routing_brouter_car_edit_curvature_key).equals(preference.getKey())) {
            name = CorePreferences.getWeightCurvature(this, getString(R.string.pref_routing_weight_curvature_title));
            value = CorePreferences.getWeightCurvature(this, null);
        } else if (getString(R.string.pref_routing_brouter_car_edit_curvaturebooster_key).equals(preference.getKey())) {
            name = CorePreferences.getWeightCurvaturebooster(this, getString(R.string.pref_routing_weight_curvaturebooster_title));
            value = CorePreferences.getWeightCurvaturebooster(this, null);
        }
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, name));
        final EditView editText = new EditView(this, resourceProxy.getString(BaseProxy.string.name), value);
        dialogBuilder.setView(editText);
        // RoutingWeightDialogListener gets the edit field and the preference itself, whose key is
        // one of the four edit keys matched above.
        dialogBuilder.setPositiveButton(new RoutingWeightDialogListener(this, editText, preference));
        // The cancel listener also receives the field; it is built with 1 here and with 0 in
        // dialogEditDevice.
        dialogBuilder.setNegativeButton(new HideKeyboardListener(this, editText, 1));
        dialogBuilder.show();
    }

    /**
     * Asks before resetting colours; ResetColorsDialogListener runs on confirm.
     */
    private void dialogResetColors() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, resourceProxy.getString(BaseProxy.string.reset)));
        // The message is the colour category title, passed as a string resource id rather than
        // resolved text.
        dialogBuilder.setMessage(R.string.pref_category_colors);
        dialogBuilder.setPositiveButton(new ResetColorsDialogListener(this));
        dialogBuilder.setNegativeButton(null);
        // The dialog icon is the palette drawable tinted with the current accent colour, the same
        // palette symbol setIcons gives the colour categories.
        dialogBuilder.show(resourceManager.getDrawable(ResourceProxy.svg.ic_palette, DisplayUtils.getAccentColor()));
    }

    /**
     * Confirms resetting one of the four car route type weights. The message shows the weight's
     * current name, read with its resource title as second argument, and the icon follows the same
     * key.
     */
    private void dialogResetProfile(final Preference preference) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, preference.getTitle().toString()));
        // Message and icon are chosen by two separate if chains over the same four reset keys, so
        // a new route type needs a branch in both.
        if (getString(R.string.pref_routing_brouter_car_reset_fastest_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightFastest(this, getString(R.string.pref_routing_weight_fastest_title)));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightCurvaturefastest(this, getString(R.string.pref_routing_weight_curvaturefastest_title)));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvature_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightCurvature(this, getString(R.string.pref_routing_weight_curvature_title)));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightCurvaturebooster(this, getString(R.string.pref_routing_weight_curvaturebooster_title)));
        }
        // ResetRoutingDialogListener gets the preference, whose key is one of the four reset keys
        // tested here.
        dialogBuilder.setPositiveButton(new ResetRoutingDialogListener(this, preference));
        dialogBuilder.setNegativeButton(null);
        // show is called only inside these branches. The icons match setBRouterRouteType and
        // setIcons: ic_speed for fastest, ic_turn_slight_right for curvaturefastest,
        // ic_turn_sharp_right for curvature and ic_swap_calls for curvaturebooster.
        if (getString(R.string.pref_routing_brouter_car_reset_fastest_key).equals(preference.getKey())) {
            dialogBuilder.show(resourceManager.getDrawable(ResourceProxy.svg.ic_speed, DisplayUtils.getAccentColor()));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key).equals(preference.getKey())) {
            dialogBuilder.show(resourceManager.getDrawable(ResourceProxy.svg.ic_turn_slight_right, DisplayUtils.getAccentColor()));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvature_key).equals(preference.getKey())) {
            dialogBuilder.show(resourceManager.getDrawable(ResourceProxy.svg.ic_turn_sharp_right, DisplayUtils.getAccentColor()));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key).equals(preference.getKey())) {
            dialogBuilder.show(resourceManager.getDrawable(ResourceProxy.svg.ic_swap_calls, DisplayUtils.getAccentColor()));
        }
    }

    /**
     * Asks whether to restart the app after a change that onSharedPreferenceChanged routes here,
     * such as language or theme; confirming goes to PreferenceDialogListener with 1.
     */
    private void dialogRestartApp() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, getString(getApplicationInfo().labelRes)));
        dialogBuilder.setMessage(resourceProxy.getString(BaseProxy.string.restart_app));
        dialogBuilder.setPositiveButton(new PreferenceDialogListener(this, 1));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * Builds a single-choice list of profile sources for one slot: a null routeType means the
     * single non-car slot, a route type one of the four car slots. Rows are the internal profile,
     * then the external one if the slot has a remote profile, then an open row.
     */
    private void dialogSelectProfile(final Preference preference, BRouterRouteType routeType) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, preference.getTitle().toString()));
        ArrayList<String> items = new ArrayList<String>();
        // selected is the checked row index; it starts at -1 and is set below to 0 when the slot
        // has no remote profile, or 1 when it has one.
        int selected = -1;
        // The internal profile depends on the current travel type and the stored foot-shortest
        // flag, the same inputs setBRouterProfile uses for the internal summary.
        BRouterProfile profile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
        // The internal row puts a line break between the localized word and the profile name; this
        // exact string is also handed to the listener.
        String internalProfile = resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + profile.getProfile();
        items.add(internalProfile);
        if (routeType == null) {
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
                // The external row shows only the file name taken from the stored document URI,
                // resolved through UriUtils and FileUtils.
                items.add(resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePath))));
            }
            // Example: with remoteProfile empty the rows are internal and open, and row 0 is
            // checked; with remoteProfile set they are internal, external and open, and row 1, the
            // external row, is checked.
            selected = StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile) ? 0 : 1;
        } else {
            switch (routeType) {
                case fastest:
                    if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                        items.add(resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePathFastest))));
                    }
                    selected = StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest) ? 0 : 1;
                    break;
                case curvaturefastest:
                    if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                        items.add(resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturefastest))));
                    }
                    selected = StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest) ? 0 : 1;
                    break;
                case curvature:
                    if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                        items.add(resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvature))));
                    }
                    selected = StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature) ? 0 : 1;
                    break;
                case curvaturebooster:
                    if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                        items.add(resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturebooster))));
                    }
                    selected = StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster) ? 0 : 1;
                    break;
                // A route type outside the four handled cases leaves only the internal and open
                // rows and passes -1 as the checked index.
                default:
                    selected = -1;
                    break;
            }
        }
        // The open row is appended last on every path, so its index is 1 without an external row
        // and 2 with one.
        items.add(resourceProxy.getString(BaseProxy.string.open_profile));
        // RemoteProfileClickListener receives the row labels, the route type and the internal
        // label rather than the checked index.
        dialogBuilder.setSingleChoiceItems(items.toArray(new String[]{}), selected, new RemoteProfileClickListener(this, items, routeType, internalProfile));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * Returns the stored panel or POI colour when one exists; a null Integer means no colour was
     * stored, and then a default icon colour is derived from the display background. setColors and
     * the colour pickers both call this, so a swatch and its picker start from the same value.
     */
    public final int getIconColor(Integer color) {
        if (color != null) return color;
        // The default is recomputed from the current background colour on each call rather than
        // stored.
        return DisplayUtils.getDisplayColorIcon(AppPrefs.getDisplayColorBackground(this));
    }

    /**
     * Removes entries that do not fit this build, the map library or the travel mode. It runs
     * after every setter in onCreate, so the setters can still find the entries removed here.
     */
    private void hidePreferences() {
        // In non-debug builds the tile grid entry is dropped from the map layers category.
        if (!BaseCoreConstants.DEBUG) {
            // Preference - Groups
            PreferenceGroup ppCatLayers = (PreferenceGroup) findPreference(getString(R.string.pref_map_cat_layers_key));

            // Hide TileGrid
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_tile_grid_key, ppCatLayers);
        }

        // Each map library drops the other library's entries: Mapsforge loses 3D orientation,
        // render type, 3D buildings, 3D follow type and the auto zoom max, min and off keys; VTM
        // loses plain orientation, follow type, rotated container and the auto zoom level keys. A
        // library value matching neither case removes nothing here.
        switch (MapLib.lib) {
            case Mapsforge: {
                // Preference - Groups
                PreferenceGroup ppMap = (PreferenceGroup) findPreference(getString(R.string.pref_map_key));
                PreferenceGroup ppMapCatAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_map_cat_advanced_key));
                PreferenceGroup ppMapCatLayers = (PreferenceGroup) findPreference(getString(R.string.pref_map_cat_layers_key));
                PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_key));
                PreferenceGroup ppNavigationCatZoom = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_zoom_key));

                // Hide Orientation 3D
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_orientation_3d_key, ppMap);
                // Hide Render type
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_render_type_key, ppMapCatAdvanced);
                // Hide 3D buildings
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_extrusions_key, ppMapCatLayers);
                // Hide Follow type 3D
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_follow_type_3d_key, ppNavigation);
                // Hide Auto zoom max
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_max_key, ppNavigationCatZoom);
                // Hide Auto zoom min
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_min_key, ppNavigationCatZoom);
                // Hide Auto zoom off
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_off_key, ppNavigationCatZoom);
                break;
            }
            case VTM: {
                // Preference - Groups
                PreferenceGroup ppMap = (PreferenceGroup) findPreference(getString(R.string.pref_map_key));
                PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_key));
                PreferenceGroup ppNavigationCatAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_advanced_key));
                PreferenceGroup ppNavigationCatZoom = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_zoom_key));

                // Hide Orientation
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_orientation_key, ppMap);
                // Hide Follow type
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_follow_type_key, ppNavigation);
                // Hide Rotated container
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_rotated_container_key, ppNavigationCatAdvanced);
                // Hide Max zoom level
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_level_max_key, ppNavigationCatZoom);
                // Hide Min zoom level
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_level_min_key, ppNavigationCatZoom);
                // Hide Zoom level off
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_level_off_key, ppNavigationCatZoom);
                break;
            }
        }

        // For the travel mode, each helper keeps the one variant passed in and removes the other
        // variants from its group. Walking passes foot keys, Cycling bike keys and Driving car
        // keys; where only a general and a car variant exist, Cycling and Walking keep the general
        // one.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            // Cycling example: hidePreferencesDistances keeps the bike voice distances and removes
            // the car and foot ones, and hidePreferencesPanelSpeed keeps the general speed panel
            // and removes the car one.
            case Cycling: {
                // Hide other profile voice distances
                hidePreferencesDistances(R.string.pref_voice_cat_distances_bike_key);
                // Hide other Duration type
                hidePreferencesDurationType(R.string.pref_routing_duration_type_key);
                // Hide other profile Nearby favorites panel
                hidePreferencesNearbyFavorites(R.string.pref_navigation_nearby_favorite_display_bike_key);
                // Hide other profile Nearby POI panel
                hidePreferencesNearbyPoi(R.string.pref_navigation_nearby_poi_display_bike_key);
                // Hide other profile Fuel POI setting
                hidePreferencesNearbyPoiFuel(R.string.pref_navigation_poi_fuel_key);
                // Hide other profile Off route distance
                hidePreferencesOffRouteDistance(R.string.pref_navigation_off_route_distance_bike_key);
                // Hide other Speed panel
                hidePreferencesPanelSpeed(R.string.pref_navigation_display_speed_key);
                // Hide other profile BRouter settings
                hidePreferencesRSBRouter(R.string.pref_routing_cat_brouter_bike_key);
                // Hide other profile Averages
                hidePreferencesSpeedAverage(R.string.pref_routing_speed_bike_key);
                // Hide other Speed limit panel
                hidePreferencesSpeedLimit(R.string.pref_navigation_display_speed_limit_key);
                // Hide other profile Min and Max speeds
                hidePreferencesSpeedMinMax(R.string.pref_navigation_cat_speeds_bike_key);
                // Hide other profile Speed threshold
                hidePreferencesSpeedThreshold(R.string.pref_location_speed_threshold_bike_key);
                break;
            }
            case Walking: {
                // Hide other profile voice distances
                hidePreferencesDistances(R.string.pref_voice_cat_distances_foot_key);
                // Hide other Duration type
                hidePreferencesDurationType(R.string.pref_routing_duration_type_key);
                // Hide other profile Nearby favorites panel
                hidePreferencesNearbyFavorites(R.string.pref_navigation_nearby_favorite_display_foot_key);
                // Hide other profile Nearby POI panel
                hidePreferencesNearbyPoi(R.string.pref_navigation_nearby_poi_display_foot_key);
                // Hide other profile Fuel POI setting
                hidePreferencesNearbyPoiFuel(R.string.pref_navigation_poi_fuel_key);
                // Hide other profile Off route distance
                hidePreferencesOffRouteDistance(R.string.pref_navigation_off_route_distance_foot_key);
                // Hide other Speed panel
                hidePreferencesPanelSpeed(R.string.pref_navigation_display_speed_key);
                // Hide other profile BRouter settings
                hidePreferencesRSBRouter(R.string.pref_routing_cat_brouter_foot_key);
                // Hide other profile Averages
                hidePreferencesSpeedAverage(R.string.pref_routing_speed_foot_key);
                // Hide other Speed limit panel
                hidePreferencesSpeedLimit(R.string.pref_navigation_display_speed_limit_key);
                // Hide other profile Min and Max speeds
                hidePreferencesSpeedMinMax(R.string.pref_navigation_cat_speeds_foot_key);
                // Hide other profile Speed threshold
                hidePreferencesSpeedThreshold(R.string.pref_location_speed_threshold_foot_key);
                break;
            }
            // Driving keeps the car variants, including the car duration type, fuel POI, speed
            // panel and speed limit entries, whose general versions are removed.
            case Driving: {
                // Hide other profile voice distances
                hidePreferencesDistances(R.string.pref_voice_cat_distances_car_key);
                // Hide other Duration type
                hidePreferencesDurationType(R.string.pref_routing_duration_type_car_key);
                // Hide other profile Nearby favorites panel
                hidePreferencesNearbyFavorites(R.string.pref_navigation_nearby_favorite_display_car_key);
                // Hide other profile Nearby POI panel
                hidePreferencesNearbyPoi(R.string.pref_navigation_nearby_poi_display_car_key);
                // Hide other profile Fuel POI setting
                hidePreferencesNearbyPoiFuel(R.string.pref_navigation_poi_fuel_car_key);
                // Hide other profile Off route distance
                hidePreferencesOffRouteDistance(R.string.pref_navigation_off_route_distance_car_key);
                // Hide other Speed panel
                hidePreferencesPanelSpeed(R.string.pref_navigation_display_speed_car_key);
                // Hide other profile BRouter settings
                hidePreferencesRSBRouter(R.string.pref_routing_cat_brouter_car_key);
                // Hide other profile Averages
                hidePreferencesSpeedAverage(R.string.pref_routing_speed_car_key);
                // Hide other Speed limit panel
                hidePreferencesSpeedLimit(R.string.pref_navigation_display_speed_limit_car_key);
                // Hide other profile Min and Max speeds
                hidePreferencesSpeedMinMax(R.string.pref_navigation_cat_speeds_car_key);
                // Hide other profile Speed threshold
                hidePreferencesSpeedThreshold(R.string.pref_location_speed_threshold_car_key);
                break;
            }
        }
    }

    /**
     * Removes the advanced groups when the advanced setting is off, reading it with the boolean
     * resource as default. Changing that setting restarts the activity, so the tree is rebuilt and
     * this runs again with the new value.
     */
    private void hidePreferencesAdvanced() {
        boolean advanced = AppPrefs.getBooleanPref(this, getString(R.string.pref_app_settings_advanced_key), getResources().getBoolean(R.bool.pref_app_settings_advanced_default));
        // With advanced on, nothing here is removed and every entry left by hidePreferences stays.
        if (advanced)
            return;

        // Preference - Groups
        PreferenceGroup ppApp = (PreferenceGroup) findPreference(getString(R.string.pref_app_key));
        PreferenceGroup ppLocation = (PreferenceGroup) findPreference(getString(R.string.pref_location_key));
        PreferenceGroup ppMap = (PreferenceGroup) findPreference(getString(R.string.pref_map_key));
        PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_key));
        PreferenceGroup ppNavigationCatPanels = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_panels_key));
        PreferenceGroup ppNavigationCatNearbyPOI = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_poi_key));
        PreferenceGroup ppRouting = (PreferenceGroup) findPreference(getString(R.string.pref_routing_key));
        PreferenceGroup ppScreen = (PreferenceGroup) findPreference(getString(R.string.pref_screen_cat_options_key));
        PreferenceGroup ppTrack = (PreferenceGroup) findPreference(getString(R.string.pref_track_key));
        PreferenceGroup ppVoice = (PreferenceGroup) findPreference(getString(R.string.pref_voice_key));
        // Hide Application advanced group
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_app_cat_advanced_key, ppApp);
        // Hide Location advanced group
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_cat_advanced_key, ppLocation);
        // Hide Map advanced group
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_cat_advanced_key, ppMap);
        // Hide Navigation advanced group - Autorecalculation
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_recalculate_key, ppNavigation);
        // Hide Navigation advanced group - Zoom
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_zoom_key, ppNavigation);
        // Hide Navigation advanced group - Nearby favorites panel
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_nearby_favorites_key, ppNavigationCatPanels);
        // Hide Navigation advanced group - Nearby POI panel options
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_nearby_poi_options_key, ppNavigationCatNearbyPOI);
        // Hide Advanced
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_advanced_key, ppNavigation);
        // Hide Routing advanced BRouter group
        PreferenceGroup ppRoutingGroupAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key));
        // Unlike the other removals, this one calls removePreference directly on the BRouter
        // category, passing the advanced group found by key.
        ppRoutingGroupAdvanced.removePreference(findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key)));

        // Hide Routing Car profile options
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            // In car mode the profile source selector is removed from each of the four route type
            // groups, so the internal or external choice is not offered while advanced is off.
            PreferenceGroup ppRoutingGroupCarFastest = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_fastest_key, ppRoutingGroupCarFastest);

            PreferenceGroup ppRoutingGroupCarCurvatureFastest = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturefastest_key, ppRoutingGroupCarCurvatureFastest);

            PreferenceGroup ppRoutingGroupCarCurvature = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvature_key, ppRoutingGroupCarCurvature);

            PreferenceGroup ppRoutingGroupCarCurvatureBooster = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturebooster_key, ppRoutingGroupCarCurvatureBooster);
        }
        // Hide Advanced
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_advanced_key, ppRouting);
        // Hide Screen margin options
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_screen_cat_options_margin_key, ppScreen);
        // Hide Track advanced group - Filters
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_track_cat_filters_key, ppTrack);

        // Hide Voice advanced group - Distances
        switch (ProfileOptions.getInstance().travelType.mode()) {
            // Only the active mode's voice distance group is removed here; the other two were
            // already removed by hidePreferencesDistances, which hidePreferences runs first.
            case Walking:
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_foot_key, ppVoice);
                break;
            case Cycling:
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_bike_key, ppVoice);
                break;
            case Driving:
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_car_key, ppVoice);
                break;
        }
        // Hide Advanced
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_advanced_key, ppVoice);
    }

    /**
     * Removes the voice distance groups of the other two modes. keyActive is compared as a
     * resource id, so it must be one of the three ids named here; any other id removes all three.
     */
    private void hidePreferencesDistances(int keyActive) {
        PreferenceGroup ppVoice = (PreferenceGroup) findPreference(getString(R.string.pref_voice_key));
        // 'pref_voice_cat_distances_car_key' - CAR
        if (keyActive != R.string.pref_voice_cat_distances_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_car_key, ppVoice);
        }
        // 'pref_voice_cat_distances_bike_key' - BIKE
        if (keyActive != R.string.pref_voice_cat_distances_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_bike_key, ppVoice);
        }
        // 'pref_voice_cat_distances_foot_key' - FOOT
        if (keyActive != R.string.pref_voice_cat_distances_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_foot_key, ppVoice);
        }
    }

    /**
     * Duration type has a general and a car variant in the advanced routing options; the one not
     * passed in is removed.
     */
    private void hidePreferencesDurationType(int keyActive) {
        PreferenceGroup ppRouting = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_advanced_options_key));
        // 'pref_routing_duration_type_key' - GENERAL
        if (keyActive != R.string.pref_routing_duration_type_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_duration_type_key, ppRouting);
        }
        // 'pref_routing_duration_type_car_key' - CAR
        if (keyActive != R.string.pref_routing_duration_type_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_duration_type_car_key, ppRouting);
        }
    }

    /**
     * Keeps one of the three nearby favourite display entries in the nearby favourites category;
     * the other two are removed.
     */
    private void hidePreferencesNearbyFavorites(int keyActive) {
        PreferenceGroup ppNavigationCatNearbyFavorites = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_favorites_key));
        // 'pref_navigation_nearby_favorite_display_car_key' - CAR
        if (keyActive != R.string.pref_navigation_nearby_favorite_display_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_favorite_display_car_key, ppNavigationCatNearbyFavorites);
        }
        // 'pref_navigation_nearby_favorite_display_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_nearby_favorite_display_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_favorite_display_bike_key, ppNavigationCatNearbyFavorites);
        }
        // 'pref_navigation_nearby_favorite_display_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_nearby_favorite_display_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_favorite_display_foot_key, ppNavigationCatNearbyFavorites);
        }
    }

    /**
     * Same pattern for the nearby POI display entries inside the nearby POI options category.
     */
    private void hidePreferencesNearbyPoi(int keyActive) {
        PreferenceGroup ppNavigationCatNearbyPOIOptions = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_poi_options_key));
        // 'pref_navigation_nearby_poi_display_car_key' - CAR
        if (keyActive != R.string.pref_navigation_nearby_poi_display_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_poi_display_car_key, ppNavigationCatNearbyPOIOptions);
        }
        // 'pref_navigation_nearby_poi_display_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_nearby_poi_display_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_poi_display_bike_key, ppNavigationCatNearbyPOIOptions);
        }
        // 'pref_navigation_nearby_poi_display_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_nearby_poi_display_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_poi_display_foot_key, ppNavigationCatNearbyPOIOptions);
        }
    }

    /**
     * Fuel POI has a general and a car variant in the nearby POI category; the one not passed in
     * is removed.
     */
    private void hidePreferencesNearbyPoiFuel(int keyActive) {
        PreferenceGroup ppNavigationCatNearbyPOI = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_poi_key));
        // 'pref_navigation_poi_fuel_key' - GENERAL
        if (keyActive != R.string.pref_navigation_poi_fuel_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_poi_fuel_key, ppNavigationCatNearbyPOI);
        }
        // 'pref_navigation_poi_fuel_car_key' - CAR
        if (keyActive != R.string.pref_navigation_poi_fuel_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_poi_fuel_car_key, ppNavigationCatNearbyPOI);
        }
    }

    /**
     * Off-route distance entries live in the recalculation category; the two not matching
     * keyActive are removed.
     */
    private void hidePreferencesOffRouteDistance(int keyActive) {
        PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_recalculate_key));
        // 'pref_navigation_off_route_distance_car_key' - CAR
        if (keyActive != R.string.pref_navigation_off_route_distance_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_off_route_distance_car_key, ppNavigation);
        }
        // 'pref_navigation_off_route_distance_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_off_route_distance_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_off_route_distance_bike_key, ppNavigation);
        }
        // 'pref_navigation_off_route_distance_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_off_route_distance_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_off_route_distance_foot_key, ppNavigation);
        }
    }

    /**
     * Speed panel entries are looked up in the screen panels category; the general or car variant
     * not passed in is removed.
     */
    private void hidePreferencesPanelSpeed(int keyActive) {
        PreferenceGroup ppScreenCatPanels = (PreferenceGroup) findPreference(getString(R.string.pref_screen_cat_panels_key));
        // 'pref_navigation_display_speed_key' - GENERAL
        if (keyActive != R.string.pref_navigation_display_speed_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_key, ppScreenCatPanels);
        }
        // 'pref_navigation_display_speed_car_key' - CAR
        if (keyActive != R.string.pref_navigation_display_speed_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_car_key, ppScreenCatPanels);
        }
    }

    /**
     * Removes the BRouter groups of the other modes. For car, the car group stays and two entries
     * leave the advanced BRouter group instead; for bike or foot, the car group and the car route
     * type selector are removed.
     */
    private void hidePreferencesRSBRouter(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppRoutingGroup = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key));
        // 'pref_routing_cat_brouter_car_key' - CAR
        if (keyActive != R.string.pref_routing_cat_brouter_car_key) {
            // Hide Car group
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_key, ppRoutingGroup);
            // Hide Car route type
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_car_route_type_key, ppRoutingGroup);
        } else {
            // Hide Continue straight
            PreferenceGroup ppRoutingGroupAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key));
            // In car mode the advanced group loses continue straight and the generic profile
            // selector, as car mode has the four per-route-type selectors instead.
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_continue_straight_key, ppRoutingGroupAdvanced);
            // Hide Profiles
            PreferenceGroup ppRoutingGroupAdvanced2 = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_key, ppRoutingGroupAdvanced2);
        }
        // 'pref_routing_cat_brouter_bike_key' - BIKE
        if (keyActive != R.string.pref_routing_cat_brouter_bike_key) {
            // Hide Bike group
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_bike_key, ppRoutingGroup);
        }
        // 'pref_routing_cat_brouter_foot_key' - FOOT
        if (keyActive != R.string.pref_routing_cat_brouter_foot_key) {
            // Hide Foot group
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_foot_key, ppRoutingGroup);
        }
    }

    /**
     * Average speed entries for the three modes sit in the advanced routing options; only
     * keyActive's stays.
     */
    private void hidePreferencesSpeedAverage(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppRoutingAdvancedOptions = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_advanced_options_key));
        // 'pref_routing_speed_car_key' - CAR
        if (keyActive != R.string.pref_routing_speed_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_speed_car_key, ppRoutingAdvancedOptions);
        }
        // 'pref_routing_speed_bike_key' - BIKE
        if (keyActive != R.string.pref_routing_speed_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_speed_bike_key, ppRoutingAdvancedOptions);
        }
        // 'pref_routing_speed_foot_key' - FOOT
        if (keyActive != R.string.pref_routing_speed_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_speed_foot_key, ppRoutingAdvancedOptions);
        }
    }

    /**
     * Speed limit panel entries are looked up in the navigation panels category, keeping the
     * general or car variant passed in.
     */
    private void hidePreferencesSpeedLimit(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppScreenCatPanels = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_panels_key));
        // 'pref_navigation_display_speed_limit_key' - GENERAL
        if (keyActive != R.string.pref_navigation_display_speed_limit_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_limit_key, ppScreenCatPanels);
        }
        // 'pref_navigation_display_speed_limit_car_key' - CAR
        if (keyActive != R.string.pref_navigation_display_speed_limit_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_limit_car_key, ppScreenCatPanels);
        }
    }

    /**
     * Min and max speed groups are looked up in the navigation zoom category; only keyActive's
     * group stays.
     */
    private void hidePreferencesSpeedMinMax(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppNavigationCatZoom = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_zoom_key));
        // 'pref_navigation_cat_speeds_car_key' - CAR
        if (keyActive != R.string.pref_navigation_cat_speeds_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_speeds_car_key, ppNavigationCatZoom);
        }
        // 'pref_navigation_cat_speeds_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_cat_speeds_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_speeds_bike_key, ppNavigationCatZoom);
        }
        // 'pref_navigation_cat_speeds_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_cat_speeds_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_speeds_foot_key, ppNavigationCatZoom);
        }
    }

    /**
     * Speed threshold entries live in the advanced location category; only keyActive's stays.
     */
    private void hidePreferencesSpeedThreshold(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppLocationCatAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_location_cat_advanced_key));
        // 'pref_location_speed_threshold_car_key' - CAR
        if (keyActive != R.string.pref_location_speed_threshold_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_speed_threshold_car_key, ppLocationCatAdvanced);
        }
        // 'pref_location_speed_threshold_bike_key' - BIKE
        if (keyActive != R.string.pref_location_speed_threshold_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_speed_threshold_bike_key, ppLocationCatAdvanced);
        }
        // 'pref_location_speed_threshold_foot_key' - FOOT
        if (keyActive != R.string.pref_location_speed_threshold_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_speed_threshold_foot_key, ppLocationCatAdvanced);
        }
    }

    /**
     * Sets RESULT_OK with a boolean extra named after RequestCode.Restart and finishes, so the
     * launching activity receives it in its own onActivityResult.
     */
    public final void restartApp() {
        Intent intent = new Intent();
        intent.putExtra(RequestCode.Restart.name(), true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Keeps the auto zoom pair ordered by bounding each slider with the other's stored value. Only
     * the active library's keys are touched; hidePreferences later removes the other library's
     * entries.
     */
    private void setAutoZoom() {
        switch (MapLib.lib) {
            // Mapsforge levels are integers: with stored min 12 and max 17, the min slider's
            // maximum becomes 17 and the max slider's minimum 12. Defaults come from integer
            // resources.
            case Mapsforge:
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_level_min_key))).setMaximum(
                        AppPrefs.getIntPref(this, getString(R.string.pref_navigation_auto_zoom_level_max_key),
                                getResources().getInteger(R.integer.pref_navigation_auto_zoom_level_max_default)));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_level_max_key))).setMinimum(
                        AppPrefs.getIntPref(this, getString(R.string.pref_navigation_auto_zoom_level_min_key),
                                getResources().getInteger(R.integer.pref_navigation_auto_zoom_level_min_default)));
                break;
            // VTM values are scaled by ten and truncated to int: a stored max of 1.5 gives a min
            // slider maximum of 15, and 2.25 gives 22.
            case VTM:
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_min_key))).setMaximum((int) (AppPrefs.getNavigationAutoZoomMax(this) * 10.0));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_max_key))).setMinimum((int) (AppPrefs.getNavigationAutoZoomMin(this) * 10.0));
                break;
        }
    }

    /**
     * Serialises a parameter list into the query string that createBRouterParams parses, then
     * stores it in the BRouterOptions field and preference of the given slot. Example: a=5 as
     * number, b=true as boolean and c=2 as list give "a=5&b=1&c=2".
     */
    public final void setBRouterParams(List<RoutingParam> params, BRouterRouteType routeType) {
        // Builds a "name=value&name=value" string, booleans written as 1 or 0
        StringBuilder sb = new StringBuilder();
        // A null or empty list leaves the builder empty, which stores null for the slot.
        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                RoutingParam routingParam = params.get(i);
                // Parameters with an empty or null value are left out of the string.
                if (!StringUtils.isEmpty(routingParam.value)) {
                    if (i > 0)
                        sb.append("&");
                    sb.append(routingParam.name);
                    sb.append("=");
                    // Booleans are normalised: "1" and "true" become 1, anything else 0, so
                    // "false" is written as "0".
                    if (routingParam.type.equals("boolean"))
                        sb.append((routingParam.value.equals("1") || routingParam.value.equals("true")) ? "1" : "0");
                    else
                        sb.append(routingParam.value);
                }
            }
        }
        // A null routeType is the single non-car slot. An empty builder stores null instead of an
        // empty string, in both the singleton field and the preference.
        if (routeType == null) {
            BRouterOptions.getInstance().remoteProfileParams = sb.length() > 0 ? sb.toString() : null;
            // Non-car parameters are written under the literal key "brouterParams", the same text
            // onCreate receives as that slot's screen name, through the shared editor with
            // apply().
            AppPrefs.getPrefsEditor(this).putString("brouterParams", BRouterOptions.getInstance().remoteProfileParams).apply();
        } else switch (routeType) {
            case fastest:
                BRouterOptions.getInstance().remoteProfileParamsFastest = sb.length() > 0 ? sb.toString() : null;
                // The fastest slot goes through an AppPrefs setter; the other three write their
                // keys through the shared editor with apply().
                AppPrefs.setBrouterParamsFastest(this, BRouterOptions.getInstance().remoteProfileParamsFastest);
                break;
            case curvaturefastest:
                BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest = sb.length() > 0 ? sb.toString() : null;
                AppPrefs.getPrefsEditor(this).putString("brouterParamsCurvaturefastest", BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest).apply();
                break;
            case curvature:
                BRouterOptions.getInstance().remoteProfileParamsCurvature = sb.length() > 0 ? sb.toString() : null;
                AppPrefs.getPrefsEditor(this).putString("brouterParamsCurvature", BRouterOptions.getInstance().remoteProfileParamsCurvature).apply();
                break;
            case curvaturebooster:
                BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster = sb.length() > 0 ? sb.toString() : null;
                AppPrefs.getPrefsEditor(this).putString("brouterParamsCurvaturebooster", BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster).apply();
                break;
        }
    }

    /**
     * Sets each profile selector's summary to the internal profile name or the external file name,
     * then trims the settings entries: a slot with a remote profile keeps its settings entry,
     * titled with the file name, and loses its built-in options group; a slot without one loses
     * its settings entry.
     */
    private void setBRouterProfile() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            // Car mode has four slots, one per route type, each with its own remote profile fields
            // in BRouterOptions; other modes use only remoteProfile and remoteProfilePath.
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                // The internal profile comes from the travel type and the foot-shortest flag, so
                // in car mode all four slots show the same internal name.
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePathFastest))));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(
                                UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturefastest))));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvature))));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturebooster))));
            }
        } else {
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePath))));
            }
        }
        // Car mode first removes the generic settings entry from the BRouter category, since each
        // route type group carries its own.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            ((PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key))).removePreference(findPreference(getString(R.string.pref_routing_brouter_profile_settings_key)));
            // Example: with only remoteProfileFastest set, the fastest group keeps its settings
            // entry titled with the file name and loses its options group, while the other three
            // groups lose their settings entries and keep their options.
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_fastest_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)));
            } else {
                // The settings entry is retitled with the remote file name, read from the slot's
                // stored document URI.
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathFastest))));
                // A slot with a remote profile loses its built-in options group, which stays for
                // slots on the internal profile.
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_fastest_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest))
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturefastest_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)));
            else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturefastest))));
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_curvaturefastest_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature))
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvature_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)));
            else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvature))));
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_curvature_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster))
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturebooster_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)));
            else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturebooster))));
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_curvaturebooster_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)));
            }
        } else if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
            // Outside car mode with no remote profile, the generic settings entry is removed and
            // the mode's built-in BRouter group stays.
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key)));
        } else {
            // With a remote profile the generic settings entry is retitled with the file name.
            findPreference(getString(R.string.pref_routing_brouter_profile_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                    Uri.parse(BRouterOptions.getInstance().remoteProfilePath))));
            // Cycling then loses the bike group and Walking the foot group; other modes only get
            // the retitled settings entry.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_bike_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key)));
                    break;
                case Walking:
                    MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_foot_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key)));
                    break;
            }
        }
    }

    /**
     * Shows the selected car route type as the selector's icon, with the same icon per type as
     * setIcons and dialogResetProfile. Other modes skip it. onSharedPreferenceChanged reruns this
     * when the route type changes.
     */
    private void setBRouterRouteType() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            switch (AppPrefs.getBrouterCarRouteType(this)) {
                case fastest:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
                    break;
                case curvature:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
                    break;
                case curvaturefastest:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_slight_right));
                    break;
                case curvaturebooster:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_swap_calls));
                    break;
            }
        }
    }

    /**
     * Greys out walking options that do not apply while the shortest route is chosen, only in
     * Walking mode with no remote profile. A change of the shortest switch restarts the activity,
     * which reruns this.
     */
    private void setBRouterShortest() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Walking && StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
            // The state is read from the switch on screen, not from AppPrefs; checked means
            // shortest, giving enabled false for the eleven options below.
            boolean enabled = !((TwoStatePreference) findPreference(getString(R.string.pref_routing_brouter_foot_shortest_key))).isChecked();
            findPreference(getString(R.string.pref_routing_brouter_foot_allow_ferries_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_allow_steps_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_elevation_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_forest_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_noise_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_river_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_town_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_hiking_routes_preference_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_iswet_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_sac_scale_limit_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_sac_scale_preferred_key)).setEnabled(enabled);
        }
    }

    /**
     * Car mode only: reads the four route type names, each with its resource title as second
     * argument, and writes them wherever a route type is labelled.
     */
    private void setBRouterWeights() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            // Array order is fastest, curvaturefastest, curvature, curvaturebooster; the indices
            // below and the list entries rely on that order.
            String[] routeTypes = new String[]{
                    CorePreferences.getWeightFastest(this, getString(R.string.pref_routing_weight_fastest_title)),
                    CorePreferences.getWeightCurvaturefastest(this, getString(R.string.pref_routing_weight_curvaturefastest_title)),
                    CorePreferences.getWeightCurvature(this, getString(R.string.pref_routing_weight_curvature_title)),
                    CorePreferences.getWeightCurvaturebooster(this, getString(R.string.pref_routing_weight_curvaturebooster_title))
            };
            // Each name goes to three places: the route type group's title, the title of the top
            // preference inside that group, and the matching colour preference.
            findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)).setTitle(routeTypes[0]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[0]);
            findPreference(getString(R.string.pref_routing_weight_fastest_color_key)).setTitle(routeTypes[0]);
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)).setTitle(routeTypes[1]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[1]);
            findPreference(getString(R.string.pref_routing_weight_curvaturefastest_color_key)).setTitle(routeTypes[1]);
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)).setTitle(routeTypes[2]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[2]);
            findPreference(getString(R.string.pref_routing_weight_curvature_color_key)).setTitle(routeTypes[2]);
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)).setTitle(routeTypes[3]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[3]);
            findPreference(getString(R.string.pref_routing_weight_curvaturebooster_color_key)).setTitle(routeTypes[3]);
            // The cast requires the route type entry to be declared as a ListPreference.
            ListPreference listPreference = (ListPreference) findPreference(getString(R.string.pref_routing_brouter_car_route_type_key));
            // setEntries replaces the labels by position, so index i labels the i-th entry value
            // already defined for this list; the values stay as inflated.
            listPreference.setEntries(routeTypes);
            // The summary is the label of the current value, so a renamed route type shows right
            // away. ListPreference.getEntry returns null when the stored value matches no entry
            // value.
            listPreference.setSummary(listPreference.getEntry());
        }
    }

    /**
     * Loads every colour swatch from stored values. Main colours use dedicated AppPrefs getters;
     * panel and POI colours are read as nullable ints and passed through getIconColor. Each key
     * must be declared as a ColorPreference, or the cast throws ClassCastException.
     */
    private void setColors() {
        ColorPreference colorPreference;
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_accent_color_key));
        colorPreference.setColor(AppPrefs.getAccentColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_background_key));
        colorPreference.setColor(AppPrefs.getDisplayColorBackground(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_chart_key));
        colorPreference.setColor(AppPrefs.getDisplayColorChart(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_direction_key));
        colorPreference.setColor(AppPrefs.getDisplayColorDirection(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_altitude_key));
        // Example: with no altitude colour stored, getIntPrefOrNull returns null and the swatch
        // shows the default icon colour for the current background.
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_altitude_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_battery_level_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_battery_level_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_compass_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_compass_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_current_time_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_current_time_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_distance_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_distance_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_eta_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_eta_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_gps_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_gps_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_satellite_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_satellite_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_speed_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_speed_average_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_average_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_time_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_time_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_track_distance_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_distance_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_track_time_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_time_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_distance1_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance1_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_distance2_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance2_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_time1_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time1_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_time2_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time2_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_accommodation_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_accommodation_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_charging_station_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_charging_station_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_food_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_food_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_fuel_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_fuel_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_market_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_market_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_parking_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_parking_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_speed_camera_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_speed_camera_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_water_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_water_key))));
        // Location, routing and track colours return to dedicated getters after the panel and POI
        // block.
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_location_color_key));
        colorPreference.setColor(AppPrefs.getLocationColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_route_color_key));
        colorPreference.setColor(AppPrefs.getRoutingRouteColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_route_info_color_key));
        colorPreference.setColor(AppPrefs.getRoutingRouteInfoColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_beeline_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightBeelineColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_curvature_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightCurvatureColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_curvaturebooster_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightCurvatureBoosterColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_curvaturefastest_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightCurvatureFastestColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_fastest_color_key));
        colorPreference.setColor(AppPrefs.getRoutingFastestColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_track_color_key));
        colorPreference.setColor(AppPrefs.getTrackColor(this));
    }

    // Each voice distance bounds its neighbours, so the seek bars keep the distances in order.
    private void setDistances() {
        // Only the active mode's sliders are bounded. Example with turn now 50, turn in 150,
        // prepare 400, long prepare 1000 and go ahead 2000: turn now max 150, turn in 50 to 400,
        // prepare 150 to 1000, long prepare 400 to 2000, go ahead min 1000, arrive max 150 and
        // both alarms max 400.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Cycling:
                // All five values are read before any bound is set, so every bound uses the stored
                // values at call time.
                int turnNowDistanceBike = AppPrefs.getVoiceBikeTurnNowDistance(this);
                int turnInDistanceBike = AppPrefs.getVoiceBikeTurnInDistance(this);
                int prepareToTurnInDistanceBike = AppPrefs.getVoiceBikePrepareToTurnInDistance(this);
                int longPrepareToTurnInDistanceBike = AppPrefs.getVoiceBikeLongPrepareToTurnInDistance(this);
                int goAheadDistanceBike = AppPrefs.getVoiceBikeGoAheadDistance(this);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_favorite_key))).setMaximum(prepareToTurnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_poi_key))).setMaximum(prepareToTurnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_arrive_key))).setMaximum(turnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_now_key))).setMaximum(turnInDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_in_key))).setMinimum(turnNowDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_in_key))).setMaximum(prepareToTurnInDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key))).setMinimum(turnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key))).setMaximum(longPrepareToTurnInDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key))).setMinimum(prepareToTurnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key))).setMaximum(goAheadDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_go_ahead_key))).setMinimum(longPrepareToTurnInDistanceBike);
                break;
            // Driving applies the same chain to the car sliders with the car values.
            case Driving:
                int turnNowDistanceCar = AppPrefs.getVoiceCarTurnNowDistance(this);
                int turnInDistanceCar = AppPrefs.getVoiceCarTurnInDistance(this);
                int prepareToTurnInDistanceCar = AppPrefs.getVoiceCarPrepareToTurnInDistance(this);
                int longPrepareToTurnInDistanceCar = AppPrefs.getVoiceCarLongPrepareToTurnInDistance(this);
                int goAheadDistanceCar = AppPrefs.getVoiceCarGoAheadDistance(this);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_favorite_key))).setMaximum(prepareToTurnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_poi_key))).setMaximum(prepareToTurnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_arrive_key))).setMaximum(turnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_now_key))).setMaximum(turnInDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_in_key))).setMinimum(turnNowDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_in_key))).setMaximum(prepareToTurnInDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key))).setMinimum(turnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key))).setMaximum(longPrepareToTurnInDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key))).setMinimum(prepareToTurnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key))).setMaximum(goAheadDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_go_ahead_key))).setMinimum(longPrepareToTurnInDistanceCar);
                break;
            // Walking applies the same chain to the foot sliders.
            case Walking:
                int turnNowDistanceFoot = AppPrefs.getVoiceFootTurnNowDistance(this);
                int turnInDistanceFoot = AppPrefs.getVoiceFootTurnInDistance(this);
                int prepareToTurnInDistanceFoot = AppPrefs.getVoiceFootPrepareToTurnInDistance(this);
                int longPrepareToTurnInDistanceFoot = AppPrefs.getVoiceFootLongPrepareToTurnInDistance(this);
                int goAheadDistanceFoot = AppPrefs.getVoiceFootGoAheadDistance(this);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_favorite_key))).setMaximum(prepareToTurnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_poi_key))).setMaximum(prepareToTurnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_arrive_key))).setMaximum(turnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_now_key))).setMaximum(turnInDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_in_key))).setMinimum(turnNowDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_in_key))).setMaximum(prepareToTurnInDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key))).setMinimum(turnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key))).setMaximum(longPrepareToTurnInDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key))).setMinimum(prepareToTurnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key))).setMaximum(goAheadDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_go_ahead_key))).setMinimum(longPrepareToTurnInDistanceFoot);
                break;
            // Modes outside the three cases set no bounds.
            default:
                break;
        }
    }

    /**
     * Writes the external input selector's summary from the stored input type. Named device types
     * get their own localized string; the two user slots show the stored name or fall back to the
     * device word with the slot number.
     */
    public final void setExternalInput() {
        ExternalInput externalInput = CorePreferences.getExternalInput(this);
        switch (externalInput) {
            case CarpeIter:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_carpe_iter));
                break;
            case Daytona:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_daytona));
                break;
            case Keyboard:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.keyboard));
                break;
            case Parrot:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_parrot));
                break;
            case Wunderlinq:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_wunderlinq));
                break;
            // Example: with no stored name for slot 1 the summary is the localized device word
            // joined with "1" by a space; with a stored name, the name itself.
            case Device1:
                String externalInputDevice1 = CorePreferences.getExternalInputDevice1(this);
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(StringUtils.isEmpty(externalInputDevice1) ? StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.device), " ", String.valueOf(1)) : externalInputDevice1);
                break;
            case Device2:
                String externalInputDevice2 = CorePreferences.getExternalInputDevice2(this);
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(StringUtils.isEmpty(externalInputDevice2) ? StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.device), " ", String.valueOf(2)) : externalInputDevice2);
                break;
            // None shows the localized off text; values outside these cases leave the summary
            // unchanged.
            case None:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.off));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the stored names of both device slots as their summaries.
     */
    public final void setExternalInputDevices() {
        findPreference(getString(R.string.pref_app_external_input_device1_key)).setSummary(CorePreferences.getExternalInputDevice1(this));
        findPreference(getString(R.string.pref_app_external_input_device2_key)).setSummary(CorePreferences.getExternalInputDevice2(this));
    }

    /**
     * Enables the key mapping entry for any input except None and shows the size of that input's
     * action list, for example "4" for four actions.
     */
    public final void setExternalInputKeys() {
        ExternalInput externalInput = CorePreferences.getExternalInput(this);
        findPreference(getString(R.string.pref_app_external_input_keys_key)).setEnabled(externalInput != ExternalInput.None);
        findPreference(getString(R.string.pref_app_external_input_keys_key)).setSummary(String.valueOf(externalInput.getActions().size()));
    }

    /**
     * Shows a sample time in the chosen format: 24-hour gives "13:00", 12-hour "1:00 PM".
     * onSharedPreferenceChanged reruns it when the hour setting changes.
     */
    private void setHour24() {
        findPreference(getString(R.string.pref_app_hour24_key)).setSummary(AppPrefs.isHour24(this) ? "13:00" : "1:00 PM");
    }

    /**
     * Assigns drawables from resourceManager to the entries. The settings entry of a BRouter slot
     * gets an icon only when that slot has a remote profile, the same condition under which
     * setBRouterProfile keeps it.
     */
    private void setIcons() {
        findPreference(getString(R.string.pref_about_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_info));
        findPreference(getString(R.string.pref_app_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_settings));
        findPreference(getString(R.string.pref_app_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_app_cat_external_input_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_keyboard));
        findPreference(getString(R.string.pref_app_cat_units_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_square_foot));
        findPreference(getString(R.string.pref_app_backup_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_storage));
        findPreference(getString(R.string.pref_app_coordinates_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_language));
        findPreference(getString(R.string.pref_app_display_color_panel_altitude_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
        findPreference(getString(R.string.pref_app_display_color_panel_battery_level_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_battery_3_bar));
        findPreference(getString(R.string.pref_app_display_color_panel_compass_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_explore));
        findPreference(getString(R.string.pref_app_display_color_panel_current_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_watch));
        findPreference(getString(R.string.pref_app_display_color_panel_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_flag));
        findPreference(getString(R.string.pref_app_display_color_panel_eta_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_schedule));
        findPreference(getString(R.string.pref_app_display_color_panel_gps_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_location_searching));
        findPreference(getString(R.string.pref_app_display_color_panel_satellite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_satellite_alt));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_average_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_bar_chart));
        findPreference(getString(R.string.pref_app_display_color_panel_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_hourglass_empty));
        findPreference(getString(R.string.pref_app_display_color_panel_track_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_app_display_color_panel_track_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        // POI entries use getPoiDrawable with PoiTypeUtils.poiIcon instead of preference
        // drawables; the same mapping serves the colour and navigation POI entries.
        findPreference(getString(R.string.pref_app_display_color_poi_accommodation_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_app_display_color_poi_charging_station_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_app_display_color_poi_food_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Food)));
        findPreference(getString(R.string.pref_app_display_color_poi_fuel_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Fuel)));
        findPreference(getString(R.string.pref_app_display_color_poi_market_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Market)));
        findPreference(getString(R.string.pref_app_display_color_poi_parking_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Parking)));
        findPreference(getString(R.string.pref_app_display_color_poi_speed_camera_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_app_display_color_poi_water_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Water)));
        findPreference(getString(R.string.pref_app_display_color_reset_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
        findPreference(getString(R.string.pref_app_external_input_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_keyboard));
        findPreference(getString(R.string.pref_app_external_input_device1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
        findPreference(getString(R.string.pref_app_external_input_device2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
        findPreference(getString(R.string.pref_app_external_input_keys_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_touch_app));
        findPreference(getString(R.string.pref_app_hour24_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_schedule));
        findPreference(getString(R.string.pref_app_units_altitude_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
        findPreference(getString(R.string.pref_app_units_length_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_straighten));
        findPreference(getString(R.string.pref_app_units_speed_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_screen_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_app_settings_alt));
        findPreference(getString(R.string.pref_screen_cat_colors_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_screen_cat_colors_panels_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_widgets));
        findPreference(getString(R.string.pref_screen_cat_colors_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        findPreference(getString(R.string.pref_screen_cat_options_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_display_settings));
        findPreference(getString(R.string.pref_screen_cat_options_margin_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_margin));
        findPreference(getString(R.string.pref_screen_cat_panels_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_widgets));
        findPreference(getString(R.string.pref_screen_cat_size_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_format_size));
        findPreference(getString(R.string.pref_billing_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_shop));
        findPreference(getString(R.string.pref_location_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_my_location));
        findPreference(getString(R.string.pref_location_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_location_cat_appearance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_map_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_map_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_map_cat_appearance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_map_cat_layers_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_layers));
        findPreference(getString(R.string.pref_map_display_scale_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_map_display_scale_markers_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_map_font_scale_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_map_font_scale_markers_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_map_line_scale_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_navigation_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_navigation));
        findPreference(getString(R.string.pref_navigation_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_navigation_cat_nearby_favorites_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_navigation_cat_nearby_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        findPreference(getString(R.string.pref_navigation_cat_panels_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_widgets));
        findPreference(getString(R.string.pref_navigation_cat_recalculate_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_route));
        findPreference(getString(R.string.pref_navigation_cat_zoom_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_zoom_in));
        findPreference(getString(R.string.pref_navigation_display_altitude_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
        findPreference(getString(R.string.pref_navigation_display_battery_level_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_battery_3_bar));
        findPreference(getString(R.string.pref_navigation_display_chart_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_area_chart));
        findPreference(getString(R.string.pref_navigation_display_compass_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_explore));
        findPreference(getString(R.string.pref_navigation_display_current_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_watch));
        findPreference(getString(R.string.pref_navigation_display_gps_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_location_searching));
        findPreference(getString(R.string.pref_navigation_display_satellite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_satellite_alt));
        findPreference(getString(R.string.pref_navigation_display_speed_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_navigation_display_speed_car_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_navigation_display_speed_average_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_bar_chart));
        findPreference(getString(R.string.pref_navigation_display_speed_limit_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_navigation_display_speed_limit_car_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_navigation_display_track_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_navigation_display_track_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_navigation_display_travel_distance1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_navigation_display_travel_distance2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        findPreference(getString(R.string.pref_navigation_display_travel_time1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_navigation_display_travel_time2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        findPreference(getString(R.string.pref_navigation_display_turn_description_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_signpost));
        findPreference(getString(R.string.pref_navigation_display_upper_next_action_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
        findPreference(getString(R.string.pref_navigation_display_waypoint_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_pin_drop));
        findPreference(getString(R.string.pref_navigation_panel_order_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_sort));
        findPreference(getString(R.string.pref_navigation_panel_order_top_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_sort));
        findPreference(getString(R.string.pref_navigation_poi_accommodation_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_navigation_poi_charging_station_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_navigation_poi_food_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Food)));
        findPreference(getString(R.string.pref_navigation_poi_fuel_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Fuel)));
        findPreference(getString(R.string.pref_navigation_poi_fuel_car_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Fuel)));
        findPreference(getString(R.string.pref_navigation_poi_market_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Market)));
        findPreference(getString(R.string.pref_navigation_poi_parking_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Parking)));
        findPreference(getString(R.string.pref_navigation_poi_speed_camera_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_navigation_poi_water_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Water)));
        findPreference(getString(R.string.pref_navigation_time_eta_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_hourglass_empty));
        findPreference(getString(R.string.pref_navigation_waypoint_end_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_flag));
        findPreference(getString(R.string.pref_routing_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
        findPreference(getString(R.string.pref_routing_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_routing_cat_brouter_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
        findPreference(getString(R.string.pref_routing_cat_colors_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_routing_weight_curvature_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
        findPreference(getString(R.string.pref_routing_weight_curvaturebooster_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_swap_calls));
        findPreference(getString(R.string.pref_routing_weight_curvaturefastest_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_slight_right));
        findPreference(getString(R.string.pref_routing_weight_fastest_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        // Car mode sets icons on the four route type groups and their edit, reset and profile
        // entries, with the per-type icons.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            // The settings entry of a slot gets the tune icon only when that slot has a remote
            // profile.
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_swap_calls));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_slight_right));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
            findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
        } else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
            // Outside car mode only the generic settings entry exists, and it gets an icon only
            // with a remote profile.
            findPreference(getString(R.string.pref_routing_brouter_profile_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
        }
        findPreference(getString(R.string.pref_search_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_manage_search));
        findPreference(getString(R.string.pref_search_nearby_favorite_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_search_nearby_poi_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        findPreference(getString(R.string.pref_track_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_satellite_alt));
        findPreference(getString(R.string.pref_track_cat_appearance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_track_cat_filters_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_filter_alt));
        findPreference(getString(R.string.pref_voice_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_volume_up));
        findPreference(getString(R.string.pref_voice_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_voice_cat_announcement_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_volume_up));
        findPreference(getString(R.string.pref_voice_nearby_favorite_message_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_voice_nearby_poi_message_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        findPreference(getString(R.string.pref_voice_nearby_speed_camera_message_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_voice_speed_limit_message_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_voice_street_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_signpost));
        // Only the active mode's voice distance group and its two alarm sliders get icons here.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Cycling:
                findPreference(getString(R.string.pref_voice_cat_distances_bike_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit_road));
                findPreference(getString(R.string.pref_voice_distance_bike_alarm_favorite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
                findPreference(getString(R.string.pref_voice_distance_bike_alarm_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
                break;
            case Walking:
                findPreference(getString(R.string.pref_voice_cat_distances_foot_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit_road));
                findPreference(getString(R.string.pref_voice_distance_foot_alarm_favorite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
                findPreference(getString(R.string.pref_voice_distance_foot_alarm_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
                break;
            case Driving:
                findPreference(getString(R.string.pref_voice_cat_distances_car_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit_road));
                findPreference(getString(R.string.pref_voice_distance_car_alarm_favorite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
                findPreference(getString(R.string.pref_voice_distance_car_alarm_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
                break;
        }
    }

    /**
     * Enable menu scale only when the large menu is off.
     */
    private void setLargeMenu() {
        // Reads the large menu switch itself rather than the stored value;
        // onSharedPreferenceChanged reruns this when that key changes.
        findPreference(getString(R.string.pref_app_display_scale_menu_key)).setEnabled(!((TwoStatePreference) findPreference(getString(R.string.pref_app_menu_large_key))).isChecked());
    }

    /**
     * Set min/max for navigation speeds.
     */
    private void setSpeeds() {
        // Bounds the active mode's min and max speed sliders by each other's stored value. Bike
        // and foot speeds are floats while the sliders work in tenths: 25.5 becomes 255 and 0.35
        // truncates to 3.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Cycling: {
                // Min and max are read before either slider changes.
                final float min = AppPrefs.getNavigationSpeedBikeMin(this);
                final float max = AppPrefs.getNavigationSpeedBikeMax(this);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_min_key))).setMaximum((int) (max * 10));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_max_key))).setMinimum((int) (min * 10));
            }
            break;
            case Walking: {
                final float min = AppPrefs.getNavigationSpeedFootMin(this);
                final float max = AppPrefs.getNavigationSpeedFootMax(this);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_min_key))).setMaximum((int) (max * 10));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_max_key))).setMinimum((int) (min * 10));
            }
            break;
            case Driving: {
                // Car min and max are ints used without scaling; with min 30 and max 130, the min
                // slider's maximum is 130 and the max slider's minimum 30.
                final int min = AppPrefs.getNavigationSpeedCarMin(this);
                final int max = AppPrefs.getNavigationSpeedCarMax(this);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_min_key))).setMaximum(max);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_max_key))).setMinimum(min);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Set localized UI texts.
     */
    private void setTexts() {
        // Titles here come from resourceProxy strings rather than the XML text: the About title is
        // the app label plus a fixed version text, panel colour titles use panel names, and POI
        // titles use POI names.
        findPreference(getString(R.string.pref_about_key)).setTitle(StringUtils.mergeText(getString(getApplicationInfo().labelRes), " ", "5.9.17"));

        findPreference(getString(R.string.pref_app_display_color_panel_altitude_key)).setTitle(resourceProxy.getString(string.altitude));
        findPreference(getString(R.string.pref_app_display_color_panel_battery_level_key)).setTitle(resourceProxy.getString(string.battery_level));
        findPreference(getString(R.string.pref_app_display_color_panel_compass_key)).setTitle(resourceProxy.getString(string.compass_accuracy));
        findPreference(getString(R.string.pref_app_display_color_panel_current_time_key)).setTitle(resourceProxy.getString(string.current_time));
        findPreference(getString(R.string.pref_app_display_color_panel_distance_key)).setTitle(resourceProxy.getString(string.distance));
        findPreference(getString(R.string.pref_app_display_color_panel_eta_key)).setTitle(resourceProxy.getString(string.arrival_time));
        findPreference(getString(R.string.pref_app_display_color_panel_gps_key)).setTitle(resourceProxy.getString(string.gps_accuracy));
        findPreference(getString(R.string.pref_app_display_color_panel_satellite_key)).setTitle(resourceProxy.getString(string.gps_info));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_key)).setTitle(resourceProxy.getString(string.speed));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_average_key)).setTitle(resourceProxy.getString(string.average_speed));
        findPreference(getString(R.string.pref_app_display_color_panel_time_key)).setTitle(resourceProxy.getString(string.remaining_time));
        findPreference(getString(R.string.pref_app_display_color_panel_track_distance_key)).setTitle(resourceProxy.getString(string.recorded_distance));
        findPreference(getString(R.string.pref_app_display_color_panel_track_time_key)).setTitle(resourceProxy.getString(string.recorded_time));
        // The two travel distance and travel time entries share one base word, told apart by a
        // trailing 1 or 2 joined with a space.
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance1_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_distance), " ", "1"));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance2_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_distance), " ", "2"));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time1_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_time), " ", "1"));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time2_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_time), " ", "2"));

        findPreference(getString(R.string.pref_app_display_color_poi_accommodation_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_app_display_color_poi_charging_station_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_app_display_color_poi_food_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Food)));
        findPreference(getString(R.string.pref_app_display_color_poi_fuel_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Fuel)));
        findPreference(getString(R.string.pref_app_display_color_poi_market_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Market)));
        findPreference(getString(R.string.pref_app_display_color_poi_parking_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Parking)));
        findPreference(getString(R.string.pref_app_display_color_poi_speed_camera_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_app_display_color_poi_water_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Water)));

        // The storage entry's summary is the stored storage folder as text.
        findPreference(getString(R.string.pref_app_storage_key)).setSummary(CorePreferences.getStorageFolder(this));

        findPreference(getString(R.string.pref_navigation_poi_accommodation_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_navigation_poi_charging_station_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_navigation_poi_food_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Food)));
        findPreference(getString(R.string.pref_navigation_poi_fuel_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Fuel)));
        // Both fuel entries, general and car, get the same POI name; hidePreferences later removes
        // one of them.
        findPreference(getString(R.string.pref_navigation_poi_fuel_car_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Fuel)));
        findPreference(getString(R.string.pref_navigation_poi_market_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Market)));
        findPreference(getString(R.string.pref_navigation_poi_parking_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Parking)));
        findPreference(getString(R.string.pref_navigation_poi_speed_camera_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_navigation_poi_water_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Water)));
    }

    /**
     * Set unit system.
     */
    private void setUnit() {
        // Switches sliders to Imperial where the stored length or speed units are Imperial; it
        // never sets metric. Changing any units key restarts the activity, so this runs again on a
        // newly inflated tree. Altitude units are not read here.
        final UnitSystem distanceUnit = AppPrefs.getLengthUnits(this);
        final UnitSystem speedUnit = AppPrefs.getSpeedUnits(this);

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            // Mode-specific sliders are switched only for the active mode; the other modes'
            // entries are removed later by hidePreferences.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_location_speed_threshold_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_location_speed_threshold_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_location_speed_threshold_car_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_favorite_display_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_poi_display_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_favorite_display_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_poi_display_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_favorite_display_car_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_poi_display_car_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_car_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_limit_tolerance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial && ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_curvature_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_curvaturebooster_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_curvaturefastest_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_fastest_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_correct_misplaced_via_points_distance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            // Routing speed and the min and max navigation speed sliders follow the speed unit for
            // the active mode.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_routing_speed_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_max_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_min_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_routing_speed_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_max_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_min_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_routing_speed_car_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_max_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_min_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_search_nearby_favorite_distance_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_search_nearby_poi_distance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_track_filter_accuracy_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_track_filter_distance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_track_filter_speed_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            // All eight voice distance sliders of the active mode follow the length unit.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_favorite_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_poi_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_arrive_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_go_ahead_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_now_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_favorite_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_poi_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_arrive_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_go_ahead_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_now_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_favorite_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_poi_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_arrive_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_go_ahead_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_now_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the base context with the stored language and app font scale before the activity uses
     * it, so its resources resolve in that configuration.
     */
    @Override
    public void attachBaseContext(final Context newBase) {
        try {
            // Language and font scale are read from newBase, because this activity cannot yet act
            // as a context at this point.
            super.attachBaseContext(ContextUtils.createConfigurationContext(newBase, CorePreferences.getLanguage(newBase), AppPrefs.getAppFontScale(newBase), Float.NaN));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            // On any exception the error is logged and the unmodified context is attached, so the
            // screen still opens in the default configuration.
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Maps the request code back to a RequestCode by ordinal and handles only the five profile
     * document picks; all other codes are ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        final RequestCode request;
        try {
            // The raw request code indexes RequestCode.values(), so code 3 selects the fourth
            // constant; a negative code or one past the last constant throws, is logged, and the
            // result is dropped.
            request = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }

        switch (request) {
            // All five document-open codes share one path; the request itself is passed on so the
            // task receives which of the five it was.
            case BRouterProfileDocumentOpen:
            case BRouterProfileFastestDocumentOpen:
            case BRouterProfileCurvaturefastestDocumentOpen:
            case BRouterProfileCurvatureDocumentOpen:
            case BRouterProfileCurvatureboosterDocumentOpen:
                // Each result is handed to ProfileDocumentResultTask on a new thread, with the
                // result code and intent passed on unchecked, so the UI thread does not wait for
                // it.
                new Thread(new ProfileDocumentResultTask(this, resultCode, result, request)).start();
                break;
            default:
                break;
        }
    }

    /**
     * Calls super first, then reapplies the stored language and font scale to this activity; a
     * failure is logged and the platform configuration stays.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            ContextUtils.updateConfiguration(this, CorePreferences.getLanguage(this), AppPrefs.getAppFontScale(this), Float.NaN);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Serves both the full settings tree and the narrowed launches made from
     * onPreferenceTreeClick; both paths inflate, configure and prune the whole tree before the
     * extras are read.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        // Setting the theme before super.onCreate lets the window and preference views pick it up
        // when they are created; the accent colour is applied right after.
        setTheme(CoreConstants.THEME_LIGHT ? R.style.SettingsThemeLight : R.style.SettingsThemeDark);
        DisplayUtils.setTheme(this, AppPrefs.getAccentColor(this));
        // super.onCreate runs after the theme calls and before addPreferencesFromResource, which
        // needs the activity's preference manager.
        super.onCreate(savedInstanceState);
        // Every findPreference call below depends on this hierarchy; the nested screens and keys
        // all come from R.xml.preferences.
        addPreferencesFromResource(R.xml.preferences);
        colorPickerLibrary = new ColorPickerLibrary(this);
        toolLibrary = new ToolLibrary(this);

        // Custom resources
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, this);
        // The cast holds because resourceProxy was assigned a ResourceProxyImpl on the line above.
        resourceManager = new ResourceManager((ResourceProxyImpl) resourceProxy);

        // Setters run on the complete tree, before hidePreferences and hidePreferencesAdvanced
        // remove entries. Moving the hide calls earlier would make findPreference return null for
        // removed keys that setters still touch, such as setIcons with both speed panel variants.
        setAutoZoom();
        // setBRouterProfile runs before setIcons, and both test the same remote profile fields, so
        // the settings entries it keeps are the ones setIcons decorates.
        setBRouterProfile();
        setBRouterRouteType();
        setBRouterShortest();
        setBRouterWeights();
        setColors();
        setDistances();
        setExternalInput();
        setExternalInputDevices();
        setExternalInputKeys();
        setHour24();
        setIcons();
        setLargeMenu();
        setSpeeds();
        setTexts();
        setUnit();
        // hidePreferences runs first; its BRouter helper looks inside the advanced BRouter group,
        // which hidePreferencesAdvanced may remove afterwards.
        hidePreferences();
        hidePreferencesAdvanced();

        // Settings category click
        Bundle extras = getIntent().getExtras();
        // Without extras the full hierarchy is shown. With a PreferenceScreen extra, the value is
        // either one of five BRouter parameter screen names or the key of a nested screen.
        if (extras != null) {
            if (extras.containsKey(RequestCode.PreferenceScreen.name())) {
                String screen = extras.getString(RequestCode.PreferenceScreen.name());
                // Each BRouter parameter screen starts BRouterProfileLoader on a new thread with
                // its own number: brouterParams 0, Fastest 1, Curvaturefastest 2, Curvature 3,
                // Curvaturebooster 4. These names are the ones onPreferenceTreeClick puts into the
                // intent.
                if ("brouterParams".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 0)).start();
                } else if ("brouterParamsFastest".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 1)).start();
                } else if ("brouterParamsCurvaturefastest".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 2)).start();
                } else if ("brouterParamsCurvature".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 3)).start();
                } else if ("brouterParamsCurvaturebooster".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 4)).start();
                } else {
                    // Settings
                    PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(screen);
                    // The optional title extra renames both the found screen and its top
                    // preference, so a screen launched with a title must contain the top
                    // preference.
                    String title = extras.getString(RequestCode.PreferenceScreenTitle.name());
                    if (!StringUtils.isEmpty(title)) {
                        preferenceScreen.setTitle(title);
                        Preference topPreference = preferenceScreen.findPreference(getString(R.string.pref_top_preference_key));
                        topPreference.setTitle(title);
                    }
                    // setPreferenceScreen makes the nested screen the root, so the findPreference
                    // below searches only inside it.
                    setPreferenceScreen(preferenceScreen);
                    String prefKey = extras.getString(RequestCode.Preference.name());
                    if (!StringUtils.isEmpty(prefKey)) {
                        // With a Preference extra, the named entry opens itself if it implements
                        // IPreference; other types and missing keys are ignored.
                        Preference preference = findPreference(prefKey);
                        if (preference instanceof IPreference) {
                            ((IPreference) preference).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters before super.onPause, pairing with the registration in onResume, so changes made
     * while paused do not reach onSharedPreferenceChanged.
     */
    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Dispatches clicks by key. Returning true marks a click handled; the final false lets
     * PreferenceActivity handle the rest itself, such as opening nested screens.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Click top preference
        if (preference instanceof PreferenceScreen) {
            // Any nested screen click copies that screen's title onto its top preference, so every
            // clickable nested screen must contain an entry keyed pref_top_preference_key.
            Preference topPreference = ((PreferenceScreen) preference).findPreference(getString(R.string.pref_top_preference_key));
            topPreference.setTitle(preference.getTitle());
        }

        // Click events
        // Preferences
        if (getString(R.string.pref_about_key).equals(preference.getKey())) {
            dialogAbout();
            return true;
        } else if (getString(R.string.pref_app_accent_color_key).equals(preference.getKey())) {
            // The accent picker starts from the stored accent colour; if the accent key changes,
            // onSharedPreferenceChanged offers an app restart.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getAccentColor(this), false, 15, new PreferenceColorListener(9, this, preference), false, false);
            return true;
        } else if (getString(R.string.pref_app_backup_key).equals(preference.getKey())) {
            dialogBackup();
            return true;
        } else if (getString(R.string.pref_app_display_color_background_key).equals(preference.getKey())) {
            // Background, chart and direction pickers start from their stored colours; each colour
            // key has its own listener class built with this activity and the preference.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getDisplayColorBackground(this), true, 1, new BackgroundColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_chart_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getDisplayColorChart(this), false, 1, new ChartColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_direction_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getDisplayColorDirection(this), false, 1, new DirectionColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_altitude_key).equals(preference.getKey())) {
            // Panel and POI pickers start from getIconColor, so an unset colour opens at the same
            // default its swatch shows.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_altitude_key))), false, 1, new PanelAltitudeColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_battery_level_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_battery_level_key))), false, 1, new PanelBatteryLevelColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_compass_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_compass_key))), false, 1, new PanelCompassColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_current_time_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_current_time_key))), false, 1, new PanelCurrentTimeColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_distance_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_distance_key))), false, 1, new PanelDistanceColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_eta_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_eta_key))), false, 1, new PanelEtaColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_gps_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_gps_key))), false, 1, new PanelGpsColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_satellite_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_satellite_key))), false, 1, new PanelSatelliteColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_speed_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_key))), false, 1, new PanelSpeedColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_speed_average_key).equals(preference.getKey())) {
            // The average speed panel uses PreferenceColorAdapter, while the other panels have
            // their own listener classes; all receive this activity and the preference.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_average_key))), false, 1, new PreferenceColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_time_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_time_key))), false, 1, new DisplayColorPanelTimeAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_track_distance_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_distance_key))), false, 1, new DisplayColorTrackDistanceAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_track_time_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_time_key))), false, 1, new DisplayColorTrackTimeAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_distance1_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance1_key))), false, 1, new DisplayColorTravelDistanceAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_distance2_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance2_key))), false, 1, new TravelDistanceColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_time1_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time1_key))), false, 1, new TravelTimeColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_time2_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time2_key))), false, 1, new TravelTime2ColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_accommodation_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_accommodation_key))), false, 1, new AccommodationColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_charging_station_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_charging_station_key))), false, 1, new ChargingStationColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_food_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_food_key))), false, 1, new PoiFoodColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_fuel_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_fuel_key))), false, 1, new PoiFuelColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_market_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_market_key))), false, 1, new PoiMarketColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_parking_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_parking_key))), false, 1, new PoiParkingColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_speed_camera_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_speed_camera_key))), false, 1, new PoiSpeedCameraColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_water_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_water_key))), false, 1, new PoiWaterColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_reset_key).equals(preference.getKey())) {
            dialogResetColors();
            return true;
        } else if (getString(R.string.pref_app_external_input_key).equals(preference.getKey())) {
            // The input type dialog reports back through ExternalInputListener built with this
            // activity.
            toolLibrary.dialogExternalInput(new ExternalInputListener(this));
            return true;
        } else if (getString(R.string.pref_app_external_input_device1_key).equals(preference.getKey())) {
            // Device slots 1 and 2 open the same rename dialog, told apart only by the slot
            // number.
            dialogEditDevice(preference, 1);
            return true;
        } else if (getString(R.string.pref_app_external_input_device2_key).equals(preference.getKey())) {
            dialogEditDevice(preference, 2);
            return true;
        } else if (getString(R.string.pref_app_external_input_keys_key).equals(preference.getKey())) {
            ExternalInput externalInput = CorePreferences.getExternalInput(this);
            // The key mapping dialog opens only for an input other than None, but the click counts
            // as handled either way; setExternalInputKeys also disables the entry for None.
            if (externalInput != ExternalInput.None)
                toolLibrary.dialogExternalInputKeys(externalInput, AppPrefs.isMapVolumeZoom(this), new ExternalInputSummaryAdapter(this, preference, externalInput));
            return true;
        } else if (getString(R.string.pref_app_storage_key).equals(preference.getKey())) {
            // The storage dialog starts at the stored folder, and StorageSelectListener receives
            // the clicked preference.
            toolLibrary.dialogStorage(CorePreferences.getStorageFolder(this), new StorageSelectListener(this, preference));
            return true;
        } else if (getString(R.string.pref_billing_key).equals(preference.getKey())) {
            // Billing follows the restartApp pattern: RESULT_OK with a boolean extra named after
            // RequestCode.Billing, then finish, leaving the launching activity to act.
            Intent intent = new Intent();
            intent.putExtra(RequestCode.Billing.name(), true);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else if (getString(R.string.pref_location_color_key).equals(preference.getKey())) {
            // Location colour uses the shorter dialogColor overload with PreferenceColorListener
            // number 0; the accent picker above uses 9.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getLocationColor(this), false, new PreferenceColorListener(0, this, preference));
            return true;
        }

        // Navigation
        else if (getString(R.string.pref_navigation_panel_order_key).equals(preference.getKey())) {
            // HUD and top panel orders are edited on separate lists from AppPrefs;
            // HudPanelOrderAdapter gets 0 for the HUD list and 1 for the top list.
            List hudPanels = AppPrefs.getHudPanels(this);
            toolLibrary.dialogHudPanels(hudPanels, new HudPanelOrderAdapter(this, 0));
            return true;
        } else if (getString(R.string.pref_navigation_panel_order_top_key).equals(preference.getKey())) {
            List hudPanels = AppPrefs.getTopPanels(this);
            toolLibrary.dialogHudPanelsTop(hudPanels, new HudPanelOrderAdapter(this, 1));
            return true;
        }

        // Routing
        else if (getString(R.string.pref_routing_brouter_car_edit_fastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_edit_curvaturefastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_edit_curvature_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_edit_curvaturebooster_key).equals(preference.getKey())) {
            // The four edit keys share one dialog, which picks the weight from the preference key.
            dialogEditProfile(preference);
            return true;
        } else if (getString(R.string.pref_routing_brouter_car_reset_fastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_reset_curvature_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key).equals(preference.getKey())) {
            // Likewise the four reset keys share dialogResetProfile.
            dialogResetProfile(preference);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_settings_key).equals(preference.getKey())) {
            // Settings entries open a new instance of this activity with a screen name extra; that
            // instance's onCreate starts the matching BRouterProfileLoader.
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParams");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_fastest_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsFastest");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturefastest_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsCurvaturefastest");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvature_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsCurvature");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturebooster_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsCurvaturebooster");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_key).equals(preference.getKey())) {
            // The generic profile selector passes a null route type; the four car selectors pass
            // their own, which decides the remote profile fields dialogSelectProfile reads.
            dialogSelectProfile(preference, null);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_fastest_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.fastest);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturefastest_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.curvaturefastest);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvature_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.curvature);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturebooster_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.curvaturebooster);
            return true;
        } else if (getString(R.string.pref_routing_route_color_key).equals(preference.getKey())) {
            // Routing and track colour pickers each pass their own PreferenceColorListener number
            // along with the preference.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingRouteColor(this), true, new PreferenceColorListener(1, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_route_info_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingRouteInfoColor(this), true, new PreferenceColorListener(2, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_beeline_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightBeelineColor(this), true, new PreferenceColorListener(3, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_curvature_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightCurvatureColor(this), true, new PreferenceColorListener(4, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_curvaturebooster_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightCurvatureBoosterColor(this), true, new PreferenceColorListener(5, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_curvaturefastest_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightCurvatureFastestColor(this), true, new PreferenceColorListener(6, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_fastest_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingFastestColor(this), true, new PreferenceColorListener(7, this, preference));
            return true;
        }

        // Tracks
        else if (getString(R.string.pref_track_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getTrackColor(this), true, new PreferenceColorListener(8, this, preference));
            return true;
        }
        // Keys matched by none of the branches fall through to the default handling.
        return false;
    }

    /**
     * Registers for preference changes after super.onResume and applies the stored screen
     * orientation.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume, matching the unregister in onPause.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Apply orientation
        ScreenOrientation screenOrientation;
        try {
            // The stored text is parsed with ScreenOrientation.valueOf, with the orientation
            // default resource used when nothing is stored.
            screenOrientation = ScreenOrientation.valueOf(AppPrefs.getStringPref(this, getString(R.string.pref_app_screen_orientation_key),
                    getString(R.string.pref_app_screen_orientation_default)));
        } catch (Exception e) {
            // A stored name matching no constant, or a null, makes valueOf throw; the screen then
            // follows the Device orientation.
            screenOrientation = ScreenOrientation.Device;
        }
        // getOrientation supplies the platform orientation value handed to
        // setRequestedOrientation.
        setRequestedOrientation(screenOrientation.getOrientation());
    }

    /**
     * Routes each changed key to one of three reactions: rerun a setter for an in-place refresh,
     * restart the activity to rebuild the tree, or ask whether to restart the app. Keys not listed
     * cause no reaction.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        if (getString(R.string.pref_app_accent_color_key).equals(key)) {
            // Accent colour, font scale, language, orientation, theme, Kalman filter, location
            // service and map library changes ask for an app restart.
            dialogRestartApp();
        } else if (getString(R.string.pref_app_font_scale_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_hour24_key).equals(key)) {
            setHour24();
        } else if (getString(R.string.pref_app_language_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_menu_large_key).equals(key)) {
            setLargeMenu();
        } else if (getString(R.string.pref_app_screen_orientation_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_settings_advanced_key).equals(key)) {
            // Advanced and unit changes restart this activity, because hidePreferencesAdvanced and
            // setUnit only run in onCreate.
            ContextUtils.restartActivity(this);
        } else if (getString(R.string.pref_app_theme_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_units_altitude_key).equals(key)
                || getString(R.string.pref_app_units_length_key).equals(key)
                || getString(R.string.pref_app_units_speed_key).equals(key)) {
            ContextUtils.restartActivity(this);
        } else if (getString(R.string.pref_app_wake_lock_key).equals(key)) {
            // Wake lock and wake screen exclude each other. Checking wake lock unchecks wake
            // screen; setChecked persists false, which calls this listener again for wake screen,
            // and since that one is now unchecked nothing more happens.
            if (((TwoStatePreference) findPreference(key)).isChecked()) {
                ((TwoStatePreference) findPreference(getString(R.string.pref_app_wake_screen_key))).setChecked(false);
            }
        } else if (getString(R.string.pref_app_wake_screen_key).equals(key)) {
            if (((TwoStatePreference) findPreference(key)).isChecked()) {
                ((TwoStatePreference) findPreference(getString(R.string.pref_app_wake_lock_key))).setChecked(false);
            }
        } else if (getString(R.string.pref_location_kalman_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_location_service_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_map_lib_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_navigation_auto_zoom_level_max_key).equals(key)
                || getString(R.string.pref_navigation_auto_zoom_level_min_key).equals(key)) {
            // Only the Mapsforge level keys refresh the auto zoom bounds here.
            setAutoZoom();
        } else if (getString(R.string.pref_routing_brouter_car_route_type_key).equals(key)) {
            setBRouterRouteType();
        } else if (getString(R.string.pref_routing_brouter_foot_shortest_key).equals(key)) {
            // Restarts so setBRouterShortest and the rest of onCreate run with the new shortest
            // value.
            ContextUtils.restartActivity(this);
        } else if (getString(R.string.pref_navigation_speed_bike_max_key).equals(key)
                || getString(R.string.pref_navigation_speed_bike_min_key).equals(key)
                || getString(R.string.pref_navigation_speed_car_max_key).equals(key)
                || getString(R.string.pref_navigation_speed_car_min_key).equals(key)
                || getString(R.string.pref_navigation_speed_foot_max_key).equals(key)
                || getString(R.string.pref_navigation_speed_foot_min_key).equals(key)) {
            // Any min or max speed change reruns setSpeeds for the active mode.
            setSpeeds();
        } else if (getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_bike_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_bike_turn_now_key).equals(key)
                || getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_car_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_car_turn_now_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_turn_now_key).equals(key)) {
            // The listed keys are turn now, turn in, prepare and long prepare for each mode; any
            // of them reruns setDistances for the active mode.
            setDistances();
        }
    }

}
