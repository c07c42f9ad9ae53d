import finch.Finch;

public class FinchTurn extends FinchAction
{
	// Angle adjustment applied when turning
	private static final double AngleCorrection = 1.2;

	private double angle;
	private double velocity;

	/**
	 * Initializes Instance variables for Finch Turn behavior.
	 * @param actionName
	 * @param actionPriority
	 * @param turnAngle
	 * @param turnVelocity
	 */
	public FinchTurn(String actionName, int actionPriority, double turnAngle, double turnVelocity)
	{
		super(actionName, actionPriority);

		// Set turn angle
		angle = turnAngle;

		// Set turn velocity
		velocity = turnVelocity;
	}

	public FinchTurn(String actionName, int actionPriority)
	{
		this(actionName, actionPriority, 0.0, 0.0);
	}

	public double getVelocity()
	{
		return velocity;
	}

	public double getAngle()
	{
		return angle;
	}

	public void setVelocity(double turnVelocity)
	{
		velocity = turnVelocity;
	}

	public void setAngle(double turnAngle)
	{
		angle = turnAngle;
	}

	public String toString()
	{
		return super.toString() + ", Turn: " + angle + ", " + velocity;
	}

	public void execute(Finch myFinch)
	{
		// Only the angle is scaled, not the velocity: a 90 degree turn is sent as 108.
		myFinch.turn(angle * AngleCorrection, velocity);
	}

	/**
	 * The class never declares Serializable itself, so this only matters when FinchAction is
	 * serializable.
	 */
	static final long serialVersionUID = 1138;
}
