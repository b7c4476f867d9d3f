/*
 * Terminal returning the standard deviation of the image's 3x3 statistics for channel 2 at the
 * current pixel. The value is stored in data.value and passed to debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture3;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * Green StdDev for 3x3
 */
public class GreenStdDev extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;

        // Channel 2 here corresponds to ColourChannels.GREEN in toJava, so keep the two in step to
        // keep the generated code equivalent.
        data.value = data.getImage().get3x3Stats(data.x, data.y, 2).getStandardDeviation();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "image.get3x3Stats(x, y, ColourChannels.GREEN).getStandardDeviation()";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    public String getShortName() {
        return "3x3GreenStdDev";
    }
}
