/*
 * Terminal counting edges along the image's VLine2 at the stack's current pixel. The line object
 * is fetched from the image and given that same image with x and y. The count is kept in
 * stack.value and returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class VLine2Edges extends Terminal
{
    public int getReturnType()
    {
        return 2;
    }

    public double execute(DataStack stack)
    {
        // Set ahead of the lookup so the stack is flagged as imaging-dependent even if the lookup
        // fails.
        stack.usesImaging = true;
        PixelLoader image = stack.getImage();
        int x = stack.getX();
        int y = stack.getY();
        stack.value = image.getVLine2().getEdgeCount(image, x, y);
        return debugger.record(stack.value);

    }

    public String toJava()
    {
        return "image.getVLine2().getEdgeCount(image, x, y)";
    }

    public int getDefaultRangeType()
    {
        return 4;
    }

    public String getShortName()
    {
        return "VLine2Edges";
    }
}
