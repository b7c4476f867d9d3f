package ac.essex.gp.problems.art.examples;

import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.util.panels.ImagePanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/**
 * Subclasses supply evaluate; render calls it with each pixel mapped onto a 0-100 scale in both
 * axes, not with raw pixel coordinates.
 */
public abstract class ArtProgram {

	public ArtProgram() {		
	}
	
	/**
	 * The main method called for every pixel in the BufferedImage being rendered.
	 * 
	 * @param x
	 * @param y
	 * @return the colour as a packed RGB int
	 */
	protected abstract double evaluate(double x, double y);

	/**
	 * Renders a large image and saves it to disk
	 * 
	 */
	public void saveImage() {
		BufferedImage out = render(1280, 1024);
		try {// Save the output image to disc
			// The millisecond timestamp gives each save its own file name. Any failure only prints
			// a message and is not rethrown.
			new PixelLoader(out).saveAs("/home/artist/Desktop/evoart" + System.currentTimeMillis() + ".bmp");
		} catch (Exception e) {
			System.err.println("Can't save image: " + e);
		}
	}

	/**
	 * Get a colour as a packed int for use in the rendered image
	 * 
	 * @param r
	 *            the amount of red 0-255 (numbers are clipped to sensible range)
	 * @param g
	 *            the amount of green 0-255 (numbers are clipped to sensible range)
	 * @param b
	 *            the amount of blue 0-255 (numbers are clipped to sensible range)
	 * @return the created colour
	 */
	public int getColour(double r, double g, double b) {
		// Clipping before the int cast keeps Color's 0-255 check from throwing. Fractions are
		// truncated, so 254.9 becomes 254.
		r = Math.max(0, Math.min(r, 255));
		g = Math.max(0, Math.min(g, 255));
		b = Math.max(0, Math.min(b, 255));
		return new Color((int) r, (int) g, (int) b).getRGB();
	}

	/**
	 * Average two colours
	 * 
	 * @param colour1
	 *            an int representing a colour as packed by getColour
	 * @param colour2
	 *            an int representing a colour as packed by getColour
	 * @return
	 */
	public int combine(double colour1, double colour2) {
		// Color(int) ignores the alpha byte, so only the low 24 RGB bits of each value matter.
		Color c1 = new Color((int) colour1);
		Color c2 = new Color((int) colour2);
		// Integer division rounds down, so red values of 255 and 0 average to 127.
		int r = (c1.getRed() + c2.getRed()) / 2;
		int g = (c1.getGreen() + c2.getGreen()) / 2;
		int b = (c1.getBlue() + c2.getBlue()) / 2;
		return new Color(r, g, b).getRGB();
	}

	/**
	 * Calculate the distance from (x1, y1) to (x2, y2)
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public double dist(double x1, double y1, double x2, double y2) {
		double xDiff = x1 - x2;
		double yDiff = y1 - y2;
		return Math.sqrt(xDiff * xDiff + yDiff * yDiff);
	}

	public void displayImage() {
		JFrame f = new JFrame();
		Container c = f.getContentPane();
		ImagePanel ip = new ImagePanel();
		c.add(ip);
		ip.setImage(render(400, 300));
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setSize(640, 480);
		f.setVisible(true);
	}

	/**
	 * Render the image
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public BufferedImage render(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

		for (int y = 0; y < height; y++) {
			// Prints one dot per row as progress output.
			System.out.print(".");
			for (int x = 0; x < width; x++) {
				// For example, with width 400, column 200 maps to 50, and the last column stays
				// just under 100. The double from evaluate is cast to int and stored as packed
				// RGB.
				image.setRGB(x, y, (int) evaluate((x / (double) width) * 100, (y / (double) height) * 100));
			}
		}
		return image;
	}
}
