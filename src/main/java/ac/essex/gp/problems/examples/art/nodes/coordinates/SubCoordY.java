/*
 * Subtracts the second child's result from the first, with both children and the result of type 7
 * like PositionY. The difference goes into stack.value.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class SubCoordY extends Node {
    public SubCoordY() {
        super(2);
    }

    public int getReturnType() {
        return 7;
    }

    public int getChildType(int child) {
        return 7;
    }

    public double execute(DataStack stack) {
        // Order matters here: children giving 5 and 2 produce 3, while the reverse order produces
        // -3.
        stack.value = child[0].execute(stack) - (child[1].execute(stack));
        return debugger.record(stack.value);
    }

    public String toJava() {
        return child[0].getName() + " - " + child[1].getName();
    }

    public String getShortName() {
        return "sub";
    }
}
