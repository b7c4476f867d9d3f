/*
 * Meta-GP node that holds an ERC mutate probability, set to half a random draw. It runs its child,
 * then writes the value into the GPParams found under "params".
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class ERCMutateProbability extends MetaERC
{
    public double initialise()
    {
        return Evolve.getRandomNumber() / 2.0;
    }

    public double execute(DataStack dataStack)
    {
        child[0].execute(dataStack);

        GPParams params = (GPParams)dataStack.get("params");
        params.setERCmutateProbability(value);
        return 1;
    }

    public String toJava()
    {
        return "ERC_MUTATE_PROBABILITY: " + value;
    }
}
