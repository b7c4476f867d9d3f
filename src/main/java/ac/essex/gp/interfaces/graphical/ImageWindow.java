/*
 * Dialog owned by the listener's window that shows an image in the centre and a message label
 * below it, and is made visible as soon as it is built. setImage resizes it to fit the image and
 * swaps the icon. Closing it from the title bar clears the listener's displayOutput flag and
 * unticks the display-image menu item before disposing.
 */
package ac.essex.gp.interfaces.graphical;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

class ImageWindow extends JDialog {

    JLabel                  image;
    JLabel                  lblMessage;
    private GraphicalListener graphicalListener;

    public ImageWindow(final GraphicalListener graphicalListener) {
        super(graphicalListener.window);
        this.graphicalListener = graphicalListener;

        // create the dialog
        setTitle("Result Viewer");

        // create the components
        image = new JLabel();
        lblMessage = new JLabel();

        // add the components to the window
        Container content = getContentPane();
        content.add(image, BorderLayout.CENTER);
        content.add(lblMessage, BorderLayout.SOUTH);

        // position the window
        setLocation(graphicalListener.window.getX(), 50);

        // and we're all set
        setVisible(true);
        
        addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onClose();
			}
		});
    }

    public void setImage(BufferedImage img) {
        // The extra 50 pixels of height leave room for the message label, so a 200x150 image gives
        // a 200x200 dialog.
        setSize(img.getWidth(), img.getHeight() + 50);
        image.setIcon(new ImageIcon(img));
    }

    public void onClose() {
        graphicalListener.displayOutput = false;
        graphicalListener.window.mnuDisplayImage.setSelected(false);
        dispose();
    }
}
