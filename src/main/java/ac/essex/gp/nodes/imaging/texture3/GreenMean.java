/*
 * Terminal returning the mean of the image's 3x3 statistics for channel 2 at the current pixel.
 * The value is kept in data.value and is recorded before it is returned.
 */
package ac.essex.gp.nodes.imaging.texture3;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * Green Mean for 3x3
 */
public class GreenMean extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        // The channel 2 pairs with ColourChannels.GREEN in toJava, and the two must be edited
        // together.
        data.value = data.getImage().get3x3Stats(data.x, data.y, 2).getMean();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "image.get3x3Stats(x, y, ColourChannels.GREEN).getMean()";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    public String getShortName() {
        return "3x3Green";
    }
}
