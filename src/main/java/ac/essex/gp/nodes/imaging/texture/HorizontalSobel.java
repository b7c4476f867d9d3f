/*
 * Terminal giving the horizontal Sobel response of the current image at the stack's x, y position.
 * execute keeps the value in stack.value and returns the result of debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class HorizontalSobel extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        // The stack is marked as reading pixel data before every lookup, so evaluating any tree
        // that contains this node sets the flag.
        stack.usesImaging = true;

        stack.value = stack.getImage().getHorizontalSobel(stack.x, stack.y);
        return debugger.record(stack.value);
    }

    public String toJava() {
        return "image.getHorizontalSobel(x, y)";
    }

    public int getDefaultRangeType() {
        return -1;
    }

    public String getShortName()
    {
        return "H-Sobel";
    }
}
