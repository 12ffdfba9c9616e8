/*
 * A modal dialog showing fixed license text in a read-only monospaced area, with an Ok button at
 * the bottom that hides it.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This class displays the license.
 * 
 */
class LicDialog extends JDialog {
	private JTextArea textArea = new JTextArea(10, 40);

	public LicDialog(JFrame parent) {
		// The true argument makes the dialog modal, so setVisible(true) blocks its caller until Ok
		// is pressed.
		super(parent, "License", true);
		textArea.setFont(new Font("Monospaced", Font.PLAIN, 14));
		textArea.setEditable(false);
		add(textArea, BorderLayout.CENTER);

		JButton b = new JButton("Ok");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding rather than disposing keeps the dialog, so it can be shown again.
				setVisible(false);
			}
		});
		JPanel panel = new JPanel();
		panel.add(b);
		add(panel, BorderLayout.SOUTH);

		setSize(360, 280);
		setLocation(60, 60);

		textArea.append("CFL Light - FREEWARE.\n");
		textArea.append("Please, buy CFL Full version.\n\n");
		textArea.append("(C) Alex Sample 2012\n");
		textArea.append("All rights reserved.");
	}
}
