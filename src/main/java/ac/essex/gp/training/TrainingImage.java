/*
 * Loads an image from a file through PixelLoader's file constructor, passing any IOException on to
 * the caller, so that a problem can set it as a data stack's image.
 */
package ac.essex.gp.training;

import ac.essex.ooechs.imaging.commons.PixelLoader;

import java.io.File;
import java.io.IOException;

/**
 * An image that a problem trains on; it serves as the data stack's image.
 */
public class TrainingImage extends PixelLoader {

    public TrainingImage(File file) throws IOException {
        super(file);
    }
}
