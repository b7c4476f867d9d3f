/*
 * Checks the imaging terminals against values worked out by hand on 10x8 pictures from picture, in
 * which columns 0 to 4 have one colour and columns 5 to 9 another. run puts the image and a
 * position on a fresh DataStack and executes the terminal. It also checks that the returned value
 * equals stack.value, then hands back the stack so tests can read other fields. The tests cover a
 * black and white edge against a flat area, colour channels kept separate, pixels past the border,
 * and a saved bitmap read back as a TrainingImage.
 */
package ac.essex.gp.nodes.imaging;

import ac.essex.gp.nodes.imaging.image.*;
import ac.essex.gp.nodes.imaging.texture.*;
import ac.essex.gp.nodes.imaging.texture2.*;
import ac.essex.gp.nodes.imaging.texture3.*;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.training.TrainingImage;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** The imaging terminals read their features from the data stack's image at (x, y). */
public class ImagingTerminalsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 10x8 picture: one colour for x < 5, another from x = 5. */
    static PixelLoader picture(int left, int right) {
        // With 10 columns, a 5x5 window around (7, 4) covers columns 5 to 9, all on the right
        // side, which is what makes that point flat.
        BufferedImage img = new BufferedImage(10, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 10; x++) {
                img.setRGB(x, y, x < 5 ? left : right);
            }
        }
        return new PixelLoader(img);
    }

    /** Runs a terminal at (x, y) on a fresh stack. */
    static DataStack run(Terminal t, PixelLoader image, int x, int y) {
        DataStack stack = new DataStack();
        stack.setImage(image);
        stack.x = x;
        stack.y = y;
        double returned = t.execute(stack);
        // The delta of 0 demands that the returned value and stack.value are exactly equal.
        assertEquals(returned, stack.value, 0);
        return stack;
    }

    @Test
    public void everyTerminalGivesItsFeatureAtAnEdgeAndInAFlatArea() {
        // Each terminal's index matches its expected value in edge and flat; indices 32 to 34 are
        // the whole-image HSL means.
        Terminal[] t = {new HorizontalSobel(), new VerticalSobel(), new Laplacian(),
                new Mean(), new Range(), new Variance(), new RedMean(), new RedStdDev(),
                new GreenMean(), new GreenStdDev(), new BlueMean(), new BlueStdDev(),
                new HLine1Mean(), new HLine1StdDev(), new HLine1Edges(),
                new HLine2Mean(), new HLine2StdDev(), new HLine2Edges(),
                new VLine1Mean(), new VLine1StdDev(), new VLine1Edges(),
                new VLine2Mean(), new VLine2StdDev(), new VLine2Edges(),
                new Perimeter1Min(), new Perimeter1Max(), new Perimeter1Mean(), new Perimeter1StdDev(),
                new Perimeter2Min(), new Perimeter2Max(), new Perimeter2Mean(), new Perimeter2StdDev(),
                new ImageHueMean(), new ImageSaturationMean(), new ImageLightnessMean()};
        // For a window of n pixels holding only 0 and 255, with p of them white, the population
        // standard deviation is 255 * sqrt(p(n - p)) / n. The 3x3 window at (4, 4) spans columns 3
        // to 5, so p = 3 and n = 9 give 255 * sqrt(18) / 9, about 120.2.
        double sd9 = 255 * Math.sqrt(2) / 3; // 3 of 9 white
        double sd5 = 255 * Math.sqrt(6) / 5; // 2 of 5 white
        // (4, 4) is black with white columns 5 and 6 to its right
        double[] edge = {1020, 0, 255, 85, 255, sd9 * sd9, 85, sd9, 85, sd9, 85, sd9,
                102, sd5, 1, 102, sd5, 2, 0, 0, 0, 127.5, 127.5, 0,
                0, 255, 255 * 3 / 8.0, 255 * Math.sqrt(15) / 8,
                0, 255, 255 * 7 / 16.0, 255 * Math.sqrt(63) / 16, 0, 0, 0.5};
        // (7, 4) is white, and so is all of its 5x5 neighbourhood
        double[] flat = {0, 0, 0, 255, 0, 0, 255, 0, 255, 0, 255, 0, 255, 0, 0, 255, 0, 0,
                255, 0, 0, 255, 0, 0, 255, 255, 255, 0, 255, 255, 255, 0, 0, 0, 0.5};
        // Black on the left and white on the right puts the edge between columns 4 and 5.
        PixelLoader image = picture(0x000000, 0xFFFFFF);
        for (int i = 0; i < t.length; i++) {
            String name = t[i].getClass().getSimpleName();
            DataStack stack = run(t[i], image, 4, 4);
            assertEquals(name, edge[i], stack.value, 1e-2);
            // The flat case at (7, 4) must give zero for every edge and spread feature and 255 for
            // every mean.
            assertEquals(name, flat[i], run(t[i], image, 7, 4).value, 1e-2);
            // only the whole-image HSL means leave usesImaging unset
            assertEquals(name, i < 32, stack.usesImaging);
        }
    }

    @Test
    public void colourChannelsAndWholeImageHslAreSeparate() {
        // red left, light blue (128, 128, 255) right; (4, 4) sees 6 red and 3 blue pixels
        PixelLoader image = picture(0xFF0000, 0x8080FF);
        // With 6 pixels of one colour and 3 of another out of 9, the standard deviation is
        // sqrt(18) / 9 = sqrt(2) / 3 of the gap between the two values: 127 for red, 128 for green
        // and 255 for blue.
        double r2 = Math.sqrt(2) / 3;
        Terminal[] t = {new RedMean(), new GreenMean(), new BlueMean(),
                new RedStdDev(), new GreenStdDev(), new BlueStdDev(),
                new ImageHueMean(), new ImageSaturationMean(), new ImageLightnessMean(), new Mean()};
        // Each half covers 5 of the 10 columns, so each whole-image mean is the average of the two
        // halves' values, for example hue (0 + 2/3) / 2.
        double[] expected = {(6 * 255 + 3 * 128) / 9.0, 3 * 128 / 9.0, 85, 127 * r2, 128 * r2, 255 * r2,
                // hues 0 and 2/3; HSL saturation 1 on both; lightness 0.5 and 383/510
                1 / 3.0, 1, (0.5 + 383 / 510.0) / 2,
                // grey is the mean of the channels: 85 and 170
                (6 * 85 + 3 * 170) / 9.0};
        for (int i = 0; i < t.length; i++) {
            assertEquals(t[i].getClass().getSimpleName(), expected[i], run(t[i], image, 4, 4).value, 1e-3);
        }
    }

    @Test
    public void pixelsPastTheBorderRepeatTheEdgePixel() {
        PixelLoader image = picture(0x000000, 0xFFFFFF);
        // on the top row the missing row -1 copies row 0, so the edge stays vertical
        assertEquals(1020, run(new HorizontalSobel(), image, 4, 0).value, 0);
        // Repeating row 0 in place of row -1 makes the rows above and below equal, so the vertical
        // gradient is 0.
        assertEquals(0, run(new VerticalSobel(), image, 4, 0).value, 0);
        // The clamped 3x3 window still holds 3 white pixels out of 9, giving 85 as in the middle
        // of the image.
        assertEquals(85, run(new Mean(), image, 4, 0).value, 1e-3);
        // the white corner stays flat and white
        assertEquals(0, run(new Laplacian(), image, 9, 7).value, 0);
        assertEquals(0, run(new Range(), image, 9, 7).value, 0);
        // At the corner (9, 7), every perimeter pixel past the border repeats white pixels, so the
        // minimum stays 255.
        assertEquals(255, run(new Perimeter2Min(), image, 9, 7).value, 0);
        assertEquals(255, run(new VLine2Mean(), image, 9, 7).value, 0);
    }

    @Test
    public void savedBitmapLoadsBackAsTrainingImage() throws Exception {
        BufferedImage img = new BufferedImage(10, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 10; x++) {
                // x * 25 + y * 3 peaks at 246, so it fits in one byte, and multiplying by 0x010101
                // copies it into red, green and blue as a grey ramp.
                img.setRGB(x, y, (x * 25 + y * 3) * 0x010101);
            }
        }
        PixelLoader original = new PixelLoader(img);
        File bmp = new File(folder.getRoot(), "grey.bmp");
        File png = new File(folder.getRoot(), "grey.png");
        original.saveAs(bmp.getPath());
        original.saveAs(png.getPath());
        // A BMP file starts with the bytes "BM", and the PNG signature holds "PNG" at bytes 1 to
        // 3, so each file was written in the format its ending names.
        assertEquals("BM", new String(Files.readAllBytes(bmp.toPath()), 0, 2, "ISO-8859-1"));
        assertEquals("PNG", new String(Files.readAllBytes(png.toPath()), 1, 3, "ISO-8859-1"));
        TrainingImage loaded = new TrainingImage(bmp);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 10; x++) {
                // Every grey value must survive the bitmap round trip exactly.
                assertEquals(original.getGreyValue(x, y), loaded.getGreyValue(x, y));
            }
        }
        // each Sobel is 8 times the slope along its axis: 25 per column, 3 per row
        assertEquals(8 * 25, run(new HorizontalSobel(), loaded, 4, 4).value, 0);
        assertEquals(8 * 3, run(new VerticalSobel(), loaded, 4, 4).value, 0);
    }
}
