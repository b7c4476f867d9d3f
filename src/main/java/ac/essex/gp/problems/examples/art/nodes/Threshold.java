/*
 * A two-child node that passes child 0's value through unless it is below child 1's value, in
 * which case it returns 0.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Return arg 0 if arg 0 is not below arg 1 Return 0 otherwise
 */
public class Threshold extends Node {

	public Threshold() {
		super(2);
	}

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack helper) {
		double result = child[0].execute(helper);
		// Child 0 is evaluated before child 1. Equal values keep child 0: 5 against 5 gives 5,
		// while 4 against 5 gives 0.
		if (result < child[1].execute(helper)) {
			result = 0;
		}
		helper.value = result;
		return debugger.record(helper.value);
	}
	
	public String toJava() {
		return child[0].getName() + " < " + child[1].getName() + " ? 0 : " + child[0].getName();
	}

	public int getChildType(int i) {
		return 2;
	}

	public String getShortName() {
		return "distToCentre";
	}
}
