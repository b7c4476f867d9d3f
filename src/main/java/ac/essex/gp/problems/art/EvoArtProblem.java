/*
 * Runs an interactive genetic-programming problem in which a person, not a fitness function,
 * scores evolved image programs. Each generation, evaluateIndividuals executes every program once,
 * renders a 10x10 preview of those that used the imaging nodes, and replaces flat or non-imaging
 * programs with freshly built individuals. It then shows each unordered pair of survivors side by
 * side in a Swing window, and lowers the winner's Koza fitness by one. The evaluating thread
 * blocks in requestFitnessFromUser until a mouse press on either panel calls submitValue. render
 * feeds pixel coordinates to the nodes through static PositionX/PositionY fields and stretches the
 * colours to full contrast.
 */
package ac.essex.gp.problems.art;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.IF_FP;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.ercs.BoolERC;
import ac.essex.gp.nodes.ercs.LargeIntERC;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.nodes.math.Cos;
import ac.essex.gp.nodes.math.Exp;
import ac.essex.gp.nodes.math.Log;
import ac.essex.gp.nodes.math.Signum;
import ac.essex.gp.nodes.math.Sin;
import ac.essex.gp.nodes.math.Tan;
import ac.essex.gp.nodes.math.Ulp;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.art.nodes.DistFromBottomRight;
import ac.essex.gp.problems.examples.art.nodes.DistFromCentre;
import ac.essex.gp.problems.examples.art.nodes.DistFromCoordinate;
import ac.essex.gp.problems.examples.art.nodes.DistFromTopLeft;
import ac.essex.gp.problems.examples.art.nodes.Randomiser;
import ac.essex.gp.problems.examples.art.nodes.RoundUp;
import ac.essex.gp.problems.examples.art.nodes.colour.ColourCombiner;
import ac.essex.gp.problems.examples.art.nodes.colour.ColourERC;
import ac.essex.gp.problems.examples.art.nodes.colour.RGBNode;
import ac.essex.gp.problems.examples.art.nodes.coordinates.AddCoordX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.AddCoordY;
import ac.essex.gp.problems.examples.art.nodes.coordinates.CosCoordinate;
import ac.essex.gp.problems.examples.art.nodes.coordinates.Dist;
import ac.essex.gp.problems.examples.art.nodes.coordinates.FixedXPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.FixedYPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.MulCoordX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.MulCoordY;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.problems.examples.art.nodes.coordinates.RandomXPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.RandomYPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.SinCoordinate;
import ac.essex.gp.problems.examples.art.nodes.coordinates.SubCoordX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.SubCoordY;
import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;
import ac.essex.ooechs.imaging.commons.util.FileIO;
import ac.essex.ooechs.imaging.commons.util.panels.ImagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Scoring is done entirely in evaluateIndividuals; the per-individual evaluate hook is left empty.
 */
public class EvoArtProblem extends Problem {

    /**
     * This class is used to hash images by sampling pixels along the diagonal.
     */
    public class ImageHash {
        public int fitness;
        int total = 20;
        int[] values;
        public boolean blank = true;

