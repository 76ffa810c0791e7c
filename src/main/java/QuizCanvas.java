/*
 * Runs the app's whole screen flow as a state machine kept in the static field state. Each paint
 * call handles the current state, usually drawing it, and may move it on after a tick count;
 * keyPressed moves between states on input. Most moves set state to 10 and nextState to the
 * target, so the SceneRenderer loads the target's scene before it is drawn. The constructor starts
 * a GameLoop thread over this canvas. The sound flag and credits are read from BundleConfig once
 * the logo timing ends, and saveState writes them back. Two question modes play an animation and
 * then show a scrollable answer, and the BundledMIDlet checks and credits decide whether play can
 * repeat.
 */
import com.mobilehotdog.hotdogbundled.core.BundledMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class QuizCanvas extends Canvas {

	 private static Display display;
	 /**
	  * Runs on renderThread; keyPressed sets its state field back to 0 whenever it reads 1 there.
	  */
	 GameLoop renderTask;
	 Thread renderThread;
	 MIDlet midlet;	

	static MusicPlayer settings;
	SceneRenderer scene;
	BundleConfig store;
	
	/**
	 * nextState is read only by state 10, which copies it into state after loading its scene.
	 * lastState is read only by returnToMenu.
	 */
	public static int state = 0,lastState=0, nextState = 0;	
	/**
	 * questionStep picks the sub-screen inside states 8 and 9. tick counts paint calls for timed
	 * screens and animations and is reset at each timed hand-off.
	 */
	public static int questionStep = 0,  menuSelection = 0,tick = 0,menuOption=0; 
	private int idleTicks = 0; 
	/**
	 * Counts paints in state 52 while the check there passes; it goes back to 0 when the wait
	 * ends.
	 */
	private static int waitTicks = 0;
	
	public int generatedAnswers=0;
	
	/**
	 * Goes up by one for each verified crystal ball question. Once it reaches 2, a verified player
	 * is sent to state 22 instead of asking again. It is saved as record 2.
	 */
	public static int credits = 0;
	
	/**
	 * Always zero or negative. Up raises it toward 0, and down lowers it to no less than 1 minus
	 * SceneRenderer.totalLines.
	 */
	public static int scrollOffset =0;
	
	public static boolean verified = BundledMIDlet.b();

	public static boolean showHint = false, showExtra = false;
	
	/**
	 * paint sets this true only after the ball animation finishes, and step 13 ignores the soft
	 * keys and scrolling until then.
	 */
	boolean answerShown;
	
	boolean answerProduced;
	
	
	RandomGenerator random;
	
	public QuizCanvas(Display d, MIDlet m) {
			
			display = d;			
			renderTask = new GameLoop(this);
			midlet = m;
			renderThread = new Thread(renderTask);
			renderThread.start();
			
		store = new BundleConfig();			
		settings = new MusicPlayer();
		random =  new RandomGenerator();
		scene = new SceneRenderer();
		
		// Full screen mode gives the canvas the whole display, including the soft key area.
		setFullScreenMode(true);

	}
	
	/**
	 * Runs from paint when the logo phase ends. Entry 0 holds the sound flag, where 0 means
	 * enabled, and entry 1 holds credits. A non-numeric entry makes parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	private void loadState() {
		String stored[];
		stored = store.loadRecords();
				
		if (Integer.parseInt(stored[0] + "")==0){
			this.enableSound();
		}else {
			this.disableSound();
		}
		credits = Integer.parseInt(stored[1] + "");
	}

	/**
	 * Uses the same encoding loadState reads, 0 for sound on and 1 for off, and writes credits to
	 * record 2. Any exception is printed, and the finally block closes the store on both paths.
	 */
	public void saveState() {
		try {
			if (!settings.disabled) {
				store.saveRecord("0", 1);
			} else {
				store.saveRecord("1", 1);
			}
			store.saveRecord(credits + "", 2);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		} finally {
			store.close();
		}
	}

	void disableSound() {
		//stops the sound miditone
		
		settings.disabled = true;
		settings.play(0);
	
	}
	
	void enableSound() {
		//toggles music
		
		settings.disabled = false;
	
	}
	
	/**
	 * Called from keyPressed when the loop's state reads 1.
	 */
	void resetFlag() {
		renderTask.state = 0;
	}
	
	/**
	 * Only the title menu and the purchase wait set lastState before calling this. It is cleared
	 * here, so other callers find it 0.
	 */
	void returnToMenu() {
		// no sound restart when coming back from the title menu
		if (lastState!=7){
			settings.play(0);
		} 
		// Clearing this means a later call from another path finds 0 and restarts the sound.
		lastState = 0;
		menuSelection = 0;
		state = 10;
		nextState = 4;
	}
	
	/**
	 * Resetting menuOption makes the mode select open with the first option highlighted.
	 */
	public void showTitle(){	
		menuOption = 0;
		state = 10;
		nextState = 7;
	}

	
	public void paint(Graphics g) {	
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		switch (state) {
		
			case 0: // splash
				
				// The splash is drawn for a single paint, and tick is zeroed for the logo timing
				// that follows.
				scene.drawStartup(g);					
				tick = 0;	
				state = 1;
				break;
	
			case 1: // logo
				
				g.setColor(255, 255, 255);
				// Ticks 0 to 9 only count and ticks 10 to 34 draw the splash. At tick 35 the saved
				// state loads and music starts, so this phase lasts 36 paints.
				if (tick < 10) {
					tick++;
				}
				else {
					if (tick < 35) {
						scene.drawSplash(g);
						tick++;
					}
					else {	
						loadState();
						tick = 0; 
						
						settings.play(0); //play sound in game
						
						state = 2;
					}						
				}		
				break;

			case 2: // intro
				
				scene.drawTitle(g);
				
				// The title stays up for 61 paints, because tick 60 still draws before the
				// hand-off.
				if (tick < 60) {
					tick++;
				}
				else {
					tick = 0;
					state = 3;
				}		
				break;
	
			case 3:							
				// The title assets are released before state 10 loads the menu scene.
				scene.releaseTitle();			
							
				
				state = 10;
				nextState = 4;
				tick = 0;
				
				break;
			
			case 4: // main menu
				
				scene.drawMenu(g,menuSelection,!settings.disabled);															
				
				// tick only cycles from 0 to 9 here, and is free for a scene that uses it.
				tick = (tick + 1) % 10;
	
				break;

			case 5: // exit screen

				scene.drawExit(g);
					
				// The exit screen is drawn for one paint, and then state 6 calls exitApp. The cast
				// there throws ClassCastException unless midlet is an EasyDecision.
				state = 6;
				
				break;

			case 6:				
				
				((EasyDecision) midlet).exitApp();
				
				break;	

			case 7: // title menu
				scene.drawModeSelect(g,menuOption);						
				tick = (tick + 1) % 10;
				
				break;
			case 8: // crystal ball
				scene.drawBallBackground(g);															
								
				switch (questionStep) {		
									
					case 11:
						scene.drawTextBox(g);
						g.setColor(255, 255, 255);
						scene.drawText(g, "您是否在找寻答案\ufe56", 0, 105, 128, 58, 0);
						scene.drawSoftKeys(g, questionStep);
						
						break;
					case 12:
						scene.drawTextBox(g);
						g.setColor(255, 255, 255);
						scene.drawText(g, "试想出一个问题，按确定键后便可知道答案。", 0, 100, 128, 58, 0);
						scene.drawSoftKeys(g, questionStep);
						
						break;
					case 13:
						answerShown = false;
						// Even ticks from 0 to 42 draw frames 0 to 21, so each frame shows for two
						// paints. From tick 44 onward frame 22 stays on screen under the answer
						// and answerShown becomes true.
						if (tick<44) {
							
							if (tick%2==0) {
								scene.drawBallFrame(g,tick/2);
							}
							
						} else {
							answerShown = true;
							scene.drawBallFrame(g,22);
							
							
							g.setColor(255, 255, 255);
							scene.drawBallAnswer(g,generatedAnswers, scrollOffset);
							
							// Static flags on GameScreen decide whether the hint and tip overlays
							// are drawn over the answer.
							if (GameScreen.hintShown){
								scene.drawHint(g, questionStep);
							}
							if (GameScreen.tipShown){
								scene.drawTip(g, questionStep);
							}
												
							scene.drawSoftKeys(g,questionStep);	
						}
						tick++;						
															
						break;
					default:
						
				}
				break;

			case 9: // fortune teller
									
				scene.drawScrollBackground(g);												
				
				switch (questionStep) {					
					case 14:
						scene.drawClosedScroll(g);
						scene.drawTextBox(g);
						g.setColor(255, 255, 255);
						scene.drawText(g, "把羊皮纸打开便可得到幸运。", 0, 100, 128, 58, 0);
						scene.drawSoftKeys(g, questionStep);
						
						break;
					case 16:
						
						answerProduced = false;
						// Frames 0 to 13 each take one paint, and from tick 14 frame 14 stays on
						// screen with the answer in black text.
						if (tick<14) {
							scene.drawScrollFrame(g,tick);							
						} else {
							answerProduced = true;
							scene.drawScrollFrame(g, 14);
							
							g.setColor(0, 0, 0);
							scene.drawScrollAnswer(g,generatedAnswers, scrollOffset);
							
							if (GameScreen.hintShown){
								scene.drawHint(g, questionStep);
							}
							if (GameScreen.tipShown){
								scene.drawTip(g, questionStep);
							}
																		
							scene.drawSoftKeys(g,questionStep);	
						}
						tick++;						
															
						break;
					default:
						}
				break;

			case 10: // switch to the next screen
				
				// The scene loads before state changes, so the next paint already finds its
				// assets.
				scene.loadScene(nextState);					
				state = nextState;
				
				break;			
			case 22:
				
					scene.drawFullVersionNotice(g);
					idleTicks++;
					// The notice stays for 31 paints before the offer screen replaces it.
					if (idleTicks>30){
						idleTicks=0;
						state = 51;
					}
				
				break;
				
			case 51: // purchase offer
				
				scene.drawFullVersionOffer(g);				
				
				break;			
				
			case 52: // waiting for the purchase to finish
								
				
				scene.drawDownloadBackground(g);
							
				scene.drawDownloadProgress(g);
				
				// While f() returns p or d_2, each paint refreshes verified and counts. On the
				// 21st such paint returnToMenu runs with lastState 52, so the music restarts.
				if (BundledMIDlet.f()==BundledMIDlet.p ||
						BundledMIDlet.f()==BundledMIDlet.d_2) {

					verified = BundledMIDlet.a(0);
					waitTicks++;
					
					if (waitTicks>20){
						lastState = state;
						waitTicks=0;
						returnToMenu();
					}
					
				}	
		}
	}
	
	public void keyPressed(int keyCode) {
			
		int keyAction = getGameAction(keyCode);
		
		if (renderTask.state == 1){
			resetFlag();
		}
								
		switch (state) {
				
			case 4:
				
				// Code -6 acts on the highlighted item and code -7 leads to the exit screen.
				if (keyCode == -6) {
					switch (menuSelection) {					
					
						case 0: 
							showTitle();
							
							break;						
						
						case 1:
							// Toggling sound in either direction resets the highlight to item 0.
							if (!settings.disabled) {
								disableSound();
								menuSelection = 0;
							} else {
								enableSound();								
								settings.play(0);
								menuSelection = 0;								
							}	
							
							break;
						case 2:						
							
							((EasyDecision) midlet).showHelp();
							
							break;
							
						case 3:							
							((EasyDecision) midlet).showAbout();
							
							break;							
						default:
							
							break;
					}
						
				} else if (keyCode == -7) {					
					state = 5;
					
				}
				else if (keyAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
					// Up moves only from items 1 to 3, and (s+3)%4 then equals s-1, so 2 becomes
					// 5%4 = 1. Down below moves only from items 0 to 2, so item 3 stays.
					if (4 > menuSelection && menuSelection > 0) {
						menuSelection = (menuSelection + 3) % 4;
					} 
					
				} else if (keyAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {										
					if (3 > menuSelection && menuSelection >= 0) {
						menuSelection = (menuSelection + 1) % 4;
					} 
									
				} 
				 
				break;
			case 7:
				
				if (keyCode == -6) {
					
					verified = BundledMIDlet.a(0);
					// A mode can be chosen when verified is false or credits is below 2.
					// Otherwise, and for option 1 whenever verified is true, state 22 follows.
					if (!verified || credits <2) {
						switch (menuOption) {					
						
							case 0: 
								questionStep = 11;
								state = 10;
								nextState = 8;
								
								break;						
							
							case 1: 
								if (verified) {
									state = 10;
									nextState = 22;
									break;
								}
								state = 10;
								nextState = 9;
								questionStep = 14;
								
								break;						
							
							
							default:
								
								break;
						}
							
					} else {
						
						state = 10;
						nextState = 22;
					
					}					
				} else if (keyCode == -7) {					
					
					lastState = state;
					returnToMenu();
					
				} else if (keyCode == Canvas.KEY_NUM2
						|| keyAction == Canvas.UP) {					
					// There are two options: up turns 1 into 0, and down below turns 0 into 1.
					if (0 < menuOption) {
						menuOption = (menuOption + 1) % 2;
					}	
					
				} else if (keyCode == Canvas.KEY_NUM8
						|| keyAction == Canvas.DOWN) {	
					if (0 == menuOption) {
						menuOption = (menuOption + 1) % 2;
					}	
				} 
				
				break;
				
			case 8:
				
				switch (questionStep) {		
					
				
				case 11:
					if (keyCode == -6) {						
						questionStep = 12;						
						
					} else if (keyCode == -7) {					
						
						returnToMenu();
						
					} 						
						
					break;
					
				case 12:
					if (keyCode == -6) {
							verified = BundledMIDlet.a(0);
							if (verified) {
								// Each verified question adds a credit, so after two of them
								// confirming in step 13 leads to state 22.
								credits++;
							} else {
								BundledMIDlet.a(1);
								
							}
							
							// The index picked here feeds drawBallAnswer, and zeroing tick
							// restarts the animation at frame 0.
							generatedAnswers = random.nextInt(18);
							
							tick = 0;
							questionStep = 13;							
																		
					} else if (keyCode == -7) {					
						
						returnToMenu();
						
					} 
					
					break;

				case 13:
					if (keyCode == -6 && answerShown) {						
						
						scrollOffset = 0;
						
						verified = BundledMIDlet.a(0);
						
						if (!verified || credits<2) {
							questionStep = 12;
							
						} else {
							
							state = 10;
							nextState = 22;
						}
					
					} else if (keyCode == -7 && answerShown) {
						scrollOffset = 0;
						returnToMenu();
					} else if (keyCode == Canvas.KEY_NUM2
							|| keyAction == Canvas.UP) {
						
						
						if (answerShown) {
							scrollOffset++;
							if (scrollOffset>=0) {
								scrollOffset = 0;
							}
							
						}
						
					} else if (keyCode == Canvas.KEY_NUM8
							|| keyAction == Canvas.DOWN) {
						
						if (answerShown) {
							// Down moves only when the answer has more lines than fit. The clamp
							// stops it at 1 minus totalLines, so with 5 lines the offset ranges
							// from -4 to 0.
							if (SceneRenderer.visibleLines < SceneRenderer.totalLines)
								scrollOffset--;
							if (scrollOffset<=1-SceneRenderer.totalLines) {
								scrollOffset = 1-SceneRenderer.totalLines;
							}
						}
						
					}					
			   }
				 
				break;
				
			case 9:
			
				switch (questionStep) {
	
					case 14:	
						
						if (keyCode == -6) {
							// Unlike the ball mode, this calls a(1) without first checking
							// verified.
							BundledMIDlet.a(1);
													
							generatedAnswers = random.nextInt(18);							
							tick=0;
							questionStep = 16;
							
																		
						} else if (keyCode == -7) {					
							
							returnToMenu();
							
						} 
						
						break;
						
					case 16:
						if (keyCode == -6 && answerProduced) {
							scrollOffset = 0;
							
							verified = BundledMIDlet.a(0);
							
							// Only verified is checked here and credits are not, so a verified
							// player always goes to state 22.
							if (!verified) {			
						
								questionStep = 14;
							} else {
								state = 10;
								nextState = 22;
							}
				
						} else if (keyCode == -7 && answerProduced) {
							scrollOffset = 0;
							returnToMenu();
						} else if (keyCode == Canvas.KEY_NUM2 || keyAction == Canvas.UP) {
							
							if (answerProduced) {
								scrollOffset++;
								if (scrollOffset>=0) {
									scrollOffset = 0;
								}
								
							}
							
						} else if (keyCode == Canvas.KEY_NUM8 || keyAction == Canvas.DOWN) {
							
							if (answerProduced) {
								if (SceneRenderer.visibleLines < SceneRenderer.totalLines)
									scrollOffset--;
								if (scrollOffset<=1-SceneRenderer.totalLines) {
									scrollOffset = 1-SceneRenderer.totalLines;
								}
							}			
						}	
						
						break;	
					}															
				break;			

			case 51:
									
				
				if (keyCode == -6) {	
					
					try {						
						// If this call returns, state 52 waits for the result. If it throws either
						// exception, the message is printed and state stays 51.
						BundledMIDlet.a((byte)1,null);
						state = 52;
						

					} catch (com.mobilehotdog.hotdogbundled.exception.a e) {
						System.out.println("Exception: " + e.getMessage());
					} catch (IllegalArgumentException ex) {
						System.out.println("Exception: " + ex.getMessage());
					}
						
				} else if (keyCode == -7) {					
					returnToMenu();
				}	
				
				break;
		}	
	}
	public void keyReleased(int keyCode) {
		// The game action is computed and thrown away, so releasing a key changes nothing.
		getGameAction(keyCode);					
	}	

	public void hideNotify() {
		// showNotify leaves this flag alone, so playing stays false after the canvas is shown
		// again.
		settings.playing = false;
	}
		
	public void showNotify() {
		
	}	
}
