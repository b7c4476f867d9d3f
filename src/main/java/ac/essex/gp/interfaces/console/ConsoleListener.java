/*
 * Reports a run as text. The header and one comma-separated line per generation go to standard
 * output unless verbosity is SILENT. When a file is given they also go there; the file is opened
 * as each run starts and closed as it ends.
 */
package ac.essex.gp.interfaces.console;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Prints a line per generation (generation, best fitness, hits, size) and the best program at the
 * end; a file, where given, gets the lines even when silent.
 */
public class ConsoleListener extends GPActionListener {

    public static final int SILENT = 0;

    protected int verbosity;
    protected File file;
    protected PrintWriter writer;

    public ConsoleListener() {
        this(1);
    }

    public ConsoleListener(int verbosity) {
        this(verbosity, null);
    }

    public ConsoleListener(int verbosity, File file) {
        this.verbosity = verbosity;
        this.file = file;
    }

    protected void onStartEvolution(GPParams params) {
        if (file != null) {
            try {
                // FileWriter overwrites the file, so each run starts it afresh; a failure to open
                // it stops the run with a RuntimeException.
                writer = new PrintWriter(new FileWriter(file));
            } catch (IOException e) {
                throw new RuntimeException("Can't write to " + file, e);
            }
        }
        print("Generation, Fitness, Hits, Size");
    }

    protected void onGenerationEnd(int generation, Individual best) {
        print(generation + ", " + best.getKozaFitness() + ", " + best.getHits() + ", " + best.getTreeSize());
    }

    protected void onEndEvolution() {
        // Only verbosity 0 is silent; any other value prints.
        if (verbosity != SILENT) {
            System.out.println("Best program: " + bestIndividual);
            System.out.println("Java: " + bestIndividual.getTree().toJava());
        }
        if (writer != null) {
            writer.close();
            // Nulled after closing, so print stops writing to it and the next run opens the file
            // again.
            writer = null;
        }
    }

    protected void print(String line) {
        if (verbosity != SILENT) {
            System.out.println(line);
        }
        if (writer != null) {
            writer.println(line);
        }
    }
}
