/*
 * Meta-GP node that sets the maximum tree size. It runs its child, then writes the truncated value
 * to "params".
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class MaxTreeSize extends MetaERC
{
    public double initialise()
    {
        // A draw of 0.73 gives 14.6, which truncates to 14.
        return (int)(Evolve.getRandomNumber() * 20.0);
    }

    public double execute(DataStack dataStack)
    {
        child[0].execute(dataStack);

        GPParams params = (GPParams)dataStack.get("params");
        params.setMaxTreeSize((int)value);
        return 1;
    }

    public String toJava()
    {
        return "MAX_TREE_SIZE: " + (int)value;
    }
}
