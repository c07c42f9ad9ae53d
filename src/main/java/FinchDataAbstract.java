/*
 * Base for the data side of the interface: it keeps the robot handle and the action list and
 * declares the load, save, edit and run operations that a display calls.
 */
import finch.Finch;

import java.io.File;
import java.io.Serializable;

public abstract class FinchDataAbstract implements Serializable {
	/**
	 * Being transient, the robot handle is not serialized, so a deserialized instance has a null
	 * myFinch.
	 */
	protected transient Finch myFinch;
	protected FinchActionList actionList;

	public FinchDataAbstract (Finch myFinch) {
		this.myFinch = myFinch;
		actionList = new FinchActionList();
	}

	public FinchActionList getFinchActionList () {
		return actionList;
	}

	public abstract FinchActionList getFinchActionList(String filter);

	public abstract void loadText(File file, boolean merge_flag);

	public abstract void loadBinary(File file, boolean merge_flag);

	public abstract void saveBinary(File file);

	public abstract void clean();

	public abstract void delete(FinchAction action);

	public abstract void add(FinchAction action);

	public abstract void execute(String name, boolean reverse);

}
