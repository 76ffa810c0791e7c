/*
 * Entry MIDlet for the app. startApp runs a one-time setup that stores a BundleConfig in the
 * static config field and passes it to two inherited calls. j builds the Display, the GameScreen
 * canvas and the back and restore commands, so it must run before showHelp or showAbout, which use
 * display and backCommand. Help and about forms carry backCommand, and commandAction returns the
 * display to gameScreen.
 */
import com.mobilehotdog.hotdogbundled.core.BundledMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class EasyDecision extends BundledMIDlet implements CommandListener {

	Display display;

	GameScreen gameScreen;
	
	Command backCommand;

	Command restoreCommand;

	Form helpForm;

	Form aboutForm;

	Form restoreForm;
	
	/**
	 * Set only after both setup calls finish, so a setup that throws is tried again on the next
	 * startApp.
	 */
	private boolean started = false;
	
	public static BundleConfig config;
	
	int levelCount = 12;
	
	int hintCount = 10;

	public void startApp() {
		if ( !started ) {
			try {
				//startApp()可能会被再次调用，所以确保此处只被执行一次
				config = new BundleConfig();
				
				a(config.getBundleId(), 
						new Loader(),
						"fortunembs700scse.jar",
						config.getBundleInfo(), 
						5042,
						(byte) 2,	
						256
						);
				
				b( 
						(byte) 1, 
						new Object[] { 
								new Integer(levelCount),
								new Integer(hintCount)
								}
						);
				
				started = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * 初始化主界面
	 */
	public void j() {
		display = Display.getDisplay(this);
		gameScreen = new GameScreen(display, this);
		backCommand = new Command("返回", Command.BACK, 1);
		restoreCommand = new Command("恢复", Command.BACK, 1);
		display.setCurrent(gameScreen);		
	}

	/**
	 * The back branch clears helpForm whichever form was showing, restarts music track 0 and shows
	 * the game canvas again.
	 */
	public void commandAction(Command com, Displayable dis) {
		if (com == backCommand) {
			helpForm = null;
			GameScreen.music.play(0);
			display.setCurrent(gameScreen);
		} else if (com == restoreCommand) {
			restoreForm = null;
			display.setCurrent(gameScreen);
		}
	}

	/**
	 * A failed save returns from the catch, but the finally block still runs, so the display is
	 * cleared and notifyDestroyed is called either way.
	 */
	public void destroyApp(boolean unconditional) {
		try {
			gameScreen.saveData();
		} catch (Exception e) {
			return;
		} finally {
			Display.getDisplay(this).setCurrent(null);
			notifyDestroyed();
		}
	}

	protected void pauseApp() {
		
	}

	public void showHelp() {
		helpForm = new Form("帮助");
		helpForm.append("当应用程序开启时，选择“水晶球”或“占卜师”来试试您的运气吧。"
				+ "“水晶球”，依照所提供的指示，您的疑虑将会被消除。"
				+ "“占卜师”，要知道答案，依照指示把羊皮纸打开。");
		helpForm.addCommand(backCommand);
		helpForm.setCommandListener(this);
		display.setCurrent(helpForm);
	}

	public void showAbout() {
		aboutForm = new Form("关于");
		String version = getAppProperty("MIDlet-Version");
		aboutForm.append("名称:\n"
				+ "移动运程\n"
				+ "\n版本:\n" + version + "\n"
				+ "\n开发商:\n" 
				+ "示例软件有限公司\n"
				+ "\n版权:\n" 
				+ "c2007ExampleSoft\n\n");
		aboutForm.addCommand(backCommand);
		aboutForm.setCommandListener(this);
		display.setCurrent(aboutForm);
	}

	/**
	 * Saves through destroyApp before the MIDlet is destroyed.
	 */
	public void exitApp() {
		destroyApp(true);
	}

}
