import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Dialog for creating a new FinchAction.
 */
@SuppressWarnings("serial")
public class FinchActionDialog extends FinchActionDialogAbstract {

    /**Priority selector*/
    private JSlider aPriority = new JSlider(0,40,5);
    /**Priority selector label*/
    private JLabel lPriority = new JLabel("Priority:");
    /**Priority selector panel*/
    private JPanel pPriority = new JPanel();
    
    /**Velocity left selector*/
    private JSlider aVelocityLeft  = new JSlider(-35,35,0); 
    /**Velocity left selector label*/
    private JLabel lVelocityLeft = new JLabel("Velocity Left (cm/sec):  ");
    /**Velocity left selector panel*/
    private JPanel pVelocityLeft = new JPanel();
    
    /**Velocity right selector*/
    private JSlider aVelocityRight  = new JSlider(-35,35,0); 
    /**Velocity right selector label*/
    private JLabel lVelocityRight = new JLabel("Velocity Right (cm/sec): ");
    /**Velocity right selector panel*/
    private JPanel pVelocityRight = new JPanel();
    
    /**Tone frequency selector*/
    private JSlider aTone = new JSlider(0,1000,100);
    /**Tone frequency selector label*/
    private JLabel lTone = new JLabel("Tone (Hz): ");
    /**Tone frequency selector panel*/
    private JPanel pTone = new JPanel();
    
    /**Color selector label*/
    private JLabel lColor = new JLabel("Color: ");
    /**Color selector*/
    private JButton aColor = new JButton("    ");
    /**Color selector panel*/
    private JPanel pColor = new JPanel();
    
    /**Darken selector label*/
    private JLabel lDarken = new JLabel("Darken: ");
    /**Darken selector*/
    private JComboBox aDarken = new JComboBox(new String[] {"No", "Yes"});
    /**Darken selector panel*/
    private JPanel pDarken = new JPanel();
    
    /**Orientation selector*/
    private JComboBox aOrient = new JComboBox(new String[]{"Up", "Down", "UpSideDown", "Level"});
    /**Orientation selector label*/
    private JLabel lOrient  = new JLabel("Guarded Orientation: ");
    /**Orientation selector panel*/
    private JPanel pOrient = new JPanel();
    
    /**Turn angle selector*/
    private JSlider aAngle  = new JSlider(-180,180,0); 
    /**Turn angle selector label*/
    private JLabel lAngle = new JLabel("Turn Angle (deg): ");
    /**Turn angle selector panel*/
    private JPanel pAngle = new JPanel();
    
    /**Turn velocity selector*/
    private JSlider aVelocity  = new JSlider(0,35,0); 
    /**Turn velocity selector label*/
    private JLabel lVelocity = new JLabel("Turn Velocity (cm/sec): ");
    /**Turn velocity selector panel*/
    private JPanel pVelocity = new JPanel();
    
    /**Action filter for MetaActions*/
    private JTextField aFilter = new JTextField("",15);
    /**Action filter label*/
    private JLabel lFilter  = new JLabel("Action names: ");
    /**Action filter panel*/
    private JPanel pFilter = new JPanel();
    
    /**Terminal filter for MetaActions*/
    private JTextField aTFilter = new JTextField("",15);
    /**Terminal filter label*/
    private JLabel lTFilter  = new JLabel("Terminal names: ");
    /**Terminal filter panel*/
    private JPanel pTFilter = new JPanel();
    
    /**Scale factor selector*/
    private JTextField aScaleFactor  = new JTextField("",15);
    /**Scale label*/
    private JLabel lScaleFactor = new JLabel("Scale Factor: ");
    /**Scale panel*/
    private JPanel pScaleFactor = new JPanel();
    
    /**Minimum scale selector*/
    private JTextField aMinScale  = new JTextField("",15);
    /**Minimum scale selector label*/
    private JLabel lMinScale  = new JLabel("Minimum scale: ");
    /**Minimum scale selector panel*/
    private JPanel pMinScale = new JPanel();
    