        /**
         * Samples the pixels (0,0), (3,3) up to (57,57), so the image must be at least 58 pixels
         * wide and high or getRGB throws; blank stays true only if all 20 samples equal the first
         * one.
         */
        public ImageHash(BufferedImage image) {
            values = new int[total];
            for (int i = 0; i < values.length; i++) {
                values[i] = image.getRGB(i * 3, i * 3);
                if (values[i] != values[0]) {
                    blank = false;
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ImageHash imageHash = (ImageHash) o;

            // Only the 20 sampled pixels are compared, so two images that match along the diagonal
            // count as equal even if they differ elsewhere; hashCode hashes the same array to stay
            // consistent with this.
            if (!Arrays.equals(values, imageHash.values)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return (values != null ? Arrays.hashCode(values) : 0);
        }
    }

    Vector<ImageHash> hashes;

    Individual ind1;
    Individual ind2;

    /**
     * Incremented once per evaluateIndividuals call and shown in the window's label.
     */
    int generation = 0;

    public static void main(String[] args) {
        new Evolve(new EvoArtProblem()).start();
    }

    public EvoArtProblem() {
    }

    /**
     * Sets up the custom parameters.
     */
    @Override
    public void initialise(Evolve evolve, GPParams params) {
        // FP Nodes - Logic
        params.registerNode(new IF_FP());
        params.registerNode(new More());
        // FP Nodes - Maths
        params.registerNode(new Add());
        params.registerNode(new Sub());
        params.registerNode(new Mul());

        params.registerNode(new Sin());
        params.registerNode(new Cos());
        params.registerNode(new Tan());
        params.registerNode(new Log());
        params.registerNode(new Exp());
        params.registerNode(new Ulp());
        params.registerNode(new Signum());

        // Add two constants
        params.registerNode(new LargeIntERC());
        params.registerNode(new BoolERC());

        // Distance functions
        params.registerNode(new DistFromCentre());
        params.registerNode(new DistFromCoordinate());
        params.registerNode(new DistFromTopLeft());
        params.registerNode(new DistFromBottomRight());
        params.registerNode(new RoundUp());
        params.registerNode(new Dist());
        params.registerNode(new Dist());

        // Points
        params.registerNode(new RandomXPoint());
        params.registerNode(new RandomYPoint());
        params.registerNode(new FixedXPoint());
        params.registerNode(new FixedYPoint());
        params.registerNode(new PositionX());
        params.registerNode(new PositionY());
        params.registerNode(new PositionX());
        params.registerNode(new PositionY());
        params.registerNode(new Randomiser());



        params.registerNode(new SinCoordinate());
        params.registerNode(new CosCoordinate());
        params.registerNode(new MulCoordX());
        params.registerNode(new MulCoordY());
        params.registerNode(new SubCoordX());
        params.registerNode(new SubCoordY());
        params.registerNode(new AddCoordX());
        params.registerNode(new AddCoordY());

        params.registerNode(new RGBNode());
        params.registerNode(new ColourCombiner());
        params.registerNode(new ColourERC());


        // The root value is what render turns into a pixel through new Color(int), so trees must
        // end in an RGB-typed node.
        params.setReturnType(RGBNode.TYPE);
    }

    @Override
    public String getName() {
        return "Evolutionary Art Problem";
    }

    @Override
    public void customiseParameters(GPParams params) {
        // With 10 individuals and no elites, a generation where all survive asks 10*9/2 = 45
        // questions.
        params.setPopulationSize(10);
        params.setEliteCount(0);
        params.setTreeBuilder(2);
    }

    @Override
    public void onGenerationStart() {
        // Starts each generation with an empty list.
        this.hashes = new Vector<ImageHash>();
    }

    /**
     * This problem is evaluated differently to the norm.
     */
    @Override
    public int evaluateIndividuals(Vector<Individual> pop, Evolve evolve, GPParams params, GPActionListener listener) {

        Vector<Comparison> comparisons = new Vector<Comparison>();
        Vector<Individual> usefulInd = new Vector<Individual>();

        for (int i = 0; i < pop.size(); i++) {

            Individual ind = pop.elementAt(i);
            // One execution with the flag cleared tells whether the tree reached any imaging node;
            // the flag is read right after.
            DataStack stack = new DataStack();
            stack.usesImaging = false;
            ind.execute(stack);


            if (stack.usesImaging) {
                // render a small version...
                BufferedImage image = render(10, 10, ind);
                if (!imageIsBlank(image)) {
                    usefulInd.add(ind);
                } else {
                    // This program produces a blank image... discard
                    Individual child = params.getTreeBuilder().generateIndividual(params);
                    // A replacement gets pop.size() + 1 (11 for a population of 10), the same
                    // start score survivors get below, and is not shown to the user this
                    // generation.
                    child.setKozaFitness(pop.size() + 1);
                    pop.setElementAt(child, i);
                }
            } else {
                // This program doesn't use any images... discard
                Individual child = params.getTreeBuilder().generateIndividual(params);
                child.setKozaFitness(pop.size() + 1);
                pop.setElementAt(child, i);
            }
        }

        // Now make up all the comparisons, avoiding duplicates.
        for (int i = 0; i < usefulInd.size(); i++) {
            // Each survivor starts at pop.size() + 1 and loses one per win, so with 10 individuals
            // a program that wins 3 of its comparisons ends at 11 - 3 = 8.
            usefulInd.elementAt(i).setKozaFitness(pop.size() + 1);
            for (int j = 0; j < usefulInd.size(); j++) {
                if (i != j) {
                    Comparison comp = new Comparison(i, j);
                    // Comparison.equals ignores order, so only the i < j orderings are kept; for 3
                    // survivors that gives (0,1), (0,2) and (1,2).
                    if (!comparisons.contains(comp)) {
                        comparisons.add(comp);
                    }
                }
            }
        }

        System.out.println("There are " + comparisons.size() + " comparisons to be made.");

        // Now go through these comparisons and ask the user to choose which one is best
        for (int i = 0; i < comparisons.size(); i++) {
            Comparison comparison = comparisons.elementAt(i);
            // Held in fields so the window's Save buttons act on the pair that is currently on
            // screen; they change only once the new pair is rendered.
            Individual next1 = usefulInd.elementAt(comparison.index1);
            Individual next2 = usefulInd.elementAt(comparison.index2);
            int size = 200;
            BufferedImage image1 = render(size, size, next1);
            BufferedImage image2 = render(size, size, next2);
            ind1 = next1;
            ind2 = next2;

            // Blocks until the user clicks a panel; 1 or 2 names the winner, and 0, returned on
            // interrupt, scores neither.
            int result = requestFitnessFromUser(generation, image1, image2);
            if (result == 1) {
                ind1.setKozaFitness(ind1.getKozaFitness() - 1);
            }
            if (result == 2) {
                ind2.setKozaFitness(ind2.getKozaFitness() - 1);
            }
        }

        // Counted after all pairs are judged, so the label shows the same number for the whole
        // generation.
        generation++;
        return comparisons.size();
    }

    @Override
    public void evaluate(Individual ind, DataStack stack, Evolve evolve) {
    }

    /**
     * An unordered pair of indices into the survivor list built in evaluateIndividuals.
     */
    protected class Comparison {
        int index1;
        int index2;
        int winner = -1;

        public Comparison(int i1, int i2) {
            index1 = i1;
            index2 = i2;
        }

        /**
         * (2,5) and (5,2) compare equal, which is what lets the pairing loop drop reverse
         * duplicates through Vector.contains.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Comparison that = (Comparison) o;

            if (that.index1 == index1 && that.index2 == index2) {
                return true;
            }
            //noinspection RedundantIfStatement
            if (that.index2 == index1 && that.index1 == index2) {
                return true;
            }

            return false;
        }

        @Override
        public int hashCode() {
            return 31 * index1 + index2;
        }
    }

    /**
     * Created on the first request and reused for every later comparison.
     */
    ImageWindow window;

    /**
     * Display the images so the user can choose the best one.
     */
    public synchronized int requestFitnessFromUser(int generation, BufferedImage image1, BufferedImage image2) {
        try {

            if (window == null) {
                window = new ImageWindow();
            }

            window.imagePanel1.setImage(image1);
            window.imagePanel2.setImage(image2);
            window.generation.setText("Generation " + generation);
            wait();

            return window.chosenImage;
        } catch (InterruptedException e) {
            return 0;
        }
    }

    /**
     * Wakes the thread waiting in requestFitnessFromUser; if none is waiting, notify does nothing
     * and the click is not remembered.
     */
    public synchronized void submitValue() {
        notify();
    }

    /**
     * The range of the image's grey values.
     */
    public double getGreyRange(BufferedImage img) {
        PixelLoader p = new PixelLoader(img);
        StatisticsSolver stats = new StatisticsSolver();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                stats.addData(p.getGreyValue(x, y));
            }
        }
        return stats.getRange();
    }

    /**
     * Reports blank when every pixel equals the top-left RGB, or when the grey range is under 10;
     * for example greys between 100 and 108 give a range of 8 and count as blank.
     */
    public boolean imageIsBlank(BufferedImage img) {
        PixelLoader p = new PixelLoader(img);
        StatisticsSolver stats = new StatisticsSolver();
        int first = img.getRGB(0, 0);
        boolean notMatched = false;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if (img.getRGB(x, y) != first) {
                    notMatched = true;
                }
                stats.addData(p.getGreyValue(x, y));
            }
        }
        if (!notMatched) return true;

