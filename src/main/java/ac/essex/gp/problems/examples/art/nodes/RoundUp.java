/*
 * A one-child node that casts its child's value to int, discarding any fractional part.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Truncate the input to an integer value
 */
public class RoundUp extends Node {

	public RoundUp() {
		super(1);
	}
	
	public int getReturnType() {
		return 2;
	}

	public int getChildType(int i) {
		return 2;
	}

	public double execute(DataStack helper) {
		// The int cast truncates toward zero, so 3.9 becomes 3 and -2.7 becomes -2.
		helper.value = (int)child[0].execute(helper);
		return debugger.record(helper.value);
	}

	public String toJava() {
		return "(int) " + child[0].getName();
	}

	public String getShortName() {
		return "(int)";
	}
}
