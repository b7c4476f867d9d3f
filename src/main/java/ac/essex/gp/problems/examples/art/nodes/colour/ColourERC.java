/*
 * An ephemeral constant holding a packed RGB colour. initialise sets each channel by truncating a
 * random number times 255. jitter scales the brightness of the stored colour, and toJava writes
 * the packed int as a literal.
 */
package ac.essex.gp.problems.examples.art.nodes.colour;

import ac.essex.gp.Evolve;
import ac.essex.gp.nodes.ercs.BasicERC;

import java.awt.Color;

public class ColourERC extends BasicERC {

	public void jitter() {
		// Scales each channel of the packed colour by one factor between about 0.9 and 1.1,
		// clamped to 0-255.
		Color c = new Color((int) getValue());
		double factor = 1.1 - (Evolve.getRandomNumber() * 0.2);
		// Only the upper bound needs clamping here because channels and factor are non-negative.
		// Example: with a factor of 1.08, red 250 becomes 270 and is clamped to 255, while green
		// 100 becomes 108.
		int r = (int) Math.min(c.getRed() * factor, 255);
		int g = (int) Math.min(c.getGreen() * factor, 255);
		int b = (int) Math.min(c.getBlue() * factor, 255);
		this.setValue(new Color(r, g, b).getRGB());
	}

	public double initialise() {
		
		int r = (int) (Evolve.getRandomNumber() * 255);
		int g = (int) (Evolve.getRandomNumber() * 255);
		int b = (int) (Evolve.getRandomNumber() * 255);
		
		return new Color(r, g, b).getRGB();
	}

	public int getReturnType() {
		return RGBNode.TYPE;
	}
	
	public int getRangeID() {
		return -1;
	}

	@Override
	public String toJava() {
		return String.valueOf((int) getValue());
	}

}
