/*
 * Exercises FinchDisplay2 through its menu items, buttons, filter field and list, each test on a
 * fresh window over a new FinchData that is disposed afterwards. File jobs go through Gui.answer,
 * which clicks a menu item and answers the file chooser it opens. Results are read back as the
 * list's displayed strings. One test launches this class's main in a separate JVM, so
 * FinchDriver.main runs as at start-up while a helper thread inspects the window and then closes
 * it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import finch.Finch;

/**
 * The window's jobs, run from its menu and buttons on the robot stand-in.
 */
class FinchDisplayTest {
	/**
	 * Three lines in the text format: name, priority, type, then that type's numbers. Two share
	 * the name go with different priorities, so they sort and filter together.
	 */
	static final String ACTIONS = "beep 5 SOUND 500 440\n"
			+ "go 3 JOG 1000 20 20\n"
			+ "go 1 SJOG 2000 10 -10\n";

	@TempDir
	Path dir;
	FinchDisplay2 display;

	@BeforeEach
	void open() {
		display = new FinchDisplay2(new FinchData(new Finch()));
	}

	@AfterEach
	void close() {
		display.dispose();
	}

	/**
	 * Starts FinchDriver as a user does, prints what its window shows, then closes the window.
	 */
	public static void main(String[] args) {
		// Runs beside FinchDriver.main. It polls every 50 ms until some frame is showing and
		// checks that the file menu holds all six items. It then prints the title, the size and
		// that check as one line.
		new Thread(() -> {
			JFrame window = null;
			while (window == null) {
				FinchDriver.mySleep(50);
				for (Frame frame : Frame.getFrames())
					// The tree lock makes what the driver's thread set before showing the window seen here.
					synchronized (frame.getTreeLock()) {
						if (frame.isShowing())
							window = (JFrame) frame;
					}
			}
			boolean menu = true;
			for (String item : List.of("Load Text", "Merge Text", "Load Binary", "Merge Binary", "Save Binary", "Exit"))
				menu &= Gui.menuItem(window, item) != null;
			System.out.println(window.getTitle() + " " + window.getWidth() + "x" + window.getHeight() + " " + menu);
			// Posting WINDOW_CLOSING reaches the window listener as a user's close would, which
			// calls closeFinch. The parent test expects the closing message, stopWheels and quit
			// right after the printed line.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		}).start();
		FinchDriver.main(args);
	}

	@Test
	void startsTheWindowAndStopsTheRobotWhenItIsClosed() throws Exception {
		// Runs this class's main in a child JVM with the same class path. Both output streams go
		// into one file, so the driver starts and ends in its own process.
		Process driver = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "FinchDisplayTest").redirectErrorStream(true)
				.redirectOutput(dir.resolve("out").toFile()).start();
		// Waits up to 60 seconds, then kills the process in any case so that a hung driver cannot
		// outlive the test. Each check that follows passes the captured output as its failure
		// message.
		boolean ended = driver.waitFor(60, TimeUnit.SECONDS);
		driver.destroyForcibly().waitFor();
		String out = Files.readString(dir.resolve("out"));
		assertTrue(ended, out);
		assertEquals(0, driver.exitValue(), out);
		assertTrue(out.contains("Finch Interface 600x400 true\nInitiate closing...\nstopWheels\nquit\n"), out);
	}

	/**
	 * Clicks the menu item, finds the JFileChooser inside the modal dialog it opens, selects the
	 * file and approves it, as the dialog's approve button would.
	 */
	void choose(String item, File file) throws Exception {
		Gui.answer(Gui.menuItem(display, item), dialog -> {
			JFileChooser chooser = Gui.find(dialog, JFileChooser.class, c -> true);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	File write(String name, String text) throws Exception {
		return Files.writeString(dir.resolve(name), text).toFile();
	}

	@Test
	void loadsAndMergesTextFiles() throws Exception {
		choose("Load Text", write("a.txt", "old 1 SOUND 1 1\n"));
		// The FLY line is reported and skipped while the other lines load. This Load Text replaces
		// old from a.txt, and the entries show sorted by name, then priority.
		String printed = Gui.printed(() -> choose("Load Text", write("b.txt", ACTIONS + "bad 1 FLY 3\n")));
		assertTrue(printed.contains("Unable to parse line: bad 1 FLY 3"), printed);
		assertEquals(List.of("beep: priority=5, Duration: 500, Tone: 440",
				"go: priority=1, Duration: 2000, Jog: 10.0, -10.0, Jog Scaled: 10.0, -10.0",
				"go: priority=3, Duration: 1000, Jog: 20.0, 20.0"), Gui.shown(display));

		// Merge Text adds to the list. The meta line names go and beep, and its text shows
		// leftobstacle and whilenot as Left Obstacle and While Not.
		choose("Merge Text", write("c.txt", "go 2 TURN 90 20\nalpha 1 ORIENT up\ndance 7 META go beep leftobstacle whilenot 0.5 0.1\n"));
		assertEquals(List.of("alpha: priority=1, Guarded Orientation: up",
				"beep: priority=5, Duration: 500, Tone: 440",
				"dance: priority=7, Meta: go(beep), While Not(Left Obstacle), Scale factor = 0.5, Min = 0.1",
				"go: priority=1, Duration: 2000, Jog: 10.0, -10.0, Jog Scaled: 10.0, -10.0",
				"go: priority=2, Turn: 90.0, 20.0",
				"go: priority=3, Duration: 1000, Jog: 20.0, 20.0"), Gui.shown(display));
	}

	@Test
	void savesAndLoadsAndMergesBinaryFiles() throws Exception {
		// The list includes a meta action, so the binary round trip covers that type too.
		choose("Load Text", write("a.txt", ACTIONS + "m 9 META go beep all whilenot 0.5 0.1\n"));
		List<String> saved = Gui.shown(display);
		File dat = dir.resolve("a.dat").toFile();
		choose("Save Binary", dat);
		assertTrue(dat.length() > 0);

		// Loading other first means the later Load Binary must replace the list, not add to it,
		// for the equality below to hold.
		choose("Load Text", write("b.txt", "other 1 SOUND 1 1\n"));
		choose("Load Binary", dat);
		assertEquals(saved, Gui.shown(display));
		// Merging the same file doubles the list. Sorting by name then priority puts each entry
		// beside its copy, so the first saved entry shows at both index 0 and index 1.
		choose("Merge Binary", dat);
		assertEquals(2 * saved.size(), Gui.shown(display).size());
		assertEquals(saved.get(0), Gui.shown(display).get(1));
	}

	@Test
	void filtersByNameInAnyCaseAndClears() throws Exception {
		display.finchData.loadText(write("a.txt", ACTIONS), false);
		JTextField filter = Gui.find(display, JTextField.class, f -> true);
		// The filter is applied by firing the field's action event, as Enter would; the list then
		// holds only go 1 and go 3.
		filter.setText("GO");
		filter.postActionEvent();
		assertEquals(2, Gui.shown(display).size());
		assertTrue(Gui.shown(display).stream().allMatch(a -> a.startsWith("go:")));
		// Clear empties the field and shows all three entries again.
		Gui.click(Gui.button(display, "Clear"));
		assertEquals("", filter.getText());
		assertEquals(3, Gui.shown(display).size());
	}

	@Test
	void executesTheFilteredActionsInOrderAndReversed() throws Exception {
		display.finchData.loadText(write("a.txt", ACTIONS), false);
		// Execute runs the list in displayed order: beep, then go with priority 1, then go with
		// priority 3.
		assertEquals(List.of("buzz 440 500", "setWheelVelocities 10.0 -10.0 2000", "setWheelVelocities 20.0 20.0 1000"),
				Gui.commands(() -> Gui.click(Gui.button(display, "Execute"))));
		// The text is set without firing the field's action, yet Execute Reverse runs only the go
		// entries, in reverse order. So the button uses the field's current text.
		Gui.find(display, JTextField.class, f -> true).setText("go");
		assertEquals(List.of("setWheelVelocities 20.0 20.0 1000", "setWheelVelocities 10.0 -10.0 2000"),
				Gui.commands(() -> Gui.click(Gui.button(display, "Execute Reverse"))));
	}

	@Test
	void deletesTheSelectedActions() throws Exception {
		choose("Load Text", write("a.txt", ACTIONS));
		// Deleting indices 0 and 2, beep and go 3, leaves go 1 alone.
		Gui.find(display, JList.class, l -> true).setSelectedIndices(new int[] {0, 2});
		Gui.click(Gui.button(display, "Delete"));
		assertEquals(List.of("go: priority=1, Duration: 2000, Jog: 10.0, -10.0, Jog Scaled: 10.0, -10.0"), Gui.shown(display));
	}

	@Test
	void cleansDuplicates() throws Exception {
		// Loading the same three lines twice gives six entries, and Clean leaves three.
		choose("Load Text", write("a.txt", ACTIONS + ACTIONS));
		Gui.click(Gui.button(display, "Clean"));
		assertEquals(3, Gui.shown(display).size());
	}

	@Test
	void exitsFromTheFileMenuOnlyAfterYes() throws Exception {
		// Answering No keeps closeFlag true; only Yes clears it.
		Gui.answer(Gui.menuItem(display, "Exit"), dialog -> Gui.button(dialog, "No").doClick());
		assertTrue(display.getCloseFlag());
		Gui.answer(Gui.menuItem(display, "Exit"), dialog -> Gui.button(dialog, "Yes").doClick());
		assertFalse(display.getCloseFlag());
	}
}
