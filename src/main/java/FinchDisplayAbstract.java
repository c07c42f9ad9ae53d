import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Window base over a FinchData: holds the close flag that FinchDriver waits on, gives the window
 * its file menu, and starts closing when the window is closed.
 */
@SuppressWarnings("serial")
public abstract class FinchDisplayAbstract extends JFrame {
	protected FinchData finchData;
	// True until closeFinch clears it; read by the FinchDriver.main thread.
	protected volatile boolean closeFlag = true;

	public FinchDisplayAbstract(FinchData finchData) {
		this.finchData = finchData;
		// Closing the window runs closeFinch just as the Exit path can, so the driver thread sees
		// the close flag cleared and shuts the robot down.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeFinch();
			}
		});
	}

	/**
	 * Gives the window a menu bar with one menu of the file commands.
	 * @param title menu title
	 */
	protected void createMenu(String title) {
		// Tests find these items by label and the first menu only, so renaming or moving one
		// breaks them.
		JMenu menu = new JMenu(title);
		// The merge flag adds the file's actions to the current list instead of replacing it.
		addMenuItem(menu, "Load Text", e -> loadText(false));
		addMenuItem(menu, "Merge Text", e -> loadText(true));
		addMenuItem(menu, "Load Binary", e -> loadBinary(false));
		addMenuItem(menu, "Merge Binary", e -> loadBinary(true));
		addMenuItem(menu, "Save Binary", e -> saveBinary());
		addMenuItem(menu, "Exit", e -> exitChooser());
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		setJMenuBar(menuBar);
	}

	private void addMenuItem(JMenu menu, String label, ActionListener listener) {
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(listener);
		menu.add(item);
	}

	protected abstract void closeFinch();

	protected abstract void loadText(boolean merge_flag);

	protected abstract void loadBinary(boolean merge_flag);

	protected abstract void saveBinary();

	protected abstract void exitChooser();
}
