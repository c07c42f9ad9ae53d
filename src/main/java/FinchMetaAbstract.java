/*
 * Abstract base for meta actions that carry a filter and filter terminal, a condition code, a loop
 * code and scale settings. Subclasses supply testCondition and a scaled execute. Condition and
 * loop codes are indices into the name tables, and string2Condition and string2Loop map parsed
 * text back to those indices.
 */
import finch.Finch;

public abstract class FinchMetaAbstract extends FinchAction {

	protected FinchData finchData;

	protected String filter;
	protected String filterTerminal;

	protected double scaleFactor;
	protected double minScale;
	
	protected int conditionType;
	protected int loopType;
	
	/**
	 * Each value is the index of its name in conditionTypes, so the two must stay in the same
	 * order.
	 */
	public static final int conditionAll = 0;
	public static final int conditionNoObstacle = 1;
	public static final int conditionLeftObstacle = 2;
	public static final int conditionRightObstacle = 3;
	public static final int conditionBothObstacle = 4;
	public static final int conditionLevel = 5;
	public static final int conditionBeakUp = 6;
	public static final int conditionBeakDown = 7;
	public static final int conditionUpsideDown = 8;
	
	public static final String[] conditionTypes = {"All",
												   "No Obstacle",
												   "Left Obstacle",
												   "Right Obstacle",
												   "Both Obstacle",
												   "Level",
												   "Beak Up",
												   "Beak Down",
												   "Upside Down"};
	
	/**
	 * Each value is the index of its name in loopTypes, in matching order.
	 */
	public static final int loopIf = 0;
	public static final int loopNotIf = 1;
	public static final int loopWhile = 2;
	public static final int loopNotWhile = 3;
	
	public static final String[] loopTypes = {"If",
										       "If Not",
										       "While",
										       "While Not"};

	public FinchMetaAbstract(String actionName, int actionPriority,
	                  FinchData finchData,
                      String filter, String filterTerminal, 
					  int conditionType, int loopType,
                      double scaleFactor, double minScale)
	{
		super(actionName, actionPriority);

		this.finchData = finchData;
		this.filter = filter;
		this.filterTerminal = filterTerminal;
		this.conditionType = conditionType;
		this.loopType = loopType;
		
		this.scaleFactor = scaleFactor;
		this.minScale = minScale;		
	}

	public String getFilter()
	{
		return filter;
	}

	public String getFilterTerminal()
	{
		return filterTerminal;
	}

	public int getConditionType()
	{
		return conditionType;
	}

	public int getLoopType()
	{
		return loopType;
	}

	public double getScaleFactor()
	{
		return scaleFactor;
	}

	public double getMinScale()
	{
		return minScale;
	}

	protected abstract boolean testCondition(Finch myFinch, int conditionType, int loopType);

	public abstract void execute(Finch myFinch, double parentScale);

	/**
	 * Runs the scaled execute with a parent scale of 1.0, then prints a message once it returns.
	 */
	public void execute(Finch myFinch)
	{
		// You should never get here!
		execute(myFinch, 1.0);

		System.out.println("Should not be here");
	}
	
	/**
	 * Indexes the table directly, so a loopType outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String loopToString()
	{
		return loopTypes[loopType];
	}
	
	/**
	 * A conditionType outside 0 to 8 throws ArrayIndexOutOfBoundsException.
	 */
	protected String conditionToString()
	{
		return conditionTypes[conditionType];		
	}
	
	/**
	 * Strips whitespace from the table names but not from the input, and ignores case. For
	 * example, "beakup" returns 6, but "Beak Up" returns -1. Null input throws
	 * NullPointerException.
	 */
	public static int string2Condition(String conditionStr)
	{
		for(int i=0; i < conditionTypes.length; i++)
			if (conditionStr.compareToIgnoreCase(conditionTypes[i].replaceAll("\\s", "")) == 0)
				return i;
		
		return -1;
	}
	
	/**
	 * Works the same way as string2Condition, so "WhileNot" returns 3.
	 */
	public static int string2Loop(String loopStr)
	{
		for(int i=0; i < loopTypes.length; i++)
			if (loopStr.compareToIgnoreCase(loopTypes[i].replaceAll("\\s", "")) == 0)
				return i;
	
		return -1;
	}

	/**
	 * Both helper calls index the tables, so an invalid code makes toString throw.
	 */
	public String toString()
	{
		return super.toString() +  
	            ", Meta: " + filter + "(" + filterTerminal + "), " +
	   			 loopToString() + "(" + conditionToString() + "), " +
	   			 "Scale factor = " + scaleFactor + ", " +
	   			 "Min = " + minScale;
	}

}
