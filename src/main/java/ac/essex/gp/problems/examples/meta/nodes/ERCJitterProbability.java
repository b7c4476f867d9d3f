/*
 * Meta-GP node that holds an ERC jitter probability, set to half a random draw. execute runs its
 * one child, then stores the value in the shared "params" GPParams.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class ERCJitterProbability extends MetaERC
{
    public double initialise()
    {
        return Evolve.getRandomNumber() / 2.0;
    }

    public double execute(DataStack dataStack)
    {
        child[0].execute(dataStack);

        GPParams params = (GPParams)dataStack.get("params");
        params.setERCjitterProbability(value);
        return 1;
    }

    public String toJava()
    {
        return "ERC_JITTER_PROBABILITY: " + value;
    }
}
