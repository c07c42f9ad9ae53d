/*
 * Works FinchActionDialog through its labelled inputs and package-visible members without showing
 * it. It builds each action type from the form, refills the form from an action so that it
 * rebuilds an equal one, and sets the beak colour through the chooser. Each test gets a fresh
 * FinchData and dialog, disposed afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import finch.Finch;

/**
 * The action dialog's jobs: New, Edit and the beak colour chooser. The dialog itself is not shown.
 */
class FinchActionDialogTest {
	FinchData finchData = new FinchData(new Finch());
	FinchActionDialog dialog = new FinchActionDialog(finchData);

	@AfterEach
	void close() {
		dialog.dispose();
	}

	/**
	 * The input beside a label, as a user finds it.
	 */
	<T> T field(String label, Class<T> type) {
		// Finds the first JLabel with exactly this text, trailing space included, and casts its
		// parent's second child. Each label must therefore sit first beside its input in one
		// container, and an unmatched label throws NullPointerException.
		return type.cast(Gui.find(dialog, JLabel.class, l -> label.equals(l.getText())).getParent().getComponent(1));
	}

	@Test
	void newBuildsEachTypeFromTheFields() {
		dialog.setAction(null);
		assertNull(dialog.getAction());
		dialog.aName.setText("n");
		field("Duration (ms): ", JSlider.class).setValue(1500);
		field("Tone (Hz): ", JSlider.class).setValue(440);
		List<String> built = new ArrayList<>();
		// Builds one action per combo-box entry. The expected list fixes index 0 as FinchJog
		// through index 7 as FinchMeta, and the colour test relies on index 2 being
		// FinchFlashBeak.
		for (int type = 0; type < dialog.aComboBox.getItemCount(); type++) {
			dialog.aComboBox.setSelectedIndex(type);
			dialog.createNewAction();
			built.add(dialog.getAction().getClass().getName() + " " + dialog.getAction());
		}
		assertEquals(List.of("FinchJog n: priority=5, Duration: 1500, Jog: 10.0, 10.0",
				"FinchJogScaled n: priority=5, Duration: 1500, Jog: 10.0, 10.0, Jog Scaled: 10.0, 10.0",
				"FinchFlashBeak n: priority=5, Duration: 1500, Beak Color: 0, 0, 0, true",
				"FinchTone n: priority=5, Duration: 1500, Tone: 440",
				"FinchGuardedJog n: priority=5, Guarded Jog: 10.0, 10.0",
				"FinchGuardedOrient n: priority=5, Guarded Orientation: Up",
				"FinchTurn n: priority=5, Turn: 0.0, 10.0",
				"FinchMeta n: priority=5, Meta: NONE(NONE), If(All), Scale factor = 1.0, Min = 0.1"), built);

		// A scale factor that is not a number makes createNewAction throw. It also leaves
		// getAction null, not holding the FinchMeta built in the last pass.
		field("Scale Factor: ", JTextField.class).setText("half");
		assertThrows(NumberFormatException.class, dialog::createNewAction);
		assertNull(dialog.getAction());
	}

	@Test
	void editFillsTheDialogFromEachType() {
		// One action of each type, with values unlike the form's defaults, so any field that
		// setAction fails to copy shows up as a toString mismatch.
		FinchAction[] actions = {new FinchJog("a", 1, 1500, 20, -15), new FinchJogScaled("b", 2, 2500, -5, 30),
				new FinchFlashBeak("c", 3, 750, 255, 0, 51, false), new FinchTone("d", 4, 300, 880),
				new FinchGuardedJog("e", 6, 12, 13), new FinchGuardedOrient("f", 7, "UpSideDown"),
				new FinchTurn("g", 8, -90, 25), new FinchMeta("h", 9, finchData, "a", "b", 8, 3, 0.5, 0.2)};
		for (FinchAction action : actions) {
			dialog.setAction(action);
			dialog.createNewAction();
			assertEquals(action.getClass(), dialog.getAction().getClass());
			assertEquals(action.toString(), dialog.getAction().toString());
		}
	}

	@Test
	void colourChooserColoursTheButtonAndTheBeak() throws Exception {
		dialog.setAction(null);
		dialog.aComboBox.setSelectedIndex(2);
		JButton colour = field("Color: ", JButton.class);
		// The chooser is answered with red 255, green 0 and blue 51. The button then shows that
		// colour, and the FinchFlashBeak built next carries it.
		Gui.answer(colour, chooser -> {
			Gui.find(chooser, JColorChooser.class, c -> true).setColor(new Color(255, 0, 51));
			Gui.button(chooser, "OK").doClick();
		});
		assertEquals(new Color(255, 0, 51), colour.getBackground());
		dialog.createNewAction();
		FinchFlashBeak beak = (FinchFlashBeak) dialog.getAction();
		assertEquals(List.of(255, 0, 51), List.of(beak.getRed(), beak.getGreen(), beak.getBlue()));
	}
}
