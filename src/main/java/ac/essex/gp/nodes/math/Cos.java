/*
 * A one-child node that applies the cosine, so for finite input its output lies in [-1, 1].
 */
package ac.essex.gp.nodes.math;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Returns Math.cos of its child.
 */
public class Cos extends Node {

    public Cos() {
        super(1);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int c) {
        return 2;
    }

    public double execute(DataStack data) {
        // An infinite or NaN child gives NaN.
        data.value = Math.cos(child[0].execute(data));
        return debugger.record(data.value);
    }

    public String toJava() {
        return "Math.cos(" + child[0].getName() + ")";
    }

    public String getShortName() {
        return "cos";
    }
}
