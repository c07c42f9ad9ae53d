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
		// Defaults are condition 0, which is always true, loop 0, scale factor 1.0 and minimum
		// scale 0.1.
		this(name, priority, finchData, filter, filterTerminal, 0, 0, 1.0, 0.1);
	}

	protected boolean testCondition(Finch myFinch, int conditionType, int loopType) {
		boolean out = false;

		// The left and right sensors are read first, even for conditions that do not use them.
		boolean[] obstacle = myFinch.getObstacleSensors();

		switch(conditionType) {
			case 0: out = true;
				break;
			case 1: {
				out = !obstacle[0] && !obstacle[1];
			}
			break;
			case 2:
				out = obstacle[0];
				break;
			case 3:
				out = obstacle[1];
				break;
			case 4:
				out = obstacle[0] & obstacle[1];
				break;
			case 5:
				out = myFinch.isFinchLevel();
				break;
			case 6:
				out = myFinch.isBeakUp();
				break;
			case 7:
				out = myFinch.isBeakDown();
				break;
			case 8:
				out = myFinch.isFinchUpsideDown();
				break;
			default:
				break;
		}

		// Loop types 1 and 3 run until the condition holds, so the test is inverted
		if (loopType == 1 || loopType == 3)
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
				// Loop types 0 and 1 run at most once
				if (loopType == 0 || loopType == 1) {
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
