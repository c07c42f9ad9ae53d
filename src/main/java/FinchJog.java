/*
 * An action that drives the two wheels at fixed velocities for the inherited duration. Its
 * distance helpers treat velocity times duration as distance.
 */
import finch.Finch;

public class FinchJog extends FinchActionDuration {
	protected double velocityLeft;
	protected double velocityRight;
	final static long serialVersionUID = 1138L;

	public FinchJog(String name, int priority, int duration,
					double velocityLeft, double velocityRight) {
		super(name, priority, duration);
		this.velocityLeft = velocityLeft;
		this.velocityRight = velocityRight;
	}

	public FinchJog(String name, int priority, int duration) {
		this(name, priority, duration, 0, 0);
	}

	public FinchJog(String name, int priority) {
		this(name, priority, 0, 0, 0);
	}

	public double getVelocityLeft() {
		return velocityLeft;
	}

	public double getVelocityRight() {
		return velocityRight;
	}

	public void setVelocityLeft(double velocity) {
		velocityLeft = velocity;
	}

	public void setVelocityRight(double velocity) {
		velocityRight = velocity;
	}

	public double getDistanceLeft() {
		// With velocity 20 and duration 1000, the distance is 20000.
		return velocityLeft * getDuration();
	}

	public double getDistanceRight() {
		return velocityRight * getDuration();
	}

	public double getDistance() {
		// Averages the two wheels; for example, 20000 and 10000 give 15000.
		return (getDistanceLeft() + getDistanceRight()) / 2.0;
	}

	public void setDistanceLeft(double dist) {
		// A zero or negative duration leaves the velocity unchanged, which avoids dividing by
		// zero.
		if (getDuration() > 0) {
			velocityLeft = dist / getDuration();
		}
	}

	public void setDistanceRight(double dist) {
		if (getDuration() > 0) {
			velocityRight = dist / getDuration();
		}
	}

	public String toString() {
		return super.toString() + ", Jog: " + getVelocityLeft() + ", " +
				getVelocityRight();
	}

	public void execute(Finch myFinch) {
		myFinch.setWheelVelocities(velocityLeft, velocityRight, getDuration());
	}
}
