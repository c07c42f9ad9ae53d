import finch.Finch;

import java.io.Serializable;

/**
 * Base class for the primary actions of a Finch.
 * @see finch.Finch
 * @see FinchActionList
 */
@SuppressWarnings("serial")
public abstract class FinchAction implements Comparable<FinchAction>, Serializable {

    private String name;
    private int priority;
    static final long serialVersionUID = 1138L;
    
    /**
     * Base constructor for an action
     * @param name name of the action
     * @param priority priority relative to other tasks with the same name
     */
    protected FinchAction(String name, int priority) {
        this.name = name; this.priority = priority;
    }
    
    /**
     * Getter for action name.
     */
    public String getName() { return name; }
    
    /**
     * Getter for action priority.
     */
    public int getPriority() { return priority; }
    
    @Override 
    public String toString() {
        return name + ": priority=" + priority;
    }
    
    @Override 
    public int compareTo(FinchAction action) {
        // Orders by name first, so actions sharing a name end up adjacent after sorting; clean()
        // relies on that grouping. A null name on either side throws NullPointerException here.
        int result = this.name.compareTo(action.name);
        if( result != 0 ) 
            return result;
        else {
            // Same name: lower priority sorts first. Equal name and priority compare as 0, which
            // clean() treats as a duplicate.
            if( this.priority > action.priority)
                return 1;
            else if (this.priority == action.priority)
                return 0;
            else
                return -1;
        }
    }
    
    /**
     * Executes the action on the designated Finch.
     * @param myFinch target Finch
     */
    public abstract void execute(Finch myFinch);
    
    /**
     * Executes the action on the designated Finch.
     * @param myFinch target Finch
     * @param scale_factor Factor by which to scale terminal velocities, and times
     */
    public void execute(Finch myFinch, double scale_factor) { execute(myFinch); }
}
