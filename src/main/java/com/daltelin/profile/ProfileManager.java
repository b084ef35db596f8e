/*
 * Holds shared state for the profile screens: a weak activity reference, resources, the database,
 * a tinted progress bar and the in-memory profile list. Static helpers read a profile from JSON
 * text, write each profile into a backup zip and pick a profile's icon. Display names fall back to
 * a localized travel-type name when a profile has no name of its own, and the uniqueness check and
 * name generator compare these displayed names ignoring case.
 */
package com.daltelin.profile;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ProgressBar;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ProcessListener;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DeferredAction;
import unnamed.Preferences;
import unnamed.TaggedWrapper;

public final class ProfileManager {
    /**
     * get() returns null once the activity is collected, and callers dereference it without a
     * check.
     */
    public final WeakReference<Activity> activityRef;
    public boolean loading;
    public ProcessListener processListener;
    public final ProgressBar progressBar;
    public final ProfileDatabase database;
    public final ResourceProxyImpl resourceProxy;
    public final ResourceManager resourceManager;
    public final TaggedWrapper resultHandler;
    /**
     * Preference keys that a save from the dialog copies into a profile's map.
     */
    public final ArrayList<String> items = new ArrayList<>();
    public final Preferences backupDialogs;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Profile> profiles = new CopyOnWriteArrayList<>();

    public ProfileManager(Activity activity) {
        activityRef = new WeakReference<>(activity);

        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activityRef.get());
        resourceManager = new ResourceManager(resourceProxy);

        resultHandler = new TaggedWrapper(5, this);
        backupDialogs = new Preferences(this);
        // ProfileDatabase receives this before progressBar is assigned, so its constructor must
        // not use progressBar.
        database = new ProfileDatabase(this);

        // The inverse spinner style is used on the light theme.
        progressBar = new ProgressBar(activityRef.get(), null, CoreConstants.THEME_LIGHT ?
                android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        // SRC_IN keeps the drawable's shape and replaces its color with the accent.
        progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(
                DisplayUtils.getAccentColor(), PorterDuff.Mode.SRC_IN));

