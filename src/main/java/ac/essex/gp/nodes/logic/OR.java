/*
 * Two-child logic node yielding 1 when either child evaluates to exactly 1.0, and 0 otherwise. It
 * is written as the negation of NOR's test.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * This class returns result of !(!child0 && !child1).
 */
public class OR extends Node {

    public OR() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int c) {
        return 3;
    }


    public double execute(DataStack data) {

        // When child 0 is 1.0 the && short-circuits, child 1 is skipped, and the result is 1.
        // Inputs 0.3 and 0.0 give 0.
        data.value = (child[0].execute(data) != 1.0D && child[1].execute(data) != 1.0D) ? 0D : 1D;

        return debugger.record(data.value);
    }


    public String toJava() {
        return child[0].getName() + " || " + child[1].getName();
    }

    public String getShortName() {
        return "OR";
    }
}
