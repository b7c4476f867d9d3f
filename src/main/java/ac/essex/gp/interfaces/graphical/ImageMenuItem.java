/*
 * Menu item labelled "Image <index>" that, when chosen, stores its index in the shared listener's
 * index field and sets its previousFitness to -1.0.
 */
package ac.essex.gp.interfaces.graphical;

import ac.essex.gp.training.TrainingImage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class ImageMenuItem extends JMenuItem {

    int i;

    public ImageMenuItem(final GraphicalListener graphicalListener, TrainingImage image, int index) {
        super("Image " + index);
        // Kept in a field so the click handler can read it later.
        this.i = index;

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                graphicalListener.previousFitness = -1.0;
                graphicalListener.index = i;
            }
        });
    }

}
