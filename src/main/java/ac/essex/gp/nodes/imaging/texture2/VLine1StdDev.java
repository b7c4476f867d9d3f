/*
 * Terminal taking the standard deviation of the statistics that the image's VLine1 gathers at the
 * stack's current pixel. The line object receives the image and the coordinates read through getX
 * and getY. The result goes to stack.value and is returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class VLine1StdDev extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        // Marks the stack as using imaging on each call, before the line statistics are read.
        stack.usesImaging = true;
        PixelLoader image = stack.getImage();
        int x = stack.getX();
        int y = stack.getY();
        stack.value = image.getVLine1().getStatistics(image, x, y).getStandardDeviation();
        return debugger.record(stack.value);

    }

    public String toJava()
    {
        return "image.getVLine1().getStatistics(image, x, y).getStandardDeviation()";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }

    public String getShortName()
    {
        return "VLine1SD";
    }
}
