/*
 * Configures a Kotlin path FileVisitorBuilder for a walk that involves a source, a target and a
 * backup path. invoke registers four visitor actions that share one entries list and the same
 * three paths. Because the list is shared, whatever the pre-visit and file steps collect is
 * visible to the post-visit step.
 */
package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.path.FileVisitorBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class FileVisitorBuilderAction implements Function1 {
    public final ArrayList entries;
    public final Function3 directoryHandler;
    public final Path source;
    public final Path target;
    public final Path backup;
    public final Function3 fileHandler;

    public FileVisitorBuilderAction(ArrayList arrayList, Function3 function3, Path path, Path path2, Path path3, Function3 function32) {
        this.entries = arrayList;
        this.directoryHandler = function3;
        this.source = path;
        this.target = path2;
        this.backup = path3;
        this.fileHandler = function32;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        FileVisitorBuilder fileVisitorBuilder = (FileVisitorBuilder) obj;
        fileVisitorBuilder.getClass();
        // The directory and file visits get both handlers; the failure action below gets only the
        // file handler and the paths, with no list.
        fileVisitorBuilder.onPreVisitDirectory(new FileCollectingVisitor(this.entries, this.directoryHandler, this.source, this.target, this.backup, this.fileHandler));
        fileVisitorBuilder.onVisitFile(new VisitFileAction(this.entries, this.directoryHandler, this.source, this.target, this.backup, this.fileHandler));
        fileVisitorBuilder.onVisitFileFailed(new VisitFileFailedAction(this.fileHandler, this.source, this.target, this.backup));
        fileVisitorBuilder.onPostVisitDirectory(new PostVisitDirectoryAction(this.entries, this.fileHandler, this.source, this.target, this.backup));
        // Returns Unit because Function1 has to return a value.
        return Unit.INSTANCE;
    }
}
