/*
 * Terminal for a GP tree that reads the hue mean of the stack's current image without using any
 * pixel coordinates. execute stores the value in stack.value and returns whatever debugger.record
 * hands back.
 */
package ac.essex.gp.nodes.imaging.image;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ImageHueMean extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        stack.value = stack.getImage().getHueMean();
        return debugger.record(stack.value);
    }

    public String toJava()
    {
        return "image.getHueMean()";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }

    public String getShortName()
    {
        return "Hue-Mean";
    }

}
