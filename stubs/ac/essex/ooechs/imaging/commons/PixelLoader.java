// Stand-in for the imaging library, written from its callers.
package ac.essex.ooechs.imaging.commons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Wraps an image and computes grey level, colour and texture measures from its pixels.
 * Coordinates past the border are clamped to the nearest edge pixel.
 */
public class PixelLoader {

    private static final PixelShape H_LINE_1 = PixelShape.line(true, 5, 1);
    private static final PixelShape H_LINE_2 = PixelShape.line(true, 5, 2);
    private static final PixelShape V_LINE_1 = PixelShape.line(false, 5, 1);
    private static final PixelShape V_LINE_2 = PixelShape.line(false, 5, 2);
    private static final PixelShape PERIMETER_1 = PixelShape.ring(1);
    private static final PixelShape PERIMETER_2 = PixelShape.ring(2);

    private final BufferedImage image;
    private float[] hslMeans;

    /** Wraps an image already in memory. */
    public PixelLoader(BufferedImage image) {
        this.image = image;
    }

    /** Reads an image from a file. */
    public PixelLoader(File file) throws IOException {
        image = ImageIO.read(file);
        if (image == null) {
            throw new IOException("Cannot read image: " + file);
        }
    }

    /** Returns the image width. */
    public int getWidth() {
        return image.getWidth();
    }

    /** Returns the image height. */
    public int getHeight() {
        return image.getHeight();
    }

    /** Returns the wrapped image. */
    public BufferedImage getBufferedImage() {
        return image;
    }

    /** Returns the RGB value at (x, y), clamped to the image. */
    private int getRGB(int x, int y) {
        x = Math.max(0, Math.min(image.getWidth() - 1, x));
        y = Math.max(0, Math.min(image.getHeight() - 1, y));
        return image.getRGB(x, y);
    }

    /** Returns the grey value 0..255 at (x, y): the mean of red, green and blue. */
    public int getGreyValue(int x, int y) {
        int rgb = getRGB(x, y);
        return (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
    }

    /** Writes the image in the format named by the file's ending. */
    public void saveAs(String filename) throws Exception {
        String format = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
        BufferedImage out = image;
        if (image.getColorModel().hasAlpha() && !format.equals("png")) {
            out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
        if (!ImageIO.write(out, format, new File(filename))) {
            throw new IOException("No image writer for: " + filename);
        }
    }

    /** Returns the mean hue of the image, 0..1. */
    public float getHueMean() {
        return getHslMeans()[0];
    }

    /** Returns the mean HSL saturation of the image, 0..1. */
    public float getSatMean() {
        return getHslMeans()[1];
    }

    /** Returns the mean HSL lightness of the image, 0..1. */
    public float getLightnessMean() {
        return getHslMeans()[2];
    }

    /** Computes the three HSL means in one pass and keeps them. */
    private float[] getHslMeans() {
        if (hslMeans == null) {
            double hue = 0, sat = 0, light = 0;
            for (int y = 0; y < getHeight(); y++) {
                for (int x = 0; x < getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                    hue += Color.RGBtoHSB(r, g, b, null)[0];
                    float max = Math.max(r, Math.max(g, b)) / 255f;
                    float min = Math.min(r, Math.min(g, b)) / 255f;
                    float l = (max + min) / 2;
                    light += l;
                    if (max != min) {
                        sat += (max - min) / (1 - Math.abs(2 * l - 1));
                    }
                }
            }
            double n = (double) getWidth() * getHeight();
            hslMeans = new float[]{(float) (hue / n), (float) (sat / n), (float) (light / n)};
        }
        return hslMeans;
    }

    /** Returns the absolute 3x3 Sobel response to change along x (vertical edges). */
    public float getHorizontalSobel(int x, int y) {
        int left = getGreyValue(x - 1, y - 1) + 2 * getGreyValue(x - 1, y) + getGreyValue(x - 1, y + 1);
        int right = getGreyValue(x + 1, y - 1) + 2 * getGreyValue(x + 1, y) + getGreyValue(x + 1, y + 1);
        return Math.abs(right - left);
    }

    /** Returns the absolute 3x3 Sobel response to change along y (horizontal edges). */
    public float getVerticalSobel(int x, int y) {
        int top = getGreyValue(x - 1, y - 1) + 2 * getGreyValue(x, y - 1) + getGreyValue(x + 1, y - 1);
        int bottom = getGreyValue(x - 1, y + 1) + 2 * getGreyValue(x, y + 1) + getGreyValue(x + 1, y + 1);
        return Math.abs(bottom - top);
    }

    /** Returns the absolute 4-neighbour Laplacian of the grey values. */
    public float getLaplacian(int x, int y) {
        return Math.abs(4 * getGreyValue(x, y) - getGreyValue(x - 1, y) - getGreyValue(x + 1, y)
                - getGreyValue(x, y - 1) - getGreyValue(x, y + 1));
    }

    /** Returns statistics of the 9 grey values around (x, y). */
    private StatisticsSolver get3x3GreyStats(int x, int y) {
        StatisticsSolver stats = new StatisticsSolver(9);
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                stats.addData(getGreyValue(x + dx, y + dy));
            }
        }
        return stats;
    }

    /** Returns the mean grey value of the 3x3 neighbourhood. */
    public float get3x3Mean(int x, int y) {
        return get3x3GreyStats(x, y).getMean();
    }

    /** Returns the range of grey values in the 3x3 neighbourhood. */
    public float get3x3Range(int x, int y) {
        return get3x3GreyStats(x, y).getRange();
    }

    /** Returns the population variance of grey values in the 3x3 neighbourhood. */
    public float get3x3Variance(int x, int y) {
        float sd = get3x3GreyStats(x, y).getStandardDeviation();
        return sd * sd;
    }

    /** Returns statistics of one colour channel (1 red, 2 green, 3 blue) over the 3x3 neighbourhood. */
    public StatisticsSolver get3x3Stats(int x, int y, int channel) {
        int shift;
        switch (channel) {
            case 1: shift = 16; break;
            case 2: shift = 8; break;
            case 3: shift = 0; break;
            default: throw new IllegalArgumentException("Unknown channel: " + channel);
        }
        StatisticsSolver stats = new StatisticsSolver(9);
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                stats.addData((getRGB(x + dx, y + dy) >> shift) & 0xFF);
            }
        }
        return stats;
    }

    /** A horizontal line 5 pixels long, 1 pixel wide, centred on the pixel. */
    public PixelShape getHLine1() {
        return H_LINE_1;
    }

    /** A horizontal line 5 pixels long, 2 pixels wide (rows y and y+1). */
    public PixelShape getHLine2() {
        return H_LINE_2;
    }

    /** A vertical line 5 pixels long, 1 pixel wide, centred on the pixel. */
    public PixelShape getVLine1() {
        return V_LINE_1;
    }

    /** A vertical line 5 pixels long, 2 pixels wide (columns x and x+1). */
    public PixelShape getVLine2() {
        return V_LINE_2;
    }

    /** The ring of 8 pixels at chessboard distance 1. */
    public PixelShape getPerimeter1() {
        return PERIMETER_1;
    }

    /** The ring of 16 pixels at chessboard distance 2. */
    public PixelShape getPerimeter2() {
        return PERIMETER_2;
    }
}
