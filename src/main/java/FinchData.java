/*
 * Holds the robot's action list and moves it between memory, a text format and a serialized binary
 * file. loadText parses lines into action objects, loadBinary reads a serialized list through a
 * class filter, and saveBinary writes a copy built with the "all" filter. On a failed load the
 * stored list is left as it was. After each load and after add, the list is re-sorted by the
 * actions' natural ordering. Running hands the stored Finch, a name filter and a scale of 1.0 to
 * the list.
 */
import finch.Finch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

public class FinchData extends FinchDataAbstract {
	public FinchData(Finch myFinch) {
		super(myFinch);
	}

	public FinchActionList getFinchActionList(String strg) {
		// Returns a new FinchActionList built from the stored list and the given name; the stored
		// list itself is not changed.
		return new FinchActionList(actionList, strg);
	}

	public void loadText(File file, boolean merge_flag) {
		// This local shadows the field, so the field is reached only through this.actionList. A
		// null result means the file could not be opened or read.
		FinchActionList actionList = ParseFile(file.getPath());

		if (actionList != null) {
			// Merge appends the parsed actions; otherwise the field is replaced by the parsed
			// list.
			if (merge_flag)
				this.actionList.addAll(actionList);
			else
				this.actionList = actionList;

			Collections.sort(this.actionList); // Sort this from low to high priorities.
		}
	}

	public void loadBinary(File file, boolean merge_flag) {
		// Null also comes back when the object read fails or the stream holds something other than
		// a FinchActionList.
		FinchActionList actionList = ReadList(file.getPath());

		if (actionList != null) {
			if (merge_flag)
				this.actionList.addAll(actionList);
			else
				this.actionList = actionList;

			Collections.sort(this.actionList); // Sort this from low to high priorities.
		}
	}

	public void saveBinary(File file) {
		// The file receives a new list built with the "all" filter, not the stored list object
		// itself.
		WriteList(file.getPath(), actionList, "all");
	}

