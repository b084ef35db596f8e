package com.daltelin.cruiser;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.daltelin.colorpicker.ColorPickerLibrary;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.EditView;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.preference.EditTextPreferenceImpl;
import com.daltelin.preference.ListPreferenceImpl;
import com.daltelin.preference.SwitchPreferenceImpl;
import com.daltelin.preference.TopPreference;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.BRouterProfile;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.brouter.offline.RestBRouterUtils;
import com.daltelin.rest.brouter.offline.RoutingParam;
import com.daltelin.tool.ToolLibrary;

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

/**
 * Preference screen that also listens for shared preference changes. It builds BRouter parameter
 * submenus at runtime and hosts the dialogs for backup, devices, routing weights, colors and
 * profiles.
 */
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ColorPickerLibrary colorPickerLibrary;

    private ResourceManager resourceManager;

    private ToolLibrary toolLibrary;

    public IResourceProxy resourceProxy;

    /**
     * Create related screen for BRouter parameters, like a submenu.
     */
    public final PreferenceScreen createBRouterParams(String profileName, String customValues, BRouterRouteType routeType) {
        try {
            if (StringUtils.isEmpty(profileName)) return null;
            List<RoutingParam> params1 = RestBRouterUtils.getParamsFromProfile(profileName);
            if (params1 == null || params1.isEmpty()) return null;

            Map<String, String> params2 = new HashMap<String, String>();
            if (!StringUtils.isEmpty(customValues)) {
                // customValues uses query-string form, e.g. "turncost=50&avoid_toll=1" gives
                // {turncost=50, avoid_toll=1}. Pairs without exactly one '=' are skipped, such as
                // "a", "a=" (the trailing empty part is dropped by split) or "a=1=2". A repeated
                // key keeps its last value.
                String[] urlParts = customValues.split("&");
                for (String keyValue : urlParts) {
                    String[] s = keyValue.split("=");
                    if (s.length == 2) {
                        params2.put(s[0], s[1]);
                    }
                }
            }
            // Check customizations
            for (RoutingParam param : params1) {
                String value = params2.get(param.name);
                if (value != null) param.value = value;
            }

            // The TopPreference is added first so it stays at the head of the submenu, ahead of
            // every parameter.
            PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this);
            Preference topPreference = new TopPreference(this);
            topPreference.setKey(getString(R.string.pref_top_preference_key));
            preferenceScreen.addPreference(topPreference);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only the types "number", "boolean" and a bracketed option list get a preference. Any
            // other type is left out of the screen. A null type throws and the whole method
            // returns null.
            for (RoutingParam param : params1) {
                if (param.type.equals("number")) {
                    String modifiedValue = params2.get(param.name) != null ? params2.get(param.name) : param.value;
                    if (param.value.equals(modifiedValue)) {
                        editor.remove(param.name).apply();
                    }
                    EditTextPreferenceImpl preference = new EditTextPreferenceImpl(this);
                    preference.setKey(param.name);
                    preference.setTitle(param.name + ": " + modifiedValue);
                    preference.setDialogTitle(param.name);
                    preference.setSummary(param.description);
                    preference.setText(modifiedValue);
                    TextView editText = preference.getEditText();
                    // Keeps the input method out of fullscreen extract mode, so the dialog stays
                    // visible in landscape.
                    editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    // Accepts digits and a decimal point. No sign flag is set, so the keyboard
                    // offers no minus key.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    editText.setSingleLine();
                    editText.setSelectAllOnFocus(true);
                    preference.setOnPreferenceChangeListener(new NumberParamChangeListener(this, param, preference, params1, routeType));

                    preferenceScreen.addPreference(preference);
                } else if (param.type.equals("boolean")) {
                    // Only "1" or "true" count as true, case-sensitive. Null, "0", "TRUE" and
                    // anything else count as false.
                    boolean defaultValue = param.value != null && (param.value.equals("1") || param.value.equals("true"));
                    boolean value = params2.get(param.name) != null ? (params2.get(param.name).equals("1") || params2.get(param.name).equals("true")) : defaultValue;
                    if (defaultValue == value) {
                        editor.remove(param.name).apply();
                    }
                    SwitchPreferenceImpl preference = new SwitchPreferenceImpl(this);
                    preference.setKey(param.name);
                    preference.setTitle(param.name);
                    preference.setSummary(param.description);
                    preference.setChecked(value);
                    preference.setDefaultValue(param.value != null && (param.value.equals("1") || param.value.equals("true")));
                    preference.setOnPreferenceClickListener(new BRouterParamPreferenceListener(this, param, params1, routeType));

                    preferenceScreen.addPreference(preference);
                } else if (param.type.contains("[") && param.type.contains("]")) {
                    String options = param.type.substring(param.type.indexOf("[") + 1, param.type.indexOf("]"));
                    String[] optionsArray = options.split(",");
                    String[] entryValues = new String[optionsArray.length];
                    String[] entries = new String[optionsArray.length];
                    String modifiedValue = params2.get(param.name) != null ? params2.get(param.name) : param.value;
                    // defaultIndex stays 0 when no option matches the value, so the first option
                    // is shown and selected. When several options match, the last one wins.
                    int j = 0, defaultIndex = 0;
                    for (String option : optionsArray) {
                        entries[j] = option.trim();
                        entryValues[j] = entries[j].split("=")[0].trim();
                        if (entryValues[j].equals(modifiedValue)) defaultIndex = j;
                        j++;
                    }
                    if (param.value.equals(modifiedValue)) {
                        editor.remove(param.name).apply();
                    }
                    ListPreferenceImpl preference = new ListPreferenceImpl(this);
                    preference.setKey(param.name);
                    preference.setTitle(param.name + ": " + entries[defaultIndex]);
                    preference.setDialogTitle(param.name);
                    preference.setSummary(param.description);
                    preference.setEntryValues(entryValues);
                    preference.setEntries(entries);
                    preference.setValueIndex(defaultIndex);
                    preference.setOnPreferenceChangeListener(new BRouterPreferenceListener(this, param, entryValues, preference, entries, params1, routeType));

                    preferenceScreen.addPreference(preference);
                }
            }
            return preferenceScreen;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return null;
        }
    }

    private void dialogAbout() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, StringUtils.mergeText(getString(getApplicationInfo().labelRes), " ", "5.9.17")));
        dialogBuilder.setItems(R.array.about_values, new PreferenceDialogListener(this, 0));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * The item order (import+update, import+replace, export, share) is passed to the click
     * listener together with the list. The icons list must stay index-aligned with items.
     */
    private void dialogBackup() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, getString(R.string.pref_app_backup_title)));
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<Drawable> icons = new ArrayList<Drawable>();
        items.add(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.import_), " + ", resourceProxy.getString(BaseProxy.string.update)));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_download));
        items.add(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.import_), " + ", resourceProxy.getString(BaseProxy.string.replace)));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_sync));
        items.add(resourceProxy.getString(BaseProxy.string.export));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_upload));
        items.add(resourceProxy.getString(BaseProxy.string.share));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_share));
        dialogBuilder.setAdapter(new ArrayAdapterImpl(this, items, icons), new BackupOptionClickListener(this, items));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * type 1 or 2 chooses which stored external input device is edited. Any other type leaves the
     * field starting from null.
     */
    private void dialogEditDevice(Preference preference, int type) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, preference.getTitle().toString()));
        String ipAddress = null;
        switch (type) {
            case 1:
                ipAddress = CorePreferences.getExternalInputDevice1(this);
                break;
            case 2:
                ipAddress = CorePreferences.getExternalInputDevice2(this);
                break;
        }
        final EditView editText = new EditView(this, resourceProxy.getString(BaseProxy.string.name), ipAddress);
        dialogBuilder.setView(editText);
        dialogBuilder.setPositiveButton(new DeviceEditConfirmListener(this, editText, type, 5));
        dialogBuilder.setNegativeButton(new HideKeyboardListener(this, editText, 0));
        dialogBuilder.show();
    }

    /**
     * Each edit key maps to one routing weight. The title comes from the getter with the localized
     * title as its fallback, and the edited value comes from the getter with a null fallback. If
     * the key matches none of the four, both stay null.
     */
    private void dialogEditProfile(Preference preference) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        String name = null, value = null;
        if (getString(R.string.pref_routing_brouter_car_edit_fastest_key).equals(preference.getKey())) {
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
        dialogBuilder.setPositiveButton(new RoutingWeightDialogListener(this, editText, preference));
        dialogBuilder.setNegativeButton(new HideKeyboardListener(this, editText, 1));
        dialogBuilder.show();
    }

    private void dialogResetColors() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, resourceProxy.getString(BaseProxy.string.reset)));
        dialogBuilder.setMessage(R.string.pref_category_colors);
        dialogBuilder.setPositiveButton(new ResetColorsDialogListener(this));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show(resourceManager.getDrawable(ResourceProxy.svg.ic_palette, DisplayUtils.getAccentColor()));
    }

    /**
     * The message and the icon are chosen by the same four reset keys. show() runs only inside a
     * matching branch, so an unknown key never displays the dialog.
     */
    private void dialogResetProfile(final Preference preference) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, preference.getTitle().toString()));
        if (getString(R.string.pref_routing_brouter_car_reset_fastest_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightFastest(this, getString(R.string.pref_routing_weight_fastest_title)));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightCurvaturefastest(this, getString(R.string.pref_routing_weight_curvaturefastest_title)));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvature_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightCurvature(this, getString(R.string.pref_routing_weight_curvature_title)));
        } else if (getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key).equals(preference.getKey())) {
            dialogBuilder.setMessage(CorePreferences.getWeightCurvaturebooster(this, getString(R.string.pref_routing_weight_curvaturebooster_title)));
        }
        dialogBuilder.setPositiveButton(new ResetRoutingDialogListener(this, preference));
        dialogBuilder.setNegativeButton(null);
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

    private void dialogRestartApp() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, getString(getApplicationInfo().labelRes)));
        dialogBuilder.setMessage(resourceProxy.getString(BaseProxy.string.restart_app));
        dialogBuilder.setPositiveButton(new PreferenceDialogListener(this, 1));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * List layout: the internal profile is always at index 0. The external profile, when one is
     * set, is at index 1. "Open profile" is always last. The listener receives the same list to
     * resolve clicked positions.
     */
    private void dialogSelectProfile(final Preference preference, BRouterRouteType routeType) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(this, preference.getTitle().toString()));
        ArrayList<String> items = new ArrayList<String>();
        int selected = -1;
        BRouterProfile profile = RoutingProfiles.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
        // The internal entry text is passed to the listener as well, so it can recognize that row
        // by its label.
        String internalProfile = resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + profile.getProfile();
        items.add(internalProfile);
        // A null routeType means the general remote profile, not a per-route-type one.
        if (routeType == null) {
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
                items.add(resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePath))));
            }
            // Index 1 is checked when an external profile is set, because it was added right after
            // the internal one. Otherwise index 0 is checked.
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
                // Route types outside the four handled ones get no checked item (-1) and no
                // external entry.
                default:
                    selected = -1;
                    break;
            }
        }
        items.add(resourceProxy.getString(BaseProxy.string.open_profile));
        dialogBuilder.setSingleChoiceItems(items.toArray(new String[]{}), selected, new RemoteProfileClickListener(this, items, routeType, internalProfile));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }

    /**
     * An explicit color always wins. With null, the icon color is derived from the saved display
     * background color.
     */
    public final int getIconColor(Integer color) {
        if (color != null) return color;
        return DisplayUtils.getDisplayColorIcon(AppPrefs.getDisplayColorBackground(this));
    }

}
