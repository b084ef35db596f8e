/*
 * Exposes the profile and backup features to a host Activity through one ProfileManager built from
 * it. Listener lists, dialogs, database and loading state all live on that manager. Dialog and
 * import/export work starts on new background threads so the caller returns at once. The host must
 * forward onActivityResult and onDestroy. onActivityResult turns document-picker results into
 * export or import tasks, and onDestroy closes the manager's database.
 */
package com.daltelin.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.ProcessListener;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceProxyImpl;

import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.BackupExporter;
import unnamed.ProfileExporter;
import unnamed.Preferences;
import unnamed.LayoutParamsFactory;
import unnamed.ExportClickListener;
import unnamed.MultiChoiceListener;
import unnamed.TaggedWrapper;
import unnamed.FileImportTask;
import unnamed.IntentUriProcessor;
import unnamed.MessageRunnable;

public final class ProfileLibrary {

    /**
     * Single owner of all shared state; every public method reads or writes fields on it.
     */
    private final ProfileManager profileManager;

    public ProfileLibrary(Activity activity) {
        profileManager = new ProfileManager(activity);
    }

    /**
     * Null and already registered listeners are ignored, so each listener appears at most once.
     */
    public void addBackupListener(BackupListener listener) {
        // A copy-on-write list lets listeners be added or removed while another thread iterates
        // it, without disturbing that iteration.
        CopyOnWriteArrayList backupListeners = profileManager.listeners;
        if (listener == null || backupListeners.contains(listener)) {
            return;
        }
        backupListeners.add(listener);
    }

    public void addProfileListener(ProfileListener listener) {
        CopyOnWriteArrayList profileListeners = profileManager.observers;
        if (listener == null || profileListeners.contains(listener)) {
            return;
        }
        profileListeners.add(listener);
    }

    /**
     * The share flag only switches the dialog title between share and export and is passed on to
     * the positive-button listener.
     */
    public void dialogBackupExport(boolean share) {
        Preferences backupDialogs = profileManager.backupDialogs;
        ProfileManager manager = backupDialogs.manager;
        Reference activityRef = manager.activityRef;
        ResourceProxyImpl resourceProxy = manager.resourceProxy;
        // Returns without showing anything when the activity in the reference is no longer valid.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        Context context = (Context) activityRef.get();
        LayoutParamsFactory.setTitle(resourceProxy, share ? BaseProxy.string.share : BaseProxy.string.export, context, builder);
        // Five sections in a fixed order. Their positions line up with the five-element checked
        // array below.
        String[] items = {resourceProxy.getString(BaseProxy.string.profiles), resourceProxy.getString(BaseProxy.string.favorites),
                resourceProxy.getString(BaseProxy.string.routes), resourceProxy.getString(BaseProxy.string.tracks),
                resourceProxy.getString(BaseProxy.string.gps_recording)};
        // All sections are checked at first and whenever none is checked
        boolean[] checkedItems = Preferences.checkedItems;
        if (checkedItems == null) {
            // The checked array is static, so selections persist across dialogs. For example,
            // unchecking tracks keeps it unchecked the next time the dialog opens.
            Arrays.fill(Preferences.checkedItems = new boolean[5], true);
        } else if (BaseCoreUtils.areAllFalse(checkedItems)) {
            Arrays.fill(Preferences.checkedItems, true);
        }
        builder.setMultiChoiceItems(items, Preferences.checkedItems, new MultiChoiceListener());
        builder.setPositiveButton(new ExportClickListener(backupDialogs, share));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Shows nothing immediately: the list is produced by a background runnable and delivered
     * through the tagged callback.
     */
    public void dialogProfiles() {
        Preferences backupDialogs = profileManager.backupDialogs;
        ProfileManager manager = backupDialogs.manager;
        Reference activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        // While the manager is loading, a "please wait" toast replaces the dialog, so loads never
        // overlap from this entry point.
        if (manager.loading) {
            CoreUtils.showToast((Activity) activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.please_wait));
            return;
        }
        TaggedWrapper callback = new TaggedWrapper(23, backupDialogs);
        // Runs off the UI thread.
        new Thread(new ProfileRunnable(0, manager, callback)).start();
    }

    public Profile getActiveProfile() {
        return profileManager.getActiveProfile();
    }

