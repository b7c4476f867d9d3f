/*
 * A three-child conditional. Child 0 must have type 3, which BoolERC returns, and both branches
 * have type 2.
 */
package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Returns child 1 when the boolean child 0 is true (exactly 1.0), otherwise child 2.
 */
public class IF_FP extends Node {

    public IF_FP() {
        super(3);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int c) {
        return c == 0 ? 3 : 2;
    }

    public double execute(DataStack data) {
        // Only the chosen branch runs. A condition of 0.999 counts as false and selects child 2.
        data.value = child[0].execute(data) == 1.0D ? child[1].execute(data) : child[2].execute(data);
        return debugger.record(data.value);
    }

    public String toJava() {
        return child[0].getName() + " ? " + child[1].getName() + " : " + child[2].getName();
    }

    public String getShortName() {
        return "if";
    }
}
