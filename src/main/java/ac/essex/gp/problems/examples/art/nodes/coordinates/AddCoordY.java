/*
 * Adds the results of two children, both of type 7 like PositionY, and returns type 7. The sum
 * goes into stack.value and is returned through debugger.record.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class AddCoordY extends Node {
    public AddCoordY() {
        super(2);
    }

    public int getReturnType() {
        return 7;
    }

    public int getChildType(int child) {
        return 7;
    }

    public double execute(DataStack stack) {
        // The sum is assigned only after both children have run, since either child may overwrite
        // stack.value.
        stack.value = child[0].execute(stack) + (child[1].execute(stack));
        return debugger.record(stack.value);
    }

    public String toJava() {
        return child[0].getName() + " + " + child[1].getName();
    }

    public String getShortName() {
        return "add";
    }
}
