import finch.Finch;

/**
 * Shows a colour on the beak for the inherited duration, then turns it dark when darken is set.
 */
public class FinchFlashBeak extends FinchActionDuration {
	private int red;
	private int green;
	private int blue;
	private boolean darken;
	final static long serialVersionUID = 1138L;

	public FinchFlashBeak(String name, int priority, int duration, int red, int green, int blue,
						  boolean darken) {
		super(name, priority, duration);
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.darken = darken;
	}

	/**
	 * @param color {red, green, blue}, each 0 to 255
	 */
	public FinchFlashBeak(String name, int priority, int duration, int[] color, boolean darken) {
		// color needs at least three entries; a shorter array throws
		// ArrayIndexOutOfBoundsException, and extra entries are ignored.
		this(name, priority, duration, color[0], color[1], color[2], darken);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	public boolean getDarken() {
		return darken;
	}

	public String toString() {
		return super.toString() + ", Beak Color: " + red + ", " + green + ", " + blue + ", " +
				darken;
	}

	public void execute(Finch myFinch) {
		// The colour holds for the duration; darken then sends black with duration 0, e.g.
		// 255,0,51 for 750 ms, then 0,0,0,0.
		myFinch.setLED(red, green, blue, getDuration());
		if (darken)
			myFinch.setLED(0, 0, 0, 0);
	}
}
