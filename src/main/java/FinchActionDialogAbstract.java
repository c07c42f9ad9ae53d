import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Dialog for creating a new FinchAction.
 */
public abstract class FinchActionDialogAbstract extends JDialog {
    /**Finch data handed to meta-actions*/
    protected FinchData finchData;
    
    /**Combo box to select the action driven by the dialog*/
    protected JComboBox aComboBox = new JComboBox(new String[] 
            {"Jog", "Jog Scaled", "Beak Color", "Tone", "Guarded Jog", "Guarded Orientation", "Turn", "Meta-Action"});
    /**Combo box label*/
    protected JLabel lComboBox = new JLabel("Action Type: ");
    /**Combo box panel*/
    protected JPanel pComboBox = new JPanel();
    /**layout panel for dialog elements*/
    protected JPanel panel      = new JPanel();
    
    /**
     * These indices must match the order of the aComboBox labels. Reordering either one alone
     * makes the dialog build the wrong action type.
     */
    protected static final int JOG = 0;
    protected static final int JOG_SCALED = 1;
    protected static final int BEAK = 2;
    protected static final int TONE = 3;
    protected static final int GUARDED_JOG = 4;
    protected static final int GUARDED_ORIENT = 5;
    protected static final int TURN = 6;
    protected static final int META = 7;

    /**Name selector*/
    protected JTextField aName = new JTextField("",15);
    /**Name selector label*/
    protected JLabel lName  = new JLabel("Name: ");
    /**Name selector panel*/
    protected JPanel pName = new JPanel();   
    
    /**Duration selector*/
    protected JSlider aDuration = new JSlider(0,10000,1000);
    /**Duration selector label*/
    protected JLabel lDuration = new JLabel("Duration (ms): ");
    /**Duration selector panel*/
    protected JPanel pDuration = new JPanel();
    
    /**OK and Cancel buttons*/
    protected JPanel jpbuttons = new JPanel();
    protected JButton jbtOK = new JButton("OK");
    protected JButton jbtCancel = new JButton("Cancel");
    
    protected FinchAction action;
    
    protected Color noseColor = new Color(0,0,0);
    

    /**
     * Creates a new dialog to define a Finch action.
     */
    public FinchActionDialogAbstract(FinchData fd) { 
        // Modal with no owner frame, so setVisible(true) blocks the caller until OK or Cancel
        // hides the dialog.
        super((Frame)null,true);  
        this.finchData = fd;
        setTitle("Edit Finch Action");
        
        // Zero rows means rows grow as needed, with two columns and a 10 px gap, so panels fill
        // the grid left to right.
        panel.setLayout(new GridLayout(0,2,10,10));

        pComboBox.add(lComboBox); pComboBox.add(aComboBox);
        add(pComboBox, BorderLayout.NORTH);
        aComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { reconfigureDialog(); }});

        add(panel, BorderLayout.CENTER);

        pName.add(lName); pName.add(aName);
        panel.add(pName);

        jbtOK.addActionListener(new ActionListener() {
            // createNewAction runs before the dialog hides, so the caller returning from the modal
            // setVisible sees the new action. Cancel leaves action as last set, which after
            // setAction is null.
            public void actionPerformed(ActionEvent e) { createNewAction(); setVisible(false); }});
        jbtCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { setVisible(false); }});
    }

    /**
     * Sets the Finch action to the one provided. If no action is provided, a default
     * Jog command is chosen.
     * @param action Finch action with which to populate dialog values.
     */
    public abstract void setAction(FinchAction action);

    /**
     * Fills action with new Finch action, typically using the user input values.
     */
    protected abstract void createNewAction();

    /**
     * Returns action defined by the dialog
     */
    public FinchAction getAction() { return action; }

    /**
     * Adjusts the visibility of the dialog elements based on the current combo~box
     * value.
     */
    protected abstract void reconfigureDialog();

    /**
     * Opens the color chooser
     */
    protected abstract void colorChooser();
}
