/*
 * Takes the cosine of its one child's result, with child and result both of type 7 like PositionY,
 * and stores the result in stack.value before returning it through debugger.record.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class CosCoordinate extends Node {
    public CosCoordinate() {
        super(1);
    }

    public int getReturnType() {
        return 7;
    }

    public int getChildType(int child) {
        return 7;
    }

    public double execute(DataStack stack) {
        // Math.cos reads its input as radians, so an input of 0 gives 1 and an input of pi gives
        // -1.
        stack.value = Math.cos(child[0].execute(stack));
        return debugger.record(stack.value);
    }

    public String toJava() {
        return "Math.cos(" + child[0].getName() + ")";
    }

    public String getShortName() {
        return "cos()";
    }
}
