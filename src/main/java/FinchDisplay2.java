/*
 * A Swing window for browsing, editing and running the action list held by a FinchData. The
 * name-filter field at the top controls both which actions are listed and which are executed. The
 * east column opens the edit dialog, deletes selected actions or cleans the list. Every handler
 * that changes the data then calls resetActionList so the JList matches finchData. The file
 * methods go through file choosers, and closeFinch clears closeFlag, which the driver polls to
 * decide when to shut down.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FinchDisplay2 extends FinchDisplayAbstract {
	private JPanel njp, njp2, njp3;
	private JPanel sjp;
	private JPanel ejp;
	private JTextField jtf;
	private String menuTitle = "FILE";
	private JScrollPane scrollPane;
	private JList jlist;
	/**
	 * This field initializer runs after super(finchData) returns, so it sees whatever the
	 * superclass stored.
	 */
	private FinchActionDialog dialog = new FinchActionDialog(finchData);

	public FinchDisplay2(FinchData finchData) {
		super(finchData);
		createMenu(menuTitle);

		// North (upper) panel:
		njp = new JPanel(new GridLayout(0, 1, 10, 10));
		njp2 = new JPanel();
		njp.add(njp2);
		njp3 = new JPanel(new FlowLayout());
		njp.add(njp3);

		// This is our search field
		JLabel label = new JLabel("Name filter:");
		njp2.add(label, BorderLayout.WEST);
		jtf = new JTextField("", 15);
		njp2.add(jtf, BorderLayout.EAST);
		// Pressing Enter in the filter field refreshes the list.
		jtf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetActionList();
			}
		});
		JButton button = new JButton("Clear");
		njp2.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jtf.setText("");
				resetActionList();
			}
		});

		JButton button_execute = new JButton("Execute");
		button_execute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execute(false);
			}
		});
		njp3.add(button_execute);

		JButton button_execute_reverse = new JButton("Execute Reverse");
		button_execute_reverse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execute(true);
			}
		});
		njp3.add(button_execute_reverse);

		njp.setBorder(new TitledBorder(""));

		add(njp, BorderLayout.NORTH);

		// This is our action list
		jlist = new JList();
		scrollPane = new JScrollPane(jlist, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(scrollPane, BorderLayout.CENTER);

		// East:
		ejp = new JPanel(new GridLayout(0, 1, 10, 10));

		JButton button_new = new JButton("New");
		button_new.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialogAction(false);
			}
		});
		ejp.add(button_new);

		JButton button_edit = new JButton("Edit");
		button_edit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialogAction(true);
			}
		});
		ejp.add(button_edit);

		JButton button_delete = new JButton("Delete");
		button_delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delete_list_items();
			}
		});
		ejp.add(button_delete);

		JButton button_clean = new JButton("Clean");
		button_clean.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clean();
			}
		});
		ejp.add(button_clean);

		ejp.setBorder(new TitledBorder("Actions"));
		add(ejp, BorderLayout.EAST);
	}

	/**
	 * When editing, only the first selected action is loaded into the dialog; with no selection,
	 * Edit behaves like New. The result is read as soon as setVisible returns, and null means
	 * nothing changes. An edited action is replaced by deleting the old one and adding the new
	 * one, and add re-sorts the list.
	 */
	protected void dialogAction(boolean existFlag) {
		FinchAction action = null, newaction;
		if (existFlag) {
			Object[] values = jlist.getSelectedValues();
			if (values.length > 0) {
				action = (FinchAction) values[0];
				dialog.setAction(action);
			} else
				dialog.setAction(null);
		} else
			dialog.setAction(null);
		dialog.setVisible(true);
		newaction = dialog.getAction();
		if (newaction == null)
			return;
		if (action != null)
			finchData.delete(action);
		finchData.add(newaction);
		resetActionList();
	}

	protected void delete_list_items() {
		Object[] values = jlist.getSelectedValues();
		for (int i = 0; i < values.length; i++)
			finchData.delete((FinchAction) values[i]);
		resetActionList();
	}

	protected void clean() {
		finchData.clean();
		resetActionList();
	}

	protected void execute(boolean reverse) {
		// An empty filter is sent as "all" so that the whole list runs.
		String filter = getFilter();
		if (filter.equalsIgnoreCase(""))
			filter = "all";
		finchData.execute(filter, reverse);
	}

	/**
	 * Only the first whitespace-separated token is used; "jog left" gives "jog". Text that is
	 * empty, all whitespace or starts with a space gives "", which means no filter.
	 */
	private String getFilter() {
		String filter = jtf.getText();
		String[] strg_set = filter.split("\\s+");
		if (strg_set.length == 0)
			return "";
		else
			return strg_set[0];
	}

	protected void resetActionList() {
		FinchActionList actionList;
		String filter = getFilter();
		if (filter.equalsIgnoreCase(""))
			actionList = finchData.getFinchActionList();
		else
			actionList = finchData.getFinchActionList(filter);
		// The JList gets a snapshot array, so later changes to finchData show only after the next
		// reset.
		jlist.setListData(actionList.toArray());
		jlist.repaint();
	}

	protected void closeFinch() {
		// Clearing the flag ends the driver's polling loop, which then stops the wheels and exits.
		closeFlag = false;
		System.out.println("Initiate closing...");
	}

	protected void loadText(boolean merge_flag) {
		// The chooser starts in the working directory; the extension filter only narrows what is
		// shown.
		JFileChooser chooser = new JFileChooser(".");
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Text Files", "txt");
		chooser.setFileFilter(filter);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			finchData.loadText(chooser.getSelectedFile(), merge_flag);
			resetActionList();
		}
	}

	protected void loadBinary(boolean merge_flag) {
		JFileChooser chooser = new JFileChooser(".");
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Binary Files", "dat");
		chooser.setFileFilter(filter);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			finchData.loadBinary(chooser.getSelectedFile(), merge_flag);
			resetActionList();
		}
	}

	protected void saveBinary() {
		JFileChooser chooser = new JFileChooser(".");
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Binary Files", "dat");
		chooser.setFileFilter(filter);
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			finchData.saveBinary(chooser.getSelectedFile());
	}

	protected void exitChooser() {
		// A null parent makes the dialog use a default frame instead of this window.
		int ret = JOptionPane.showConfirmDialog(null, "Are you sure you want to quit?", "Exiting ...", JOptionPane.YES_NO_OPTION);
		if (ret == JOptionPane.YES_OPTION)
			closeFinch();
	}

	public boolean getCloseFlag () {
		return closeFlag;
	}
}
