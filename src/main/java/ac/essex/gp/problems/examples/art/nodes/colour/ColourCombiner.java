/*
 * A node that averages two packed RGB colours one channel at a time. Each child's double result is
 * cast to int and unpacked with Color, and the average is packed again as the node's value.
 */
package ac.essex.gp.problems.examples.art.nodes.colour;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

import java.awt.Color;

public class ColourCombiner extends Node {

	public ColourCombiner() {
		super(2);
	}

	public int getReturnType() {
		return RGBNode.TYPE;
	}

	public double execute(DataStack helper) {
		Color c1 = new Color((int) child[0].execute(helper));
		Color c2 = new Color((int) child[1].execute(helper));
		// Integer division rounds each average down. For example, (255, 0, 0) and (0, 0, 255) give
		// (127, 0, 127).
		int r = (c1.getRed() + c2.getRed()) / 2;
		int g = (c1.getGreen() + c2.getGreen()) / 2;
		int b = (c1.getBlue() + c2.getBlue()) / 2;
		helper.value = new Color(r, g, b).getRGB();
		return debugger.record(helper.value);
	}
	
	public String toJava() {
		return "combine(" + child[0].getName() + ", " + child[1].getName() + ")";
	}

	public int getChildType(int i) {
		return RGBNode.TYPE;
	}

	public String getShortName() {
		return "combine";
	}

}
