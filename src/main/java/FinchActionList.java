import finch.Finch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Collection to manage FinchActions.
 */
@SuppressWarnings("serial")
public class FinchActionList extends ArrayList<FinchAction> implements Serializable {
    
    static final long serialVersionUID = 1138L;

    /**
     * Constructor for an empty list.
     */
    public FinchActionList() {   }
    
    /**
     * Constructor for a subset of a provided FinchActionList, based on matching names.
     * @param actions Base list from which to create the new list.
     * @param name Name to match when choosing actions.
     */
    public FinchActionList(FinchActionList actions, String name ) {
        this();
        // "all" in any case selects every action. This throws NullPointerException on a null name.
        boolean all_p = name.compareToIgnoreCase("all") == 0;
        // The new list shares the same action objects, not copies, and keeps the source order.
        for(FinchAction action : actions) 
            if( all_p || name.compareToIgnoreCase(action.getName()) == 0)
                add(action);
    }
    
    /**
     * Returns the number of Finch actions in the object
     */
    public int getNActions() { return size(); }

    /**
     * Prints all of the actions with the provided name, optionally in reverse order.
     * @param name Name used to select which actions to display.
     * @param reverse Boolean to invert the order of the list.
     */
    public void display(String name, boolean reverse) { 
        FinchActionList newlist = new FinchActionList(this,name);
        // Reverses only the filtered copy, so this list's order is unchanged.
        if( reverse ) Collections.reverse(newlist);
        for(FinchAction action : newlist) System.out.println(action);
    }
    
    /**
     * Executes all of the actions with the provided name, optionally in reverse order.
     * @param name Name used to select which actions to execute.
     * @param reverse Boolean to invert the order of the list.
     */
    public void execute(Finch myFinch, String name, boolean reverse, double scaleFactor) { 
        FinchActionList newlist = new FinchActionList(this,name);
        if( reverse ) Collections.reverse(newlist);
        for(FinchAction action : newlist) {
            System.out.println(scaleFactor + " " + action);
            // Subclasses that don't override the two-argument execute ignore scaleFactor.
            action.execute(myFinch, scaleFactor);
        }
    }

    /**
     * Removes adjacent duplicate actions from a sorted list.
     */
    public void clean() {
        // Compares only neighbours, so duplicates are removed only when they are adjacent. Sort
        // first so that equal name and priority pairs sit together; the first of each run is kept.
        int i=0;
        while( i < this.size()-1) 
            if ( (get(i)).compareTo(get(i+1)) == 0) remove(i+1);
            else ++i;
    }
}
