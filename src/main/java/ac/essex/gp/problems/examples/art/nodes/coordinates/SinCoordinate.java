/*
 * Takes the sine of its one child's result, with child and result both of type 6 like PositionX,
 * and stores the result in stack.value before returning it through debugger.record.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class SinCoordinate extends Node {
    public SinCoordinate() {
        super(1);
    }

    public int getReturnType() {
        return 6;
    }

    public int getChildType(int child) {
        return 6;
    }

    public double execute(DataStack stack) {
        // Math.sin reads its input as radians, so an input of 0 gives 0 and an input of pi/2 gives
        // 1.
        stack.value = Math.sin(child[0].execute(stack));
        return debugger.record(stack.value);
    }

    public String toJava() {
        return "Math.sin(" + child[0].getName() + ")";
    }

    public String getShortName() {
        return "sin()";
    }
}
