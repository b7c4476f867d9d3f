/*
 * Blurs its child's colour output by running the child at the nine positions in a 3x3 grid around
 * the current pixel. For each run it shifts the static PositionX and PositionY values, then
 * restores them. It averages the red, green and blue sums and returns the result as a packed RGB
 * value of type 2.
 */
package ac.essex.gp.problems.examples.art.nodes.imaging;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Node;

import java.awt.Color;

public class Blur extends Node {
    public Blur() {
        super(1);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int child) {
        return 2;
    }

    public double execute(DataStack stack) {
        double originalX = PositionX.CURRENT_VALUE;
        double originalY = PositionY.CURRENT_VALUE;

        int r = 0;
        int g = 0;
        int b = 0;

        // iterate through 3x3 grid
        for (int y = -1; y <= 1; y++) {
            for (int x = -1; x <= 1; x++) {
                PositionX.CURRENT_VALUE = originalX + x;
                PositionY.CURRENT_VALUE = originalY + y;

                // The child's double is cut to an int and read as packed RGB, and any alpha bits
                // are ignored.
                Color color = new Color((int) child[0].execute(stack));

                r += color.getRed();
                g += color.getGreen();
                b += color.getBlue();
            }
        }

        // Restoring the position means nodes evaluated after this one see the unshifted pixel.
        PositionX.CURRENT_VALUE = originalX;
        PositionY.CURRENT_VALUE = originalY;

        // average out...
        r = r / 9;
        g = g / 9;
        b = b / 9;

        Color c = new Color(r, g, b);

        stack.value = c.getRGB();

        return debugger.record(stack.value);
    }

    public String toJava() {
        return "blur(3)";
    }

    public String getShortName() {
        return "blur";
    }
}
