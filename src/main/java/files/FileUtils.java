/*
 * A null file returns false without calling delete, so callers need no null check.
 */
package files;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file; false when it is null or could not be deleted.
     */
    public static boolean delete(File file) {
        return file != null && file.delete();
    }
}
