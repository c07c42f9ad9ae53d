/*
 * Checks the rules that FinchData and FinchMetaAbstract keep. These are the list's order and
 * duplicate removal, how text loading reports and skips malformed lines, and how binary loading
 * refuses a list holding some other class. They also cover how condition and loop names parse and
 * how each condition reads the sensors. Actions are identified here by name followed by priority.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import finch.Finch;

/**
 * The rules the jobs rest on: ordering and duplicates, the text format's errors, the binary filter,
 * and the meta-action's conditions and loops.
 */
class FinchRulesTest {
	@TempDir
	Path dir;
	FinchData data = new FinchData(new Finch());

	/**
	 * Joins name and priority, so b with priority 2 reads b2. Two actions of different types with
	 * the same pair give equal entries.
	 */
	static List<String> names(FinchActionList list) {
		List<String> names = new ArrayList<>();
		for (FinchAction action : list)
			names.add(action.getName() + action.getPriority());
		return names;
	}

	@Test
	void sortsByNameThenPriorityAndCleansOnlyEqualPairs() {
		// Added out of order, with two a9 entries and two b2 entries, each pair made of two
		// different action types.
		for (FinchAction action : List.of(new FinchTone("b", 2, 1, 1), new FinchTurn("b", 1), new FinchJog("a", 9),
				new FinchJog("b", 2), new FinchTone("a", 9, 5, 5), new FinchTurn("B", 2)))
			data.add(action);
		// B sorts before a and b, as plain String comparison orders them, and priority orders
		// entries within one name.
		assertEquals(List.of("B2", "a9", "a9", "b1", "b2", "b2"), names(data.getFinchActionList()));
		// clean keeps one action per name and priority even when the two are of different types.
		data.clean();
		assertEquals(List.of("B2", "a9", "b1", "b2"), names(data.getFinchActionList()));
	}

	@Test
	void textLoadSkipsBadLinesAndKeepsTheListWhenTheFileIsMissing() throws Exception {
		// Each line but the last breaks one rule: too few fields, a JOG missing its right
		// velocity, an unknown orientation, an unknown loop, and a condition with an underscore.
		File file = Files.writeString(dir.resolve("a.txt"), "short 1\n"
				+ "few 1 JOG 100 5\n"
				+ "odd 1 ORIENT sideways\n"
				+ "m 1 META a b beakup nope 1 0.1\n"
				+ "m 2 META a b Beak_Up while 1 0.1\n"
				+ "flash 1 RGB 10 1 2 3 -3\n").toFile();
		String printed = Gui.printed(() -> data.loadText(file, false));
		assertEquals(List.of("flash1"), names(data.getFinchActionList()));
		// A darken field of -3 still gives darken true.
		assertTrue(((FinchFlashBeak) data.getFinchActionList().get(0)).getDarken());
		for (String message : List.of("Unable to parse line: short 1", "Unable to parse line: few 1 JOG 100 5",
				"Illegal condition or loop: beakup/nope", "Illegal condition or loop: Beak_Up/while"))
			assertTrue(printed.contains(message), printed);
		// The sideways orientation is dropped without any message that names it.
		assertFalse(printed.contains("sideways"), printed);

		// A missing file prints an error and leaves the list unchanged, with flash1 still alone.
		printed = Gui.printed(() -> data.loadText(dir.resolve("missing.txt").toFile(), false));
		assertTrue(printed.contains("Error opening file"), printed);
		assertEquals(List.of("flash1"), names(data.getFinchActionList()));
	}

	@Test
	@SuppressWarnings("unchecked")
	void binaryLoadRefusesOtherClassesAndKeepsTheList() throws Exception {
		data.add(new FinchTone("t", 1, 1, 1));
		File foreign = dir.resolve("foreign.dat").toFile();
		// A real FinchActionList with a BigInteger slipped in through an unchecked cast, so only
		// an element is of a foreign class.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign))) {
			FinchActionList list = new FinchActionList();
			((List<Object>) (List<?>) list).add(new BigInteger("1138"));
			out.writeObject(list);
		}
		// The refused file prints a read error and keeps t1, so a failed load without merge does
		// not clear the list.
		String printed = Gui.printed(() -> data.loadBinary(foreign, false));
		assertTrue(printed.contains("Error reading object"), printed);
		assertEquals(List.of("t1"), names(data.getFinchActionList()));
	}

	@Test
	void conditionAndLoopNamesMatchWithoutSpacesInAnyCase() {
		// Names match in any case, but a space is not removed: Beak Up and none both give -1.
		assertEquals(List.of(0, 4, 6, 8, -1, -1), List.of(FinchMetaAbstract.string2Condition("ALL"),
				FinchMetaAbstract.string2Condition("bothobstacle"), FinchMetaAbstract.string2Condition("BeakUp"),
				FinchMetaAbstract.string2Condition("upsidedown"), FinchMetaAbstract.string2Condition("Beak Up"),
				FinchMetaAbstract.string2Condition("none")));
		assertEquals(List.of(0, 1, 2, 3, -1), List.of(FinchMetaAbstract.string2Loop("if"),
				FinchMetaAbstract.string2Loop("IfNot"), FinchMetaAbstract.string2Loop("WHILE"),
				FinchMetaAbstract.string2Loop("whilenot"), FinchMetaAbstract.string2Loop("until")));
	}

	/**
	 * Tests the nine conditions in order on a robot that gives these readings.
	 */
	List<Boolean> conditions(String obstacles, String orientation) {
		// Finch reads these properties when it is built, so clearing them right after construction
		// lets later Finch objects start from the defaults.
		System.setProperty("finch.obstacles", obstacles);
		System.setProperty("finch.orientation", orientation);
		Finch finch = new Finch();
		System.clearProperty("finch.obstacles");
		System.clearProperty("finch.orientation");
		FinchMeta meta = new FinchMeta("m", 1, data, "a", "b");
		List<Boolean> results = new ArrayList<>();
		// Each condition is tested once with loopIf and takes the next reading, so the results
		// line up with conditions 0 to 8 in order.
		for (int condition = 0; condition < FinchMetaAbstract.conditionTypes.length; condition++)
			results.add(meta.testCondition(finch, condition, FinchMetaAbstract.loopIf));
		return results;
	}

	@Test
	void eachConditionReadsItsSensor() {
		// Every condition reads the obstacles first; the last four then read the orientation.
		assertEquals(List.of(true, true, true, true, true, true, true, true, true),
				conditions("none,none,left,right,both", "level,up,down,upsidedown"));
		// Shifting each list by one leaves only All true. For example, condition 1 now sees both,
		// condition 4 sees right, and condition 6, BeakUp, sees down.
		assertEquals(List.of(true, false, false, false, false, false, false, false, false),
				conditions("none,both,none,left,right", "up,down,upsidedown,level"));
	}
}
