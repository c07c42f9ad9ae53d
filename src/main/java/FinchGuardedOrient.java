/*
 * Waits inside execute until the robot reports the stored orientation, asking the sensor call that
 * isOriented picks and sleeping 10 ms through FinchDriver.mySleep between readings.
 */
import finch.Finch;

/**
 * Waits until the Finch is in an orientation: up, down, upsidedown or level, in any case.
 */
public class FinchGuardedOrient extends FinchAction {
	private String orientation;
	final static long serialVersionUID = 1138L;

	public FinchGuardedOrient(String name, int priority, String orientation) {
		super(name, priority);
		this.orientation = orientation;
	}

	public String getOrientation() {
		return orientation;
	}

	public String toString() {
		return super.toString() + ", Guarded Orientation: " + orientation;
	}

	public void execute(Finch myFinch) {
		while (!isOriented(myFinch))
			FinchDriver.mySleep(10);
	}

	private boolean isOriented(Finch myFinch) {
		// Lower-casing lets UpSideDown match; any other string, a misspelling included, is checked
		// as level.
		switch (orientation.toLowerCase()) {
			case "up":
				return myFinch.isBeakUp();
			case "down":
				return myFinch.isBeakDown();
			case "upsidedown":
				return myFinch.isFinchUpsideDown();
			default:
				return myFinch.isFinchLevel();
		}
	}
}
