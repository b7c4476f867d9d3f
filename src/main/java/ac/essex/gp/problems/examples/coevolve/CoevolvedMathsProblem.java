/*
 * Sets up a coevolution run that fits x^5 - 2x^3 + x on the integers 2 to 9. initialise and
 * customiseParameters fill two parameter sets: params for the main program, whose nodes are Add,
 * Sub, Mul and Div but not X, and xParams for a second population built from X, Add and Mul.
 * evaluate scores an individual against the eight test values.
 */
package ac.essex.gp.problems.examples.coevolve;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Div;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.X;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.CoevolutionProblem;
import ac.essex.gp.problems.DataStack;

public class CoevolvedMathsProblem extends CoevolutionProblem
{
    public static void main(String[] args)
    {
        CoevolvedMathsProblem me = new CoevolvedMathsProblem();
        Evolve.seed = 2357L;
        Evolve evolve = new Evolve(me, new ConsoleListener());
        evolve.run();
    }


    public String getName()
    {
        return "Coevolved Maths Problem";
    }

    public void initialise(Evolve evolve, GPParams params, GPParams xParams)
    {
        // program gets an x and tries to compute:
        // x^5 - 2x^3 + x

        // return type = DOUBLE
        params.setReturnType(2);

        // registered nodes
        params.registerNode(new Add());
        params.registerNode(new Sub());
        params.registerNode(new Mul());
        params.registerNode(new Div());

        // params for a sensible population size
        params.setPopulationSize(20);

        xParams.setReturnType(2);

        // X is registered only in this set, so only xParams trees can read the input directly.
        xParams.registerNode(new X());

        xParams.registerNode(new Add());
        xParams.registerNode(new Mul());

        xParams.setPopulationSize(20);
    }

    public void customiseParameters(GPParams params, GPParams xParams)
    {
        // Second-population trees stay one to two levels deep, while main-program trees are two to
        // three.
        xParams.setMinTreeDepth(1);
        xParams.setMaxTreeDepth(2);

        params.setMinTreeDepth(2);
        params.setMaxTreeDepth(3);
    }

    // fitness is the sum of absolute errors; hits count the exact answers
    public void evaluate(Individual individual, DataStack dataStack, Evolve evolve)
    {
        // evaluate program over a range of test cases
        double totalError = 0;
        int hits = 0;
        for(int x=2; x<10; x++)
        {

            // Computed in int arithmetic, then widened: x = 2 gives 32 - 16 + 2 = 18, and x = 9
            // gives 59049 - 1458 + 9 = 57600.
            double actual = x * x * x * x * x - 2*(x*x*x) + x;
            dataStack.setX(x);

            double answer = individual.execute(dataStack);

            // Exact double comparison, so a hit needs an answer equal to the integer target; eight
            // cases allow at most eight hits.
            if(answer == actual)
            {
                hits++;
            }
            totalError += Math.abs(actual-answer);
        }

        individual.setKozaFitness(totalError);
        individual.setHits(hits);
    }
}
