/*
 * Main map screen. Before any view exists, it wraps its context for the stored language and font
 * scale and picks the theme. It then builds a NavigationLayout and an AppController chosen by the
 * map-library preference. From then on it forwards lifecycle calls, intents, keys, permission
 * results and activity results to the libraries held by baseManager. It also builds the main, map,
 * routing and favorites menus through entry and showMenu, which pair three parallel lists by
 * index. The last menu shown is kept in dialog so that a configuration change can dismiss it.
 */
package com.daltelin.cruiser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.daltelin.core.ActionType;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IntentConstants;
import com.daltelin.core.MapLib;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.PermissionUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResSvg;
import com.daltelin.core.ResourceProxy;
import com.daltelin.navigation.NavigationLayout;
import com.daltelin.routing.RoutingListener;
import com.daltelin.tool.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import np.dcc.protect.EntryPoint;
import unnamed.BackPressCallback;
import unnamed.DeferredAction;
import unnamed.DialogMenuClickListener;
import unnamed.MainMenuClickListener;
import unnamed.MainMenuClickListener2;
import unnamed.MapActionDialogListener;
import unnamed.MapMenuClickListener2;
import unnamed.ModeRoutingAdapter;
import unnamed.MoreMenuListener;
import unnamed.SortTask;
import unnamed.TaskRunnable;
import unnamed.UiUtils;

/**
 * The launcher. It builds the map manager chosen by the map-library preference (PreferenceApplier
 * for mapsforge, PreferenceApplier2 for VTM) inside a NavigationLayout and forwards the lifecycle,
 * keys, intents and results to its libraries.
 */
public class MainActivity extends Activity {

    static {
        // Runs once at class initialization, before any instance exists.
        EntryPoint.stub(21);
    }

    /**
     * Created in onCreate and used by nearly every callback; only dispatchTouchEvent and onDestroy
     * check it for null.
     */
    public AppController baseManager;
    private long initializeDelay = 1000L;
    /**
     * Set by showMenu each time a menu opens, and dismissed by onConfigurationChanged.
     */
    public AlertDialog dialog;
    /**
     * Only assigned on API 33 and above; onDestroy unregisters it only when it is non-null.
     */
    private OnBackInvokedCallback onBackInvokedCallback;
    /**
     * Assigned by handleIntent for a navigation intent, after being added to the routing library's
     * listeners.
     */
    public RoutingListener routingListener;
    private BroadcastReceiver receiver;

