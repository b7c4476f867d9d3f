/*
 * Terminal taking the standard deviation of the statistics that the image's HLine2 gathers at the
 * stack's current pixel. The image and the coordinates read through getX and getY go to the line
 * object. The result is stored in stack.value and returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class HLine2StdDev extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        // Set before any image access, so the stack is marked as using imaging even if the
        // statistics call fails.
        stack.usesImaging = true;
        PixelLoader image = stack.getImage();
        int x = stack.getX();
        int y = stack.getY();
        stack.value = image.getHLine2().getStatistics(image, x, y).getStandardDeviation();
        return debugger.record(stack.value);

    }

    public String toJava()
    {
        return "image.getHLine2().getStatistics(image, x, y).getStandardDeviation()";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }

    public String getShortName()
    {
        return "HLine2SD";
    }
}
