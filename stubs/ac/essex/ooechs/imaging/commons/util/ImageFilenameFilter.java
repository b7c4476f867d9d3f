// Stand-in for the imaging library, written from its callers.
package ac.essex.ooechs.imaging.commons.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names with a common image ending, ignoring case.
 */
public class ImageFilenameFilter implements FilenameFilter {

    private static final String[] ENDINGS = {".bmp", ".png", ".jpg", ".jpeg", ".gif"};

    /** Returns true when the name ends with an image ending. */
    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase();
        for (String ending : ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }
}
