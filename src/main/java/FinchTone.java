import finch.Finch;

/**
 * Plays a tone of a set frequency, in Hz, for the inherited duration.
 */
public class FinchTone extends FinchActionDuration {
	private int frequency;
	final static long serialVersionUID = 1138L;

	public FinchTone(String name, int priority, int duration, int frequency) {
		super(name, priority, duration);
		this.frequency = frequency;
	}

	public int getFrequency() {
		return frequency;
	}

	public String toString() {
		return super.toString() + ", Tone: " + frequency;
	}

	public void execute(Finch myFinch) {
		// Frequency in Hz and duration in ms go to the robot unchanged, e.g. 440 for 300.
		myFinch.buzz(frequency, getDuration());
	}
}
