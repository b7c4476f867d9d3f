/*
 * A small modeless dialog that shows a problem's name and a field for an optional seed. Start
 * stores the seed in Evolve's static seed and closes the dialog. It then starts an Evolve run for
 * the problem and the listener given to the constructor. The dialog shows itself from the
 * constructor, so creating it is enough.
 */
package ac.essex.gp.util;

import ac.essex.gp.Evolve;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.problems.Problem;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Shows a problem with an optional seed; Start runs it with the listener in its own thread.
 */
public class GPStartDialog extends JDialog {

    /**
     * Kept as fields so that the button's listener can read the seed when Start is pressed.
     */
    JTextField txtSeed;
    JButton btnStart;

    public GPStartDialog(Frame owner, final Problem problem, final GPActionListener listener) {
        super(owner, "Start");

        txtSeed = new JTextField(10);
        btnStart = new JButton("Start");
        btnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String seed = txtSeed.getText().trim();
                // Surrounding spaces are trimmed first, so a field holding only spaces counts as
                // blank.
                if (seed.isEmpty()) {
                    // A blank field stores -1, which the tests also restore after each run. Typing
                    // -1 stores the same value.
                    Evolve.seed = -1;
                } else {
                    try {
                        // The seed is static, so it remains set for every later Evolve until
                        // something resets it.
                        Evolve.seed = Long.parseLong(seed);
                    } catch (NumberFormatException ex) {
                        // Input that does not parse leaves the dialog open and the seed unchanged,
                        // so the user can correct the input and press Start again.
                        showError("The seed must be a number.");
                        return;
                    }
                }
                dispose();
                // start is called, not run, so the run goes on in its own thread and the Swing
                // event thread stays free.
                new Evolve(problem, listener).start();
            }
        });

        getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
        getContentPane().add(new JLabel(problem.getName()));
        getContentPane().add(new JLabel("Seed (optional):"));
        getContentPane().add(txtSeed);
        getContentPane().add(btnStart);
        pack();
        setLocationRelativeTo(owner);
        // A dialog made with just an owner and a title is modeless, so this call returns at once
        // and the constructor finishes while the dialog is showing.
        setVisible(true);
    }

    /**
     * Tells the user what is wrong.
     */
    protected void showError(String message) {
        // The message box is centred on this dialog and blocks until the user closes it.
        JOptionPane.showMessageDialog(this, message);
    }
}