        // Prepare directory for imports
        CorePreferences.getStorageFolder(activityRef.get());
    }

    public static Profile readProfile(ProfileManager manager, final BufferedReader reader, final String filename) throws IOException, JSONException {
        final StringBuilder json = new StringBuilder();
        // Lines are joined without separators; JSON parsing ignores the lost line breaks.
        for (String line; (line = reader.readLine()) != null; ) {
            json.append(line);
        }

        // Empty input yields null instead of a profile.
        if (json.length() == 0) return null;

        final HashMap<String, Object> map = AppUtils.toMap(new JSONObject(json.toString()));
        final Profile profile = new Profile();
        profile.map.putAll(map);
        try {
            // Enum.valueOf throws on a missing (null) or unknown name, and the cast throws on a
            // non-string, so all these fall back to Car.
            profile.travelType = TravelType.valueOf((String) map.get("travelType"));
        } catch (Exception e) {
            profile.travelType = TravelType.Car;
        }
        // The name comes from the file name, not from the JSON content.
        profile.name = FileUtils.getBaseName(filename);
        return profile;
    }

    public static void writeBackup(ProfileManager manager, final ZipOutputStream backup) {
        try {
            for (final Profile profile : manager.profiles) {
                try {
                    // ZipOutputStream throws ZipException for a duplicate entry name, so two
                    // profiles with the same valid file name keep only the first.
                    backup.putNextEntry(new ZipEntry("backup" + File.separator + "profiles" + File.separator +
                            FileUtils.validFileName(manager.getProfileName(profile)) + "." + Extension.json.name()));
                } catch (ZipException ex) {
                    // Skip entries that cannot be added
                    continue;
                }
                // writeProfileJson only flushes, so the zip stream stays open for the next entry.
                writeProfileJson(backup, profile);
                // Don't close backup stream!
                backup.closeEntry();
            }
        } catch (Exception e) {
            // Any other failure ends the loop; entries already written stay in the zip.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public static void setLoading(ProfileManager manager, boolean loading) {
        manager.loading = loading;
        // The flag is set at once, while the UI update runs on the UI thread.
        manager.activityRef.get().runOnUiThread(new DeferredAction(loading, 6, manager));
    }

    public static ResourceProxy.svg getProfileIcon(Profile profile) {
        // A null profile uses the travel type from the global profile options.
        switch (profile != null ? profile.travelType : ProfileOptions.getInstance().travelType) {
            case Car:
                return ResourceProxy.svg.ic_directions_car;
            case Motorcycle:
                return ResourceProxy.svg.ic_two_wheeler;
            case Bike:
                return ResourceProxy.svg.ic_directions_bike;
            case MountainBike:
                return ResourceProxy.svg.ic_mountain_bike;
            case Foot:
                return ResourceProxy.svg.ic_directions_walk;
            case Run:
                return ResourceProxy.svg.ic_directions_run;
            case Hike:
                return ResourceProxy.svg.ic_hiking;
            default:
                return null;
        }
    }

    public static void writeProfileJson(final FilterOutputStream output, Profile profile) throws IOException, JSONException {
        // Serializes the whole map as JSON indented by two spaces, encoded as UTF-8.
        output.write(new JSONObject(profile.map).toString(2).getBytes(StandardCharsets.UTF_8));
        output.flush();
    }

    public final String uniqueProfileName(final CopyOnWriteArrayList<Profile> profiles, final String base) {
        for (int i = 0; ; ) {
            // i is incremented before the test, so the first candidate has no number and later
            // ones get 2, 3 and so on.
            final String current = StringUtils.mergeText(StringUtils.emptyIfNull(base), " ", ++i > 1 ? String.valueOf(i) : "");
            boolean found = false;
            for (final Profile profile : profiles) {
                if (StringUtils.emptyIfNull(getProfileName(profile))
                        .toLowerCase(Locale.ROOT)
                        .equals(current.toLowerCase(Locale.ROOT))) {
                    found = true;
                }
            }
            // There is no upper bound; the loop runs until a free name is found.
            if (!found) return current;
        }
    }

    public final Profile getActiveProfile() {
        for (Profile profile : this.profiles) {
            if (profile.active) return profile;
        }
        // No active profile falls back to the first one, and an empty list gives null.
        return !profiles.isEmpty() ? profiles.get(0) : null;
    }

    public final String getProfileName(Profile profile) {
        // A null or empty own name falls through to the travel-type name.
        if (profile != null && !StringUtils.isEmpty(profile.name)) return profile.name;
        switch (profile != null ? profile.travelType : ProfileOptions.getInstance().travelType) {
            case Car:
                return resourceProxy.getString(BaseProxy.string.profile_car);
            case Motorcycle:
                return resourceProxy.getString(BaseProxy.string.profile_motorcycle);
            case Bike:
                return resourceProxy.getString(BaseProxy.string.profile_bike);
            case MountainBike:
                return resourceProxy.getString(BaseProxy.string.profile_mountain_bike);
            case Foot:
                return resourceProxy.getString(BaseProxy.string.profile_foot);
            case Run:
                return resourceProxy.getString(BaseProxy.string.profile_run);
            case Hike:
                return resourceProxy.getString(BaseProxy.string.profile_hike);
            default:
                return null;
        }
    }

    public final boolean hasProfileName(final CopyOnWriteArrayList<Profile> profiles, final String profileName) {
        for (final Profile profile : profiles) {
            // A null name counts as empty, and Locale.ROOT keeps case folding independent of the
            // device language.
            if (StringUtils.emptyIfNull(profileName)
                    .toLowerCase(Locale.ROOT)
                    .equals(StringUtils.emptyIfNull(getProfileName(profile))
                            .toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