    /**Loop type selector*/
    private JComboBox aLoopType = new JComboBox(FinchMeta.loopTypes);
    /**Loop type selector label*/
    private JLabel lLoopType  = new JLabel("Loop Type: ");
    /**Loop type selector panel*/
    private JPanel pLoopType = new JPanel();
    
    /**Condition type selector*/
    private JComboBox aConditionType = new JComboBox(FinchMeta.conditionTypes);
    /**Condition type selector label*/
    private JLabel lConditionType  = new JLabel("Condition Type: ");
    /**Condition type selector panel*/
    private JPanel pConditionType = new JPanel();
    


    /**
     * Creates a new dialog to define a Finch action.
     */
    public FinchActionDialog(FinchData fdata) { 
        // The base constructor has already added the name panel to the two-column grid, so every
        // panel added below fills the following cells from left to right in the order it is added.
        super(fdata);

        pPriority.add(lPriority);
        pPriority.add(aPriority);
        aPriority.setPaintLabels(true); aPriority.setPaintTicks(true);
        aPriority.setMajorTickSpacing(10); aPriority.setMinorTickSpacing(1);
        panel.add(pPriority);
        
        // Duration slider and panel come from the base class; with its 0 to 10000 range, major
        // ticks every 5000 label it 0, 5000 and 10000.
        pDuration.add(lDuration); pDuration.add(aDuration); 
        aDuration.setPaintLabels(true); aDuration.setPaintTicks(true);
        aDuration.setMajorTickSpacing(5000); aDuration.setMinorTickSpacing(250);
        panel.add(pDuration);
        
        pTone.add(lTone); pTone.add(aTone);
        aTone.setPaintLabels(true); aTone.setPaintTicks(true);
        aTone.setMajorTickSpacing(250); aTone.setMinorTickSpacing(25);
        panel.add(pTone);
        
        pVelocityLeft.add(lVelocityLeft); pVelocityLeft.add(aVelocityLeft);
        aVelocityLeft.setPaintLabels(true); aVelocityLeft.setPaintTicks(true);
        aVelocityLeft.setMajorTickSpacing(10); aVelocityLeft.setMinorTickSpacing(1);
        panel.add(pVelocityLeft);
        
        pVelocityRight.add(lVelocityRight); pVelocityRight.add(aVelocityRight);
        aVelocityRight.setPaintLabels(true); aVelocityRight.setPaintTicks(true);
        aVelocityRight.setMajorTickSpacing(10); aVelocityRight.setMinorTickSpacing(1);
        panel.add(pVelocityRight);
        
        pAngle.add(lAngle); pAngle.add(aAngle);
        aAngle.setPaintLabels(true); aAngle.setPaintTicks(true);
        aAngle.setMajorTickSpacing(90); aAngle.setMinorTickSpacing(30);
        panel.add(pAngle);
        
        pVelocity.add(lVelocity); pVelocity.add(aVelocity);
        aVelocity.setPaintLabels(true); aVelocity.setPaintTicks(true);
        aVelocity.setMajorTickSpacing(10); aVelocity.setMinorTickSpacing(1);
        panel.add(pVelocity);
        
        pColor.add(lColor); pColor.add(aColor);
        panel.add(pColor);
        pDarken.add(lDarken); pDarken.add(aDarken);
        panel.add(pDarken);
        
        pOrient.add(lOrient); pOrient.add(aOrient);
        panel.add(pOrient);
        
        // The eleven panels before this one fill cells 1 to 11 of the two-column grid, and
        // GridLayout keeps cells for hidden panels too; this empty label takes cell 12, so the
        // meta-action panels begin on a fresh row.
        panel.add(new JLabel(""));
        
        pLoopType.add(lLoopType); pLoopType.add(aLoopType);
        panel.add(pLoopType);
        
        pConditionType.add(lConditionType); pConditionType.add(aConditionType);
        panel.add(pConditionType);

        pFilter.add(lFilter); pFilter.add(aFilter);
        panel.add(pFilter);
        
        pTFilter.add(lTFilter); pTFilter.add(aTFilter);
        panel.add(pTFilter);
        
        pScaleFactor.add(lScaleFactor); pScaleFactor.add(aScaleFactor);       
        panel.add(pScaleFactor);
        
        pMinScale.add(lMinScale); pMinScale.add(aMinScale);       
        panel.add(pMinScale);

        aColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { colorChooser(); } });
        
        jpbuttons.add(jbtOK);
        jpbuttons.add(jbtCancel);
        
        add(jpbuttons, BorderLayout.SOUTH);
        // pack runs before reconfigureDialog has hidden anything, so the dialog is sized to fit
        // all panels at once.
        pack();
    }

    /**
     * Sets the Finch action to the one provided. If no action is provided, a default
     * Jog command is chosen.
     * @param action Finch action with which to populate dialog values.
     */
    public void setAction(FinchAction action) {
        // Clearing action here means that if the user then presses Cancel, getAction returns null,
        // because only the OK path fills it.
        this.action = null;
        // Every widget is reset first so that values left from an earlier edit never leak into an
        // action of a different type.
        setDuration(1000);
        setVelocity(10,10);
        setAngle(0);
        setVelocity(10);
        setTone(200);      
        setColor(0,0,0);
        // Selecting the Jog entry makes a plain Jog the default type when no action is given.
        setCombo(JOG);
        setActionName("");
        setPriority(5);
        setOrient(0);
        setDarken(true);
        setLoopType(FinchMeta.loopIf);
        setConditionType(FinchMeta.conditionAll);
        setFilter("NONE");
        setTFilter("NONE");
        setScaleFactor(1.0);
        setMinScale(0.1);
        
        // With a null action the dialog keeps the defaults above: an unnamed Jog with priority 5,
        // 1000 ms and 10 cm/sec on both wheels.
        if( action == null ) return;
     
        setActionName(action.getName());
        setPriority(action.getPriority());
       
        // FinchJogScaled is tested before FinchJog, so an object that is also a FinchJog is still
        // shown under the Jog Scaled entry.
        if( action instanceof FinchJogScaled ) {
            FinchJogScaled jog = (FinchJogScaled)action;
            setDuration(jog.getDuration());
            // Velocities are cast to int for the sliders, dropping any fraction (12.7 shows as
            // 12); the slider model also clamps to its range, so 50 shows as 35.
            setVelocity((int)jog.getVelocityLeft(), (int)jog.getVelocityRight());
            aComboBox.setSelectedIndex(JOG_SCALED);
        }
       
        else if( action instanceof FinchJog ) {
            FinchJog jog = (FinchJog)action;
            setDuration(jog.getDuration());
            setVelocity((int)jog.getVelocityLeft(), (int)jog.getVelocityRight());
            aComboBox.setSelectedIndex(JOG);
        }
        else if( action instanceof FinchTone ) {
            FinchTone tone = (FinchTone)action;
            setDuration(tone.getDuration());
            // The tone slider only spans 0 to 1000 Hz, so a higher stored frequency is shown
            // clamped at 1000.
            setTone(tone.getFrequency());
            aComboBox.setSelectedIndex(TONE);
        }
        else if( action instanceof FinchFlashBeak ) {
            FinchFlashBeak flash = (FinchFlashBeak)action;
            setDuration(flash.getDuration());
            setColor(flash.getRed(), flash.getGreen(), flash.getBlue());
            setDarken(flash.getDarken());
            aComboBox.setSelectedIndex(BEAK);
        }
        else if( action instanceof FinchGuardedJog ) {
            FinchGuardedJog jog = (FinchGuardedJog)action;
            setVelocity((int)jog.getVelocityLeft(), (int)jog.getVelocityRight());
            aComboBox.setSelectedIndex(GUARDED_JOG);
        }
        else if( action instanceof FinchGuardedOrient) {
            FinchGuardedOrient orient = (FinchGuardedOrient)action;
            // The stored orientation text is matched to a combo entry without regard to case; text
            // with no match selects index 0, "Up".
            aOrient.setSelectedIndex(findOrientIndex(orient.getOrientation()));
            aComboBox.setSelectedIndex(GUARDED_ORIENT);
        }
        else if( action instanceof FinchTurn ) {
            FinchTurn turn = (FinchTurn)action;
            // Angle and turn velocity are truncated to int; the angle slider covers -180 to 180
            // and the velocity slider 0 to 35.
            setAngle((int)turn.getAngle());
            setVelocity((int)turn.getVelocity());
            aComboBox.setSelectedIndex(TURN);
        }
        else if( action instanceof FinchMeta ) {
            FinchMeta meta = (FinchMeta)action;
            // Loop and condition types are stored as indices into FinchMeta's arrays, which are
            // also the combo box contents, so they are passed straight to setSelectedIndex.
            setLoopType(meta.getLoopType());
            setConditionType(meta.getConditionType());
            setFilter(meta.getFilter());
            setTFilter(meta.getFilterTerminal());
            setScaleFactor(meta.getScaleFactor());
            setMinScale(meta.getMinScale());
            aComboBox.setSelectedIndex(META);
        }
    }

    /**
     * Linear search over the orientation entries that returns the first case-insensitive match, or
     * 0 when none matches.
     */
    private int findOrientIndex(String strg) {
        for(int i=0;i<aOrient.getItemCount();i++) {
            String strg2 = (String)aOrient.getItemAt(i);
            if( strg2.equalsIgnoreCase(strg)) return i;
        }
        return 0;
    }

    /**
     * JComboBox.setSelectedIndex rejects an index outside the list with an
     * IllegalArgumentException, so stored meta indices must fall within FinchMeta's arrays.
     */
    private void setConditionType(int conditionType) { aConditionType.setSelectedIndex(conditionType); }
    private void setLoopType(int loopType) { aLoopType.setSelectedIndex(loopType); }
    private void setFilter(String filter) { aFilter.setText(filter); }
    private void setTFilter(String tFilter) { aTFilter.setText(tFilter); }
    /**
     * Double.toString produces text such as "1.0", which createNewAction later reads back with
     * Double.parseDouble.
     */
    private void setScaleFactor(double scaleFactor ) { aScaleFactor.setText(Double.toString(scaleFactor)); }
    private void setMinScale(double minScale )  { aMinScale.setText(Double.toString(minScale)); }
    private void setDuration( int duration ) { aDuration.setValue(duration); }
    private void setVelocity( int velocityLeft, int velocityRight ) {                
        aVelocityLeft.setValue(velocityLeft); aVelocityRight.setValue(velocityRight); }
    private void setTone(int tone) { aTone.setValue(tone); }  
    private void setColor(int red, int green, int blue) { setColor(new Color(red,green,blue)); }
    private void setColor(Color color) { noseColor = color; aColor.setBackground(noseColor); }
    private void setCombo(int index) { aComboBox.setSelectedIndex(index); } 
    private void setActionName(String name) { aName.setText(name); }
    private void setPriority(int priority) { aPriority.setValue(priority); }  
    /**
     * The boolean maps to combo index 1 ("Yes") or 0 ("No"); createNewAction reverses this by
     * testing for index 1.
     */
    private void setDarken(boolean darken) {  aDarken.setSelectedIndex(darken ? 1 : 0 ); }
    private void setOrient(int orient) { aOrient.setSelectedIndex(orient); }
    private void setAngle(int angle) { aAngle.setValue(angle); }
    private void setVelocity(int velocity) { aVelocity.setValue(velocity); }

    @Override
    protected void createNewAction() {
        // Action is cleared first, so a combo index not matched by any case leaves getAction
        // returning null.
        action = null;
        switch(aComboBox.getSelectedIndex()) {
        case JOG:
            // Each case reads only the widgets its panel shows; values in hidden widgets are
            // ignored.
            action = new FinchJog(aName.getText(), aPriority.getValue(), aDuration.getValue(), 
                    aVelocityLeft.getValue(), aVelocityRight.getValue());
            break;
        case JOG_SCALED:
            action = new FinchJogScaled(aName.getText(), aPriority.getValue(), aDuration.getValue(), 
                    aVelocityLeft.getValue(), aVelocityRight.getValue());
            break;
        case BEAK:
            int[] color = new int[3];
            color[0] = noseColor.getRed();     color[1] = noseColor.getGreen();     color[2] = noseColor.getBlue();
            action = new FinchFlashBeak(aName.getText(), aPriority.getValue(), aDuration.getValue(), 
                    color, aDarken.getSelectedIndex() == 1);
            break;
        case TONE:
            action = new FinchTone(aName.getText(), aPriority.getValue(), aDuration.getValue(), 
                    aTone.getValue());
            break;
        case GUARDED_JOG:
            action = new FinchGuardedJog(aName.getText(), aPriority.getValue(), aVelocityLeft.getValue(),
                    aVelocityRight.getValue());
            break;
        case GUARDED_ORIENT:
            // The orientation is passed as the displayed text, for example "UpSideDown", which
            // findOrientIndex matches when the action is edited again.
            action = new FinchGuardedOrient(aName.getText(), aPriority.getValue(), 
                    (String)aOrient.getSelectedItem());
            break;
        case TURN:
            action = new FinchTurn(aName.getText(), aPriority.getValue(), aAngle.getValue(),
                    aVelocity.getValue());
            break;
        case META:
            // The meta-action receives the shared finchData; Double.parseDouble throws
            // NumberFormatException on text such as "" or "abc", which stops the OK handler before
            // it hides the dialog and leaves action null.
            action = new FinchMeta(aName.getText(), aPriority.getValue(), finchData, 
                    aFilter.getText(), aTFilter.getText(), 
                    aConditionType.getSelectedIndex(), aLoopType.getSelectedIndex(),
                    Double.parseDouble(aScaleFactor.getText()),
                    Double.parseDouble(aMinScale.getText()));
            break;
        }
    }

    @Override
    public FinchAction getAction() { return action; }

    @Override
    protected void reconfigureDialog() {
        //adjusts visibility of dialog elements
        pVelocityLeft.setVisible(false);
        pVelocityRight.setVisible(false);
        pAngle.setVisible(false);
        pVelocity.setVisible(false);
        pTone.setVisible(false);
        pColor.setVisible(false);
        pDuration.setVisible(false);   
        aColor.setBackground(noseColor);
        pDarken.setVisible(false);
        pOrient.setVisible(false);
        pLoopType.setVisible(false);
        pConditionType.setVisible(false);
        pFilter.setVisible(false);
        pTFilter.setVisible(false);
        pScaleFactor.setVisible(false);
        pMinScale.setVisible(false);
        
        // Every optional panel has just been hidden, so this switch turns on only the panels the
        // selected type uses; the name and priority panels stay visible for every type.
        int actionType = aComboBox.getSelectedIndex();
        switch( actionType ) {
        // Jog and Jog Scaled share the same inputs: both wheel velocities plus a duration.
        case JOG:
        case JOG_SCALED:
            pVelocityLeft.setVisible(true); 
            pVelocityRight.setVisible(true);
            pDuration.setVisible(true);
            break;
        case BEAK:
            pColor.setVisible(true);    
            pDuration.setVisible(true);
            pDarken.setVisible(true);
            break;
        case TONE:
            pTone.setVisible(true);
            pDuration.setVisible(true);
            break;
        // Guarded Jog shows the wheel velocities but no duration, matching createNewAction, which
        // passes no duration for this type.
        case GUARDED_JOG:
        	pVelocityLeft.setVisible(true); pVelocityRight.setVisible(true);
        	break;
        case GUARDED_ORIENT:
        	pOrient.setVisible(true);
        	break;
        case TURN:
            pAngle.setVisible(true); pVelocity.setVisible(true);
            break;
        // Meta-actions show only their loop, condition, filter and scale fields; none of the
        // motion, sound or color inputs apply.
        case META:
            pLoopType.setVisible(true); pConditionType.setVisible(true);
            pFilter.setVisible(true); pTFilter.setVisible(true);
            pScaleFactor.setVisible(true); pMinScale.setVisible(true);
            break;
        }
    }

    @Override
    protected void colorChooser() {
        // showDialog returns null when the user cancels, and the previous color is then kept
        // unchanged.
        Color color = JColorChooser.showDialog(null,"Choose a Nose Color", noseColor); 
        if( color == null )
            return;
        noseColor = color;
        reconfigureDialog();
    }
}
