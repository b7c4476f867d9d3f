/*
 * Terminal that reads the saturation mean of the stack's current image without using pixel
 * coordinates. execute writes the value to stack.value and returns what debugger.record gives back
 * for it.
 */
package ac.essex.gp.nodes.imaging.image;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ImageSaturationMean extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        stack.value = stack.getImage().getSatMean();
        return debugger.record(stack.value);
    }

    public String toJava()
    {
        return "image.getSatMean()";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }

    public String getShortName()
    {
        return "Sat-Mean";
    }
}
