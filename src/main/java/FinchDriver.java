import finch.Finch;

import javax.swing.JFrame;

public class FinchDriver {
	public static void mySleep(int i) {
		try {
			Thread.sleep(i); // Sleep for duration in milliseconds
		} catch (Exception e) {
			System.out.println(e);
		}

	}

	public static void main(String[] args) {
		Finch myFinch = null;

		// Initiate our two classes:

		myFinch = new Finch();

		FinchData finchData = new FinchData(myFinch);
		FinchDisplay2 display = new FinchDisplay2(finchData);

		display.setTitle("Finch Interface");
		display.setSize(600, 400);
		display.setLocationRelativeTo(null); // Put this at center of the screen
		// Hiding instead of exiting keeps the polling loop below in control, so the wheels are
		// stopped before exit.
		display.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		display.setVisible(true);
		// Polls every 10 ms until the display's close flag is cleared.
		while (display.getCloseFlag())
			mySleep(10);

		// Done, so close the display
		if (myFinch != null) {
			myFinch.stopWheels();
			myFinch.quit();
		}
		System.exit(0);
	}
}
