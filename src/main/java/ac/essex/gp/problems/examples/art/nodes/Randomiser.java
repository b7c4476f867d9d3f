/*
 * A one-child node that multiplies its child's value by a factor drawn fresh from Evolve's random
 * source on every execution, so repeated evaluations of one tree can differ.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Randomiser(x)
 * 
 * multiplies the value of node x by a randomised factor
 * 
 */
public class Randomiser extends Node {

	public Randomiser() {
		super(1);
	}
	
	public int getReturnType() {
		return 2;
	}

	public int getChildType(int i) {
		return 2;
	}
	
	public double execute(DataStack helper) {
		// If getRandomNumber returns a value in 0 to 1, the factor lies between 0.95 and 1.05.
		// Example: a value of 0.5 gives a factor of 1.0.
		helper.value = child[0].execute(helper) * (1.05 - (Evolve.getRandomNumber() * 0.1));
		return debugger.record(helper.value);
	}
	
	public String toJava() {
		return child[0].getName() + " * (1.05 - (Evolve.getRandomNumber() * 0.1))";
	}

	public String getShortName() {
		return "+";
	}

}
