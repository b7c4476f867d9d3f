package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.nodes.ercs.BasicERC;

public class FixedYPoint extends BasicERC {
    /**
     * We'll let the initialise method pick the point.
     */
    public double initialise() {
        // Every instance starts at 50, unlike RandomYPoint which draws its value.
        return 50;
    }

    public int getReturnType() {
        return 7;
    }

    public int getRangeID() {
        return -1;
    }
}
