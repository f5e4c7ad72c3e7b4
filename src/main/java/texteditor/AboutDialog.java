/*
 * Builds and shows a modal About box for the Worst Draft editor: a bold title label, a one-line
 * description and an OK button that disposes the dialog. The constructor lays out, sizes, places
 * and shows the dialog itself, so creating one is all a caller does.
 */
package texteditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {

    public AboutDialog(Component parent) {
        // Owned by the editor window, which is always on top, so that it opens above it
        super((Window) parent, "About Worst Draft", ModalityType.APPLICATION_MODAL);
        JLabel nameLabel = new JLabel("Worst Draft", JLabel.CENTER);
        nameLabel.setFont(new Font("book antiqua", Font.BOLD, 18));
        JLabel textLabel = new JLabel("A word processor for first drafts: keep writing, correct later.", JLabel.CENTER);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
        panel.add(nameLabel, BorderLayout.NORTH);
        panel.add(textLabel, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(panel);
        // Enter presses OK, so the box can be closed from the keyboard.
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
        pack();
        setLocationRelativeTo(parent);
        // As the dialog is modal, setVisible blocks until OK disposes it, so the constructor
        // returns only after the box is closed.
        setVisible(true);
    }
}
