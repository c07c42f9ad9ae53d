package finch;

import java.util.Arrays;

/**
 * Stand-in for the Finch robot, a device that is not rebuilt here. Each command prints one line
 * with its arguments and returns at once. Sensor readings are settings: the system properties
 * finch.obstacles (none, left, right or both; default none) and finch.orientation (level, up, down
 * or upsidedown; default level), comma-separated lists of which each reading takes the next entry,
 * the last one repeating.
 */
public class Finch {
	private final String[] obstacles = System.getProperty("finch.obstacles", "none").split(",");
	private final String[] orientations = System.getProperty("finch.orientation", "level").split(",");
	private int obstacleReading;
	private int orientationReading;

	/**
	 * Connects to no device, unlike the library's constructor, which connects to the robot; this
	 * one only reads two properties.
	 */
	public Finch() {
		System.out.println("Finch stand-in: obstacles " + Arrays.toString(obstacles)
				+ ", orientation " + Arrays.toString(orientations));
	}

	public void setWheelVelocities(double left, double right, int duration) {
		System.out.println("setWheelVelocities " + left + " " + right + " " + duration);
	}

	public void turn(double angle, double velocity) {
		System.out.println("turn " + angle + " " + velocity);
	}

	public void buzz(int frequency, int duration) {
		System.out.println("buzz " + frequency + " " + duration);
	}

	public void setLED(int red, int green, int blue, int duration) {
		System.out.println("setLED " + red + " " + green + " " + blue + " " + duration);
	}

	public void stopWheels() {
		System.out.println("stopWheels");
	}

	public void quit() {
		System.out.println("quit");
	}

	/**
	 * Returns {left, right}.
	 */
	public boolean[] getObstacleSensors() {
		String reading = next(obstacles, obstacleReading++);
		boolean[] sensors = {reading.equals("left") || reading.equals("both"),
				reading.equals("right") || reading.equals("both")};
		System.out.println("getObstacleSensors " + Arrays.toString(sensors));
		return sensors;
	}

	public boolean isFinchLevel() {
		return isOrientation("level");
	}

	public boolean isBeakUp() {
		return isOrientation("up");
	}

	public boolean isBeakDown() {
		return isOrientation("down");
	}

	public boolean isFinchUpsideDown() {
		return isOrientation("upsidedown");
	}

	private boolean isOrientation(String orientation) {
		String reading = next(orientations, orientationReading++);
		System.out.println("orientation " + reading + ", " + orientation + "? " + reading.equals(orientation));
		return reading.equals(orientation);
	}

	private static String next(String[] readings, int index) {
		return readings[Math.min(index, readings.length - 1)].trim().toLowerCase();
	}
}
