/*
 * Terminal that reads the lightness mean of the stack's current image, with no x or y coordinates
 * involved. execute keeps the value in stack.value and returns the result of passing it through
 * debugger.record.
 */
package ac.essex.gp.nodes.imaging.image;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ImageLightnessMean extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        stack.value = stack.getImage().getLightnessMean();
        return debugger.record(stack.value);
    }

    public String toJava()
    {
        return "image.getLightnessMean()";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }

    public String getShortName()
    {
        return "Light-Mean";
    }
}
