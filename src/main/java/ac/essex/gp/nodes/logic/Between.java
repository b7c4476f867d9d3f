/*
 * Three-child node yielding 1 when child 0 lies strictly between the values of children 1 and 2,
 * whichever order the bounds come in. All three children take type 2 inputs.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;

public class Between extends Node {

    public Between() {
        super(3);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int c) {
        return 2;
    }

    /**
     * Child 0 gets constraint 2, and both bounds get 3.
     */
    public int getChildConstraint(int c) {
        return c == 0 ? 2 : 3;
    }

    /**
     * A bound asks for the range ID of child 0 when that child is a Terminal, so the bounds are
     * drawn on the tested value's scale; otherwise the answer is -1.
     */
    public int getChildRangeType(int c) {
        if (c > 0 && child[0] != null && child[0] instanceof Terminal) {
            return ((Terminal) child[0]).getRangeID();
        } else {
            return -1;
        }
    }

    public double execute(DataStack data) {

        // swaps the bounds so that child 1 is the lower bound and child 2 the upper
        if (child[1].execute(data) > child[2].execute(data)) {
            // The swap rewrites the child array itself, so the tree stays reordered after this
            // call and toJava then prints the lower bound first.
            Node t = child[1];
            child[1] = child[2];
            child[2] = t;
        }

        double val = child[0].execute(data);

        // The comparisons are strict, and the bounds are executed again here. For example, with
        // children 5, 8 and 2, the bounds swap to 2 and 8, and 5 gives 1, while a tested value of
        // 2 gives 0.
        data.value = (val > child[1].execute(data) && val < child[2].execute(data)) ? 1D : 0D;

        return debugger.record(data.value);
    }

    public String toJava() {
        return "((" + child[0].getName() + " > " + child[1].getName() + ") && (" + child[0].getName() + " < " + child[2].getName() + "))";
    }

    public String getShortName() {
        return "Between";
    }

}
