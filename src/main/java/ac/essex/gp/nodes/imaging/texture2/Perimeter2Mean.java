/*
 * Terminal returning the mean of the statistics that the image's Perimeter2 gathers around the
 * stack's current pixel. The image and the coordinates from getX and getY are passed to the
 * perimeter object. The mean is stored in stack.value and returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class Perimeter2Mean extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        // Marks the stack as using imaging before the perimeter lookup, so the flag is set even if
        // that lookup fails.
        stack.usesImaging = true;
        PixelLoader image = stack.getImage();
        int x = stack.getX();
        int y = stack.getY();
        stack.value = image.getPerimeter2().getStatistics(image, x, y).getMean();
        return debugger.record(stack.value);

    }

    public String toJava()
    {
        return "image.getPerimeter2().getStatistics(image, x, y).getMean()";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }
}
