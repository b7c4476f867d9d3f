/*
 * Computes the straight-line distance from the current PositionX and PositionY point to a point
 * built by two children, an x of type 6 and a y of type 7, and returns type 2.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class Dist extends Node {
    public Dist() {
        super(2);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int child) {
        if (child == 0) {
            return 6;
        }

        return 7;
    }

    public double execute(DataStack stack) {
        // Marks the evaluation as reading the pixel position, as PositionX and PositionY also do.
        stack.usesImaging = true;

        double dx = PositionX.CURRENT_VALUE - (child[0].execute(stack));
        double dy = PositionY.CURRENT_VALUE - (child[1].execute(stack));

        // For example, x=10, y=0 and children 7 and 4 give dx=3, dy=-4 and a distance of 5.
        stack.value = Math.sqrt((dx * dx) + (dy * dy));

        return debugger.record(stack.value);
    }

    public String toJava() {
        return "dist(x, y, " + child[0].getName() + "," + child[1].getName() + ")";
    }

    public String getShortName() {
        return "dist";
    }
}
