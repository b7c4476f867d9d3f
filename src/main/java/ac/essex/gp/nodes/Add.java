/*
 * A two-child node that adds its children's outputs, leaves the sum in data.value and returns it
 * through the node's debugger.
 */
package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Returns the sum of its children.
 */
public class Add extends Node {

    public Add() {
        super(2);
    }

    /**
     * Return and child types are both 2, so any type-2 node, Add included, can be its child.
     */
    public int getReturnType() {
        return 2;
    }

    public int getChildType(int c) {
        return 2;
    }

    public double execute(DataStack data) {
        // The left child runs first, as Java evaluates operands from left to right.
        data.value = child[0].execute(data) + child[1].execute(data);
        return debugger.record(data.value);
    }

    public String toJava() {
        return child[0].getName() + " + " + child[1].getName();
    }

    public String getShortName() {
        return "+";
    }
}
