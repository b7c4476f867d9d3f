/*
 * BasicERC node of type 7 whose initialise multiplies Evolve.getRandomNumber() by 100, so a draw
 * of 0.25 gives 25.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.Evolve;
import ac.essex.gp.nodes.ercs.BasicERC;

public class RandomYPoint extends BasicERC {
    /**
     * We'll let the initialise method pick the point.
     */
    public double initialise() {
        return Evolve.getRandomNumber() * 100;
    }

    public int getReturnType() {
        return 7;
    }

    public int getRangeID() {
        return -1;
    }
}
