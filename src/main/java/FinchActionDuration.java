/**
 * Base class for actions that last a set duration, in milliseconds.
 */
public abstract class FinchActionDuration extends FinchAction {
	/**
	 * Kept as given, in milliseconds; subclasses hand it to the robot as the length of their
	 * command.
	 */
	private int duration;
	/**
	 * Same value in every action class; changing it stops binary files saved earlier from loading.
	 */
	final static long serialVersionUID = 1138L;

	protected FinchActionDuration(String name, int priority, int duration) {
		super(name, priority);
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public String toString() {
		return super.toString() + ", Duration: " + duration;
	}
}