    public String getProfileName(Profile profile) {
        return profileManager.getProfileName(profile);
    }

    /**
     * Starts the manager's background message runnable and returns at once for chaining, before
     * that work finishes.
     */
    public ProfileLibrary initialize() {
        new Thread(new MessageRunnable(10, profileManager)).start();
        return this;
    }

    /**
     * Reflects the manager's loading flag, the same flag that blocks dialogProfiles.
     */
    public boolean isInProgress() {
        return profileManager.loading;
    }

    /**
     * Call in host activity method.
     */
    public void onActivityResult(int requestCodeValue, int resultCode, Intent data) {
        // The manager used below is the one stored inside the result handler, not profileManager
        // read directly.
        TaggedWrapper resultHandler = profileManager.resultHandler;
        ProfileManager manager = (ProfileManager) resultHandler.value;
        Reference activityRef = manager.activityRef;
        RequestCode requestCode;
        try {
            // The int is treated as an ordinal. A negative value, or one at or past the number of
            // constants, throws. That throw is logged and the result is ignored.
            requestCode = RequestCode.values()[requestCodeValue];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        switch (requestCode) {
            case BackupDocumentCreate:
                // Each case runs only for RESULT_OK with a non-null document URI; cancelled or
                // empty results do nothing.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        // Mode "wt" opens for writing and truncates, so an existing document is
                        // overwritten, not appended to. A failure to open is logged, and no export
                        // starts.
                        OutputStream stream = ((Activity) activityRef.get()).getContentResolver().openOutputStream(uri, "wt");
                        new Thread(new BackupExporter(manager, stream, true)).start();
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            case BackupDocumentOpenUpdate:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    // Update and replace differ only in this flag: false here, true for replace.
                    new Thread(new FileImportTask(resultHandler, data, false)).start();
                    return;
                }
                break;
            case BackupDocumentOpenReplace:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    new Thread(new FileImportTask(resultHandler, data, true)).start();
                    return;
                }
                break;
            case ProfileDocumentCreate:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        OutputStream stream = ((Activity) activityRef.get()).getContentResolver().openOutputStream(uri, "wt");
                        // With no profile selected, the case breaks and no export thread starts.
                        Profile profile = ProfileListView.currentProfile;
                        if (profile == null) {
                            break;
                        }
                        new Thread(new ProfileExporter(manager, stream, profile, true)).start();
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            case ProfilesDocumentCreate:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        OutputStream stream = ((Activity) activityRef.get()).getContentResolver().openOutputStream(uri, "wt");
                        Profile profile = ProfileListView.currentProfile;
                        new Thread(new ProfileExporter(manager, stream, profile, true)).start();
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            case ProfileDocumentOpen:
                // Accepts either a single URI or clip data, so a multi-document pick is also
                // handled.
                if (resultCode == Activity.RESULT_OK && data != null && (data.getData() != null || data.getClipData() != null)) {
                    new Thread(new IntentUriProcessor(resultHandler, data)).start();
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Call in host activity method.
     */
    public void onDestroy() {
        // Errors while closing are logged, so host teardown continues.
        SQLiteOpenHelper databaseHelper = profileManager.database;
        try {
            databaseHelper.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Null or unregistered listeners are ignored.
     */
    public void removeBackupListener(BackupListener listener) {
        CopyOnWriteArrayList backupListeners = profileManager.listeners;
        if (listener == null || !backupListeners.contains(listener)) {
            return;
        }
        backupListeners.remove(listener);
    }

    public void removeProfileListener(ProfileListener listener) {
        CopyOnWriteArrayList profileListeners = profileManager.observers;
        if (listener == null || !profileListeners.contains(listener)) {
            return;
        }
        profileListeners.remove(listener);
    }

    /**
     * Replaces the whole key list rather than merging. A null list makes addAll throw after the
     * old keys are already cleared.
     */
    public ProfileLibrary setGlobalKeys(List<String> globalKeys) {
        ArrayList keys = profileManager.items;
        keys.clear();
        keys.addAll(globalKeys);
        return this;
    }

    /**
     * Stored on the manager for later use; returns this for chaining.
     */
    public ProfileLibrary setProcessListener(ProcessListener listener) {
        profileManager.processListener = listener;
        return this;
    }
}
