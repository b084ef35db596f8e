/*
 * Serializable surrogate that stores a sparse array as two parallel lists, keys and values, under
 * the serial name of the saved-state sparse array surrogate. The static descriptor declares both
 * elements as required. The deserializing constructor checks a bit mask of the fields seen before
 * it assigns them.
 */
package unnamed;

import androidx.savedstate.serialization.serializers.SparseArraySerializer$SparseArraySurrogate$Companion;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class SparseArrayPayload<T> {
   @NotNull
   public static final SparseArraySerializer$SparseArraySurrogate$Companion Companion = new SparseArraySerializer$SparseArraySurrogate$Companion(null);
   /**
    * The first element, keys, gets a serializer built lazily under publication mode; the second
    * entry is null.
    */
   public static final Lazy[] childSerializers = new Lazy[]{LazyFactory.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(8)), null};
   public static final PluginGeneratedSerialDescriptor descriptor;
   public final List<Integer> keys;
   public final List<T> values;

   static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("androidx.savedstate.serialization.serializers.SparseArraySerializer.SparseArraySurrogate", null, 2);
      serialDescriptor.addElement("keys", false);
      serialDescriptor.addElement("values", false);
      descriptor = serialDescriptor;
   }

   public SparseArrayPayload(ArrayList keys, ArrayList values) {
      this.keys = keys;
      this.values = values;
   }

   public SparseArrayPayload(List keys, int seenFields, List values) {
      // Bit 0 marks keys and bit 1 marks values, and both must be set; a mask of 1, for example,
      // means values was missing, and the missing-field exception is thrown.
      if (3 != (seenFields & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seenFields, 3, descriptor);
      }

      this.keys = keys;
      this.values = values;
   }
}
