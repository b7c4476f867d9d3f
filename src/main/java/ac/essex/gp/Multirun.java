/*
 * Performs a batch of evolutions of one problem and prints a comma-separated line per run with the
 * final generation, the best individual's Koza fitness, hits and tree size, the individuals
 * evaluated and the total time. run() can be called directly, as main does, or started as a
 * thread. getProblem() supplies the problem and builds a fresh MathsProblem by default. NUM_RUNS
 * is static, so the constructor that takes a run count changes it for every instance.
 */
package ac.essex.gp;

import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.maths.MathsProblem;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import java.io.File;

public class Multirun extends Thread {

    public static int NUM_RUNS = 25;
    public static final int NUM_GENERATIONS = 1000;
    public static final int MAX_TIME = 180;

    // When true, a fresh problem instance is created for every run
    public static boolean alwaysReloadProblem = true;

    public File directory = null;


    public static void main(String args[]) throws Exception {
        (new Multirun()).run();
    }


    public Multirun() {
    }


    public Multirun(File directory) {
        this( directory, NUM_RUNS );
    }


    /**
     * A null directory is accepted and means no per-run files are written; a path that is not a
     * directory is rejected before NUM_RUNS is changed.
     */
    public Multirun(File directory, int numRuns) {

        if ( directory != null ) {
            if ( !directory.isDirectory() ) {
                throw new RuntimeException( "This file is not a directory." );
            }
            this.directory = directory;
        }

        NUM_RUNS = numRuns;
    }


    public void run() {

        try {

            Problem problem = null;

            StatisticsSolver hits;
            StatisticsSolver evaluated;
            StatisticsSolver size;
            StatisticsSolver time;

            hits = new StatisticsSolver( NUM_RUNS );
            evaluated = new StatisticsSolver( NUM_RUNS );
            size = new StatisticsSolver( NUM_RUNS );
            time = new StatisticsSolver( NUM_RUNS );

            for ( int i=0; i<NUM_RUNS; i++ ) {

                // With reloading turned off, the problem is built once on the first pass and
                // reused by every later run.
                if ( problem==null || alwaysReloadProblem ) {
                    problem = getProblem();
                }

                // The header is printed inside the loop because it needs the problem's name, and
                // the problem exists only after the first getProblem call.
                if ( i == 0 ) {
                    System.out.println("--------------------------------------------------------------");
                    System.out.println("sxGP EVOLVE MULTIRUN v1.01");
                    System.out.println( problem.getName() );

                    System.out.println("\nRun, Generation, Fitness, Hits, Size, Inds, Total Time");
                }

                ConsoleListener cl;

                if ( directory == null ) {
                    cl = new ConsoleListener( ConsoleListener.SILENT );
                }
                else {
                    // Each run logs to its own file in the output directory
                    File file = new File( directory, "Run" + i + ".txt" );
                    cl = new ConsoleListener( ConsoleListener.SILENT, file );
                }

                GPParams params = new GPParams();
                params.setGenerations(NUM_GENERATIONS);
                params.setMaxTime(MAX_TIME);

                Evolve e = new Evolve( problem, cl, params );
                e.run();


                hits.addData( cl.getBestIndividual().getHits() );
                evaluated.addData( cl.getTotalIndividualsEvaluated() );
                size.addData( cl.getBestIndividual().getTreeSize() );
                time.addData( cl.getTotalTime() );

                System.out.print( i );
                System.out.print(", " + cl.getGeneration() );
                System.out.print(", " + cl.getBestIndividual().getKozaFitness() );
                System.out.print(", " + cl.getBestIndividual().getHits() );
                System.out.print(", " + cl.getBestIndividual().getTreeSize() );
                System.out.print(", " + cl.getTotalIndividualsEvaluated() );
                System.out.print(", " + cl.getTotalTime() + "\n" );

                // This only asks the JVM to reclaim what the finished run left behind before the
                // next run starts.
                System.gc();
            }
        }
        catch (Exception e) {
            // Any exception, whether from building the problem or from a run, ends the remaining
            // runs. It is printed rather than rethrown because Thread.run cannot throw checked
            // exceptions.
            e.printStackTrace();
        }

    }


    public Problem getProblem() throws Exception {
        return new MathsProblem();
    }


}