	/**
	 * Each line is a name, an integer priority, a keyword and then fields for that keyword,
	 * separated by any run of whitespace. For example, "beep 2 SOUND 500 440" becomes a FinchTone
	 * named beep with priority 2, duration 500 and frequency 440. Tokens beyond those a keyword
	 * needs are ignored. Lines that cannot be parsed are reported and skipped, and parsing goes
	 * on.
	 */
	private FinchActionList ParseFile(String fname) {
		FinchActionList actions = new FinchActionList();
		boolean flag = true;
		FileReader fr;
		try {
			fr = new FileReader(fname);
		} catch (Exception e) {
			System.out.println("Error opening file " + fname);
			return null;
		}
		BufferedReader br = new BufferedReader(fr);

		try {
			while (flag) {
				String strg;
				try {
					strg = br.readLine();
				} catch (Exception e) {
					System.out.println("Error reading file.");
					// A read error throws away every action parsed so far; the finally block still
					// closes the reader.
					return null;
				}
				if (strg == null) {
					flag = false;
					continue;
				}
				// A line with leading whitespace gets an empty first token, which shifts every
				// field one place, so the keyword is no longer at index 2.
				String[] strg_set = strg.split("\\s+");
				if (strg_set.length >= 3) {
					// The keyword match ignores case. If a keyword has too few fields, every later
					// branch fails too, so the line ends up in the final report with its tokens.
					if (strg_set[2].compareToIgnoreCase("SOUND") == 0 && strg_set.length >= 5) { /* SOUND */
						int priority = Integer.parseInt(strg_set[1]);
						int duration = Integer.parseInt(strg_set[3]);
						int frequency = Integer.parseInt(strg_set[4]);
						FinchTone tone = new FinchTone(strg_set[0], priority, duration, frequency);
						actions.add(tone);
					} else if (strg_set[2].compareToIgnoreCase("JOG") == 0 && strg_set.length >= 6) { /* JOG */
						int priority = Integer.parseInt(strg_set[1]);
						int duration = Integer.parseInt(strg_set[3]);
						double velocityLeft = Double.parseDouble(strg_set[4]);
						double velocityRight = Double.parseDouble(strg_set[5]);
						FinchJog jog = new FinchJog(strg_set[0], priority, duration, velocityLeft, velocityRight);
						actions.add(jog);
					} else if (strg_set[2].compareToIgnoreCase("SJOG") == 0 && strg_set.length >= 6) { /* SJOG */
						int priority = Integer.parseInt(strg_set[1]);
						int duration = Integer.parseInt(strg_set[3]);
						double velocityLeft = Double.parseDouble(strg_set[4]);
						double velocityRight = Double.parseDouble(strg_set[5]);
						FinchJogScaled jog = new FinchJogScaled(strg_set[0], priority, duration, velocityLeft, velocityRight);
						actions.add(jog);
					} else if (strg_set[2].compareToIgnoreCase("GJOG") == 0 && strg_set.length >= 5) { /* GJOG */
						int priority = Integer.parseInt(strg_set[1]);
						double velocityLeft = Double.parseDouble(strg_set[3]);
						double velocityRight = Double.parseDouble(strg_set[4]);
						FinchGuardedJog jog = new FinchGuardedJog(strg_set[0], priority, velocityLeft, velocityRight);
						actions.add(jog);
					} else if (strg_set[2].compareToIgnoreCase("RGB") == 0 && strg_set.length >= 8) { /* RGB color */
						int priority = Integer.parseInt(strg_set[1]);
						int duration = Integer.parseInt(strg_set[3]);
						int red = Integer.parseInt(strg_set[4]);
						int green = Integer.parseInt(strg_set[5]);
						int blue = Integer.parseInt(strg_set[6]);
						int darken = Integer.parseInt(strg_set[7]);
						// Any nonzero darken value becomes true; for example, 0 gives false and 2
						// gives true.
						FinchFlashBeak flash = new FinchFlashBeak(strg_set[0], priority, duration, red, green, blue, darken != 0);
						actions.add(flash);
					} else if (strg_set[2].compareToIgnoreCase("ORIENT") == 0 && strg_set.length >= 4) { /* Orientation */
						// An ORIENT line whose direction is not one of these four words is dropped
						// without a message.
						if (strg_set[3].compareToIgnoreCase("up") == 0 ||
								(strg_set[3].compareToIgnoreCase("down") == 0) ||
								(strg_set[3].compareToIgnoreCase("upsidedown") == 0) ||
								(strg_set[3].compareToIgnoreCase("level") == 0)) {
							int priority = Integer.parseInt(strg_set[1]);
							FinchGuardedOrient orient = new FinchGuardedOrient(strg_set[0], priority, strg_set[3]);
							actions.add(orient);
						}
					} else if (strg_set[2].compareToIgnoreCase("TURN") == 0 && strg_set.length >= 5) { /* The turn */
						int priority = Integer.parseInt(strg_set[1]);
						int theta = Integer.parseInt(strg_set[3]);
						double velocity = Double.parseDouble(strg_set[4]);
						FinchTurn turn = new FinchTurn(strg_set[0], priority, theta, velocity);
						actions.add(turn);
					} else if (strg_set[2].compareToIgnoreCase("META") == 0 && strg_set.length >= 9) { /* META */
						int priority = Integer.parseInt(strg_set[1]);
						double scale = Double.parseDouble(strg_set[7]);
						double minScale = Double.parseDouble(strg_set[8]);
						// META fields are: filter name (3), terminal filter name (4), condition
						// (5), loop (6), scale (7) and minimum scale (8). A negative code from
						// either lookup rejects the line. This data object is passed in so the
						// meta action can fetch filtered lists from it when it runs.
						int conditionType = FinchMetaAbstract.string2Condition(strg_set[5]);
						int loopType = FinchMetaAbstract.string2Loop(strg_set[6]);
						if (conditionType < 0 || loopType < 0)
							System.out.println("Illegal condition or loop: " + strg_set[5] + "/" + strg_set[6]);
						else {
							FinchMeta meta = new FinchMeta(strg_set[0], priority, this, strg_set[3], strg_set[4], conditionType, loopType, scale, minScale);
							actions.add(meta);
						}
					} else {
						System.out.println("Unable to parse line: " + strg);
						for (int i = 0; i < strg_set.length; i++)
							System.out.println("Token " + i + ": " + strg_set[i]);
					}
				} else
					System.out.println("Unable to parse line: " + strg);
			}
		} finally {
			// Done reading, close the file
			try {
				br.close();
			} catch (Exception e) {
				System.out.println("Error closing file...");
			}
		}
		return actions;
	}

