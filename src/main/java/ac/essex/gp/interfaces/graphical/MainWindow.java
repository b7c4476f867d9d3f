/*
 * Builds the run's status window. A label and a progress bar are updated by showProgress. A View
 * menu has check items that open or close the results summary and the output image window. An
 * Image menu has one item per training image and redraws the output on the chosen one.
 * GraphicalListener reads the summary and imageWindow fields and calls into this window on the
 * event thread.
 */
package ac.essex.gp.interfaces.graphical;

import ac.essex.gp.individuals.Individual;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The run's progress, with menus that open the summary and the output, and choose the image.
 */
class MainWindow extends JFrame {

    JLabel lblStatus;
    JProgressBar progress;
    JCheckBoxMenuItem mnuGpSummary;
    JCheckBoxMenuItem mnuDisplayImage;
    ResultsSummary summary;
    ImageWindow imageWindow;

    public MainWindow(final GraphicalListener listener) {
        super("Evolution");

        lblStatus = new JLabel("Waiting for the first generation");
        progress = new JProgressBar();
        getContentPane().add(lblStatus, BorderLayout.CENTER);
        getContentPane().add(progress, BorderLayout.SOUTH);

        mnuGpSummary = new JCheckBoxMenuItem("GP Summary");
        mnuGpSummary.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Unticking disposes the summary and clears the field, so GraphicalListener stops
                // sending it results.
                if (!mnuGpSummary.isSelected()) {
                    summary.dispose();
                    summary = null;
                } else if (listener.results.isEmpty()) {
                    // the summary needs a generation to list
                    mnuGpSummary.setSelected(false);
                } else {
                    summary = new ResultsSummary(MainWindow.this, listener.results);
                }
            }
        });

        mnuDisplayImage = new JCheckBoxMenuItem("Display Output");
        mnuDisplayImage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The image window is made before drawOutput, which draws into it; if no
                // generation has ended yet, nothing is drawn.
                if (mnuDisplayImage.isSelected()) {
                    listener.displayOutput = true;
                    imageWindow = new ImageWindow(listener);
                    listener.drawOutput();
                } else {
                    imageWindow.onClose();
                }
            }
        });

        JMenu view = new JMenu("View");
        view.add(mnuGpSummary);
        view.add(mnuDisplayImage);

        JMenu images = new JMenu("Image");
        for (int i = 0; i < listener.images.size(); i++) {
            ImageMenuItem item = new ImageMenuItem(listener, listener.images.elementAt(i), i);
            // later, so the item's own listener has set the index first
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            listener.drawOutput();
                        }
                    });
                }
            });
            images.add(item);
        }

        JMenuBar bar = new JMenuBar();
        bar.add(view);
        bar.add(images);
        setJMenuBar(bar);

        setSize(400, 120);
        setVisible(true);
    }

    void showProgress(int generation, int generations, Individual best) {
        progress.setMaximum(generations);
        // Generations count from 0, so adding 1 fills the bar at the last one: of 50 generations,
        // generation 49 shows 50.
        progress.setValue(generation + 1);
        lblStatus.setText("Generation " + generation + ", best fitness " + best.getKozaFitness() + ", hits " + best.getHits());
    }
}
