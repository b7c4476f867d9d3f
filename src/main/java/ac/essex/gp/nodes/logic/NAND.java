/*
 * Two-child logic node that yields 0 only when both children evaluate to exactly 1.0, and 1 in
 * every other case. It takes and returns type 3.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * This class returns false if both of it's
 * children are true
 */
public class NAND extends Node {

    public NAND() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int c) {
        return 3;
    }

    public double execute(DataStack data) {

        // The test short-circuits, so child 1 is skipped when child 0 is not 1.0. For example,
        // inputs 1.0 and 0.5 give 1.
        data.value = (child[0].execute(data) == 1.0D && child[1].execute(data) == 1.0D) ? 0D : 1D;

        return debugger.record(data.value);
    }

    public String toJava() {
        return "!(" + child[0].getName() + " && " + child[1].getName() + ")";
    }

    public String getShortName() {
        return "NAND";
    }
}
