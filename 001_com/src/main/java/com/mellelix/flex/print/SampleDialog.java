/*
 * Shows a test dialog whose check boxes and radio buttons mirror a Properties data model: the OK,
 * Cancel and Apply options, an alignment choice and an always-dirty switch. The constructor copies
 * the model into the controls through updateData(false). Each control's action listener calls
 * setDirty. updateData(true) writes the controls back into the model, replacing its contents. In
 * both directions the selections are also packed into an int bit set and passed to
 * setDialogProperties. main loads the model from a properties file in the working directory, shows
 * the dialog, then saves the model back to the same file.
 */
package com.mellelix.flex.print;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class SampleDialog extends JOptionsDialog {
private static final long serialVersionUID = 1L;
private static final String c_dialogName = "JOptionsDialog Test Application";

private JCheckBox m_jcbShowOK;
private JCheckBox m_jcbShowCancel;
private JCheckBox m_jcbShowApply;
private JCheckBox m_jcbDirtyBehaviour;
private JRadioButton m_jrbLeftAlign;
private JRadioButton m_jrbRightAlign;
private JRadioButton m_jrbCenterAlign;
/**
 * The same Properties object given to the constructor is read, cleared and refilled in place, and
 * getDataModel returns that object, so the caller sees every write.
 */
private Properties m_prop;

public SampleDialog(Frame parent, Properties dataModel, boolean modal) {
	super(parent, c_dialogName, modal);

	m_prop = dataModel;
	setResizable(false);

	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	// The controls are dereferenced during this read, so initBodyPane must already have built them
	// by this point.
	updateData(false);

}

/**
 * Builds the controls that updateData reads and writes; every check box and radio button gets a
 * listener that calls setDirty.
 */
protected Container initBodyPane() {
	JPanel jpButtons = new JPanel();
	jpButtons.setLayout(new GridLayout(3, 1));
	Border border = BorderFactory.createBevelBorder(BevelBorder.RAISED);
	jpButtons.setBorder(BorderFactory.createTitledBorder(border, "Buttons"));

	m_jcbShowOK = new JCheckBox("Show OK");
	m_jcbShowOK.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setDirty();
		}
	});
	jpButtons.add(m_jcbShowOK);

	m_jcbShowCancel = new JCheckBox("Show Cancel");
	m_jcbShowCancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setDirty();
		}
	});
	jpButtons.add(m_jcbShowCancel);

	m_jcbShowApply = new JCheckBox("Show Apply");
	m_jcbShowApply.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setDirty();
		}
	});
	jpButtons.add(m_jcbShowApply);

	JPanel jpAlignDirty = new JPanel();
	jpAlignDirty.setLayout(new GridLayout(2, 1));

	JPanel jpAlign = new JPanel();
	jpAlign.setBorder(BorderFactory.createTitledBorder(border, "Alignment"));

	// The group keeps at most one alignment selected; none is selected until the model or a click
	// selects one.
	ButtonGroup bg = new ButtonGroup();
	m_jrbLeftAlign = new JRadioButton("Left");
	m_jrbLeftAlign.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setDirty();
		}
	});
	jpAlign.add(m_jrbLeftAlign);
	bg.add(m_jrbLeftAlign);

	m_jrbCenterAlign = new JRadioButton("Center");
	m_jrbCenterAlign.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setDirty();
		}
	});
	jpAlign.add(m_jrbCenterAlign);
	bg.add(m_jrbCenterAlign);

	m_jrbRightAlign = new JRadioButton("Right");
	m_jrbRightAlign.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setDirty();
		}
	});
	jpAlign.add(m_jrbRightAlign);
	bg.add(m_jrbRightAlign);

	jpAlignDirty.add(jpAlign);
	m_jcbDirtyBehaviour = new JCheckBox("Set BEHAVE_DIRTY_ALWAYS");
	m_jcbDirtyBehaviour.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setDirty();
		}
	});
	jpAlignDirty.add(m_jcbDirtyBehaviour);

	JPanel jpBody = new JPanel();
	jpBody.setBorder(border);
	jpBody.add(jpButtons, BorderLayout.WEST);
	jpBody.add(jpAlignDirty, BorderLayout.EAST);

	return jpBody;
}

