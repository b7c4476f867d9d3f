/*
 * Meta-GP node that sets the population size. It runs its child first, then stores the truncated
 * value in "params".
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class PopulationSize extends MetaERC
{
    public double initialise()
    {
        // A draw of 0.5 gives 100 + 50 = 150.
        return (int)(Evolve.getRandomNumber() * 200.0) + 50;
    }

    public double execute(DataStack dataStack)
    {
        child[0].execute(dataStack);

        GPParams params = (GPParams)dataStack.get("params");
        params.setPopulationSize((int)value);
        return 1;
    }

    public String toJava()
    {
        return "POPULATION_SIZE: " + (int)value;
    }
}
