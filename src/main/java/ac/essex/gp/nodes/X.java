/*
 * A leaf with no children that outputs the data stack's x, so its result depends on where the
 * problem evaluates the program.
 */
package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * Returns the x that the problem sets on the data stack.
 */
public class X extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.value = data.getX();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "x";
    }

    public String getShortName() {
        return "x";
    }
}
