package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Terminal;

/**
 * Explicit function sqrt(x^2 + y^2) for calculating distance from the top left
 * corner of the image
 * 
 * dist(x, y, 0, 0)
 * 
 * 
 */
public class DistFromTopLeft extends Terminal {

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack helper) {
		// From (0, 0), the raw position is already the difference. For example, (30, 40) gives 50.
		double xDiff = PositionX.CURRENT_VALUE;
		double yDiff = PositionY.CURRENT_VALUE;
		helper.value = Math.sqrt(xDiff * xDiff + yDiff * yDiff);
		return debugger.record(helper.value);
	}
	
	public String toJava() {
		return "dist(x, y, 0, 0)";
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
