/*
 * Declares read access to a byte buffer: its backing array, a limit, and typed values or a string
 * read at given positions.
 */
package unnamed;

public interface BufferReader {
   byte[] data();

   int limit();

   byte get(int index);

   short getShort(int index);

   int getInt(int index);

   long getLong(int index);

   float getFloat(int index);

   double getDouble(int index);

   String getString(int offset, int length);
}
