/*
 * Terminal reporting the 3x3 neighbourhood variance of the current image at the stack's x, y
 * position. The result goes into stack.value and is returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class Variance extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack stack) {
        // Set before the pixel read on every call, so the stack records that image data was used.
        stack.usesImaging = true;

        stack.value = stack.getImage().get3x3Variance(stack.x, stack.y);
        return debugger.record(stack.value);
    }

    public String toJava() {
        return "image.get3x3Variance(x, y)";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    public String getShortName()
    {
        return "3x3Var";
    }
}
