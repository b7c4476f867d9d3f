/*
 * Terminal returning the standard deviation of the image's 3x3 statistics for channel 1 at the
 * stack's x and y. The value is stored and recorded before it is returned.
 */
package ac.essex.gp.nodes.imaging.texture3;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * Red StdDev for 3x3
 */
public class RedStdDev extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;

        // The literal 1 must agree with ColourChannels.RED in toJava so that generated source
        // matches evaluation.
        data.value = data.getImage().get3x3Stats(data.x, data.y, 1).getStandardDeviation();

        return debugger.record(data.value);
    }

    public String toJava() {
        return "image.get3x3Stats(x, y, ColourChannels.RED).getStandardDeviation()";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    public String getShortName() {
        return "3x3RedStdDev";
    }
}
