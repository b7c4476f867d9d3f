/*
 * A two-child function node giving the distance from the current PositionX/PositionY position to a
 * point whose x comes from child 0 and whose y comes from child 1. toJava builds the dist call
 * from the children's names.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Node;

/**
 * dist(x, y, a, b) Distance from the coordinate given by the two child
 * nodes
 */
public class DistFromCoordinate extends Node {

	public DistFromCoordinate() {
		super(2);
	}
	
	public int getReturnType() {
		return 2;
	}

	public int getChildType(int i) {
		return 2;
	}

	public double execute(DataStack helper) {
		// Both children are evaluated on every call, child 0 before child 1. Example: at position
		// (30, 40) with children returning 0 and 0, the result is 50.
		double xDiff = PositionX.CURRENT_VALUE - child[0].execute(helper);
		double yDiff = PositionY.CURRENT_VALUE - child[1].execute(helper);
		helper.value = Math.sqrt(xDiff * xDiff + yDiff * yDiff);
		return debugger.record(helper.value);
	}

	public String toJava() {
		return "dist(x, y, " + child[0].getName() + ", " + child[1].getName() + ")";
	}

	@Override
	public String getShortName() {
		return "dist";
	}
}
