/*
 * A terminal returning the distance from the current PositionX/PositionY position to (50, 50). The
 * value goes into the DataStack and through the debugger, and toJava writes the equivalent dist
 * call for an ArtProgram.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Terminal;

/**
 * Explicit function sqrt(x^2 + y^2) for calculating distance from the centre
 * of the image
 * 
 * dist(x, y, 50, 50)
 * 
 * 
 */
public class DistFromCentre extends Terminal {

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack helper) {
		// Example: at (0, 0) the result is sqrt(50² + 50²), about 70.7, and at (50, 50) it is 0.
		double xDiff = PositionX.CURRENT_VALUE - 50;
		double yDiff = PositionY.CURRENT_VALUE - 50;
		helper.value = Math.sqrt(xDiff * xDiff + yDiff * yDiff);
		return debugger.record(helper.value);
	}
	
	public String toJava() {
		return "dist(x, y, 50, 50)";
	}

	@Override
	public int getDefaultRangeType() {
		return 4;
	}

	@Override
	public String getShortName() {
		return "distToCentre";
	}
}
