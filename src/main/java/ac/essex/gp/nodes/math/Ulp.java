/*
 * Computes the unit in the last place of its single number child (type 2), stores it as the data
 * stack's value and returns it. toJava prints it as Math.ulp of the child's bracketed Java.
 */
package ac.essex.gp.nodes.math;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Returns Math.ulp of its child.
 */
public class Ulp extends Node {

    public Ulp() {
        super(1);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int c) {
        return 2;
    }

    public double execute(DataStack data) {
        // This is the gap to the next double in magnitude, so a child of 1.0 gives about 2.2E-16.
        // An infinite child gives positive infinity, and NaN gives NaN.
        data.value = Math.ulp(child[0].execute(data));
        return debugger.record(data.value);
    }

    public String toJava() {
        return "Math.ulp(" + child[0].getName() + ")";
    }

    public String getShortName() {
        return "ulp";
    }
}
