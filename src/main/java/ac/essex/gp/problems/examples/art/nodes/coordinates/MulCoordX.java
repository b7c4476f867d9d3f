/*
 * Multiplies the results of two children, both of type 6 like PositionX, and returns type 6. The
 * product goes into stack.value and is returned through debugger.record.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class MulCoordX extends Node {
    public MulCoordX() {
        super(2);
    }

    public int getReturnType() {
        return 6;
    }

    public int getChildType(int child) {
        return 6;
    }

    public double execute(DataStack stack) {
        // The product is assigned only after both children have run, since either child may
        // overwrite stack.value.
        stack.value = child[0].execute(stack) * (child[1].execute(stack));
        return debugger.record(stack.value);
    }

    public String toJava() {
        return child[0].getName() + " * " + child[1].getName();
    }

    public String getShortName() {
        return "mul";
    }

}
