/*
 * Terminal that reads the image and the current x and y from the DataStack, then returns the
 * standard deviation of the statistics that the image's getVLine2() object computes at that pixel.
 * toJava emits the same call chain as source text.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

/**
 * Standard deviation of the two pixel wide vertical line
 * statistics at the current pixel.
 */
public class VLine2StdDev extends Terminal {


    public int getReturnType() {
        return 2;
    }


    public double execute(DataStack data) {
        // Marks the stack as using image data before the pixel is read.
        data.usesImaging = true;
        PixelLoader image = data.getImage();
        int x = data.getX();
        int y = data.getY();


        // The value is stored in data.value, and then debugger.record's return becomes the node's
        // output.
        data.value = image.getVLine2().getStatistics(image, x, y).getStandardDeviation();

        return debugger.record(data.value);
    }

    public String toJava() {
        return "image.getVLine2().getStatistics(image, x, y).getStandardDeviation()";
    }


    public int getDefaultRangeType() {
        return 4;
    }

    public String getShortName() {
        return "VLine2SD";
    }
}
