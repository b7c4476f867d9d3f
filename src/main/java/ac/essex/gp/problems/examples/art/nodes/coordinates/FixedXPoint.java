package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.nodes.ercs.BasicERC;

public class FixedXPoint extends BasicERC {
    /**
     * We'll let the initialise method pick the point.
     */
    public double initialise() {
        // Every instance starts at 50, unlike RandomXPoint which draws its value.
        return 50;
    }

    public int getReturnType() {
        return 6;
    }

    public int getRangeID() {
        return -1;
    }
}
