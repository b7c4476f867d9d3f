/*
 * Shows a 400 by 300 picture whose red channel comes from a nested distance expression, with green
 * fixed at 78 and blue following y.
 */
package ac.essex.gp.problems.art.examples;

/**
 * An example of an art program
 */
public class Example1 extends ArtProgram {

	public static void main(String[] args) {
		new Example1().displayImage();
	}
	
	public Example1() {
		super();
	}

	@Override
	public double evaluate(double x, double y) {
		double res1 = dist(x, y, dist(x, y, 100, 100), dist(x, y, 100, 100));
		return getColour(res1, 78, y);
	}

}
