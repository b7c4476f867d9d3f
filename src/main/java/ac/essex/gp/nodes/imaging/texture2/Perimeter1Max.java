/*
 * Terminal returning the maximum of the statistics that the image's Perimeter1 gathers around the
 * stack's current pixel. The perimeter object comes from the image and receives that image plus x
 * and y. The maximum is kept in stack.value and returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class Perimeter1Max extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        // Marks the stack as imaging-dependent before the perimeter is read, on every call.
        stack.usesImaging = true;
        PixelLoader image = stack.getImage();
        int x = stack.getX();
        int y = stack.getY();
        stack.value = image.getPerimeter1().getStatistics(image, x, y).getMax();
        return debugger.record(stack.value);

    }

    public String toJava()
    {
        return "image.getPerimeter1().getStatistics(image, x, y).getMax()";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }
}
