/*
 * A two-child node for protected division, where a zero divisor gives 1 in place of infinity or
 * NaN.
 */
package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Protected division: child 0 over child 1, or 1 when child 1 is zero.
 */
public class Div extends Node {

    public Div() {
        super(2);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int c) {
        return 2;
    }

    public double execute(DataStack data) {
        double numerator = child[0].execute(data);
        double divisor = child[1].execute(data);
        // Both children always run. 6 over 3 gives 2, 6 over 0 gives 1, and a divisor of -0.0 also
        // compares equal to zero.
        data.value = divisor == 0 ? 1 : numerator / divisor;
        return debugger.record(data.value);
    }

    public String toJava() {
        return child[1].getName() + " == 0 ? 1 : " + child[0].getName() + " / " + child[1].getName();
    }

    public String getShortName() {
        return "/";
    }
}
