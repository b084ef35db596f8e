/*
 * A collection of small static helpers with no shared fields. It covers name and code lookups for
 * map providers, fragment view states and lifecycle impacts, plus string-to-code parsers for SVG
 * units and for track and route sort orders. It also handles view visibility changes during
 * fragment transitions and offers shortcuts for building strings. Other helpers edit preferences
 * keyed by resource ids, fill maps with texts under tile source names, release resources by their
 * type, and compute trigonometric terms for circle points and great-circle math.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceGroup;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.savedstate.SavedStateReaderKt;

import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.preference.ColorPreference;
import com.daltelin.rest.BRouterOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.xml.sax.Attributes;

public abstract class MiscHelpers {

   /**
    * Codes 1 and 2 give provider display names; any other code reaches throw null, which raises
    * NullPointerException.
    */
   public static String mapProviderName(int provider) {
      if (provider != 1) {
         if (provider != 2) {
            throw null;
         }
         return "OpenAndroMaps";
      }
      return "Mapsforge";
   }

   /**
    * Codes 1 to 3 give NONE, ADDING and REMOVING; any other code returns the four-letter text
    * "null", not a null reference.
    */
   public static String lifecycleImpactName(int impact) {
      if (impact != 1) {
         if (impact != 2) {
            if (impact != 3) {
               return "null";
            }
            return "REMOVING";
         }
         return "ADDING";
      }
      return "NONE";
   }

   /**
    * Decodes the codes produced by stateForVisibility and stateOf: 1 REMOVED, 2 VISIBLE, 3 GONE, 4
    * INVISIBLE; any other code gives the text "null".
    */
   public static String stateName(int state) {
      if (state != 1) {
         if (state != 2) {
            if (state != 3) {
               if (state != 4) {
                  return "null";
               }
               return "INVISIBLE";
            }
            return "GONE";
         }
         return "VISIBLE";
      }
      return "REMOVED";
   }

   /**
    * Parses a unit name into a 1-based code, from px=1 through percent=9 in the order tested, with
    * exact, case-sensitive matching. Null and unknown names go to the DispatchAdapter error
    * helpers, and 0 is returned only if those calls return.
    */
   public static int svgUnitOf(String name) {
      if (name != null) {
         if (name.equals("px")) {
            return 1;
         }
         if (name.equals("em")) {
            return 2;
         }
         if (name.equals("ex")) {
            return 3;
         }
         if (name.equals("in")) {
            return 4;
         }
         if (name.equals("cm")) {
            return 5;
         }
         if (name.equals("mm")) {
            return 6;
         }
         if (name.equals("pt")) {
            return 7;
         }
         if (name.equals("pc")) {
            return 8;
         }
         if (name.equals("percent")) {
            return 9;
         }
         DispatchAdapter.throwIllegalArgument("No enum constant com.caverock.androidsvg.SVG.Unit.".concat(name));
         return 0;
      }
      DispatchAdapter.throwNullPointer("Name is null");
      return 0;
   }

   /**
    * Same scheme for sort orders: NameAsc=1 through Manual=7, matched exactly and
    * case-sensitively.
    */
   public static int trackSortOrderOf(String name) {
      if (name != null) {
         if (name.equals("NameAsc")) {
            return 1;
         }
         if (name.equals("NameDesc")) {
            return 2;
         }
         if (name.equals("LengthAsc")) {
            return 3;
         }
         if (name.equals("LengthDesc")) {
            return 4;
         }
         if (name.equals("DurationAsc")) {
            return 5;
         }
         if (name.equals("DurationDesc")) {
            return 6;
         }
         if (name.equals("Manual")) {
            return 7;
         }
         DispatchAdapter.throwIllegalArgument("No enum constant com.daltelin.favorite.track.SortOrder.".concat(name));
         return 0;
      }
      DispatchAdapter.throwNullPointer("Name is null");
      return 0;
   }

   /**
    * Codes and error handling match trackSortOrderOf; only the enum named in the error message
    * differs.
    */
   public static int routeSortOrderOf(String name) {
      if (name != null) {
         if (name.equals("NameAsc")) {
            return 1;
         }
         if (name.equals("NameDesc")) {
            return 2;
         }
         if (name.equals("LengthAsc")) {
            return 3;
         }
         if (name.equals("LengthDesc")) {
            return 4;
         }
         if (name.equals("DurationAsc")) {
            return 5;
         }
         if (name.equals("DurationDesc")) {
            return 6;
         }
         if (name.equals("Manual")) {
            return 7;
         }
         DispatchAdapter.throwIllegalArgument("No enum constant com.daltelin.favorite.route.SortOrder.".concat(name));
         return 0;
      }
      DispatchAdapter.throwNullPointer("Name is null");
      return 0;
   }

   /**
    * Applies a state to a view through the ordinal LayoutParamsFactory gives for it. Ordinal 0
    * detaches the view from its parent (nothing happens if it has none); 1, 2 and 3 set VISIBLE,
    * GONE and INVISIBLE; any other ordinal leaves the view alone. Each change is logged at verbose
    * level when FragmentManager logging is enabled.
    */
   public static final void applyState(int state, View view) {
      int ordinal = LayoutParamsFactory.ordinal(state);
      if (ordinal != 0) {
         if (ordinal == 1) {
            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(0);
            return;
         }
         if (ordinal == 2) {
            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(8);
            return;
         }
         if (ordinal == 3) {
            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(4);
            return;
         }
      } else {
         ViewGroup parent = (ViewGroup) view.getParent();
         if (parent != null) {
            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parent);
            }
            parent.removeView(view);
         }
      }
   }

   /**
    * Maps View visibility to the codes stateName reads: 0 (VISIBLE) gives 2, 4 (INVISIBLE) gives 4
    * and 8 (GONE) gives 3. Other values go to the error helper, and 0 is returned if it returns.
    */
   public static int stateForVisibility(int visibility) {
      if (visibility != 0) {
         if (visibility != 4) {
            if (visibility == 8) {
               return 3;
            }
            DispatchAdapter.throwIllegalArgumentWithInt(visibility, "Unknown visibility ");
            return 0;
         }
         return 4;
      }
      return 2;
   }

   public static int stateOf(View view) {
      // A fully transparent but visible view counts as invisible
      if (view.getAlpha() == 0.0F && view.getVisibility() == 0) {
         return 4;
      }
      return stateForVisibility(view.getVisibility());
   }

   /**
    * A circle coordinate measured with cos: angle 0, radius 5 and center 10 give 5.
    */
   public static double minusCos(double angle, double radius, double center) {
      return center - Math.cos(angle) * radius;
   }

   /**
    * Looks up the attribute's local name with AttributeName.fromName and returns that constant's
    * ordinal.
    */
   public static int attributeOrdinal(Attributes attributes, int index) {
      return AttributeName.fromName(attributes.getLocalName(index)).ordinal();
   }

   /**
    * Plain 64-bit multiplication that wraps on overflow; the low 64 bits are the same whether the
    * operands are read as signed or unsigned.
    */
   public static long uLongTimes(long value, long factor) {
      return value * factor;
   }

   /**
    * Appends value before s, the reverse of the parameter order, so (b, "km", 5) adds "5km". The
    * result is BRouterOptions.getInstance(), which does not depend on the builder.
    */
   public static BRouterOptions appendAndGetOptions(StringBuilder builder, String s, int value) {
      builder.append(value);
      builder.append(s);
      return BRouterOptions.getInstance();
   }

   /**
    * Offset 1 gives the last element and 2 the one before it; 0, or anything above size(), throws
    * IndexOutOfBoundsException.
    */
   public static Object getFromEnd(int offset, List list) {
      return list.get(list.size() - offset);
   }

   /**
    * The char is boxed to Character for the Function1 call, and index must lie inside the
    * sequence.
    */
   public static Object invokeAt(CharSequence sequence, int index, Function1 function) {
      return function.invoke(sequence.charAt(index));
   }

   /**
    * Joins prefix, first, separator and second: (3, 4, "x=", ",") gives "x=3,4".
    */
   public static String concatTwoInts(int first, int second, String prefix, String separator) {
      return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
   }

   /**
    * Removes only surrounding whitespace; whitespace inside the text stays.
    */
   public static String getTrimmedText(EditText text) {
      return text.getText().toString().trim();
   }

   /**
    * For example, ("n=", 5, ";") gives "n=5;".
    */
   public static String concatInt(String prefix, int value, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix).toString();
   }

   public static String concat(String first, String second) {
      return new StringBuilder(first).append(second).toString();
   }

   /**
    * Returns the builder rather than a String, so callers can keep appending.
    */
   public static StringBuilder builderTwoInts(String prefix, int first, int second, String separator, String suffix) {
      return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
   }

   public static StringBuilder builderInt(String prefix, int value, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix);
   }

   /**
    * The getClass calls throw NullPointerException for a null sequence or function before the
    * iterator is created.
    */
   public static Iterator iterator(Sequence sequence, Function1 function) {
      sequence.getClass();
      function.getClass();
      return sequence.iterator();
   }

   /**
    * Calls the saved-state error helper for key, then returns a KotlinNothingValueException for
    * the caller to throw; that step is reached only if the helper returns.
    */
   public static KotlinNothingValueException notFound(String key) {
      SavedStateReaderKt.keyOrValueNotFoundError(key);
      return new KotlinNothingValueException();
   }

   /**
    * Values are boxed to Integer; if both keys are equal, the second value replaces the first.
    */
   public static void putInts(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
      map.put(firstKey, firstValue);
      map.put(secondKey, secondValue);
   }

   /**
    * The key string is resolved from the resource id through the activity; apply() records the
    * change without waiting for the disk write.
    */
   public static void removePreferenceKey(PreferenceActivityImpl activity, int keyId, SharedPreferences.Editor editor) {
      editor.remove(activity.getString(keyId)).apply();
   }

   /**
    * Same key lookup as removePreferenceKey; the int is written with apply().
    */
   public static void putIntPreference(PreferenceActivityImpl activity, int keyId, SharedPreferences.Editor editor, int value) {
      editor.putInt(activity.getString(keyId), value).apply();
   }

   /**
    * Finds the preference by its resolved key and removes it from group.
    */
   public static void removePreferenceFromGroup(PreferenceActivityImpl activity, int keyId, PreferenceGroup group) {
      group.removePreference(activity.findPreference(activity.getString(keyId)));
   }

   /**
    * Splits the work across three activities: keyActivity resolves the key string, prefsActivity
    * supplies the stored int through AppPrefs, and colorActivity turns that value into the icon
    * colour set on preference.
    */
   public static void setPreferenceIconColor(PreferenceActivityImpl keyActivity, int keyId, PreferenceActivityImpl prefsActivity,
         PreferenceActivityImpl colorActivity, ColorPreference preference) {
      preference.setColor(colorActivity.getIconColor(AppPrefs.getIntPrefOrNull(prefsActivity, keyActivity.getString(keyId))));
   }

   /**
    * Releases a resource according to its type: AutoCloseables are closed, executors other than
    * the common ForkJoinPool are shut down, TypedArrays are recycled, and MediaMetadataRetriever
    * and MediaDrm are released. Anything else, including null, goes to the error helper.
    */
   public static void close(AutoCloseable closeable) throws Exception {
      if (closeable instanceof AutoCloseable) {
         closeable.close();
         return;
      }
      if (closeable instanceof ExecutorService) {
         ExecutorService service = (ExecutorService) closeable;
         // The common pool is shared, so it is left running.
         if (service != ForkJoinPool.commonPool()) {
            boolean terminated = service.isTerminated();
            if (!terminated) {
               service.shutdown();
               boolean interrupted = false;
               // Waits in one-day slices until the executor terminates. The first interrupt
               // triggers shutdownNow and later ones are absorbed; once the loop ends, the
               // thread's interrupt flag is restored.
               while (!terminated) {
                  try {
                     terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                  } catch (InterruptedException e) {
                     if (!interrupted) {
                        service.shutdownNow();
                        interrupted = true;
                     }
                  }
               }
               if (interrupted) {
                  Thread.currentThread().interrupt();
               }
            }
         }
         return;
      }
      if (closeable instanceof TypedArray) {
         ((TypedArray) closeable).recycle();
         return;
      }
      if (closeable instanceof MediaMetadataRetriever) {
         ((MediaMetadataRetriever) closeable).release();
         return;
      }
      if (closeable instanceof MediaDrm) {
         ((MediaDrm) closeable).release();
         return;
      }
      DispatchAdapter.throwIllegalArgument();
   }

   /**
    * Keys are the sources' names; if both names match, secondValue replaces firstValue.
    */
   public static void putOnlineSourceNames(OnlineTileSource firstSource, HashMap map, String firstValue, OnlineTileSource secondSource, String secondValue) {
      map.put(firstSource.getName(), firstValue);
      map.put(secondSource.getName(), secondValue);
   }

   public static void putBitmapSourceNames(BitmapTileSource.Builder firstBuilder, HashMap map, String firstValue, BitmapTileSource.Builder secondBuilder,
         String secondValue) {
      map.put(firstBuilder.getName(), firstValue);
      map.put(secondBuilder.getName(), secondValue);
   }

   /**
    * Counterpart of minusCos: angle 0 gives center, and angle π/2 with radius 5 and center 10
    * gives 15.
    */
   public static double plusSin(double angle, double radius, double center) {
      return Math.sin(angle) * radius + center;
   }

   /**
    * sin(x) * factor + addend; with x = Δλ/2, factor = sin(Δλ/2)·cos φ1·cos φ2 and addend =
    * sin²(Δφ/2) this is the haversine term.
    */
   public static double sineProductSum(double x, double factor, double addend) {
      // With x = 0 the sine term vanishes and only addend is returned.
      return Math.sin(x) * factor + addend;
   }

   /**
    * sinB - sinA·cos(d): the numerator of the initial course from A over the angular distance d
    * to B.
    */
   public static double computeCosineOffset(double d, double sinA, double sinB) {
      // With d = 0 the cosine is 1, so the result is sinB - sinA.
      return sinB - sinA * Math.cos(d);
   }

    /**
     * Puts the texts of two mapsforge tile sources under their names.
     */
    public static void putTileSourceNames(org.mapsforge.map.layer.download.tilesource.OnlineTileSource first, java.util.HashMap map, String firstText, org.mapsforge.map.layer.download.tilesource.OnlineTileSource second, String secondText) {
        // If both sources report the same name, secondText replaces firstText.
        map.put(first.getName(), firstText);
        map.put(second.getName(), secondText);
    }

    /**
     * Puts the texts of two VTM bitmap tile sources under their names.
     */
    public static void putBitmapTileSourceNames(org.oscim.tiling.source.bitmap.BitmapTileSource.Builder<?> first, java.util.HashMap map, String firstText, org.oscim.tiling.source.bitmap.BitmapTileSource.Builder<?> second, String secondText) {
        // Keys come from the builders' names, so matching names leave only secondText.
        map.put(first.getName(), firstText);
        map.put(second.getName(), secondText);
    }
}
