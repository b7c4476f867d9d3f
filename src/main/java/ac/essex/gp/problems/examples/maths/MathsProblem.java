package ac.essex.gp.problems.examples.maths;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Div;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.X;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.util.GPStartDialog;

public class MathsProblem extends Problem
{
    public static void main(String[] args)
    {
        MathsProblem me = new MathsProblem();
        // No seed is set here, so runs differ unless the dialog sets one.
        new GPStartDialog(null, me, new ConsoleListener());
    }


    public String getName()
    {
        return "Maths Problem";
    }

    public void initialise(Evolve evolve, GPParams params)
    {
        // program gets an x and tries to compute:
        // y = x^5 - 2x^3 + x

        // registered nodes
        params.registerNode(new Add());
        params.registerNode(new Mul());
        params.registerNode(new Sub());
        params.registerNode(new Div());
        params.registerNode(new X());
        // SmallIntERC adds constant leaves, so constants like the factor 2 need not be built from
        // x and the operators.
        params.registerNode(new SmallIntERC());

        // return type = DOUBLE
        params.setReturnType(2);
    }
    public void customiseParameters(GPParams params)
    {
        // params for a sensible population size
        params.setPopulationSize(200);
        params.setGenerations(20);

        params.setDynamicSizeLimiting(true);

        params.setTreeBuilder(3);
    }

    // fitness is the sum of absolute errors; hits count the exact answers
    public void evaluate(Individual individual, DataStack dataStack, Evolve evolve)
    {
        // evaluate program over a range of test cases
        double totalError = 0;
        int hits = 0;
        // Eight test cases, x = 2 to 9, so hits range from 0 to 8, and fitness is 0 only when all
        // eight are exact.
        for(int x=2; x<10; x++)
        {

            // Computed in int; x = 2 gives 18, and x = 9 gives 57600, well inside int.
            double actual = x * x * x * x * x - 2*(x*x*x) + x;
            dataStack.setX(x);

            double answer = individual.execute(dataStack);

            // An exact double comparison, so a near miss scores no hit.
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
