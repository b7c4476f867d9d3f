/*
 * Meta-GP node that sets the tournament size in "params" after running its child.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class TournamentSize extends MetaERC
{
    public double initialise()
    {
        // A draw of 0.99 gives 8.91, which truncates to 8, plus 1 makes 9.
        return (int)(Evolve.getRandomNumber() * 9) + 1;
    }

    public double execute(DataStack dataStack)
    {
        child[0].execute(dataStack);

        GPParams params = (GPParams)dataStack.get("params");
        params.setTournamentSize((int)value);
        return 1;
    }

    public String toJava()
    {
        return "TOURNAMENT_SIZE: " + value;
    }
}
