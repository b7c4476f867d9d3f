/*
 * Terminal giving the Laplacian of the current image at the stack's x, y position. execute keeps
 * the value in stack.value and returns it through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class Laplacian extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack stack) {
        // Set on every evaluation, before the pixel read, so the stack records that this tree
        // touched image data.
        stack.usesImaging = true;

        stack.value = stack.getImage().getLaplacian(stack.x, stack.y);
        return debugger.record(stack.value);
    }

    public String toJava() {
        return "image.getLaplacian(x, y)";
    }

    public int getDefaultRangeType() {
        return -1;
    }

    public String getShortName()
    {
        return "Laplacian";
    }
}
