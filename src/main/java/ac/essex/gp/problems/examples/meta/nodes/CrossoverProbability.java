/*
 * Meta-GP node that holds a crossover probability drawn at construction. execute runs its single
 * child, then writes the value into the GPParams stored under "params".
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class CrossoverProbability extends MetaERC
{
    public double initialise()
    {
        return Evolve.getRandomNumber();
    }

    public double execute(DataStack dataStack)
    {
        // The child runs first, so nodes further down the chain apply their settings before this
        // one.
        child[0].execute(dataStack);

        GPParams params = (GPParams)dataStack.get("params");
        params.setCrossoverProbability(value);
        return 1;
    }

    public String toJava()
    {
        return "CROSSOVER_PROBABILITY: " + value;
    }
}
