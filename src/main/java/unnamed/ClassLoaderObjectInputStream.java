/*
 * Object stream that resolves each serialized class name through the class loader that loaded this
 * class.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public final class ClassLoaderObjectInputStream extends ObjectInputStream {
    @Override
    public final Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // Passing false loads the class without running its static initializer.
        Class<?> clazz = Class.forName(desc.getName(), false, ClassLoaderObjectInputStream.class.getClassLoader());
        return clazz != null ? clazz : super.resolveClass(desc);
    }

    public ClassLoaderObjectInputStream(InputStream source) throws IOException {
        super(source);
    }
}
