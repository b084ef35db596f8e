/*
 * Wraps a View so that overlay drawables can be added or removed and its visibility set. It also
 * holds a lazily loaded reference to the platform GhostView class, which is looked up by
 * reflection.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.internal.ViewOverlayImpl;

import java.lang.reflect.Method;

public final class GhostViewOverlay implements GhostViewImpl, ViewOverlayImpl {
    public static Method addMethod;
    public static boolean addMethodLoaded;
    public static Class ghostViewClass;
    public static boolean ghostViewLoaded;
    public static Method removeMethod;
    public static boolean removeMethodLoaded;
    public final View view;

    public GhostViewOverlay(View view) {
        this.view = view;
    }

    /**
     * The loaded flag is set even when the lookup fails, so the class lookup and its log line
     * happen at most once; on failure ghostViewClass stays null.
     */
    public static void loadGhostViewClass() {
        if (!ghostViewLoaded) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException exception) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", exception);
            }
            ghostViewLoaded = true;
        }
    }

    @Override
    public void reserveView(ViewGroup viewGroup, View view) {
    }

    @Override // com.google.android.material.internal.ViewOverlayImpl
    public void add(Drawable drawable) {
        this.view.getOverlay().add(drawable);
    }

    @Override // com.google.android.material.internal.ViewOverlayImpl
    public void remove(Drawable drawable) {
        this.view.getOverlay().remove(drawable);
    }

    @Override
    public void setVisibility(int i) {
        this.view.setVisibility(i);
    }
}
