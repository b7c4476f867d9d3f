/*
 * Meta-GP node that holds a point mutation probability, set to half a random draw. execute runs
 * its child, then writes the value into the "params" GPParams.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class PointMutationProbability extends MetaERC
{
    public double initialise()
    {
        return Evolve.getRandomNumber() / 2.0;
    }

    public double execute(DataStack dataStack)
    {
        child[0].execute(dataStack);

        GPParams params = (GPParams)dataStack.get("params");
        params.setPointMutationProbability(value);
        return 1;
    }

    public String toJava()
    {
        return "POINT_MUTATION_PROBABILITY: " + value;
    }
}
