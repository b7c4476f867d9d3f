/*
 * Two-child logic node yielding 1 only when neither child evaluates to exactly 1.0. Its children
 * and its result share type 3.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * This class returns a binary result of
 * !(child0 || child1).
 */
public class NOR extends Node {

    public NOR() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int c) {
        return 3;
    }

    public double execute(DataStack data) {

        // The test short-circuits, so a child 0 of 1.0 returns 0 without executing child 1. Inputs
        // 0.0 and 0.7 both count as not true, giving 1.
        data.value = (child[0].execute(data) != 1.0D && child[1].execute(data) != 1.0D) ? 1D : 0D;

        return debugger.record(data.value);
    }

    public String toJava() {
        return "!(" + child[0].getName() + " || " + child[1].getName() + ")";
    }

    public String getShortName() {
        return "NOR";
    }
}
