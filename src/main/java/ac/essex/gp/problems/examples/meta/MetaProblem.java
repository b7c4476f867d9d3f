package ac.essex.gp.problems.examples.meta;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.meta.nodes.CrossoverProbability;
import ac.essex.gp.problems.examples.meta.nodes.ERCJitterProbability;
import ac.essex.gp.problems.examples.meta.nodes.ERCMutateProbability;
import ac.essex.gp.problems.examples.meta.nodes.End;
import ac.essex.gp.problems.examples.meta.nodes.MaxTreeSize;
import ac.essex.gp.problems.examples.meta.nodes.PointMutationProbability;
import ac.essex.gp.problems.examples.meta.nodes.PopulationSize;
import ac.essex.gp.problems.examples.meta.nodes.TournamentSize;

/**
 * Evolves GP settings for another problem: each individual is a chain of parameter nodes that
 * fills a fresh GPParams, which then drives five runs of that problem.
 */
public class MetaProblem extends Problem
{
    Problem otherProblem;
    public String getName()
    {
        return "Meta GP Problem";
    }

    public MetaProblem(Problem chosenProblem)
    {
        this.otherProblem = chosenProblem;
    }

    public void initialise(Evolve evolve, GPParams params)
    {
        // fitness is the number of evaluations it took to solve another problem
        // A penalty of 100 is added per GP run that did not produce an ideal individual

        params.registerNode(new CrossoverProbability());
        params.registerNode(new ERCJitterProbability());
        params.registerNode(new ERCMutateProbability());

        params.registerNode(new PointMutationProbability());

        params.registerNode(new PopulationSize());
        params.registerNode(new TournamentSize());

        params.registerNode(new MaxTreeSize());

        params.registerNode(new End());

        // Matches the type that End and every MetaERC return, so whole chains fit as programs.
        params.setReturnType(1);
    }
    public void customiseParameters(GPParams params)
    {
        params.setMaxTreeSize(9);
        params.setPopulationSize(20);

        // One elite keeps the best chain, since offspring come from mutation only.
        params.setEliteCount(1);

        params.setGenerations(100);

        params.setCrossoverProbability(0.0);
        params.setMutationProbability(1.0);

        // The meta nodes all report isOptimisable false.
        params.setOptimisationEnabled(false);
    }

    // sum of evaluations for the optimal solution to be found
    public void evaluate(Individual individual, DataStack dataStack, Evolve evolve)
    {
        // initialise the parameters for running a GP
        GPParams params = new GPParams();
        // A fresh GPParams per evaluation keeps one individual's settings from leaking into the
        // next; evolve is null here, so the chosen problem's initialise must not use it.
        otherProblem.initialise(null, params);

        // help keep the evaluations down:
        params.setGenerations(10);

        // pass it to the individual that will set its own parameters
        dataStack.add("params", params);
        // The return value is discarded; only the nodes' writes into "params" matter.
        individual.execute(dataStack);

        double result = 0;
        ConsoleListener cl = new ConsoleListener();
        // now run the GP evaluation multiple times
        try
        {
            // Each run adds its evaluation count plus 100 if not ideal, e.g. five runs of 1000
            // evaluations with two failures give 5200.
            int runs = 5;
            for(int i=0; i < runs; i++)
            {
                // run an Evolve instance
                Evolve e = new Evolve(otherProblem, cl, params);
                e.run();

                // evaluate the optimised GP result
                // given the total number of evaluations required
                result += cl.getTotalIndividualsEvaluated();
                // include a simplified penalty
                if (!cl.bestIndividualWasIdeal()) result += 100;
            }
        }
        catch (Exception e)
        {
            // Any exception replaces the partial sum, so failing settings rank last.
            result = Double.MAX_VALUE;
        }

	  individual.setKozaFitness(result);
    }
}