    @Override
    public void attachBaseContext(Context newBase) {
        try {
            // Resources are built for the stored language and app font scale. If creating that
            // context throws, the error is logged and the unchanged context is attached, so the
            // activity still starts.
            super.attachBaseContext(ContextUtils.createConfigurationContext(newBase, CorePreferences.getLanguage(newBase), AppPrefs.getAppFontScale(newBase), Float.NaN));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme preference (Dark/Light) is read here; the preference screen follows THEME_LIGHT.
        CoreConstants.THEME_LIGHT = !Theme.Dark.name().equals(AppPrefs.getStringPref(this, getString(R.string.pref_app_theme_key), Theme.Light.name()));
        // The theme is set before super.onCreate and setContentView so the layout is created with
        // it. Any stored theme name other than Dark, including an unknown one, gives the light
        // theme.
        setTheme(CoreConstants.THEME_LIGHT ? android.R.style.Theme_Material_Light_NoActionBar : android.R.style.Theme_Material_NoActionBar);
        DisplayUtils.setTheme(this, AppPrefs.getAccentColor(this));
        super.onCreate(savedInstanceState);
        // Screen orientation comes from the core preferences and is applied on every creation.
        setRequestedOrientation(CorePreferences.getScreenOrientation(this).getOrientation());
        NavigationLayout layout = new NavigationLayout(this);
        layout.setId(R.id.navigation);
        setContentView(layout);

        MapLib lib;
        try {
            // A stored name that matches no MapLib constant, or a null one, makes valueOf throw;
            // the catch then falls back to VTM.
            lib = MapLib.valueOf(AppPrefs.getStringPref(this, getString(R.string.pref_map_lib_key), getString(R.string.pref_map_lib_default)));
        } catch (Exception e) {
            lib = MapLib.VTM;
        }
        // Only Mapsforge selects PreferenceApplier; VTM, and any other MapLib constant, gets
        // PreferenceApplier2.
        baseManager = lib == MapLib.Mapsforge ? new PreferenceApplier(this) : new PreferenceApplier2(this);
        // Called with true only here, at creation. Later reapplications from onRestart and
        // onActivityResult pass false.
        baseManager.applyPreferences(true);

        // From API 33 the system delivers back gestures through OnBackInvokedDispatcher, so a
        // callback is registered here and removed again in onDestroy.
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedCallback = new BackPressCallback(this);
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBackInvokedCallback);
        }
        // The user's answer arrives in onRequestPermissionsResult, which starts location updates
        // if location access is granted.
        PermissionUtils.requestPermissionLocation(this);
        // Set by DeferredAction when the preference screen asked for a restart: reopen it.
        if (getIntent().getBooleanExtra(RequestCode.Restart.name(), false)) {
            // The extra is taken off the activity's intent so the preference screen opens once,
            // not again when the same intent is read later.
            getIntent().removeExtra(RequestCode.Restart.name());
            ContextUtils.startActivityForResult(this, new Intent(this, PreferenceActivityImpl.class), RequestCode.PreferenceActivity.ordinal());
        }
        // Runs last, because every branch of handleIntent uses libraries that only exist after
        // baseManager has been built.
        handleIntent(getIntent());
    }

    /**
     * Null intents are ignored. For a navigation intent, the routing listener is added before
     * routingLibrary.processIntent runs, so it is already registered when routing begins. The
     * search, routing and navigation libraries then each receive the intent, in that order.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (IntentConstants.ACTION_NAVIGATION.equals(action)) {
            // One-shot: switches navigation on once the route is computed.
            routingListener = new ModeRoutingAdapter(3, new SortTask(0, this, null));
            baseManager.routingLibrary.addRoutingListener(routingListener);
        }
        baseManager.searchLibrary.processIntent(intent);
        baseManager.routingLibrary.processIntent(intent);
        baseManager.navigationLibrary.processIntent(intent);
        if (IntentConstants.ACTION_SETTINGS.equals(action)) {
            ContextUtils.startActivityForResult(this, new Intent(this, PreferenceActivityImpl.class), RequestCode.PreferenceActivity.ordinal());
        }
        Uri uri = intent.getData();
        String scheme = intent.getScheme();
        // Only VIEW intents whose URI uses the file or content scheme start the background task,
        // on a new thread; other schemes and missing data are skipped here.
        if (Intent.ACTION_VIEW.equals(action) && uri != null && ("file".equals(scheme) || "content".equals(scheme))) {
            new Thread(new TaskRunnable(new SortTask(0, this, null), scheme, uri, 12)).start();
        }
    }

    /**
     * Returning true consumes every touch while the screen lock is on, so no view receives it.
     * Before baseManager exists, touches pass through normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (baseManager != null && baseManager.screenLocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes getIntent return this newer intent; without it, getIntent would keep
        // returning the one that created the activity.
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Opens the BRouter segment installer.
     */
    public final void brouterActivity() {
        baseManager.brouterOfflineLibrary.downloadData(this, null);
    }

    /**
     * Main menu. Entries that share a listener class differ only in the integer passed to it, and
     * the entry with a null label shows the Pro text. Passing null as the list listener makes list
     * clicks run each entry's own action.
     */
    public void dialogMenu() {
        List<String> labels = new ArrayList<>();
        List<ResSvg> icons = new ArrayList<>();
        List<View.OnClickListener> actions = new ArrayList<>();
        entry(labels, icons, actions, BaseProxy.string.settings, ResourceProxy.svg.ic_settings, new MainMenuClickListener(this, 0));
        entry(labels, icons, actions, null, ResourceProxy.svg.ic_shop, new MainMenuClickListener(this, 2));
        entry(labels, icons, actions, BaseProxy.string.profiles, ResourceProxy.svg.ic_tune, new MainMenuClickListener(this, 28));
        entry(labels, icons, actions, BaseProxy.string.map, ResourceProxy.svg.ic_map, new MainMenuClickListener(this, -1));
        entry(labels, icons, actions, BaseProxy.string.routing, ResourceProxy.svg.ic_route, new MainMenuClickListener2(this, 0));
        entry(labels, icons, actions, BaseProxy.string.favorites, ResourceProxy.svg.ic_star, new MainMenuClickListener2(this, 1));
        entry(labels, icons, actions, BaseProxy.string.track, ResourceProxy.svg.ic_radio_button_checked, new MainMenuClickListener2(this, 2));
        showMenu(BaseProxy.string.app_cruiser, labels, icons, actions, new MainMenuClickListener(this, 1), null, null);
    }

    /**
     * An open menu is dismissed rather than kept across the change. The map, navigation, routing
     * and track libraries are then notified; the other libraries are not.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (dialog != null) {
            dialog.dismiss();
        }
        baseManager.mapController.onConfigurationChanged();
        baseManager.navigationLibrary.onConfigurationChanged();
        baseManager.routingLibrary.onConfigurationChanged();
        baseManager.trackLibrary.onConfigurationChanged();
    }

    /**
     * The close and back listeners only take effect in the large form, because showMenu's list
     * form never uses them. MapMenuClickListener2 gets its own copy of the labels.
     */
    public void dialogMenuMap() {
        List<String> labels = new ArrayList<>();
        List<ResSvg> icons = new ArrayList<>();
        List<View.OnClickListener> actions = new ArrayList<>();
        entry(labels, icons, actions, BaseProxy.string.offline_maps, ResourceProxy.svg.ic_cloud_download, new MainMenuClickListener(this, 9));
        entry(labels, icons, actions, BaseProxy.string.offline_poi, ResourceProxy.svg.ic_interests, new MainMenuClickListener(this, 10));
        entry(labels, icons, actions, BaseProxy.string.map_theme, ResourceProxy.svg.ic_palette, new MainMenuClickListener(this, 11));
        entry(labels, icons, actions, BaseProxy.string.map_layers, ResourceProxy.svg.ic_layers, new MainMenuClickListener(this, 12));
        entry(labels, icons, actions, BaseProxy.string.map_language, ResourceProxy.svg.ic_translate, new MainMenuClickListener(this, 13));
        entry(labels, icons, actions, BaseProxy.string.online_map, ResourceProxy.svg.ic_public, new MainMenuClickListener(this, 14));
        entry(labels, icons, actions, BaseProxy.string.external_maps, ResourceProxy.svg.ic_folder, new MainMenuClickListener(this, 15));
        entry(labels, icons, actions, BaseProxy.string.external_map_theme, ResourceProxy.svg.ic_folder_special, new MainMenuClickListener(this, 16));
        showMenu(BaseProxy.string.map, labels, icons, actions, new MainMenuClickListener(this, 17), new MainMenuClickListener(this, 18),
                new MapMenuClickListener2(this, new ArrayList<>(labels)));
    }

    /**
     * Large mode is read here and again in showMenu from the same preference, so the entries built
     * here always match the form that is shown.
     */
    public void dialogMenuRouting() {
        boolean large = CorePreferences.getMenuLarge(this);
        List<String> labels = new ArrayList<>();
        List<ResSvg> icons = new ArrayList<>();
        List<View.OnClickListener> actions = new ArrayList<>();
        entry(labels, icons, actions, BaseProxy.string.waypoints, ResourceProxy.svg.ic_pin_drop, new MainMenuClickListener(this, 19));
        entry(labels, icons, actions, BaseProxy.string.road_book, ResourceProxy.svg.ic_list_alt, new MainMenuClickListener(this, 20));
        entry(labels, icons, actions, BaseProxy.string.turn_instructions, ResourceProxy.svg.ic_signpost, new MainMenuClickListener(this, 21));
        entry(labels, icons, actions, BaseProxy.string.options, ResourceProxy.svg.ic_tune, new MainMenuClickListener(this, 22));
        entry(labels, icons, actions, BaseProxy.string.import_, ResourceProxy.svg.ic_download, new MainMenuClickListener(this, 23));
        entry(labels, icons, actions, BaseProxy.string.routing_data, ResourceProxy.svg.ic_storage, new MainMenuClickListener(this, 24));
        entry(labels, icons, actions, BaseProxy.string.clear, ResourceProxy.svg.ic_clear, new MainMenuClickListener(this, 25));
        if (large) {
            entry(labels, icons, actions, BaseProxy.string.more, ResourceProxy.svg.ic_more_horiz, new MoreMenuListener(this));
        } else {
            // The list has no sub menu: the "More" entries are listed here.
            entry(labels, icons, actions, BaseProxy.string.save_collection, ResourceProxy.svg.ic_save, null);
            entry(labels, icons, actions, BaseProxy.string.export, ResourceProxy.svg.ic_upload, null);
            entry(labels, icons, actions, BaseProxy.string.share, ResourceProxy.svg.ic_share, null);
            entry(labels, icons, actions, BaseProxy.string.service_google_maps, ResourceProxy.svg.ic_map, null);
        }
        showMenu(BaseProxy.string.routing, labels, icons, actions, new MainMenuClickListener(this, 26), new MainMenuClickListener(this, 27),
                new DialogMenuClickListener(this, new ArrayList<>(labels)));
    }

    /**
     * Favorites menu: the listeners built with 7 and 8 close and go back in the large form, and
     * list clicks go to MapActionDialogListener with its own copy of the labels.
     */
    public void dialogMenuFavorites() {
        List<String> labels = new ArrayList<>();
        List<ResSvg> icons = new ArrayList<>();
        List<View.OnClickListener> actions = new ArrayList<>();
        entry(labels, icons, actions, BaseProxy.string.favorites, ResourceProxy.svg.ic_star, new MainMenuClickListener(this, 3));
        entry(labels, icons, actions, BaseProxy.string.routes, ResourceProxy.svg.ic_route, new MainMenuClickListener(this, 4));
        entry(labels, icons, actions, BaseProxy.string.tracks, ResourceProxy.svg.ic_hiking, new MainMenuClickListener(this, 5));
        entry(labels, icons, actions, BaseProxy.string.add_favorite, ResourceProxy.svg.ic_add_location_alt, new MainMenuClickListener(this, 6));
        showMenu(BaseProxy.string.favorites, labels, icons, actions, new MainMenuClickListener(this, 7), new MainMenuClickListener(this, 8),
                new MapActionDialogListener(this, new ArrayList<>(labels)));
    }

    /**
     * A null label stands for the Pro entry.
     */
    private void entry(List<String> labels, List<ResSvg> icons, List<View.OnClickListener> actions, BaseProxy.string label, ResSvg icon, View.OnClickListener action) {
        // Appends one item to each of the three lists, keeping them the same length and aligned by
        // index, which showMenu relies on when it pairs them by position.
        labels.add(label == null ? CoreConstants.PRO_TEXT : baseManager.resourceProxy.getString(label));
        icons.add(icon);
        actions.add(action);
    }

    /**
     * Large menu: a MenuView of buttons. Otherwise a list, whose clicks go to listListener (matching
     * labels) or, without one, to the entry's own action.
     */
    private void showMenu(BaseProxy.string title, List<String> labels, List<ResSvg> icons, final List<View.OnClickListener> actions,
                          View.OnClickListener close, View.OnClickListener back, DialogInterface.OnClickListener listListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        // Sets the dialog title and returns the list that the large form fills with one
        // MenuDescriptor per entry.
        ArrayList<MenuDescriptor> list = UiUtils.setTitleAndCreateList(baseManager.resourceProxy, title, this, builder);
        if (CorePreferences.getMenuLarge(this)) {
            // Walks the lists by index, so icons and actions must have at least as many items as
            // labels.
            for (int i = 0; i < labels.size(); i++) {
                list.add(new MenuDescriptor(labels.get(i), CoreUtils.getMenuLargeDrawable(baseManager.resourceManager, icons.get(i)), actions.get(i)));
            }
            MenuView menuView = new MenuView(this, list, close, back);
            builder.setView(menuView);
            // The builder's column count is taken from the MenuView so the dialog fits the button
            // grid.
            builder.setColumns(menuView.getColumns());
        } else {
            List<Drawable> drawables = new ArrayList<>();
            for (ResSvg icon : icons) {
                drawables.add(CoreUtils.getMenuDrawable(baseManager.resourceManager, icon));
            }
            builder.setAdapter(new ArrayAdapterImpl(this, labels, drawables),
                    listListener != null ? listListener : (d, which) -> actions.get(which).onClick(null));
            builder.setNegativeButton(null);
        }
        // Stored so that onConfigurationChanged can dismiss it.
        dialog = builder.show();
    }

    @Override
    public void onPause() {
        // Clears the static active flag before the libraries pause; onResume sets it again after
        // super.onResume.
        AppController.active = false;
        baseManager.mapController.onPause();
        baseManager.searchLibrary.onPause();
        baseManager.mockLibrary.onPause();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Screens opened without a result (routing options) take effect on return, as the older
        // main screen's refresh did; onCreate has applied them on the way in.
        baseManager.applyPreferences(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns, location updates are requested again and purchases are
        // queried again.
        AppController.active = true;
        baseManager.mapController.onResume();
        baseManager.navigationLibrary.onResume();
        baseManager.mockLibrary.onResume();
        baseManager.locationService.requestLocationUpdates();
        baseManager.billingDialog.queryPurchases();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bound on both arrays guards against lengths that differ. The loop stops at the first
        // granted permission whose name contains LOCATION, so updates are requested at most once.
        // For example, fine and coarse location with grants of denied and granted request updates
        // at the second entry. requestCode is not checked.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i].contains("LOCATION") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                baseManager.locationService.requestLocationUpdates();
                return;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Back is the way out of the screen lock, as touches are swallowed while it is on.
        if (baseManager.screenLocked) {
            baseManager.setScreenLocked(false);
            return;
        }
        if (baseManager.toolLibrary.exitApp()) {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The libraries are asked in the order mock, navigation, favorite, map, and || stops at
        // the first one that returns true. A key bound to ScreenLock that the map controller
        // consumes therefore never locks the screen.
        if (baseManager.mockLibrary.onKeyUp(keyCode, event) || baseManager.navigationLibrary.onKeyUp(keyCode, event)
                || baseManager.favoriteLibrary.onKeyUp(keyCode, event) || baseManager.mapController.onKeyUp(keyCode, event)) {
            return true;
        }
        // The bound keys are looked up for ScreenLock; when no keys are bound, the lookup gives
        // null and the key falls through to the default handling.
        List<Integer> lockKeys = baseManager.mapController.getExternalInput().getActions().get(ActionType.ScreenLock);
        if (lockKeys != null && lockKeys.contains(keyCode)) {
            baseManager.setScreenLocked(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the mock library and the map controller see key-down events, and the mock library
        // is asked first.
        if (baseManager.mockLibrary.onKeyDown(keyCode, event) || baseManager.mapController.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the preference screen is handled here alone and returns early. The extras
        // are tested in a fixed order, so only the first true flag acts. A cancelled result,
        // missing data or no flag at all reapplies the preferences instead.
        if (requestCode == RequestCode.PreferenceActivity.ordinal()) {
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(RequestCode.Restart.name(), false)) {
                // onActivityResult already runs on the UI thread, so runOnUiThread runs
                // DeferredAction at once rather than queuing it.
                runOnUiThread(new DeferredAction(true, 0, this));
            } else if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(RequestCode.Billing.name(), false)) {
                baseManager.billingDialog.showDialog();
            } else if (resultCode == RESULT_OK && data != null && (data.getBooleanExtra(RequestCode.BackupExport.name(), false) || data.getBooleanExtra(RequestCode.BackupShare.name(), false))) {
                // Export and share go through the same dialog; the boolean is true only when the
                // BackupShare extra was set.
                baseManager.profileLibrary.dialogBackupExport(data.getBooleanExtra(RequestCode.BackupShare.name(), false));
            } else if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(RequestCode.BackupImportUpdate.name(), false)) {
                // The picker's result comes back under BackupDocumentOpenUpdate, not the
                // preference-screen code, so it reaches the library dispatch below.
                ContextUtils.startDocumentOpenPicker(this, RequestCode.BackupDocumentOpenUpdate.ordinal(), new String[]{Extension.zip.name()});
            } else if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(RequestCode.BackupImportReplace.name(), false)) {
                ContextUtils.startDocumentOpenPicker(this, RequestCode.BackupDocumentOpenReplace.ordinal(), new String[]{Extension.zip.name()});
            } else {
                baseManager.applyPreferences(false);
            }
            return;
        }
        // Each library ignores the request codes that are not its own.
        baseManager.mapController.onActivityResult(requestCode, resultCode, data);
        baseManager.routingLibrary.onActivityResult(requestCode, resultCode, data);
        baseManager.favoriteLibrary.onActivityResult(requestCode, resultCode, data);
        baseManager.favoriteRouteLibrary.onActivityResult(requestCode, resultCode, data);
        baseManager.favoriteTrackLibrary.onActivityResult(requestCode, resultCode, data);
        baseManager.trackLibrary.onActivityResult(requestCode, resultCode, data);
        baseManager.profileLibrary.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregistered only if onCreate registered it, which happens on API 33 and above.
        if (onBackInvokedCallback != null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        // Library teardown is skipped when onCreate never created baseManager.
        if (baseManager != null) {
            baseManager.navigationLibrary.onDestroy();
            baseManager.mapController.onDestroy();
            baseManager.routingLibrary.onDestroy();
            baseManager.trackLibrary.onDestroy();
            baseManager.favoriteLibrary.onDestroy();
            baseManager.favoriteRouteLibrary.onDestroy();
            baseManager.favoriteTrackLibrary.onDestroy();
            baseManager.poiLibrary.onDestroy();
            baseManager.profileLibrary.onDestroy();
            baseManager.downloadLibrary.onDestroy();
            baseManager.locationService.onDestroy();
            // release is called only while the lock is held, since releasing a reference-counted
            // WakeLock that is not held throws.
            if (baseManager.wakeLock != null && baseManager.wakeLock.isHeld()) {
                baseManager.wakeLock.release();
            }
        }
        super.onDestroy();
    }
}
