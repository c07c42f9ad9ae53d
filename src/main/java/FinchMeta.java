import finch.Finch;

/**
 * Runs the actions matching filter under a sensor condition, or the terminal filter's actions once
 * the scale falls below minScale.
 */
public class FinchMeta extends FinchMetaAbstract {

	public FinchMeta(String name, int priority, FinchData finchData, String filter, String filterTerminal,
					 int conditionType, int loopType, double scaleFactor, double minScale) {
		super(name, priority, finchData, filter, filterTerminal, conditionType, loopType, scaleFactor, minScale);
	}

	public FinchMeta(String name, int priority, FinchData finchData, String filter, String filterTerminal) {
		// Defaults are conditionAll, which is always true, loopIf, scale factor 1.0 and minimum
		// scale 0.1.
		this(name, priority, finchData, filter, filterTerminal, conditionAll, loopIf, 1.0, 0.1);
	}

	protected boolean testCondition(Finch myFinch, int conditionType, int loopType) {
		boolean out = false;

		// The left and right sensors are read first, even for conditions that do not use them.
		boolean[] obstacle = myFinch.getObstacleSensors();

		switch(conditionType) {
			case conditionAll: out = true;
				break;
			case conditionNoObstacle: {
				out = !obstacle[0] && !obstacle[1];
			}
			break;
			case conditionLeftObstacle:
				out = obstacle[0];
				break;
			case conditionRightObstacle:
				out = obstacle[1];
				break;
			case conditionBothObstacle:
				out = obstacle[0] & obstacle[1];
				break;
			case conditionLevel:
				out = myFinch.isFinchLevel();
				break;
			case conditionBeakUp:
				out = myFinch.isBeakUp();
				break;
			case conditionBeakDown:
				out = myFinch.isBeakDown();
				break;
			case conditionUpsideDown:
				out = myFinch.isFinchUpsideDown();
				break;
			default:
				break;
		}

		// If Not and While Not run until the condition holds, so the test is inverted
		if (loopType == loopNotIf || loopType == loopNotWhile)
			out = !out;

		return out;
	}

	public void execute(Finch myFinch, double scale) {
		// FinchMeta has to execute the FinchActionList by itself. If scale is at least minScale, it executes
		// the filter commands depending on the condition, otherwise the filterTerminal commands

		System.out.println("FinchMeta: " + scale);

		// Each nested run multiplies the scale by scaleFactor, so a factor below 1 eventually
		// drops under minScale and runs the terminal actions; for example 1.0 with 0.5 and minimum
		// 0.1 reaches the terminal at 0.0625.
		if (scale >= minScale) {
			FinchActionList actions = finchData.getFinchActionList(filter);
			// Now do the execute, depending on the condition:
			while(testCondition(myFinch, conditionType, loopType)) {
				actions.execute(myFinch, "All", false, scale * scaleFactor);
				// If and If Not run at most once
				if (loopType == loopIf || loopType == loopNotIf) {
					System.out.println("FinchMeta exit: " + scale);
					return;
				}
			}
		} else {
			System.out.println("FinchMeta terminal");
			FinchActionList actions = finchData.getFinchActionList(filterTerminal);
			actions.execute(myFinch, "All", false, scale * scaleFactor);
		}
		System.out.println("FinchMeta exit: " + scale);
	}
}
