// Stand-in for the imaging library, written from its callers.
package ac.essex.ooechs.imaging.commons.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Small file helpers.
 */
public class FileIO {

    /** Writes the text to the file, replacing any content. */
    public static void saveToFile(String text, File file) throws IOException {
        Files.writeString(file.toPath(), text);
    }
}
