/*
 * Acts as the per-file step of a recursive copy. Each call hands the visited path, the three
 * roots, the filter and the error handler to RecursiveCopyHelper.copyEntry. It records the path in
 * the shared collected list only when the helper answers CONTINUE, and returns the helper's result
 * unchanged.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FileCollectingVisitor implements Function2 {
    public final ArrayList collected;
    public final Function3 onError;
    public final Function3 visitFilter;
    public final Path backupRoot;
    public final Path targetRoot;
    public final Path sourceRoot;
    public FileCollectingVisitor(ArrayList collected, Function3 visitFilter, Path sourceRoot, Path targetRoot, Path backupRoot, Function3 onError) {
        this.collected = collected;
        this.visitFilter = visitFilter;
        this.sourceRoot = sourceRoot;
        this.targetRoot = targetRoot;
        this.backupRoot = backupRoot;
        this.onError = onError;
    }
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Path path = (Path) obj;
        BasicFileAttributes attributes = (BasicFileAttributes) obj2;
        // These getClass calls throw NullPointerException on a null path or null attributes before
        // any copying starts.
        path.getClass();
        attributes.getClass();
        ArrayList<Path> arrayList = this.collected;
        // The same collected list is passed to copyEntry, so the helper sees the paths recorded by
        // earlier calls.
        FileVisitResult result = RecursiveCopyHelper.copyEntry(arrayList, this.visitFilter, this.sourceRoot, this.targetRoot, this.backupRoot, this.onError, path);
        if (result == FileVisitResult.CONTINUE) {
            arrayList.add(path);
        }
        return result;
    }
}
