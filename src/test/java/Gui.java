import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Test helpers: read what the robot stand-in prints, find and click the window's parts, and
 * answer the modal dialog that a click opens.
 */
class Gui {
	interface Job {
		void run() throws Exception;
	}

	/**
	 * Runs the job and returns all it printed.
	 */
	static String printed(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush puts each printed line into the buffer before it is read.
		System.setOut(new PrintStream(bytes, true));
		try {
			job.run();
		} finally {
			// Restored even when the job throws, so System.out is never left captured.
			System.setOut(out);
		}
		return bytes.toString();
	}

	/**
	 * Runs the job and returns the commands the robot stand-in printed, sensor readings left out.
	 */
	static List<String> commands(Job job) throws Exception {
		List<String> commands = new ArrayList<>();
		for (String line : printed(job).split("\n"))
			if (line.matches("(setWheelVelocities|turn|buzz|setLED|stopWheels|quit)\\b.*"))
				commands.add(line);
		return commands;
	}

	/**
	 * Depth first; returns the first match, or null when none is found.
	 */
	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static JButton button(Container root, String text) {
		return find(root, JButton.class, b -> text.equals(b.getText()));
	}

	static JMenuItem menuItem(JFrame frame, String text) {
		return find(frame.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, i -> text.equals(i.getText()));
	}

	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	static List<String> shown(JFrame frame) {
		JList<?> list = find(frame, JList.class, l -> true);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			shown.add(list.getModel().getElementAt(i).toString());
		return shown;
	}

	/**
	 * Clicks the button, answers the modal dialog it opens, and returns once the click is done.
	 */
	static void answer(AbstractButton button, Consumer<Dialog> answer) throws Exception {
		// invokeLater, since doClick does not return while its modal dialog is open.
		SwingUtilities.invokeLater(button::doClick);
		Dialog dialog = null;
		// Waits at most 1000 * 10 ms = 10 seconds; if no dialog shows, the answer gets null.
		for (int i = 0; dialog == null && i < 1000; i++) {
			Thread.sleep(10);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					dialog = (Dialog) w;
		}
		Dialog shown = dialog;
		SwingUtilities.invokeAndWait(() -> answer.accept(shown));
		// The empty job waits until events queued by the answer, such as closing the dialog, have
		// run.
		SwingUtilities.invokeAndWait(() -> { });
	}
}
