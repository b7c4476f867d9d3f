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
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;

public class RegularMathsProblem extends Problem
{
    public static void main(String[] args)
    {
        RegularMathsProblem me = new RegularMathsProblem();
        // A fixed seed makes every run of this example repeat exactly.
        Evolve.seed = 1233L;
        Evolve evolve = new Evolve(me, new ConsoleListener());
        evolve.run();
    }


    public String getName()
    {
        return "Regular Maths Problem";
    }

    public void initialise(Evolve evolve, GPParams params)
    {
        // program gets an x and tries to compute:
        // y = x^5 - 2x^3 + x

        // return type = DOUBLE
        params.setReturnType(2);

        // registered nodes
        params.registerNode(new Add());
        params.registerNode(new Sub());
        params.registerNode(new Mul());
        params.registerNode(new Div());
        // X is the only terminal registered, so every leaf reads the current x.
        params.registerNode(new X());

        // params for a sensible population size
        params.setPopulationSize(200);
    }

    public void customiseParameters(GPParams params)
    {
        // Trees are kept between depth 2 and 5.
        params.setMinTreeDepth(2);
        params.setMaxTreeDepth(5);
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

            // Computed in int before widening; x = 2 gives 18, and x = 9 gives 57600, well inside
            // int.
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
