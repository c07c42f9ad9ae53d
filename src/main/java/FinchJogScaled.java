/*
 * A jog whose duration is multiplied by a scale factor when it is run with a scale, for example by
 * a meta action.
 */
import finch.Finch;

public class FinchJogScaled extends FinchJog {
	public FinchJogScaled(String name, int priority, int duration, double velocityLeft, double velocityRight) {
		super(name, priority, duration, velocityLeft, velocityRight);
	}

	public void execute(Finch myFinch, double scale) {
		// For scale 0.5 and duration 1001 the product is 500.5, and the cast truncates it to 500.
		myFinch.setWheelVelocities(velocityLeft, velocityRight, (int) (scale * getDuration()));
	}

	public String toString() {
		return super.toString() + ", Jog Scaled: " + getVelocityLeft() + ", " +
				getVelocityRight();
	}
}