protected void updateData(boolean toModel) {

	// Bits set in either direction: OK 1, Cancel 2, Apply 4, left 8, right 0x10, center 0x20,
	// always-dirty 0x40000000. For example, OK, Cancel and center give 1|2|0x20 = 0x23 = 35.
	int flags = 0;

	if (toModel) {
		// Clearing first means an unselected option leaves no key behind; when reading, only a
		// key's presence counts and the stored value is never examined.
		m_prop.clear();
		if (m_jcbShowOK.isSelected()) {
			flags |= 1;
			m_prop.setProperty("OPTION_OK", "set");
		}
		if (m_jcbShowCancel.isSelected()) {
			flags |= 2;
			m_prop.setProperty("OPTION_CANCEL", "set");
		}
		if (m_jcbShowApply.isSelected()) {
			flags |= 4;
			m_prop.setProperty("OPTION_APPLY", "set");
		}
		if (m_jrbLeftAlign.isSelected()) {
			flags |= 8;
			m_prop.setProperty("STYLE_LEFT_ALIGN", "set");
		}
		if (m_jrbRightAlign.isSelected()) {
			flags |= 0x10;
			m_prop.setProperty("STYLE_RIGHT_ALIGN", "set");
		}
		if (m_jrbCenterAlign.isSelected()) {
			flags |= 0x20;
			m_prop.setProperty("STYLE_CENTER_ALIGN", "set");
		}
		if (m_jcbDirtyBehaviour.isSelected()) {
			flags |= 0x40000000;
			m_prop.setProperty("BEHAVE_DIRTY_ALWAYS", "set");
		}
	} else {
		// Reading only ever selects controls; a missing key leaves its control unchanged rather
		// than clearing it.
		if (m_prop.getProperty("OPTION_OK") != null) {
			flags |= 1;
			m_jcbShowOK.setSelected(true);
		}
		if (m_prop.getProperty("OPTION_CANCEL") != null) {
			flags |= 2;
			m_jcbShowCancel.setSelected(true);
		}
		if (m_prop.getProperty("OPTION_APPLY") != null) {
			flags |= 4;
			m_jcbShowApply.setSelected(true);
		}
		if (m_prop.getProperty("STYLE_LEFT_ALIGN") != null) {
			flags |= 8;
			m_jrbLeftAlign.setSelected(true);
		}
		if (m_prop.getProperty("STYLE_CENTER_ALIGN") != null) {
			flags |= 0x20;
			m_jrbCenterAlign.setSelected(true);
		}
		if (m_prop.getProperty("STYLE_RIGHT_ALIGN") != null) {
			flags |= 0x10;
			m_jrbRightAlign.setSelected(true);
		}
		if (m_prop.getProperty("BEHAVE_DIRTY_ALWAYS") != null) {
			flags |= 0x40000000;
			m_jcbDirtyBehaviour.setSelected(true);
		}
	}

	setDialogProperties(flags);
}

public Properties getDataModel() {
	return m_prop;
}

public static void main(String[] args) {

	// A missing or unreadable file only prints a message, and the dialog then opens with an empty
	// model, so no control is selected from it.
	Properties pConfig = new Properties();
	try {
		InputStream infile = new FileInputStream("SampleDialog.properties");
		pConfig.load(infile);
		infile.close();
	} catch (FileNotFoundException e) {
		System.out.println("SampleDialog.properties file not found!");
	} catch (Exception e) {
		System.out.println("Failed to load properties file.");
		e.printStackTrace();
	}

	SampleDialog sample = new SampleDialog(null, pConfig, true);
	sample.setVisible(true);

	// The same object passed to the constructor, holding whatever updateData(true) last stored.
	pConfig = sample.getDataModel();
	try {
		// Overwrites the file the model was loaded from, in the working directory.
		OutputStream outfile = new FileOutputStream("SampleDialog.properties");
		pConfig.store(outfile, "Properties for SampleDialog");
		outfile.close();
	} catch (FileNotFoundException e) {
		System.out.println("Cannot open file SampleDialog.properties!");
	} catch (Exception e) {
		System.out.println("Failed to save properties file.");
		e.printStackTrace();
	}

	System.exit(0);
}
}