        float range = stats.getRange();
        if (range < 10) return true;

        return false;
    }

    /**
     * Renders the program at 640x480 and writes it as a Java class extending ArtProgram plus a
     * bitmap of the image; failures are printed, not thrown.
     */
    public void save(Individual ind) {

        File dir = new File("/home/user/Desktop/art");

        BufferedImage image = render(640, 480, ind);


        // Create an java file for the image
        long time = System.currentTimeMillis();
        // The millisecond timestamp gives each saved program its own class name, and the .java and
        // .bmp share it as base name.
        String className = "EvoArt" + time;

        String java = "package ac.essex.gp.problems.art.examples;\n\n";
        java += "import ac.essex.gp.Evolve;\n\n";
        java += "/**\n * <p/>\n";
        java += " * This program was evolved using the SXGP Genetic Programming Toolkit * </p>\n";
        java += " *\n";
        java += " * @author Jane Doe, Example University, Date: " + new Date().toString() + "\n";
        java += " * @version 1.0\n";
        java += " */\n";
        java += "public class " + className + " extends ArtProgram {\n\n";

        // The tree's own code generator supplies the body of the evaluate method that the saved
        // class overrides.
        java = java + ind.toJava("evaluate(double x, double y)");
        java += "\n}";


        try {
            FileIO.saveToFile(java, new File(dir, className + ".java"));
            PixelLoader p = new PixelLoader(image);
            // HTMLGenerator later pairs this bitmap with the .java of the same base name.
            p.saveAs("/home/user/Desktop/art/" + className + ".bmp");
        } catch (Exception e) {
            System.err.println("Can't save image: " + e);
        }


    }

