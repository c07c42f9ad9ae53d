import finch.Finch;

/**
 * Drives both wheels at set velocities, in short steps, until an obstacle sensor reports, then
 * stops the wheels.
 */
public class FinchGuardedJog extends FinchAction {
	// Length of each driving step between two sensor readings, in milliseconds
	private static final int STEP = 100;

	private double velocityLeft;
	private double velocityRight;
	final static long serialVersionUID = 1138L;

	public FinchGuardedJog(String name, int priority, double velocityLeft, double velocityRight) {
		super(name, priority);
		this.velocityLeft = velocityLeft;
		this.velocityRight = velocityRight;
	}

	public double getVelocityLeft() {
		return velocityLeft;
	}

	public double getVelocityRight() {
		return velocityRight;
	}

	public String toString() {
		return super.toString() + ", Guarded Jog: " + velocityLeft + ", " + velocityRight;
	}

	public void execute(Finch myFinch) {
		// Reads once before driving, so an obstacle already present stops the wheels without a
		// step.
		boolean[] obstacle = myFinch.getObstacleSensors();
		// Either sensor ends the loop; if no obstacle is ever reported this never returns.
		while (!obstacle[0] && !obstacle[1]) {
			myFinch.setWheelVelocities(velocityLeft, velocityRight, STEP);
			obstacle = myFinch.getObstacleSensors();
		}
		myFinch.stopWheels();
	}
}
