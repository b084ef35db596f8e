/*
 * Bundles many unrelated callbacks into one class: the integer kind picks the role and value holds
 * the object that role works on. Methods cast value to the type their role expects, so a method
 * called on an instance built for another role fails with ClassCastException. Some methods switch
 * on kind to choose a behaviour, such as moving JTS coordinates versus collecting segments, or
 * handling window insets for a snackbar, an AppCompat delegate or another target. Other methods
 * ignore kind and rely on the constructor having set the right value. Those cover ContentInfo
 * building and reading, download progress, menu hover delays, bottom app bar cradle sync, emoji
 * exclusion, transport runtime wiring and zip render theme loading.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.ViewUtils;
import androidx.arch.core.util.Function;
import androidx.core.graphics.Insets;
import androidx.core.util.Preconditions;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

import ixrelio.routingapp.DownloadWorker;
import ixrelio.routingapp.SegmentProgressReporter;
import ixrelio.util.ProgressListener;

import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.mapsforge.MapController;
import com.daltelin.map.mapsforge.MapUtils;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.mapsforge.ZipRenderThemeImpl;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import com.google.android.material.animation.TransformationCallback;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.inject.Provider;

import org.locationtech.jts.edgegraph.EdgeGraphBuilder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryComponentFilter;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.mapsforge.map.rendertheme.ZipXmlThemeResourceProvider;

/**
 * Multi-purpose callback: {@code kind} selects the role an instance plays,
 * {@code value} holds the object it works on.
 */
