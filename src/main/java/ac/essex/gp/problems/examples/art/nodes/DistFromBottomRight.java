/*
 * A tree terminal giving the straight-line distance from the current position, read from the
 * static PositionX and PositionY values, to the fixed point (100, 100). execute stores the result
 * in the shared DataStack and returns it through the debugger, and toJava emits the matching
 * ArtProgram dist call.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Terminal;

/**
 * Explicit function sqrt(x^2 + y^2) for calculating distance from the bottom
 * right corner of the image
 * 
 * dist(x, y, 100, 100)
 * 
 * 
 */
public class DistFromBottomRight extends Terminal {

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack helper) {
		// Example: at position (0, 0) the result is sqrt(100² + 100²), about 141.4, and at (100,
		// 100) it is 0.
		double xDiff = PositionX.CURRENT_VALUE - 100;
		double yDiff = PositionY.CURRENT_VALUE - 100;
		helper.value = Math.sqrt(xDiff * xDiff + yDiff * yDiff);
		return debugger.record(helper.value);
	}
	
	public String toJava() {
		return "dist(x, y, 100, 100)";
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
