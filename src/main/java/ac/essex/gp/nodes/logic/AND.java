/*
 * Two-child logic node that yields 1 when both children evaluate to exactly 1.0, and 0 otherwise.
 * Its children and its result share type 3, so it nests with other logic nodes.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * This class returns true if both of it's
 * children are true
 */
public class AND extends Node {

    public AND() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int c) {
        return 3;
    }

    public double execute(DataStack data) {
        // Because && short-circuits, child 1 is not executed when child 0 differs from 1.0. Any
        // other value, such as 0.9, counts as false.
        data.value = (child[0].execute(data) == 1.0D && child[1].execute(data) == 1.0D) ? 1D : 0D;
        return debugger.record(data.value);
    }

    public String toJava() {
        return child[0].getName() + " && " + child[1].getName();
    }

    public String getShortName() {
        return "AND";
    }
}
