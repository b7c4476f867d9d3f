/*
 * Two-child node yielding 1 when both children evaluate to the same double, and 0 otherwise. The
 * right-hand child is steered onto the left one's range.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;

/**
 * This class returns true if both of it's
 * children are equal
 */
public class Equals extends Node {


    public Equals() {
        super(2);
    }


    public int getReturnType() {
        return 3;
    }

    public int getChildType(int c) {
        return 2;
    }

    /**
     * Child 0 gets constraint 2, and child 1 gets 3.
     */
    public int getChildConstraint(int c) {
        return c == 0 ? 2 : 3;
    }

    /**
     * Only child 1 borrows child 0's range ID, and only when child 0 is a Terminal; otherwise the
     * answer is -1.
     */
    public int getChildRangeType(int c) {
        if (c == 1 && child[0] != null && child[0] instanceof Terminal) {
            return ((Terminal) child[0]).getRangeID();
        } else {
            return -1;
        }
    }


    public double execute(DataStack data) {

        // The test is exact double equality, so values that differ only in their last bits give 0.
        data.value = (child[0].execute(data) == child[1].execute(data)) ? 1D : 0D;

        return debugger.record(data.value);
    }


    public String toJava() {
        return child[0].getName() + " == " + child[1].getName();
    }

    public String getShortName() {
        return "=";
    }

}
