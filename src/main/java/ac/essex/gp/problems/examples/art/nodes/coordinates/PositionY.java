/*
 * Terminal of type 7 that returns the current y position, held in a static field shared by every
 * instance. Dist reads this field, and Blur shifts it for a short time and then restores it.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class PositionY extends Terminal {
    /**
     * Because the field is static, every tree sees the same value, and it reads 0 until some code
     * assigns it.
     */
    public static double CURRENT_VALUE = 0;

    public PositionY() {
    }

    /* (non-Javadoc)
      * @see ac.essex.gp.tree.Node#getReturnType()
      */
    public int getReturnType() {
        return 7;
    }

    /* (non-Javadoc)
      * @see ac.essex.gp.tree.Terminal#execute()
      */
    public double execute(DataStack stack) {
        // The flag tells the caller that the result depends on the pixel position.
        stack.usesImaging = true;

        stack.value = CURRENT_VALUE;

        return debugger.record(stack.value);
    }

    public String toJava() {
        return "y";
    }

    public int getDefaultRangeType() {
        return -1;
    }

    public String getShortName() {
        return "y";
    }
}
