/*
 * Canvas that runs the app as a scene state machine held in static ints (scene, nextScene,
 * puzzleStep, frame and others). Each paint draws the current scene into a 240x300 offscreen
 * buffer and may advance frame counters or switch scenes. It then copies the buffer, vertically
 * centred, onto a black screen. keyPressed changes the same state from the soft keys (-6 left, -7
 * right) and up/down. A scene change usually sets scene to 10 with a target in nextScene, so the
 * next paint loads that scene before showing it. Sound setting and coins are loaded at the end of
 * the splash and saved as records 1 and 2.
 */
import com.mobilehotdog.hotdogbundled.core.BundledMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameScreen extends Canvas {

	/**
	 * Static, so each new GameScreen overwrites it.
	 */
	private static Display display;

	GameLoop gameLoop;

	Thread gameLoopThread;

	MIDlet midlet;

	static MusicPlayer music;

	SceneRenderer renderer;

	BundleConfig settings;

	/**
	 * Values used here are 0 to 10, 22, 51 and 52.
	 */
	public static int scene = 0;

	public static int lastScene = 0;

	public static int nextScene = 0;

	/**
	 * 11 to 13 are the steps of ball scene 8; 14 and 16 are the steps of scroll scene 9.
	 */
	public static int puzzleStep = 0;

	public static int menuIndex = 0;

	// 目前帧数
	public static int frame = 0;

	/**
	 * 0 leads to ball scene 8 and 1 to scroll scene 9.
	 */
	public static int modeChoice = 0;

	// 流逝帧数
	private int sceneFrames = 0;

	// 流逝帧数
	private static int exitFrames = 0;

	public int answer = 0;

	/**
	 * Goes up by one per ball question while unlocked. At 2 or more, an unlocked user is sent to
	 * scene 22.
	 */
	public static int coins = 0;

	/**
	 * Zero or negative line offset for the answer text, clamped between 1 - totalLines and 0.
	 */
	public static int scroll = 0;

	public static boolean unlocked = BundledMIDlet.b();

	// 显示提示
	public static boolean hintShown = false;

	// 显示点拨
	public static boolean tipShown = false;

	boolean answerReady;

	boolean scrollAnswerReady;

	RandomGenerator random;

	/**
	 * Centres the 300-pixel buffer, e.g. height 320 gives (320 - 300) / 2 = 10. A 260-pixel screen
	 * gives -20, clamped to 0.
	 */
	public static int offsetY = 0;

	public static int screenHeight = 0;

	public GameScreen(Display disp, MIDlet ml) {
		display = disp;
		gameLoop = new GameLoop(this);
		midlet = ml;
		gameLoopThread = new Thread(gameLoop);
		gameLoopThread.start();
		settings = new BundleConfig();
		music = new MusicPlayer();
		random = new RandomGenerator();
		renderer = new SceneRenderer();

		// Called before getHeight so the height used for centring is read after the switch to full
		// screen.
		setFullScreenMode(true);

		screenHeight = getHeight();
		offsetY = (screenHeight - 300) / 2;
		if (offsetY < 0)
			offsetY = 0;

		buffer = Image.createImage(240, 300);
		bufferGraphics = buffer.getGraphics();
	}

	private void loadSaveData() {

		// Index 0 holds the sound flag ("0" means off) and index 1 holds the coin count.
		String[] data = settings.loadRecords();

		// A null entry, like any non-numeric record, makes parseInt throw NumberFormatException.
		if (Integer.parseInt(data[0]) == 0)
			disableSound();
		else
			enableSound();

		coins = Integer.parseInt(new StringBuffer().append(data[1]).append("")
				.toString());

	}

	/**
	 * Writes the sound flag as record 1 and coins as record 2. settings is closed in finally even
	 * when a write throws.
	 */
	public void saveData() {
		try {
			if (music.disabled)
				settings.saveRecord("0", 1);
			else
				settings.saveRecord("1", 1);

			settings.saveRecord(new StringBuffer().append(coins).append("").toString(),
					2);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			settings.close();
		}

	}

	/**
	 * music.init runs before the disabled flag is cleared.
	 */
	void enableSound() {
		music.init();
		music.disabled = false;
	}

	void disableSound() {
		music.disabled = true;
	}

	/**
	 * keyPressed calls this on any key while the loop state is 1.
	 */
	void resetLoop() {
		gameLoop.state = 0;
	}

	/**
	 * Music restarts unless the caller set lastScene to 7 (mode select). The menu is reached
	 * through loading scene 10 with index reset to 0.
	 */
	public void returnToMenu() {
		if (lastScene != 7)
			music.play(0);
		lastScene = 0;
		menuIndex = 0;
		scene = 10;
		nextScene = 4;
	}
	

	public void showModeSelect() {
		modeChoice = 0;
		scene = 10;
		nextScene = 7;
	}

	public void paint(Graphics g) {
		bufferGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		switch (scene) {
		case 0:
			renderer.drawStartup(bufferGraphics);
			frame = 0;
			scene = 1;
			break;

		// Frames 0 to 9 add nothing, 10 to 34 draw the splash, and frame 35 loads saved data so
		// sound and coins are set before the title and menu.
		case 1:
			bufferGraphics.setColor(0xffffff);
			if (frame < 10) {
				frame++;
			} else if (frame < 35) { // 显示
				renderer.drawSplash(bufferGraphics);
				frame++;
			} else {

				loadSaveData();
				frame = 0;
				music.play(0);
				scene = 2;
			}
			break;

		case 2:
			renderer.drawTitle(bufferGraphics);
			// Title stays for 60 paints before the move to scene 3.
			if (frame < 60) {
				frame++;
			} else {
				frame = 0;
				scene = 3;
			}
			break;
		case 3:
			renderer.releaseTitle();
			scene = 10;
			nextScene = 4;
			frame = 0;
			break;
		case 4:
			renderer.drawMenu(bufferGraphics, menuIndex, music.disabled);
			// Menu and mode-select frames cycle 0 to 9.
			frame = (frame + 1) % 10;
			break;

		case 5:
			renderer.drawExit(bufferGraphics);
			// Exit screen is drawn once and the next paint exits the app.
			scene = 6;
			break;

		case 6:
			((EasyDecision) midlet).exitApp();
			break;

		case 7:
			renderer.drawModeSelect(bufferGraphics, modeChoice);
			frame = (frame + 1) % 10;

			break;

		case 8:
			renderer.drawBallBackground(bufferGraphics);

			switch (puzzleStep) {
			case 11: // 展示给用户是否是寻求答案（答疑）的心情
				renderer.drawTextBox(bufferGraphics);
				bufferGraphics.setColor(0xffffff);
				renderer.drawText(bufferGraphics, "您是否在找寻答案﹖", 0, 105, 128,
						58, 0);
				renderer.drawSoftKeys(bufferGraphics, puzzleStep);

				break;
			case 12: // 问题提示界面
				renderer.drawTextBox(bufferGraphics);
				bufferGraphics.setColor(0xffffff);
				renderer.drawText(bufferGraphics, "试想出一个问题，按确定键后便可知道答案。",
						0, 100, 128, 58, 0);
				renderer.drawSoftKeys(bufferGraphics, puzzleStep);
				break;
			// answerReady stays false for frames 0 to 43, which blocks the key handling for this
			// step. Even frames draw animation image frame / 2 (0 to 21). From frame 44 on, image
			// 22 and the answer are drawn.
			case 13: // 得到答案的动画过程
				answerReady = false;
				if (frame < 44) {
					if ((frame % 2) == 0) {
						renderer.drawBallFrame(bufferGraphics, frame / 2);
					}
				} else {
					answerReady = true;
					renderer.drawBallFrame(bufferGraphics, 44 / 2);
					bufferGraphics.setColor(0xffffff);
					renderer.drawBallAnswer(bufferGraphics, answer, scroll);
					if (hintShown) {
						renderer.drawHint(bufferGraphics, puzzleStep);
					}
					if (tipShown) {
						renderer.drawTip(bufferGraphics, puzzleStep);
					}
					renderer.drawSoftKeys(bufferGraphics, puzzleStep);
				}
				frame++;
				break;
			}
			break;
		case 9:
			renderer.drawScrollBackground(bufferGraphics);

			switch (puzzleStep) {
			case 14: // 展示给用户做选择的界面
				renderer.drawClosedScroll(bufferGraphics);
				renderer.drawTextBox(bufferGraphics);
				bufferGraphics.setColor(0xffffff);
				renderer.drawText(bufferGraphics, "把羊皮纸打开便可得到幸运。", 0, 100, 128,
						58, 0);
				renderer.drawSoftKeys(bufferGraphics, puzzleStep);
				break;
			// Frames 0 to 13 draw their own scroll image. From 14 on, the open scroll and the
			// answer text are drawn.
			case 16: // 揭开羊皮纸，得到答案的动画过程
				scrollAnswerReady = false;
				if (frame < 14) {
					renderer.drawScrollFrame(bufferGraphics, frame);
				} else {
					scrollAnswerReady = true;
					renderer.drawScrollFrame(bufferGraphics, 14);
					bufferGraphics.setColor(0x000000);
					renderer.drawScrollAnswer(bufferGraphics, answer, scroll);
					
					if (hintShown) {
						renderer.drawHint(bufferGraphics, puzzleStep);
					}
					if (tipShown) {
						renderer.drawTip(bufferGraphics, puzzleStep);
					}
					renderer.drawSoftKeys(bufferGraphics, puzzleStep);

				}
				frame++;
				break;
			}
			break;

		case 10:
			// 载入下一个场景后切换过去
			renderer.loadScene(nextScene);
			scene = nextScene;
			break;

		case 22:
			renderer.drawFullVersionNotice(bufferGraphics);
			// sceneFrames reaches 31 on the 31st paint, which moves the scene to 51 and resets the
			// counter.
			sceneFrames++;
			if (sceneFrames > 30) {
				sceneFrames = 0;
				scene = 51;
			}
			break;
		case 51:
			renderer.drawFullVersionOffer(bufferGraphics);
			break;

		case 52:
			renderer.drawDownloadBackground(bufferGraphics);

			renderer.drawDownloadProgress(bufferGraphics);
			
			// Once the status equals either constant, each paint refreshes unlocked and counts
			// exitFrames. The 21st such paint returns to the menu.
			if ( BundledMIDlet.f() == BundledMIDlet.p 
					|| BundledMIDlet.f() == BundledMIDlet.d_2 ) {
					unlocked = BundledMIDlet.a(0);
					exitFrames++;
					if (exitFrames > 20) {
						lastScene = scene;
						exitFrames = 0;
						returnToMenu();
					}
			}
			break;
		}
		
		//当屏幕太高时，用黑色填充背景
		
		g.setColor(0x000000);
		// Black fill covers the whole screen so the area outside the 240x300 buffer shows black.
		g.fillRect(0, 0, 240, screenHeight+100);
		
		g.drawImage(buffer, 0, offsetY, Graphics.TOP | Graphics.LEFT);
		
	}

	Image buffer;

	Graphics bufferGraphics;

	public void keyPressed(int k) {

		int gameAction = getGameAction(k);

		if (gameLoop.state == 1) {
			resetLoop();
		}

		// -6 / -7: 左 / 右软键
		switch (scene) {

		case 4:

			// Left soft key runs the highlighted item: 0 mode select, 1 sound toggle, 2 help, 3
			// about.
			if (k == -6) {
				switch (menuIndex) {
				case 0:
					showModeSelect();
					break;
				case 1:
					if (music.disabled) {
						enableSound();
						menuIndex = 0;
					} else {
						disableSound();
						music.play(0);
						menuIndex = 0;
					}
					break;

				case 2:
					((EasyDecision) midlet).showHelp();
					break;

				case 3:
					((EasyDecision) midlet).showAbout();
					break;
				}
				break;
			}

			if (k == -7) {
				scene = 5;
				break;
			}

			// Movement does not wrap: up from 2 gives (2 - 1 + 4) % 4 = 1, up from 0 is ignored,
			// and down from 3 is ignored.
			if (gameAction == (Canvas.UP) || k == Canvas.KEY_NUM2) {
				if (1 <= menuIndex && menuIndex <= 3) {
					menuIndex = (menuIndex - 1 + 4) % 4;
				}
			} else if (gameAction == (Canvas.DOWN) || k == Canvas.KEY_NUM8) {
				if (0 <= menuIndex && menuIndex <= 2) {
					menuIndex = (menuIndex + 1) % 4;
				}
			}
			break;

		case 7:
			if (k == -6) {

				// When unlocked with 2 or more coins, either mode goes to scene 22.
				unlocked = BundledMIDlet.a(0);
				if (unlocked == true) {
					if (coins >= 2) {
						scene = 10;
						nextScene = 22;
						break;
					}
				}

				switch (modeChoice) {
				case 0:

					puzzleStep = 11;
					scene = 10;
					nextScene = 8;
					break;
				case 1:

					// An unlocked user choosing mode 1 goes to scene 22 whatever the coin count.
					if (unlocked) {
						scene = 10;
						nextScene = 22;
					} else {
						scene = 10;
						nextScene = 9;
						puzzleStep = 14;
					}
					break;
				}
				break;
			}

			if (k == -7) {
				lastScene = scene;
				returnToMenu();
				break;
			}

			// modeChoice is only 0 or 1. Up from 1 gives (1 + 1) % 2 = 0, down from 0 gives 1, and
			// all other presses are ignored.
			if (k == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
				// we only have 2 choices
				if (modeChoice > 0) {
					modeChoice = (modeChoice + 1) % 2;
				}
			} else if (k == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
				if (modeChoice == 0) {
					modeChoice = (modeChoice + 1) % 2;
				}
			}
			break;

		case 8:
			switch (puzzleStep) {
			case 11:
				if (k == -6) {
					puzzleStep = 12;
				} else if (k == -7) {
					returnToMenu();
				}

				break;
			case 12:
				if (k == -6) {
					unlocked = BundledMIDlet.a(0);
					if (unlocked) {
						coins++;
					} else {
						BundledMIDlet.a(1);
					}
					// frame is reset so the step 13 animation starts from its first image.
					answer = random.nextInt(18);
					frame = 0;
					puzzleStep = 13;
				} else if (k == -7) {
					returnToMenu();
				}
				break;
			case 13:
				if (k == -6 && answerReady) {
					scroll = 0;
					unlocked = BundledMIDlet.a(0);
					// When unlocked with 2 or more coins, scene 22 takes over. Otherwise the user
					// goes back to the question prompt.
					if (unlocked == true && coins >= 2) {
						scene = 10;
						nextScene = 22;
					} else {
						puzzleStep = 12;
					}
				} else if (k == -7 && answerReady) {
					scroll = 0;
					returnToMenu();
				} else if ((k == Canvas.KEY_NUM2 || gameAction == Canvas.UP)
						&& answerReady) {
					scroll++;
					if (scroll >= 0)
						scroll = 0;
				} else if ((k == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN)
						&& answerReady) {
					// Scrolling down only moves when there are more lines than fit. For example,
					// totalLines 5 stops scroll at -4.
					if (SceneRenderer.visibleLines < SceneRenderer.totalLines)
						scroll--;
					if (scroll <= (1 - SceneRenderer.totalLines))
						scroll = (1 - SceneRenderer.totalLines);
				}
			}

			break;
		case 9:
			switch (puzzleStep) {
			case 14:
				if (k == -6) {
					BundledMIDlet.a(1);
					answer = random.nextInt(18);
					puzzleStep = 16;
					frame = 0;
				} else if (k == -7) {
					returnToMenu();
				}
				break;
			case 16:
				if (k == -6 && scrollAnswerReady) {
					scroll = 0;
					unlocked = BundledMIDlet.a(0);
					// When locked, the scroll closes again for another try. When unlocked, scene
					// 22 follows.
					if (unlocked == false) {
						puzzleStep = 14;
						break;
					}
					
					scene = 10;
					nextScene = 22;
				} else if (k == -7 && scrollAnswerReady) {
					scroll = 0;
					returnToMenu();
				} else if ((k == Canvas.KEY_NUM2 || gameAction == Canvas.UP)
						&& scrollAnswerReady) {
					scroll++;
					if (scroll >= 0)
						scroll = 0;
				} else if ((k == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN)
						&& scrollAnswerReady) {
					if (SceneRenderer.visibleLines < SceneRenderer.totalLines)
						scroll--;
					if (scroll <= (1 - SceneRenderer.totalLines))
						scroll = (1 - SceneRenderer.totalLines);
				}
				break;
			}

			break;

		case 51:
			if (k == -6) {
				try {
					// scene moves to 52 only if this call returns normally. On either caught
					// exception the offer screen stays.
					BundledMIDlet.a((byte) 1, null);
					scene = 52;
				} catch (com.mobilehotdog.hotdogbundled.exception.a e) {
					System.out.println("Exception: " + e.getMessage());
				} catch (IllegalArgumentException e) {
					System.out.println("Exception: " + e.getMessage());
				}
			} 
			else if (k == -7) {
				returnToMenu();
			}
			break;

		}
	}

	public void keyReleased(int k) {

		getGameAction(k);

	}

	/**
	 * Clears the playing flag when the canvas is hidden.
	 */
	public void hideNotify() {
		music.playing = false;
	}

	public void showNotify() {

	}
	

}
