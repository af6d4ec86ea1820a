package com.alnonor.aescrypt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Part of the aescrypt stand-in (see aescrypt.c beside it): loads libaescrypt for CryptTools.
 * A JVM lets only one class loader hold a native library file; when another one already holds it
 * (e.g. a second Robolectric sandbox in the same test run), a copy of the file is loaded instead.
 */
final class AesCryptLoader {

    static void load(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            String fileName = System.mapLibraryName(name);
            for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
                File library = new File(dir, fileName);
                if (library.isFile()) {
                    try {
                        Path copy = Files.createTempFile(name, fileName);
                        copy.toFile().deleteOnExit();
                        Files.copy(library.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
                        System.load(copy.toString());
                        return;
                    } catch (IOException copyFailed) {
                        throw e;
                    }
                }
            }
            throw e;
        }
    }
}
