package ac.essex.gp.problems.examples.art.nodes.colour;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

import java.awt.Color;

/**
 * Create a colour based on input values Arguments are clipped between 0 and 255
 * as Color rejects values outside that range
 * 
 */
public class RGBNode extends Node {

	public RGBNode() {
		super(3);
	}
	
	/**
	 * This is the return type tag for packed colours. Its own children still take the numeric type
	 * 2.
	 */
	public static final int TYPE = 50;
	
	public int getReturnType() {
		return RGBNode.TYPE;
	}
	
	public double execute(DataStack helper) {
		// Uses the same clip-then-truncate as ArtProgram.getColour, so the generated getColour
		// calls render identically. Children run in r, g, b order.
		int r = (int) Math.max(0, Math.min(child[0].execute(helper), 255));
		int g = (int) Math.max(0, Math.min(child[1].execute(helper), 255));
		int b = (int) Math.max(0, Math.min(child[2].execute(helper), 255));

		helper.value = new Color(r, g, b).getRGB();
		return debugger.record(helper.value);
	}
	
	public String toJava() {
		return "getColour(" + child[0].getName() + ", " + child[1].getName() + ", " + child[2].getName() + ")";
	}

	public int getChildType(int i) {
		return 2;
	}

	public String getShortName() {
		return "RGB";
	}
}
