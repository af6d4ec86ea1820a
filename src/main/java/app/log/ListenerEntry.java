/*
 * Pairs a stored report with its file; the reference never changes.
 */
package app.log;

import java.io.File;

/**
 * One stored error report and the file that holds it.
 */
public final class ListenerEntry {

    public final File file;

    public ListenerEntry(File file) {
        this.file = file;
    }
}
