/*
 * Wraps a file-producing Initializer and checks, on each invoke, that the produced file's
 * extension equals the one PreferencesFileType requires. It returns the file on a match or throws
 * IllegalStateException naming both the file and the required extension.
 */
package unnamed;

import java.io.File;

final class ProducedFileValidator extends Lambda implements Initializer {
    final Initializer produceFile;

    ProducedFileValidator(Initializer initializer) {
        super(0);
        this.produceFile = initializer;
    }

    @Override
    public final File invoke() {
        File file = (File) this.produceFile.invoke();
        if (Intrinsics.areEqual(FileExtensionsKt.getExtension(file), PreferencesFileType.INSTANCE.getRequiredExtension())) {
            return file;
        }
        throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: " + PreferencesFileType.INSTANCE.getRequiredExtension()).toString());
    }
}
