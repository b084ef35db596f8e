/*
 * Wraps a map as a read-only view whose getWithDefault falls back to a function for absent keys.
 * Reads, size, emptiness, equality, hashing and toString all go to the delegate, while put,
 * putAll, both removes and clear throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ReadOnlyDefaultMap implements MapSource2 {

   /**
    * Held by reference, so changes made to it directly show through this view.
    */
   public final Map delegate;

   /**
    * Called with a missing key to produce a value; the result is returned but not stored.
    */
   public final Function1 fallback;

   public ReadOnlyDefaultMap(Map delegate, Function1 fallback) {
      super();
      this.delegate = delegate;
      this.fallback = fallback;
   }

   @Override
   public Map getMap() {
      return delegate;
   }

   @Override
   public Object getWithDefault(Object key) {
      Map map = this.delegate;
      Object found = map.get(key);
      Object result;
      // A null from get is ambiguous, so containsKey separates a key mapped to null, which returns
      // null, from an absent key, which calls the fallback.
      if (found == null && !map.containsKey(key)) {
         result = this.fallback.invoke(key);
      } else {
         result = found;
      }

      return result;
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean containsKey(Object key) {
      return this.delegate.containsKey(key);
   }

   @Override
   public boolean containsValue(Object value) {
      return this.delegate.containsValue(value);
   }

   @Override
   public Set entrySet() {
      // entrySet, keySet and values hand out the delegate's own views, so how they behave on
      // change is up to the delegate.
      return this.delegate.entrySet();
   }

   @Override
   public boolean equals(Object other) {
      // Equality and hashing are those of the delegate, so this view compares like the wrapped
      // map.
      return this.delegate.equals(other);
   }

   @Override
   public Object get(Object key) {
      return this.delegate.get(key);
   }

   @Override
   public int hashCode() {
      return this.delegate.hashCode();
   }

   @Override
   public boolean isEmpty() {
      return this.delegate.isEmpty();
   }

   @Override
   public Set keySet() {
      return this.delegate.keySet();
   }

   @Override
   public Object put(Object key, Object value) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public void putAll(Map map) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public Object remove(Object key) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean remove(Object key, Object value) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public int size() {
      return this.delegate.size();
   }

   @Override
   public String toString() {
      return this.delegate.toString();
   }

   @Override
   public Collection values() {
      return this.delegate.values();
   }
}