    /**
     * Runs in two passes: the first executes the tree per pixel and records the lowest and highest
     * channel values, and the second rescales every channel by that shared range.
     */
    public synchronized BufferedImage render(int width, int height, Individual i) {

        // One stack is reused for every pixel of the image.
        DataStack stack = new DataStack();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Kept so the second pass rescales stored colours instead of executing the tree again.
        int[][] rendered = new int[width][height];

        // Each axis maps to [-2, 2): coordinate = pos / size * 4 - 2, so with width 200, x = 50
        // gives -1.0.
        double minX = -2;
        double minY = -2;
        double maxX = 2;
        double maxY = 2;

        // Work out min and max values, then redraw afterwards
        // This maximises the contrast of the image
        double minContrast = 255;
        double maxContrast = 0;
        for (int y = 0; y < height; y++) {
            // Nodes read the current pixel position through these static fields. They must be set
            // before each execute; render is synchronized so two renders never run at once.
            PositionY.CURRENT_VALUE = ((double) y / height) * (maxY - minY) + minY;
            for (int x = 0; x < width; x++) {
                PositionX.CURRENT_VALUE = ((double) x / width) * (maxX - minX) + minX;
                // The result is truncated to int and read by new Color(int) as packed RGB, using
                // only its low 24 bits.
                int value = (int) i.execute(stack);
                Color c = new Color(value);
                rendered[x][y] = c.getRGB();


                if (c.getRed() > maxContrast) {
                    maxContrast = c.getRed();
                }
                if (c.getRed() < minContrast) {
                    minContrast = c.getRed();
                }

                if (c.getGreen() > maxContrast) {
                    maxContrast = c.getGreen();
                }
                if (c.getGreen() < minContrast) {
                    minContrast = c.getGreen();
                }

                if (c.getBlue() > maxContrast) {
                    maxContrast = c.getBlue();
                }
                if (c.getBlue() < minContrast) {
                    minContrast = c.getBlue();
                }


            }
        }

        // plot!
        double range = maxContrast - minContrast;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Color c = new Color(rendered[x][y]);

                int r = (int) (255f * ((c.getRed() - minContrast) / range));
                int g = (int) (255f * ((c.getGreen() - minContrast) / range));
                int b = (int) (255f * ((c.getBlue() - minContrast) / range));

                image.setRGB(x, y, new Color(r, g, b).getRGB());
            }
        }


        return image;
    }

    /**
     * Class used to draw a simple window displaying the image.
     */
    class ImageWindow extends JFrame {

        protected ImagePanel imagePanel1 = new ImagePanel();
        protected ImagePanel imagePanel2;
        protected JLabel generation;
        protected int chosenImage;

        public ImageWindow() {
            this.imagePanel1.setDisplayCentered(true);
            this.imagePanel2 = new ImagePanel();
            this.imagePanel2.setDisplayCentered(true);

            // chosenImage is set before submitValue, and the synchronized handoff makes the write
            // visible to the thread reading it after wait returns.
            imagePanel1.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    chosenImage = 1;
                    submitValue();
                }
            });
            imagePanel2.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    chosenImage = 2;
                    submitValue();
                }
            });

            JPanel p = new JPanel(new GridLayout(1, 2));
            p.add(imagePanel1);
            p.add(imagePanel2);

            Container c = getContentPane();
            c.setBackground(Color.BLACK);
            generation = new JLabel();
            generation.setForeground(Color.WHITE);

            c.add(generation, BorderLayout.NORTH);
            c.add(p, BorderLayout.CENTER);

            // Saving
            JPanel savePanel = new JPanel(new GridLayout(1, 2));
            savePanel.setBackground(Color.BLACK);
            JButton saveButton1 = new JButton("Save");
            saveButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Saves the left-hand program of the pair on screen; saveButton2 below does
                    // the same for the right one.
                    save(ind1);
                }
            });
            JButton saveButton2 = new JButton("Save");
            saveButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    save(ind2);
                }
            });
            savePanel.add(saveButton1);
            savePanel.add(saveButton2);


            c.add(savePanel, BorderLayout.SOUTH);

            setTitle("EvoArt 1.01 - Click on the best image");
            // Shown from the constructor, so the window opens on the first comparison.
            setSize(400, 300);
            setVisible(true);
        }
    }
}
