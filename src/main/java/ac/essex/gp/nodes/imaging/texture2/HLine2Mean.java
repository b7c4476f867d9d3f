/*
 * Terminal taking the mean of the statistics that the image's HLine2 gathers at the stack's
 * current pixel. The image is passed into its own line object with the coordinates from getX and
 * getY. The mean is kept in stack.value and returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class HLine2Mean extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        stack.usesImaging = true;
        PixelLoader image = stack.getImage();
        int x = stack.getX();
        int y = stack.getY();
        // Only the mean is used from the statistics object; HLine2StdDev reads its standard
        // deviation from the same call.
        stack.value = image.getHLine2().getStatistics(image, x,y).getMean();
        return debugger.record(stack.value);

    }

    public String toJava()
    {
        return "image.getHLine2().getMean(image, x, y)";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }

    public String getShortName()
    {
        return "HLine2Mean";
    }
}
