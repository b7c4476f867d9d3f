/*
 * Receives Evolve's calls on the evolution thread and posts each one to the Swing event thread.
 * There it records a GenerationResult, updates the progress window and any open summary, and
 * redraws the output when the best fitness has changed. The output is the best program run at
 * every pixel of the chosen training image and scaled to grey. MainWindow reads and sets index,
 * displayOutput and results.
 */
package ac.essex.gp.interfaces.graphical;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.training.TrainingImage;

import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Shows a run in a window: its progress, a summary of the generations and the best program's
 * output on a training image. The window's state is changed on the event thread only.
 */
public class GraphicalListener extends GPActionListener {

    MainWindow window;

    /**
     * The training image that the output is drawn on.
     */
    int index;

    /**
     * The fitness of the program last drawn; -1 makes the next generation draw.
     */
    double previousFitness = -1;

    boolean displayOutput;

    Vector<TrainingImage> images;
    Vector<GenerationResult> results = new Vector<GenerationResult>();
    int generations;

    public GraphicalListener(Vector<TrainingImage> images) {
        this.images = images;
        window = new MainWindow(this);
    }

    protected void onStartEvolution(GPParams params) {
        generations = params.getGenerations();
        // The clear also goes through the event thread, so it is queued ahead of the new run's
        // generation updates.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                results.clear();
            }
        });
    }

    protected void onGenerationEnd(final int generation, final Individual best) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                results.add(new GenerationResult(generation, best));
                window.showProgress(generation, generations, best);
                if (window.summary != null) {
                    window.summary.displayResults(results);
                }
                // Redraws only when the fitness differs from the fitness last drawn; an equal
                // fitness keeps the current image.
                if (best.getKozaFitness() != previousFitness) {
                    drawOutput();
                }
            }
        });
    }

    /**
     * Draws the last generation's best program on the current image, while the output is
     * displayed.
     */
    void drawOutput() {
        if (displayOutput && !results.isEmpty()) {
            Individual best = results.lastElement().individual;
            // Set only when something is drawn, so a generation that arrives while the output is
            // hidden does not block a later redraw.
            previousFitness = best.getKozaFitness();
            window.imageWindow.setImage(getOutput(best, images.elementAt(index)));
        }
    }

    /**
     * The program's output at each pixel of the image, stretched to grey: lowest black, highest
     * white.
     */
    BufferedImage getOutput(Individual individual, TrainingImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The values are kept so that the second pass can scale them by the min and max found in
        // the first.
        double[][] values = new double[width][height];
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        DataStack data = new DataStack();
        data.setImage(image);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // One DataStack is reused; the coordinates are set on it before each run of the
                // program.
                data.x = x;
                data.y = y;
                double value = individual.execute(data);
                values[x][y] = value;
                if (value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
            }
        }
        BufferedImage output = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // NaN (from a NaN output or a flat output, 0 / 0) casts to 0: black
                int grey = (int) (255 * (values[x][y] - min) / (max - min));
                // The same byte in red, green and blue makes grey. With min -2 and max 6, a value
                // of 2 gives 127, so the pixel is 0x7F7F7F.
                output.setRGB(x, y, grey * 0x010101);
            }
        }
        return output;
    }
}
