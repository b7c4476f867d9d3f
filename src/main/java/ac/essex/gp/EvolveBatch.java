/*
 * Runs the same problem instance through a fixed number of independent evolutions, each with its
 * own silent ConsoleListener and a fresh GPParams set to NUM_GENERATIONS. After each run, the best
 * individual's hits and tree size and the listener's total time are fed into three
 * StatisticsSolvers. The listeners are kept so that a per-run table can be printed once all runs
 * finish, followed by the means and the hits standard deviation at one decimal place.
 */
package ac.essex.gp;

import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.maths.MathsProblem;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import java.text.DecimalFormat;
import java.util.Vector;

public class EvolveBatch {


    public static void main(String args[]) throws Exception {
        new EvolveBatch().run( new MathsProblem() );
    }


    public static final int NUM_RUNS = 10;
    public static final int NUM_GENERATIONS = 200;


    public void run( Problem problem ) {

        System.out.println("--------------------------------------------------------------");
        System.out.println("sxGP EVOLVE MULTIRUN v1.01");
        System.out.println("Hits Mean, Hits Std Dev, Size Mean, Time Mean");

        Vector<ConsoleListener> listeners = new Vector<ConsoleListener>(NUM_RUNS);

        StatisticsSolver hits;
        StatisticsSolver size;
        StatisticsSolver time;

        hits = new StatisticsSolver( NUM_RUNS );
        size = new StatisticsSolver( NUM_RUNS );
        time = new StatisticsSolver( NUM_RUNS );

        for ( int i=0; i<NUM_RUNS; i++ ) {

            // A new listener for each run keeps each run's best individual and timing apart, and
            // storing it in the vector lets the table below read those values after the loop.
            ConsoleListener cl = new ConsoleListener( ConsoleListener.SILENT );
            listeners.add( cl );

            GPParams params = new GPParams();
            params.setGenerations( NUM_GENERATIONS );

            Evolve e = new Evolve( problem, cl, params );

            System.out.print(".");
            e.run();

            // e.run() has already returned here, so the listener holds the finished run's best
            // individual.
            hits.addData( cl.getBestIndividual().getHits() );
            size.addData( cl.getBestIndividual().getTreeSize() );
            time.addData( cl.getTotalTime() );
        }

        // The pattern gives one decimal place, so a mean of 12.345 prints as 12.3.
        DecimalFormat fmt = new DecimalFormat("0.0");

        System.out.println("\nRun, Hits, Size, Total Time");
        for ( int i=0; i<listeners.size(); i++ ) {
            ConsoleListener cl = listeners.elementAt(i);
            System.out.print( i );
            System.out.print(", " + cl.getBestIndividual().getHits() );
            System.out.print(", " + cl.getBestIndividual().getTreeSize() );
            System.out.print(", " + cl.getTotalTime() + "\n");
        }
        System.out.println();


        System.out.println("\nAvg Hits, Hits Std Dev, Avg Size, Avg Time");

        System.out.print(", " + fmt.format(hits.getMean()) );
        System.out.print(", " + fmt.format(hits.getStandardDeviation()) );
        System.out.print(", " + fmt.format(size.getMean()) );
        System.out.print(", " + fmt.format(time.getMean()) + "\n" );

    }


}