public class TaggedWrapper implements
    OnApplyWindowInsetsListener,
    ContentInfoWrapper,
    StateChangeListener,
    TransformationCallback,
    MenuItemHoverListener,
    CoordinateSequenceFilter,
    ContentInfoBuilder,
    PositionChangeListener,
    ProgressListener,
    GeometryComponentFilter,
    EmojiMatcher,
    Function {
    /**
     * Its type must match the called method's cast: a Coordinate for the kind 17 filter, a HashSet
     * of LineSegment for other filter kinds, a ContentInfo for the kind 19 getters, and a
     * ContentInfo.Builder for the kind 18 setters.
     */
    public Object value;
    /**
     * Fixed at construction; switches that do not list a kind fall to their default branch, so an
     * unlisted kind still gets a behaviour rather than an error.
     */
    public final int kind;

    /**
     * value stays null here, so any method that casts or dereferences value fails until a caller
     * assigns the field.
     */
    public TaggedWrapper(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 19 wraps a finished ContentInfo for the getters below; a null argument throws
     * NullPointerException from checkNotNull before the field is set.
     */
    public TaggedWrapper(final ContentInfo contentInfo) {
        this.kind = 19;
        this.value = (ContentInfo) Preconditions.checkNotNull(contentInfo);
    }

    /**
     * Kind 18 holds a ContentInfo.Builder obtained from the platform ContentInfo inside the compat
     * object; the setters and build() cast value to that builder.
     */
    public TaggedWrapper(final ContentInfoCompat contentInfoCompat) {
        this.kind = 18;
        ContentInfoBuilders.noop();
        this.value = ContentInfoBuilders.newBuilderFrom(contentInfoCompat.toContentInfo());
    }

    /**
     * Also kind 18, but the builder starts from a clip and a source value instead of an existing
     * ContentInfo.
     */
    public TaggedWrapper(final ClipData clip, final int source) {
        this.kind = 18;
        this.value = ContentInfoBuilders.newBuilder(clip, source);
    }

    /**
     * General form for any role; the caller must pair kind and value so that the casts in that
     * role's methods succeed.
     */
    public TaggedWrapper(final int kind, final Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Returns false for every kind, so a JTS sequence filter keeps visiting coordinates until the
     * sequence is exhausted.
     */
    @Override
    public boolean isDone() {
        switch (this.kind) {
            case 17:
                return false;
            default:
                return false;
        }
    }

    /**
     * Only kind 17 reports a change, which makes JTS call geometryChanged after the translation so
     * cached envelopes are recomputed; every other kind leaves coordinates alone and reports
     * false.
     */
    @Override
    public boolean isGeometryChanged() {
        switch (this.kind) {
            case 17:
                return true;
            default:
                return false;
        }
    }

    /**
     * Normalizing puts the smaller coordinate first, so a segment and its reverse compare equal,
     * e.g. (1,1)-(0,0) becomes (0,0)-(1,1). The caller must keep i below size minus one.
     */
    public static LineSegment segmentAt(final CoordinateSequence cs, final int i)  {
        LineSegment ls = new LineSegment(cs.getCoordinate(i), cs.getCoordinate(i + 1));
        ls.normalize();
        return ls;
    }

    @Override
    public void filter(final CoordinateSequence seq, final int i) {
        switch (this.kind) {
            case 17:
                // Kind 17 shifts x and y by the Coordinate in value, e.g. point (10, 5) with
                // offset (2, -1) becomes (12, 4); ordinates from index 2 up are left as they are.
                double val1 = seq.getOrdinate(i, 0);
                Coordinate translate = (Coordinate) this.value;
                val1 += translate.x;

                double val2 = seq.getOrdinate(i, 1);
                val2 += translate.y;

                seq.setOrdinate(i, 0, val1);
                seq.setOrdinate(i, 1, val2);
                break;
            default:
                // Segments seen an even number of times cancel out
                HashSet<LineSegment> segs = (HashSet<LineSegment>) this.value;
                // The last index starts no segment, so it is skipped. When two rings share an
                // edge, that edge arrives once from each, is added and then removed, so only the
                // unshared edges stay in the set.
                if (i < seq.size() - 1) {
                    LineSegment ls = segmentAt(seq, i);
                    if (segs.contains(ls)) {
                        segs.remove(ls);
                    } else {
                        segs.add(ls);
                    }
                }
                break;
        }
    }

    @Override
    public void onStepChanged(int step) {

    }

    @Override
    public void setClip(ClipData clip) {
        // The setters cast value to ContentInfo.Builder, so they work only on kind 18 instances.
        ContentInfoBuilders.setClip((ContentInfo.Builder) this.value, clip);
    }

    @Override
    public int getSource2() {
        // The getters read the ContentInfo of kind 19; on a kind 18 instance the cast fails.
        return ((ContentInfo)this.value).getSource();
    }

    @Override
    public void filter(Geometry geom) {
        // In JTS a LinearRing is a LineString, so polygon shells and holes reach the
        // EdgeGraphBuilder too, while point components are skipped.
        if (geom instanceof LineString) {
            ((EdgeGraphBuilder) this.value).add(geom);
        }

    }

    @Override
    public void setSource(int source) {
        ContentInfoBuilders.setSource((ContentInfo.Builder) this.value, source);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder) this.value, flags);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder)value, linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder) this.value, extras);
    }

    /**
     * Finishes the kind 18 builder and wraps the platform result as ContentInfoCompat.
     */
    @Override
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder)this.value).build());
    }

    @Override
    public ClipData getClip2()  {
        return ((ContentInfo)this.value).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo)this.value).getFlags();
    }

    @Override
    public ContentInfo getWrapped2() {
        // Returns the object held in value itself, not a new one.
        return (ContentInfo) this.value;
    }

    @Override
    public Uri getLinkUri2() {
        return ((ContentInfo)this.value).getLinkUri();
    }

    @Override
    public Bundle getExtras()  {
        return ((ContentInfo)this.value).getExtras();
    }

    /**
     * Kinds 8 and 16 forward the insets to the target's onWindowInsetChanged and return its
     * result. Kind 12 updates snackbar margins, kind 9 adjusts an AppCompat action mode view, and
     * any other kind hands the insets to the target's setWindowInsets.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        switch (this.kind) {
            case 16:
                return (WindowInsetsCompat) LibraryCalls.call(this.value, "onWindowInsetChanged", insets);
            case 8:
                return (WindowInsetsCompat) LibraryCalls.call(this.value, "onWindowInsetChanged", insets);
            case 12:
                final BaseTransientBottomBar baseTransientBottomBar = (BaseTransientBottomBar) this.value;
                // Stores the left, right and bottom system insets as extra margins, then calls
                // updateMargins so the bar applies them; the insets are returned unchanged for
                // later listeners.
                LibraryCalls.set(baseTransientBottomBar, "extraBottomMarginWindowInset", insets.getSystemWindowInsetBottom());
                LibraryCalls.set(baseTransientBottomBar, "extraLeftMarginWindowInset", insets.getSystemWindowInsetLeft());
                LibraryCalls.set(baseTransientBottomBar, "extraRightMarginWindowInset", insets.getSystemWindowInsetRight());
                LibraryCalls.call(baseTransientBottomBar, "updateMargins");
                return insets;
            case 9:
                // Kept so the possibly reduced top inset can be compared against it at the end.
                final int insetTop = insets.getSystemWindowInsetTop();
                // AppCompatDelegateImpl is package-private: its action mode view, rects, sub-decor
                // and overlay flag are reached by name
                final Object appCompatDelegate = this.value;
                final View actionModeView = (View) LibraryCalls.get(appCompatDelegate, "mActionModeView");
                int systemWindowInsetTop = insets.getSystemWindowInsetTop();
                // Only an existing action mode view with margin layout params is adjusted;
                // otherwise the insets pass through untouched.
                if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionModeView.getLayoutParams();
                    boolean marginsChanged = false;
                    final boolean visible = actionModeView.isShown();
                    if (visible) {
                        // Both scratch rects are created together on first use and reused
                        // afterwards, so checking mTempRect1 alone is enough.
                        if (LibraryCalls.get(appCompatDelegate, "mTempRect1") == null) {
                            LibraryCalls.set(appCompatDelegate, "mTempRect1", new Rect());
                            LibraryCalls.set(appCompatDelegate, "mTempRect2", new Rect());
                        }
                        final Rect contentInsets = (Rect) LibraryCalls.get(appCompatDelegate, "mTempRect1");
                        final Rect localInsets = (Rect) LibraryCalls.get(appCompatDelegate, "mTempRect2");
                        contentInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                        Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                        // localInsets receives what the sub-decor reports from
                        // computeFitSystemWindows for the system insets held in contentInsets.
                        ViewUtils.computeFitSystemWindows((View) LibraryCalls.get(appCompatDelegate, "mSubDecor"), contentInsets, localInsets);
                        // Navigation bar insets not already consumed by the content view
                        Insets newLocal = Insets.of(Math.max(0, navigationInsets.left - localInsets.left), Math.max(0, navigationInsets.top - localInsets.top), Math.max(0, navigationInsets.right - localInsets.right), Math.max(0, navigationInsets.bottom - localInsets.bottom));
                        // For example, a 48 px left navigation bar with 0 local left inset gives a
                        // 48 px left margin, and with a 48 px system left inset the left padding
                        // becomes 48 minus 48, or 0.
                        if (layoutParams.leftMargin != newLocal.left || layoutParams.rightMargin != newLocal.right) {
                            layoutParams.leftMargin = newLocal.left;
                            layoutParams.rightMargin = newLocal.right;
                            marginsChanged = true;
                        }
                        // The top padding carries the full top inset, while the bottom padding is
                        // forced to 0.
                        actionModeView.setPadding(contentInsets.left - newLocal.left, contentInsets.top, contentInsets.right - newLocal.right, 0);
                        // Without overlay action mode, the action mode view absorbs the top inset,
                        // so the top inset passed on drops to 0.
                        if (!(Boolean) LibraryCalls.get(appCompatDelegate, "mOverlayActionMode") && contentInsets.top > 0) {
                            systemWindowInsetTop = 0;
                        }
                    }
                    // setLayoutParams requests a new layout, so it is called only when a margin
                    // actually changed.
                    if (marginsChanged) {
                        actionModeView.setLayoutParams(layoutParams);
                    }
                }
                // A new insets object is built only when the top changed; e.g. a top of 63 with a
                // visible non-overlay action mode becomes 0 while left, right and bottom stay the
                // same.
                return ViewCompat.onApplyWindowInsets(view, systemWindowInsetTop != insetTop
                        ? insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), systemWindowInsetTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
                        : insets);
            default:

                return (WindowInsetsCompat) LibraryCalls.call(this.value, "setWindowInsets", insets);
        }
    }

    @Override
    public Object getResult() {
        // Returns the wrapper itself rather than value.
        return this;
    }

    /**
     * The input is cast to Void and then ignored, so any non-null argument throws
     * ClassCastException; every call returns the stored ActivityResultRegistry.
     */
    @Override
    public Object apply(Object input) {
        Void unused = (Void) input;

        return ((ActivityResultRegistry)this.value);
    }

    @Override
    public void onIndexChanged(int progress) {

    }

    @Override
    public void updateProgress(String progressMessage, int progressPercent) {
        // The worker in value supplies the progress reporter, and that reporter supplies the
        // segment name and the worker whose notification is updated.
        DownloadWorker extDownloadWorker = (DownloadWorker) value;
        SegmentProgressReporter progressReporter = DownloadWorker.getProgressReporter(extDownloadWorker);
        DownloadWorker worker = progressReporter.worker;
        // The text is set before build(), so the notification posted next shows it, e.g. segment
        // "Alps" and message "Unpacking" read "Alps: Unpacking". Posting again under the same id
        // replaces the earlier notification.
        DownloadWorker.getNotificationBuilder(worker).setContentText(progressReporter.segmentName + ": " + progressMessage);
        DownloadWorker.getNotificationManager(worker).notify(DownloadWorker.getNotificationId(), DownloadWorker.getNotificationBuilder(worker).build());
        // Forwards the percent to the reporter with 100 as the first argument.
        DownloadWorker.getProgressReporter(extDownloadWorker).updateProgress(100, progressPercent);
    }

    @Override
    public void onProgressChanged(int progressPercent, float layoutTime) {

    }

    @Override
    public boolean isCanceled() {
        // Cancellation follows the worker's isStopped result.
        return ((DownloadWorker)this.value).isStopped();
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menuBuilder, MenuItem menuItem) {
        // CascadingMenuPopup and its menu entries are package-private: fields by name
        final Object menuPopup = this.value;

        // A null token removes every pending hover callback, so only the most recent hover can
        // still fire.
        final Handler handler = (Handler) LibraryCalls.get(menuPopup, "mSubMenuHoverHandler");
        handler.removeCallbacksAndMessages(null);
        final List list = (List) LibraryCalls.get(menuPopup, "mShowingMenus");
        // Linear search for the showing entry whose menu field is the hovered MenuBuilder,
        // compared by identity; i ends at its index, or at -1 when none matches.
        final int index = list.size();
        int i = 0;
        int index2;
        while (true) {
            index2 = -1;
            if (i >= index) {
                i = -1;
                break;
            }
            if (menuBuilder == LibraryCalls.get(list.get(i), "menu")) {
                break;
            }
            ++i;
        }
        // index2 is -1 at this point, so this returns when the hovered menu is not among the
        // showing menus.
        if (i == index2) {
            return;
        }
        // The holder after the hovered one, or null when it is last; e.g. with three menus showing
        // and the hover in the second, the third holder is passed.
        int j = i + 1;
        Object menuPopupHolder;
        if (j < list.size()) {
            menuPopupHolder = list.get(j);
        } else {
            menuPopupHolder = null;
        }
        // Act on the hovered item after a short delay
        handler.postAtTime(new MapDownloadTask(0, this, menuPopupHolder, menuItem, menuBuilder), menuBuilder, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Removes only callbacks posted with this menu as token, leaving those of other menus pending.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((Handler) LibraryCalls.get(this.value, "mSubMenuHoverHandler")).removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public void onScaleChanged(View floatinActionButton) {
        // Interpolation follows the button's vertical scale only when it is visible and the bar's
        // anchor mode is 1, otherwise it is 0; e.g. a visible button at scale 0.5 gives 0.5.
        final FloatingActionButton fab = (FloatingActionButton) floatinActionButton;
        BottomAppBar bottomAppBar = (BottomAppBar) this.value;
        float interpolation;
        if (fab.getVisibility() == View.VISIBLE && bottomAppBar.getFabAnchorMode() == 1) {
            interpolation = fab.getScaleY();
        } else {
            interpolation = 0.0f;
        }
        ((MaterialShapeDrawable) LibraryCalls.get(bottomAppBar, "materialShapeDrawable")).setInterpolation(interpolation);
    }

    @Override
    public void onTranslationChanged(View floatinActionButton) {
        final FloatingActionButton fab = (FloatingActionButton) floatinActionButton;
        BottomAppBar bottomAppBar = (BottomAppBar) this.value;
        // For any anchor mode other than 1, the bar shape is left unchanged.
        if (bottomAppBar.getFabAnchorMode() != 1) {
            return;
        }
        // The bar's shape drawable and top edge are private; the cradle offset has public access
        final MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) LibraryCalls.get(bottomAppBar, "materialShapeDrawable");
        final BottomAppBarTopEdgeTreatment topEdgeTreatment = (BottomAppBarTopEdgeTreatment) LibraryCalls.call(bottomAppBar, "getTopEdgeTreatment");
        // The horizontal offset tracks the button's X translation, and the drawable is invalidated
        // only when that offset actually changes.
        float translationX = fab.getTranslationX();
        if (topEdgeTreatment.getHorizontalOffset() != translationX) {
            LibraryCalls.call(topEdgeTreatment, "setHorizontalOffset", translationX);
            materialShapeDrawable.invalidateSelf();
        }
        float f = 0.0f;
        // Only upward movement raises the cradle: a translationY of -12 gives 12, while a downward
        // 5 gives 0.
        final float cradleVerticalOffset = Math.max(0.0f, -fab.getTranslationY());
        if (bottomAppBar.getCradleVerticalOffset() != cradleVerticalOffset) {
            bottomAppBar.setCradleVerticalOffset(cradleVerticalOffset);
            materialShapeDrawable.invalidateSelf();
        }
        // Anchor mode was already checked above, so only visibility decides between scale Y and 0.
        materialShapeDrawable.setInterpolation(fab.getVisibility() == View.VISIBLE ? fab.getScaleY() : f);
    }

    @Override
    public boolean matchesEmoji(CharSequence sequence, int start, int end, TypefaceEmojiRasterizer emoji) {
        // TextUtils.equals compares content and tolerates null. On a match with the stored string,
        // the emoji is marked excluded and false is returned; any other text returns true and
        // leaves the rasterizer untouched.
        if (TextUtils.equals(sequence.subSequence(start, end), (String) this.value)) {
            emoji.setExclusion(true);
            return false;
        }
        return true;
    }

    public SchedulerComponent buildRuntime() {
        // A null context makes checkBuilderRequirement throw IllegalStateException before anything
        // is built.
        com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkBuilderRequirement((Context) this.value, Context.class);

        // Each field is built from fields assigned above it, so reordering these assignments would
        // pass null providers into later factories.
        SchedulerComponent schedulerComponent = new SchedulerComponent();

        // DoubleCheck.provider makes the component create one instance lazily and reuse it, while
        // a plain factory creates a new instance on each get.
        schedulerComponent.contextProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
        schedulerComponent.creationFactory = InstanceFactory.create((Context) this.value);
        schedulerComponent.clockProvider = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(schedulerComponent.creationFactory, CreationContextFactory_Factory.create(schedulerComponent.creationFactory, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create())));
        schedulerComponent.schemaManagerFactory = SchemaManager_Factory.create(schedulerComponent.creationFactory, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
        schedulerComponent.workerProvider = DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(schedulerComponent.creationFactory));
        schedulerComponent.schedulerProvider = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), schedulerComponent.schemaManagerFactory, schedulerComponent.workerProvider));
        schedulerComponent.workSchedulerFactory = SchedulingModule_WorkSchedulerFactory.create(schedulerComponent.creationFactory, schedulerComponent.schedulerProvider, SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create()), TimeModule_UptimeClockFactory.create());
        schedulerComponent.defaultSchedulerFactory = DefaultScheduler_Factory.create(schedulerComponent.contextProvider, schedulerComponent.clockProvider, schedulerComponent.workSchedulerFactory, schedulerComponent.schedulerProvider, schedulerComponent.schedulerProvider);
        schedulerComponent.uploaderFactory = Uploader_Factory.create(schedulerComponent.creationFactory, schedulerComponent.clockProvider, schedulerComponent.schedulerProvider, schedulerComponent.workSchedulerFactory, schedulerComponent.contextProvider, schedulerComponent.schedulerProvider, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), schedulerComponent.schedulerProvider);
        schedulerComponent.workInitializerFactory = WorkInitializer_Factory.create(schedulerComponent.contextProvider, schedulerComponent.schedulerProvider, schedulerComponent.workSchedulerFactory, schedulerComponent.schedulerProvider);
        // The last provider draws on nearly every earlier field and is the only one built from the
        // default scheduler factory.
        schedulerComponent.eventStoreProvider = DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), (Provider) schedulerComponent.defaultSchedulerFactory, schedulerComponent.uploaderFactory, schedulerComponent.workInitializerFactory));
        return schedulerComponent;
    }

    /**
     * Kind 3 loads the zip theme into a mapsforge map controller, and every other kind loads it
     * into an org.oscim based map screen; s is passed to the theme constructor unchanged.
     */
    public void loadTheme(final Uri uri, final String s) throws IOException {
        switch (this.kind) {
            case 3:
                final String string = uri.toString();
                final MapController2 mapController2 = (MapController2) this.value;
                final MapController mapHolder = mapController2.mapHolder;
                final Reference activityRef = mapController2.activityRef;
                // The activity comes from a Reference, so it must still be reachable. An
                // IOException from openInputStream propagates and leaves the map as it was.
                final InputStream openInputStream = ((Activity) activityRef.get()).getContentResolver().openInputStream(uri);
                final BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream);
                final ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream);
                // The theme reads its XML and resources from the zip stream, and the uri string is
                // passed as its first argument.
                final ZipXmlThemeResourceProvider zipXmlThemeResourceProvider = new ZipXmlThemeResourceProvider(zipInputStream);
                final ZipRenderThemeImpl theme = new ZipRenderThemeImpl(string, s, zipXmlThemeResourceProvider);
                final MapSourceResult validRenderTheme = MapUtils.validRenderTheme(theme);
                // An invalid theme only shows the validator's error message in a toast, and the
                // current map source is kept.
                if (!validRenderTheme.isSuccess()) {
                    CoreUtils.showToast((Activity) activityRef.get(), validRenderTheme.getErrorMessage());
                    return;
                }
                // A new source built from the current one gets the zip theme file, with theme,
                // style and overlays set to null before it is applied.
                VectorMapSource mapSource = new VectorMapSource(mapHolder.mapSource);
                mapSource.themeFile = theme;
                mapSource.theme = null;
                mapSource.style = null;
                mapSource.overlays = null;
                mapHolder.applyMapSource(mapSource, false, true);
                return;
            default:
                final String string2 = uri.toString();
                final MapScreen mapScreen = (MapScreen) this.value;
                final unnamed.MapController mapController = mapScreen.mapController;
                final Reference activityRef2 = mapScreen.activityRef;
                final InputStream openInputStream2 = ((Activity) activityRef2.get()).getContentResolver().openInputStream(uri);
                final BufferedInputStream bufferedInputStream2 = new BufferedInputStream(openInputStream2);
                final ZipInputStream zipInputStream2 = new ZipInputStream(bufferedInputStream2);
                final org.oscim.theme.ZipXmlThemeResourceProvider zipXmlThemeResourceProvider2 = new org.oscim.theme.ZipXmlThemeResourceProvider(zipInputStream2);
                final com.daltelin.map.vtm.ZipRenderThemeImpl theme2 = new com.daltelin.map.vtm.ZipRenderThemeImpl(string2, s, zipXmlThemeResourceProvider2);
                final MapSourceResult validRenderTheme2 = com.daltelin.map.vtm.MapUtils.validRenderTheme(theme2);
                if (!validRenderTheme2.isSuccess()) {
                    CoreUtils.showToast((Activity) activityRef2.get(), validRenderTheme2.getErrorMessage());
                    return;
                }
                // The org.oscim branch follows the same steps, then calls clearMap2 on the screen
                // after setting the new source.
                com.daltelin.map.vtm.MapSource mapSource2 = new com.daltelin.map.vtm.MapSource(mapController.mapSource);
                mapSource2.themeFile = theme2;
                mapSource2.theme = null;
                mapSource2.style = null;
                mapSource2.overlays = null;
                mapController.setMapSource(mapSource2, false);
                mapScreen.clearMap2();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14:
                // Kind 14: a null value gives an empty string; otherwise an opening tag, e.g. tag
                // "p" and id "a" give <p id="a">.
                // The SVG element type is androidsvg's own: its tag name and id by name
                Object element = this.value;
                return (element != null) ? ("<" + LibraryCalls.call(element, "tagName") + " id=\"" + LibraryCalls.get(element, "id") + "\">") : "";
            case 19:
                // Kind 19 wraps the platform ContentInfo's own text in ContentInfoCompat braces.
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }
}
