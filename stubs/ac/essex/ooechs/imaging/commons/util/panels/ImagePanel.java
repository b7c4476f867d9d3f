// Stand-in for the imaging library, written from its callers.
package ac.essex.ooechs.imaging.commons.util.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.JPanel;

/**
 * A panel that shows one image, at the top-left or centred.
 */
public class ImagePanel extends JPanel {

    private BufferedImage image;
    private boolean displayCentered;

    /** Shows the given image and sizes the panel to it. */
    public void setImage(BufferedImage image) {
        this.image = image;
        setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
        revalidate();
        repaint();
    }

    /** Chooses whether the image is drawn centred in the panel. */
    public void setDisplayCentered(boolean displayCentered) {
        this.displayCentered = displayCentered;
        repaint();
    }

    /** Draws the image. */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            int x = displayCentered ? (getWidth() - image.getWidth()) / 2 : 0;
            int y = displayCentered ? (getHeight() - image.getHeight()) / 2 : 0;
            g.drawImage(image, x, y, null);
        }
    }
}
