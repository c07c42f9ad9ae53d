/*
 * Runs actions through FinchActionList.execute with filter all, not reversed, at a chosen scale,
 * and compares the printed command lines. Sensor readings come from the finch.obstacles and
 * finch.orientation system properties. These are read when each Finch is built and cleared after
 * every test, so one test's readings never reach the next. It also checks that display matches
 * names in any case, and checks FinchJog's conversions between distance and velocity.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import finch.Finch;

/**
 * Each kind of action run on the robot stand-in as an action list runs it, and the list calls.
 */
class FinchActionTest {
	@AfterEach
	void clearReadings() {
		System.clearProperty("finch.obstacles");
		System.clearProperty("finch.orientation");
	}

	static List<String> run(double scale, FinchAction... actions) throws Exception {
		FinchActionList list = new FinchActionList();
		list.addAll(List.of(actions));
		Finch finch = new Finch();
		// Gui.commands keeps only robot command lines, so the sensor readings printed during a run
		// do not enter the comparison.
		return Gui.commands(() -> list.execute(finch, "all", false, scale));
	}

	@Test
	void jogsScaleOnlyTheScaledJogsDuration() throws Exception {
		// At scale 0.5 the scaled jog's 1001 ms becomes 500, not 500.5 or 501, while the plain jog
		// keeps its 1001 ms.
		assertEquals(List.of("setWheelVelocities 20.0 -20.0 1001", "setWheelVelocities 10.0 15.0 500"),
				run(0.5, new FinchJog("a", 1, 1001, 20, -20), new FinchJogScaled("b", 1, 1001, 10, 15)));
	}

	@Test
	void beakShowsItsColourThenDarkensOnlyWhenSet() throws Exception {
		assertEquals(List.of("setLED 255 0 51 750", "setLED 0 0 0 0", "setLED 1 2 3 40"),
				run(1, new FinchFlashBeak("a", 1, 750, 255, 0, 51, true), new FinchFlashBeak("b", 1, 40, new int[] {1, 2, 3}, false)));
	}

	@Test
	void tonePlaysItsFrequencyForItsDuration() throws Exception {
		assertEquals(List.of("buzz 440 300"), run(1, new FinchTone("a", 1, 300, 440)));
	}

	@Test
	void guardedJogDrivesUntilAnObstacleThenStops() throws Exception {
		// With readings none, none, right, the first check and the check after step one find
		// nothing, and the third finds the right sensor. So two 100 ms steps run before
		// stopWheels.
		System.setProperty("finch.obstacles", "none,none,right");
		assertEquals(List.of("setWheelVelocities 12.0 13.0 100", "setWheelVelocities 12.0 13.0 100", "stopWheels"),
				run(1, new FinchGuardedJog("a", 1, 12, 13)));
	}

	@Test
	void guardedOrientationWaitsForItsOrientation() throws Exception {
		// With readings level, down, upsidedown, level, execute polls three times and stops at the
		// third reading. The fourth entry is never read.
		System.setProperty("finch.orientation", "level,down,upsidedown,level");
		Finch finch = new Finch();
		String printed = Gui.printed(() -> new FinchGuardedOrient("a", 1, "UpSideDown").execute(finch));
		assertTrue(printed.endsWith("orientation level, upsidedown? false\norientation down, upsidedown? false\n"
				+ "orientation upsidedown, upsidedown? true\n"), printed);
	}

	@Test
	void turnSendsTheCorrectedAngle() throws Exception {
		// FinchTurn hands Finch.turn 108.0 for a requested 90 degrees, so any change to that
		// correction shows here.
		assertEquals(List.of("turn 108.0 20.0"), run(1, new FinchTurn("a", 1, 90, 20)));
	}

	@Test
	void metaActionRunsItsFilterUnderEachLoopTypeAndTheTerminalBelowTheMinimum() throws Exception {
		FinchData data = new FinchData(new Finch());
		data.add(new FinchJogScaled("step", 1, 1000, 10, 10));
		data.add(new FinchTone("end", 1, 100, 220));
		int left = FinchMetaAbstract.conditionLeftObstacle;
		List<String> once = List.of("setWheelVelocities 10.0 10.0 500");
		List<String> twice = List.of("setWheelVelocities 10.0 10.0 500", "setWheelVelocities 10.0 10.0 500");
		// If and If Not run once, While and While Not until the reading changes.
		System.setProperty("finch.obstacles", "left,left,none");
		assertEquals(once, run(1, new FinchMeta("m", 1, data, "step", "end", left, FinchMetaAbstract.loopIf, 0.5, 0.1)));
		assertEquals(twice, run(1, new FinchMeta("m", 1, data, "step", "end", left, FinchMetaAbstract.loopWhile, 0.5, 0.1)));
		// The inverted readings none, none, left give If Not and While Not the same runs that If
		// and While had above.
		System.setProperty("finch.obstacles", "none,none,left");
		assertEquals(once, run(1, new FinchMeta("m", 1, data, "step", "end", left, FinchMetaAbstract.loopNotIf, 0.5, 0.1)));
		assertEquals(twice, run(1, new FinchMeta("m", 1, data, "step", "end", left, FinchMetaAbstract.loopNotWhile, 0.5, 0.1)));
		// Naming itself, each nested run halves the scale, until below 0.3 the terminal tone runs.
		data.add(new FinchMeta("self", 1, data, "self", "end", 0, 0, 0.5, 0.3));
		// The scale goes from 1 to 0.5 to 0.25, which is below the 0.3 minimum. Only the terminal
		// tone is sent, at its own unscaled 100 ms.
		assertEquals(List.of("buzz 220 100"), run(1, data.getFinchActionList("self").get(0)));
	}

	@Test
	void listDisplaysMatchingActionsAndJogsKeepDistance() throws Exception {
		FinchActionList list = new FinchActionList();
		list.addAll(List.of(new FinchTone("go", 1, 1, 1), new FinchTone("stay", 2, 1, 1), new FinchTone("Go", 3, 1, 1)));
		// The match on GO ignores case, so stay is left out. The expected text lists Go before go.
		assertEquals("Go: priority=3, Duration: 1, Tone: 1\ngo: priority=1, Duration: 1, Tone: 1\n",
				Gui.printed(() -> list.display("GO", true)));

		FinchJog jog = new FinchJog("j", 1, 2000, 50, 30);
		// Distance is velocity times duration: 50 × 2000 = 100000 and 30 × 2000 = 60000.
		// getDistance is their mean, 80000.
		assertEquals(List.of(100000.0, 60000.0, 80000.0), List.of(jog.getDistanceLeft(), jog.getDistanceRight(), jog.getDistance()));
		// Setting a distance recomputes the velocity over the 2000 ms: 20000 / 2000 = 10 and -4000
		// / 2000 = -2.
		jog.setDistanceLeft(20000);
		jog.setDistanceRight(-4000);
		assertEquals(List.of(10.0, -2.0), List.of(jog.getVelocityLeft(), jog.getVelocityRight()));
		// For a jog made with the two-argument constructor, setting a distance leaves the velocity
		// at 0.0 rather than an infinite or NaN value.
		FinchJog still = new FinchJog("s", 1);
		still.setDistanceLeft(5);
		assertEquals(0.0, still.getVelocityLeft());
	}
}
