/*
 * Static helpers for the UI layer: text compression to and from a marked Base64 string, rendering
 * text, drawables and views into bitmaps, icon lookups at fixed sizes and colours through
 * ResourceManager, altitude and bearing from locations, search-text highlighting, and calls that
 * move UI work onto the main thread. encode writes a fixed marker ahead of the compressed data,
 * and decode2Stream and decode2String test for that marker to tell compressed data from plain
 * text, which they pass through. Methods that touch views either check the calling thread or hand
 * the work to Activity.runOnUiThread.
 */
package com.daltelin.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.ShowToastTask;
import unnamed.DispatchTask2;

public final class CoreUtils extends BaseCoreUtils {

    private CoreUtils() {
    }

    public static void copyToClipboard(Activity activity, String id) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new DispatchTask2(9, activity, id, false));
    }

    private static boolean currentThreadIsUiThread() {
        // True only when the caller runs on the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Returns null for empty input or on failure. Marked data is Base64-decoded, the three marker
     * bytes written by encode are skipped, and the rest is returned as a GZIP stream that
     * decompresses as it is read; other text is returned as its UTF-8 bytes. The caller must close
     * the stream.
     */
    public static InputStream decode2Stream(String data) {
        if (StringUtils.isEmpty(data))
            return null;

        try {
            if (data.startsWith("ejY0")) {
                byte[] b = Base64.decode(data, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(b);
                // Skip the marker prefix
                bais.read(new byte[3]);
                // The GZIPInputStream constructor reads the gzip header, so a damaged payload
                // fails here and gives null instead of failing later in the caller.
                return new GZIPInputStream(bais);
            } else {
                return new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return null;
        }
    }

    /**
     * Same marker test as decode2Stream, but returns the whole decompressed text; unmarked input
     * comes back unchanged, and empty input or any failure gives an empty string.
     */
    public static String decode2String(String data) {
        if (StringUtils.isEmpty(data))
            return "";

        BufferedReader br = null;
        try {
            if (data.startsWith("ejY0")) {
                byte[] b = Base64.decode(data, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(b);
                // Skip the marker prefix
                bais.read(new byte[3]);
                br = new BufferedReader(new InputStreamReader(new GZIPInputStream(bais), StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                int c;
                // Reading characters keeps line terminators, so the text matches what encode received.
                while ((c = br.read()) != -1)
                    sb.append((char) c);
                return sb.toString();
            } else {
                return data;
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return "";
        } finally {
            // Runs on every path, including the unmarked return where br is still null.
            IOUtils.closeQuietly(br);
        }
    }

    /**
     * Returns a new mutable copy of bitmap with the text drawn on it in bold black over a white
     * shadow; the input bitmap is not drawn on, and for empty text it is returned itself.
     */
    public static Bitmap drawTextToBitmap(Resources res, Bitmap bitmap, String text, float scale, float offset) {
        if (StringUtils.isEmpty(text))
            return bitmap;

        float scaledDensity = res.getDisplayMetrics().scaledDensity;
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // Set default bitmap config if none
        if (bitmapConfig == null)
            bitmapConfig = Bitmap.Config.ARGB_8888;
        // Copy must be mutable to draw on it
        boolean mutable = true;
        Bitmap bm = bitmap.copy(bitmapConfig, mutable);
        Canvas canvas = new Canvas(bm);
        // Centered
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // White contrast bottom
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        // scale is in scaled pixels; e.g. scale 12 with a scaledDensity of 3 gives a 36 px text
        // size.
        paint.setTextSize(scale * scaledDensity);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres horizontally by the measured advance width: a 100 px wide bitmap and 40 px of
        // text give x = 30.
        float x = (bm.getWidth() - paint.measureText(text)) * 0.5f;
        // offset shifts the baseline: height 100, offset 1 and text bounds 20 px high give y =
        // (100 + 20) / 2 = 60, which centres the text vertically; a smaller offset moves it up.
        float y = (bm.getHeight() * offset + bounds.height()) * 0.5f;
        canvas.drawText(text, x, y, paint);
        return bm;
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap; setBounds must come
     * first or draw would use the drawable's earlier bounds, and the intrinsic size must be
     * positive because createBitmap rejects zero or negative dimensions.
     */
    public static Bitmap drawableToBitmap(Resources res, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(res.getDisplayMetrics(), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns an empty string for empty input or on failure, which decode2String also maps to an
     * empty string.
     */
    public static String encode(String data) {
        if (StringUtils.isEmpty(data))
            return "";

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            Charset cs = StandardCharsets.UTF_8;

            // Marker prefix, encodes to "ejY0" in Base64
            baos.write("z64".getBytes(cs));

            // The marker goes into baos before the GZIP stream wraps it, so it stays uncompressed;
            // being exactly three bytes, it always becomes the same first four Base64 characters,
            // which the decoders test for.
            GZIPOutputStream gzo = new GZIPOutputStream(baos);
            gzo.write(data.getBytes(cs));
            // close finishes compression and writes the gzip trailer into baos; reading baos
            // before this would give truncated data.
            gzo.close();

            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return "";
        }
    }

    public static Drawable getActionDrawable(ResourceManager resourceManager, ResSvg svgResource) {
        return getActionDrawable(resourceManager, svgResource, DisplayUtils.getActionColor());
    }

    public static Drawable getActionDrawable(ResourceManager resourceManager, ResSvg svgResource, int color) {
        return resourceManager.getDrawable(svgResource, Density.xxxhdpi, CoreConstants.ACTION_SIZE, CoreConstants.ACTION_SIZE, color);
    }

    /**
     * Prefers the altitude above mean sea level when the platform supplies one (Android 14 and
     * later), else the location's plain altitude; null gives 0, so use hasAltitude to tell a real
     * 0 from no value.
     */
    public static double getAltitude(Location curLocation) {
        if (curLocation == null)
            return 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && curLocation.hasMslAltitude())
            return curLocation.getMslAltitudeMeters();
        return curLocation.getAltitude();
    }

    public static double getBearing(Location from, Location to) {
        // bearingTo returns degrees from -180 to 180; adding 360 and taking the remainder maps
        // this to 0 up to 360, e.g. -90 becomes 270 and 45 stays 45.
        float bearing = (from.bearingTo(to) + 360) % 360;
        return bearing;
    }

    public static ResourceProxy.svg getCardinalIcon(float direction) {
        // Results 0 and 8 both give north, 1 to 7 give the north-east to north-west icons in the
        // order listed, and any other result gives null, which callers must handle.
        switch (MathUtils.cardinalDirection(direction)) {
            case 0:
            case 8:
                return ResourceProxy.svg.ic_north;
            case 1:
                return ResourceProxy.svg.ic_north_east;
            case 2:
                return ResourceProxy.svg.ic_east;
            case 3:
                return ResourceProxy.svg.ic_south_east;
            case 4:
                return ResourceProxy.svg.ic_south;
            case 5:
                return ResourceProxy.svg.ic_south_west;
            case 6:
                return ResourceProxy.svg.ic_west;
            case 7:
                return ResourceProxy.svg.ic_north_west;
            default:
                return null;
        }
    }

    /**
     * The context list, context map, menu, poi and preference icons are all requested at 96 x 96
     * for xxxhdpi; only the large menu icons use 192 x 192.
     */
    public static Drawable getContextListDrawable(ResourceManager resourceManager, ResSvg svgResource) {
        return getContextListDrawable(resourceManager, svgResource, DisplayUtils.getContextListColor());
    }

    public static Drawable getContextListDrawable(ResourceManager resourceManager, ResSvg svgResource, int color) {
        return resourceManager.getDrawable(svgResource, Density.xxxhdpi, 96, 96, color);
    }

    public static Drawable getContextMapDrawable(ResourceManager resourceManager, ResSvg svgResource) {
        return resourceManager.getDrawable(svgResource, Density.xxxhdpi, 96, 96, DisplayUtils.getContextMapColor());
    }

    public static Drawable getMenuDrawable(ResourceManager resourceManager, ResSvg svgResource) {
        return getMenuDrawable(resourceManager, svgResource, DisplayUtils.getMenuColor());
    }

    public static Drawable getMenuDrawable(ResourceManager resourceManager, ResSvg svgResource, int color) {
        return resourceManager.getDrawable(svgResource, Density.xxxhdpi, 96, 96, color);
    }

    public static Drawable getMenuLargeDrawable(ResourceManager resourceManager, ResSvg svgResource) {
        return getMenuLargeDrawable(resourceManager, svgResource, DisplayUtils.getMenuLargeColor());
    }

    public static Drawable getMenuLargeDrawable(ResourceManager resourceManager, ResSvg svgResource, int color) {
        return resourceManager.getDrawable(svgResource, Density.xxxhdpi, 192, 192, color);
    }

    public static Drawable getPoiDrawable(ResourceManager resourceManager, ResSvg svgResource) {
        // The only lookup here that passes both a background and an accent colour.
        return resourceManager.getDrawable(svgResource, Density.xxxhdpi, 96, 96, DisplayUtils.getPoiBackgroundColor(), DisplayUtils.getAccentColor(), true);
    }

    public static Drawable getPreferenceDrawable(ResourceManager resourceManager, ResSvg svgResource) {
        return resourceManager.getDrawable(svgResource, Density.xxxhdpi, 96, 96, DisplayUtils.getPreferenceIconColor());
    }

    /**
     * Matches getAltitude: true when either a mean sea level altitude or a plain altitude is
     * present; null gives false.
     */
    public static boolean hasAltitude(Location curLocation) {
        if (curLocation == null)
            return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && curLocation.hasMslAltitude())
            return true;
        return curLocation.hasAltitude();
    }

    public static void hideSoftInput(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard even if it was shown explicitly; token is the window token of
        // a view in the target window.
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Similar to {@link android.view.View#invalidate()}
     * except that it can be called from non-UI thread.
     *
     * @param view View.
     */
    public static void invalidate(View view) {
        if (currentThreadIsUiThread()) // UI thread
            view.invalidate();
        else // non-UI thread
            view.postInvalidate();
    }

    public static boolean isMockLocation(Location curLocation) {
        // True only when the location has extras and the mockLocation flag in them is set; a
        // missing key reads as false.
        return curLocation != null && curLocation.getExtras() != null && curLocation.getExtras().getBoolean("mockLocation");
    }

    /**
     * Builds an arrow pointing along +x and centred on y = 0, with back corners at (0, -width/2)
     * and (0, width/2), tip at (size, 0) and an inner point at (width/4, 0); e.g. size 10 and
     * width 8 give (0,-4), (10,0), (0,4), (2,0).
     */
    public static Path makeConvexArrow(float size, float width) {
        Path p = new Path();

        // Initial point
        float cx = 0;
        float cy = -width / 2;
        float w = size;
        float h = width;

        // First
        p.moveTo(cx, cy);

        // Middle point
        float m = h / 4;

        p.lineTo(cx + w, cy + h / 2);
        p.lineTo(cx, cy + h);
        p.lineTo(cx + m, cy + h / 2);

        // Close shape
        p.close();

        return p;
    }

    public static float pixels2ScaledPixels(Context context, float pixels) {
        // Divides by scaledDensity: 30 px with a scaledDensity of 3 gives 10.
        return pixels / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Returns null for empty source; filter must not be null. Only the first case-insensitive
     * match gets both colours, e.g. filter "ab" in "xAbyab" matches at 1 and highlights characters
     * 1 and 2 ("Ab").
     */
    public static Spannable prepareDisplayString(String source, String filter, int highlightBackground, int highlightText) {
        if (StringUtils.isEmpty(source))
            return null;

        Spannable s = new SpannableString(source);
        // Locale.ROOT keeps lower-casing independent of the device language.
        int matchPos = source.toLowerCase(Locale.ROOT).indexOf(filter.toLowerCase(Locale.ROOT));
        if (matchPos >= 0) {
            s.setSpan(new BackgroundColorSpan(highlightBackground), matchPos, matchPos + filter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(highlightText), matchPos, matchPos + filter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static void showToast(final Activity activity, final String message) {
        showToast(activity, message, 0);
    }

    public static void showToast(final Activity activity, final String message, final int mode) {
        // Drops the toast when the activity is not valid, so a call made after the activity has
        // gone does nothing.
        if (!ContextUtils.isActivityValid(activity))
            return;

        activity.runOnUiThread(new ShowToastTask(activity, message, mode, 2));
    }

    /**
     * Draws the view into a new bitmap.
     *
     * @param res                 Resources.
     * @param view                View.
     * @param additionalTransform Additional transform in px.
     * @return Bitmap.
     */
    public static Bitmap viewToBitmap(Resources res, View view, int additionalTransform) {
        view.measure(View.MeasureSpec.getSize(view.getMeasuredWidth()), View.MeasureSpec.getSize(view.getMeasuredHeight()));
        // The layout width is rounded up to an even number and then widened by
        // additionalTransform, e.g. measured width 101 with additionalTransform 4 gives 101 + 1 +
        // 4 = 106; the bitmap below takes this laid-out size.
        view.layout(0, 0, view.getMeasuredWidth() + view.getMeasuredWidth() % 2 + additionalTransform, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(res.getDisplayMetrics(), view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