	/**
	 * If opening fails, nothing is written. If writing fails, the stream is still closed.
	 */
	private static void WriteList(String fname, FinchActionList list, String action_name) {

		FinchActionList newlist = new FinchActionList(list, action_name);

		ObjectOutputStream output;

		try {
			output = new ObjectOutputStream(new FileOutputStream(fname));
		} catch (Exception e) {
			System.out.println("Error opening file " + fname);
			return;
		}

		// Write the list
		try {
			output.writeObject(newlist);
		} catch (Exception e) {
			System.out.println("Error writing object: " + e);
		}

		// Done writing, close the file
		try {
			output.close();
		} catch (Exception e) {
			System.out.println("Error closing file...");
		}
	}

	/**
	 * The filter is installed before readObject, so it is consulted for every class the stream
	 * names. A rejected class, a read error or a failed cast all leave list null. The file stream
	 * is closed by hand only when the ObjectInputStream could not be built around it.
	 */
	private static FinchActionList ReadList(String fname) {

		FinchActionList list = null;

		ObjectInputStream input;
		FileInputStream file = null;

		try {
			file = new FileInputStream(fname);
			input = new ObjectInputStream(file);
			input.setObjectInputFilter(FinchData::checkListClass);
		} catch (Exception e) {
			System.out.println("Error opening file " + fname);
			try {
				if (file != null)
					file.close();
			} catch (Exception ce) {
				System.out.println("Error closing file...");
			}
			return null;
		}

		// Read the list
		try {
			list = (FinchActionList) input.readObject();
			System.out.println("New action list read...");
		} catch (Exception e) {
			System.out.println("Error reading object: " + e);
		}

		// Done reading, close the file
		try {
			input.close();
		} catch (Exception e) {
			System.out.println("Error closing file...");
		}
		return list;
	}

	/**
	 * Allows primitives, classes with no package, and classes directly in java.lang or java.util;
	 * arrays are judged by their innermost component type. For example, FinchJog gives an empty
	 * package and is allowed, java.util.ArrayList is allowed, and java.util.concurrent types and
	 * finch.Finch are rejected because the package must match exactly. Checks that carry no class
	 * return UNDECIDED.
	 */
	private static ObjectInputFilter.Status checkListClass(ObjectInputFilter.FilterInfo info) {
		Class<?> c = info.serialClass();
		if (c == null)
			return ObjectInputFilter.Status.UNDECIDED;
		while (c.isArray())
			c = c.getComponentType();
		if (c.isPrimitive())
			return ObjectInputFilter.Status.ALLOWED;
		String name = c.getName();
		int dot = name.lastIndexOf('.');
		String pkg = dot < 0 ? "" : name.substring(0, dot);
		if (pkg.isEmpty() || pkg.equals("java.lang") || pkg.equals("java.util"))
			return ObjectInputFilter.Status.ALLOWED;
		return ObjectInputFilter.Status.REJECTED;
	}

	public void clean() {
		actionList.clean();
	}

	public void delete(FinchAction action) {
		actionList.remove(action);
	}

	public void add(FinchAction action) {
		actionList.add(action);
		// Re-sorting after every add keeps the list in the same order that a load produces.
		Collections.sort(actionList);
	}

	public void execute(String name, boolean reverse) {
		// A direct run always uses scale 1.0; only meta actions pass other scales on.
		actionList.execute(myFinch, name, reverse, 1.0);
	}
}
