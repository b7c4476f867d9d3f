/*
 * Single-child logic node that maps exactly 1.0 to 0, and every other value to 1. It reads and
 * returns type 3.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * This class returns the negation
 * of it's child
 */
public class NOT extends Node {

    public NOT() {
        super(1);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int c) {
        return 3;
    }


    public double execute(DataStack data) {

        // Any value besides 1.0 counts as false, so 0.5 or -1 both produce 1.
        data.value = (child[0].execute(data) != 1.0D) ? 1D : 0D;

        return debugger.record(data.value);
    }


    public String toJava() {
        return "!" + child[0].getName();
    }


    public String getShortName() {
        return "NOT";
    }
}
