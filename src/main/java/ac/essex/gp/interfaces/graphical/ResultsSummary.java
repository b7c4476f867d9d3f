package ac.essex.gp.interfaces.graphical;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class ResultsSummary extends JDialog {

    JTextArea area;
    /**
     * Starting at Double.MAX_VALUE makes the first call build the text, unless the last fitness is
     * itself Double.MAX_VALUE.
     */
    double    bestFitness = Double.MAX_VALUE;

    public ResultsSummary(final MainWindow owner, Vector<GenerationResult> results) {
        super(owner);

        area = new JTextArea();
        JScrollPane scrollpane = new JScrollPane(area);

        // add the components
        getContentPane().add(scrollpane, BorderLayout.CENTER);
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton btnClose = new JButton("Close");
        // The Close button and the title bar both untick the owner's summary menu item.
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
                owner.mnuGpSummary.setSelected(false);
            }
        });
        
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
                owner.mnuGpSummary.setSelected(false);
            }
        });

        controls.add(btnClose);
        getContentPane().add(controls, BorderLayout.SOUTH);

        // show the dialog
        setTitle("GP Summary");
        setSize(300, 340);
        setLocation(200, 200);
        setVisible(true);

        // and display the results
        displayResults(results);
    }

    /**
     * Throws NoSuchElementException if results is empty, because of lastElement.
     */
    public void displayResults(Vector<GenerationResult> results) {
        // only rebuild the text when the fitness of the last result changes

        double fitness = results.lastElement().individual.getKozaFitness();
        // An exact comparison on the last result only, so changes to earlier entries alone leave
        // the text unchanged.
        if (fitness != bestFitness) {

            bestFitness = fitness;

            // build up the text
            StringBuffer buf = new StringBuffer(GenerationResult.getCSVHeader());
            buf.append("\n");
            // Starting at -1 lists the first result, unless its hits are also -1.
            int hits = -1;

            // list only the results where the number of hits changes
            for (int i = 0; i < results.size(); i++) {
                GenerationResult result = results.elementAt(i);
                // A row whose hits equal the previous row's is skipped. For example, hits 3,3,5,5
                // lists rows 1 and 3.
                if (result.individual.getHits() != hits) {
                    hits = result.individual.getHits();
                    buf.append(result.toCSV());
                    buf.append("\n");
                }
            }

            // and update
            area.setText(buf.toString());

        }
    }
}
