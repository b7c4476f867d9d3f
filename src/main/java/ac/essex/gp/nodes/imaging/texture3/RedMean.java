/*
 * Terminal returning the mean of the image's 3x3 statistics for channel 1 at the current pixel.
 * The result goes to data.value and through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture3;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * Red Mean for 3x3
 */
public class RedMean extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        // Channel 1 matches ColourChannels.RED in toJava, and changing one without the other
        // breaks that equivalence.
        data.value = data.getImage().get3x3Stats(data.x, data.y, 1).getMean();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "image.get3x3Stats(x, y, ColourChannels.RED).getMean()";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    public String getShortName() {
        return "3x3Red";
    }
}
