/*
 * Loads and draws every screen of the app for a fixed 128 by 160 display. The constructor loads
 * only the logo and title. loadScene loads one scene's images after dropping the others, so a draw
 * method works only once the scene holding its images has been loaded. Labels and animation parts
 * are cut from strip images: a clip window is set, the image is drawn offset so the wanted row
 * falls inside, and the clip is reset to the full screen. drawText wraps with wrapText, publishes
 * totalLines and visibleLines, and sets GameScreen's hintShown and tipShown from the scroll
 * offset.
 */
import com.mobilehotdog.hotdogbundled.core.BundledMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SceneRenderer
{
	/**
	 * Each is null until loadScene loads its scene. A draw that reaches one still null throws
	 * NullPointerException from drawImage or getWidth.
	 */
	Image frontPage, logo, menuBox, fortuneImage, selectBar, textBar, buttonImage;
	Image textMenu, textMenu01, msgBox, arrowImage;
	/**
	 * Index 0 is the header bar drawn at the top, index 1 the footer bar drawn against the bottom
	 * edge.
	 */
	Image [] menuBars = new Image [2];
	Image wizardImage, crystalBall;
	Image [] wizardHands = new Image [2];
	/**
	 * Loaded as /cballeff01.png to /cballeff08.png and indexed 0 to 7 by drawBallFrame.
	 */
	Image [] cballEffects = new Image [8];
	Image [] wizardEffects = new Image [2];
	/**
	 * Index 0 is the top piece, 1 the middle and 2 the bottom, placed by drawScrollFrame.
	 */
	Image [] wizPapers = new Image [3];
	/**
	 * Static, so every SceneRenderer shares them; releaseImages nulls them along with the instance
	 * images.
	 */
	public static Image pay1Image, pay2Image, payResultImage, waitImage, yesNoImage;
	/**
	 * drawDownloadBackground draws the wait image only while this is 0.
	 */
	private static int waitFlag = 0;
	/**
	 * Written by every drawText call. The last text overflows its box when totalLines exceeds
	 * visibleLines.
	 */
	public static int totalLines, visibleLines;
	
	/**
	 * A renderer still needs loadScene before any menu or scene is drawn.
	 */
	public SceneRenderer()
	{
		loadStartImages();
	}
	
	public void loadStartImages()
	{
		try
		{
			// Both loads share one try, so a missing logo also leaves frontPage unloaded.
			logo = Image.createImage("/mbounce.png");
			frontPage = Image.createImage("/frontpage.png");
		}
		catch(Exception ex)
		{
			System.out.println("null fp");
		}
	}
	
	public void releaseImages()
	{
		// Dropping these references lets the collector reclaim the old images before loadScene
		// allocates the next set.
		crystalBall = null;
		wizardImage = null;
		msgBox = null;
		menuBox = null;
		selectBar = null;
		textMenu = null;
		textMenu01 = null;
		arrowImage = null;
		pay1Image = pay2Image = payResultImage = waitImage = yesNoImage = null;
		for(int x = 0; x < cballEffects.length;x++)
			cballEffects[x] = null;
		for(int x = 0; x < wizardHands.length;x++)
			wizardHands[x] = null;
		for(int x = 0; x < wizardEffects.length;x++)
			wizardEffects[x] = null;
		for(int x = 0; x < wizPapers.length;x++)
			wizPapers[x] = null;
	}
	
	/**
	 * Scene numbers other than 4, 7, 8, 9 and 22 load nothing and leave only the images
	 * releaseImages keeps.
	 */
	public void loadScene(int i)
	{
		int q = 0;
		// If one createImage fails, the rest of that case is skipped and its later fields stay
		// null. Drawing that scene then throws where an image is missing.
		try
		{
			// Every scene first drops the images of the other scenes. releaseImages keeps
			// menuBars, fortuneImage, textBar and buttonImage, so scenes 8 and 9 draw the header
			// and footer loaded by an earlier scene 4 or 7.
			releaseImages();
			switch(i)
			{
			case 4:
				menuBox = Image.createImage("/menubox.png");
				fortuneImage = Image.createImage("/mobile_fortune.png");
				selectBar = Image.createImage("/selbar.png");
				textBar = Image.createImage("/tex_bar.png");
				buttonImage = Image.createImage("/button.png");
				textMenu = Image.createImage("/tex_menu.png");
				menuBars[0] = Image.createImage("/menubar01.png");
				menuBars[1] = Image.createImage("/menubar02.png");
				break;
			case 7:
				// Scene 7 differs from scene 4 only by loading textMenu01 instead of textMenu.
				menuBox = Image.createImage("/menubox.png");
				fortuneImage = Image.createImage("/mobile_fortune.png");
				selectBar = Image.createImage("/selbar.png");
				textBar = Image.createImage("/tex_bar.png");
				buttonImage = Image.createImage("/button.png");
				textMenu01 = Image.createImage("/tex_menu01.png");
				menuBars[0] = Image.createImage("/menubar01.png");
				menuBars[1] = Image.createImage("/menubar02.png");
				break;
			case 8:
				msgBox = Image.createImage("/msgbox.png");
				crystalBall = Image.createImage("/cball01.png");
				arrowImage = Image.createImage("/arrow.png");
				// x + 1 numbers the files from 1 to 8 after a fixed leading 0.
				for(int x = 0; x < cballEffects.length;x++)
					cballEffects[x] = Image.createImage("/cballeff0"+(x+1)+".png");
				break;
			case 9:
				msgBox = Image.createImage("/msgbox.png");
				wizardImage = Image.createImage("/wizard.png");
				arrowImage = Image.createImage("/arrow.png");
				wizardHands[0] = Image.createImage("/wizardhand01.png");
				wizardHands[1] = Image.createImage("/wizardhand02.png");
				for(int x = 0; x < wizardEffects.length;x++)
					wizardEffects[x] = Image.createImage("/wizardeff0"+(x+1)+".png");
				for(int x = 0; x < wizPapers.length;x++)
					wizPapers[x] = Image.createImage("/wizpaper0"+(x+1)+".png");
				break;
			case 22:
				pay1Image = Image.createImage("/pay_1.png");
				pay2Image = Image.createImage("/pay_2.png");
				payResultImage = Image.createImage("/pay_result.png");
				waitImage = Image.createImage("/wait.png");
				yesNoImage = Image.createImage("/yesno.png");
				// The pay screens reload only the footer bar, which drawFullVersionNotice draws.
				menuBars[1] = Image.createImage("/menubar02.png");
				break;
			}
		}
		catch(Exception ex)
			{System.out.println("null pointer "+q);}
	}
	
	public void releaseTitle()
	{
		// Only loadStartImages loads these again, so drawTitle and drawSplash need that call after
		// this one.
		try
			{frontPage = logo = null;}
		catch(Exception ex)
			{System.out.println("null pointer");}
	}
	
	public void drawExit(Graphics g)
	{
		// Same layout as drawStartup with another message: a white screen with black text centred
		// on x 64.
		Font scrFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int textHeight = scrFont.getHeight();
		g.setColor(255,255,255);
		g.fillRect(0, 0, 128, 160);
		g.setColor(0,0,0);
		// Centring assumes a fixed 128 by 160 screen. The text top is half a line above y 80.
		g.drawString("下载中...", 64, 80-textHeight /2, Graphics.HCENTER | Graphics.TOP);
	}
	
	public void drawTitle(Graphics g)
	{
		// Needs frontPage from loadStartImages; after releaseTitle it is null and drawImage
		// throws.
		g.drawImage(frontPage, 0, 0, Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawSplash(Graphics g)
	{
		// Centres the logo on the 128 by 160 screen at 64, 80.
		g.drawImage(logo, 64-logo.getWidth()/2, 80-logo.getHeight()/2, Graphics.TOP|Graphics.LEFT);
		// The clip is reset only after the logo is drawn, so the logo itself is clipped by
		// whatever window the previous draw left.
		g.setClip(0,0,128, 160);
	}
	
	public void drawStartup(Graphics g)
	{
		Font scrFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int textHeight = scrFont.getHeight();
		g.setColor(255,255,255);
		g.fillRect(0, 0, 128, 160);
		g.setColor(0,0,0);
		g.drawString("请稍等...", 64, 80-textHeight/2, Graphics.HCENTER | Graphics.TOP);
	}
	
	public void drawMenu(Graphics g, int selection, boolean s)
	{
		// The screen is cleared to black, then the header, box, select bar, labels, footer and
		// soft keys are drawn in that order, each over the last.
		g.setColor(0,0,0);
		g.fillRect(0, 0, 128, 160);
		drawMenuHeader(g);
		g.drawImage(menuBox, 7, 23, Graphics.TOP|Graphics.LEFT);
		// The bar is drawn before the labels so they appear on top of it. Selection 0 puts it at y
		// 48, and each step adds 18 to match label rows 53, 71, 89 and 107.
		drawSelectBarTop(g, selection);
		// textMenu holds several 10-pixel labels stacked vertically. Each clip window shows one
		// label, and the image is drawn higher so the wanted row falls inside it. Here clip y 53
		// with image y 43 shows image rows 10 to 19.
		g.setClip(46, 27, 34, 10);
		// Image row 0 shows at y 27, above the four selectable rows.
		g.drawImage(textMenu, 46, 27, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
		g.setClip(51, 53, 22, 10);
		g.drawImage(textMenu, 51, 43, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
		// Row 71 shows one of two labels depending on s: image row 20 when s is false, row 30 when
		// it is true.
		if(!s)
		{
			g.setClip(51, 71, 34, 10);
			g.drawImage(textMenu, 51, 51, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		else
		{
			g.setClip(51, 71, 34, 10);
			g.drawImage(textMenu, 51, 41, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		g.setClip(51, 89, 22, 10);
		// Clip y 89 with image y 49 shows rows 40 to 49. The last item below it shows rows 50 to
		// 59.
		g.drawImage(textMenu, 51, 49, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
		g.setClip(51, 107, 22, 10);
		g.drawImage(textMenu, 51, 57, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
		drawMenuFooter(g);
		drawSoftKeys(g, 4);
	}
	
	public void drawModeSelect(Graphics g, int selection)
	{
		// Same layering as drawMenu, but with textMenu01 and two choices. Selection 0 or 1 puts
		// the bar at y 66 or 84, behind label rows 71 and 89.
		g.setColor(0,0,0);
		g.fillRect(0, 0, 128, 160);
		drawMenuHeader(g);
		g.drawImage(menuBox, 7, 23, Graphics.TOP|Graphics.LEFT);
		drawSelectBarBottom(g, selection);
		g.setClip(12, 27, 104, 10);
		// Row 0 of textMenu01 fills a 104-wide window at y 27; rows 10 and 20 label the two
		// choices.
		g.drawImage(textMenu01, 12, 27, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
		g.setClip(47, 71, 34, 10);
		g.drawImage(textMenu01, 47, 61, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
		g.setClip(47, 89, 34, 10);
		g.drawImage(textMenu01, 47, 69, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
		drawMenuFooter(g);
		// 7 matches no special case in drawSoftKeys and falls to its last branch.
		drawSoftKeys(g, 7);
	}
	   
	/**
	 * The bar goes at x 8, y 48 + 18i, so item 3 lands at y 102.
	 */
	public void drawSelectBarTop(Graphics g, int i)
		{ g.drawImage(selectBar, 8, 48+(18*i), Graphics.TOP|Graphics.LEFT); }
	
	/**
	 * Starts one row lower than drawSelectBarTop: choice 0 gives y 66, choice 1 gives 84.
	 */
	public void drawSelectBarBottom(Graphics g, int i)
		{ g.drawImage(selectBar, 8, 66+(18*i), Graphics.TOP|Graphics.LEFT);}
	
	public void drawMenuHeader(Graphics g)
	{
		// Needs menuBars and fortuneImage from scene 4 or 7.
		g.drawImage(menuBars[0], 0, 0, Graphics.TOP|Graphics.LEFT);
		// The title is centred horizontally and vertically within the top menu bar.
		g.drawImage(fortuneImage, 64-fortuneImage.getWidth()/2, menuBars[0].getHeight()/2-fortuneImage.getHeight()/2, Graphics.TOP|Graphics.LEFT);
	}
	   
	public void drawMenuFooter(Graphics g)
	{
		// The footer's bottom edge is aligned with y 160, whatever its height.
		g.drawImage(menuBars[1], 0, 160-menuBars[1].getHeight(), Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawSoftKeys(Graphics g, int i)
	{
		int xpos = 52;
		int ypos = 20;
		g.drawImage(buttonImage, 2, 160-ypos, Graphics.TOP | Graphics.LEFT);
		// The right button is 52 wide with a 2-pixel margin, so it starts at x 128-2-52 = 74. Both
		// buttons sit 20 pixels above the bottom edge.
		g.drawImage(buttonImage, 128-2-xpos, 160-ypos, Graphics.TOP | Graphics.LEFT);
		// Labels sit 4 pixels below the button top, so 160 - 20 + 4 puts every label window at y
		// 144.
		int noff = 4;
		// textBar stacks 10-pixel labels. The subtracted offset picks the row: 0 and 10 for screen
		// 4, 30 and 20 for 13 and 16, 40 and 20 for 14, and 0 and 20 otherwise.
		if(i == 4)
		{
			g.setClip(17, 160-ypos+noff, 22, 10);
			g.drawImage(textBar, 17, 160-ypos+noff, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
			g.setClip(89, 160-ypos+noff, 22, 10);
			g.drawImage(textBar, 89, 160-ypos+noff-10, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		else if(i == 13 || i == 16)
		{
			// Screens 13 and 16 use a 45-wide left window at x 6 for a longer label.
			g.setClip(6, 160-ypos+noff, 45, 10);
			g.drawImage(textBar, 6, 160-ypos+noff-30, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
			g.setClip(89, 160-ypos+noff, 22, 10);
			g.drawImage(textBar, 89, 160-ypos+noff-20, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		else if(i == 14)
		{
			g.setClip(17, 160-ypos+noff, 22, 10);
			g.drawImage(textBar, 17, 160-ypos+noff-40, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
			g.setClip(89, 160-ypos+noff, 22, 10);
			g.drawImage(textBar, 89, 160-ypos+noff-20, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		else
		{
			g.setClip(17, 160-ypos+noff, 22, 10);
			g.drawImage(textBar, 17, 160-ypos+noff, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
			g.setClip(89, 160-ypos+noff, 22, 10);
			g.drawImage(textBar, 89, 160-ypos+noff-20, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
	}
	
	public void drawBallBackground(Graphics g)
	{
		drawMenuHeader(g);
		// Drawn at y 17, after the header and before the footer, so the footer is on top wherever
		// they meet.
		g.drawImage(crystalBall, 0, 17, Graphics.TOP|Graphics.LEFT);
		drawMenuFooter(g);
	}
	
	public void drawScrollBackground(Graphics g)
	{
		drawMenuHeader(g);
		// The same frame as drawBallBackground, with wizardImage from scene 9.
		g.drawImage(wizardImage, 0, 17, Graphics.TOP|Graphics.LEFT);
		drawMenuFooter(g);
	}
	
	public void drawBallFrame(Graphics g, int frame)
	{
		// Effects 4 and 5 alternate as a centred backdrop through frames 1 to 21. Effects 0 to 3
		// are centred 1 to 3 pixels high, and effects 6 and 7 go at x 13, y 67. A null image from
		// an unloaded scene throws inside the try, which prints it and drops the rest of the
		// frame.
		try
		{
			// Frames 1 to 22 are drawn. Any other frame draws nothing.
			switch(frame)
			{
			case 1:
				// Centring uses x = 64 - width / 2 and y = 80 - height / 2, so a 40 by 30 image
				// lands at 44, 65.
				g.drawImage(cballEffects[4], 64-cballEffects[4].getWidth()/2, 80-cballEffects[4].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				g.drawImage(cballEffects[0], 64-cballEffects[0].getWidth()/2, 80-cballEffects[0].getHeight()/2-1, Graphics.TOP|Graphics.LEFT);
				break;
			case 2:
				g.drawImage(cballEffects[5], 64-cballEffects[5].getWidth()/2, 80-cballEffects[5].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				g.drawImage(cballEffects[1], 64-cballEffects[1].getWidth()/2, 80-cballEffects[1].getHeight()/2-1, Graphics.TOP|Graphics.LEFT);
				break;
			case 3: case 7:
				g.drawImage(cballEffects[4], 64-cballEffects[4].getWidth()/2, 80-cballEffects[4].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				g.drawImage(cballEffects[2], 64-cballEffects[2].getWidth()/2, 80-cballEffects[2].getHeight()/2-1, Graphics.TOP|Graphics.LEFT);	
				break;
			case 4: case 6: case 8:
				// Frames 4, 6 and 8 draw effect 3 alone, 3 pixels above centre, with no backdrop.
				g.drawImage(cballEffects[3], 64-cballEffects[3].getWidth()/2, 80-cballEffects[3].getHeight()/2-3, Graphics.TOP|Graphics.LEFT);
				break;
			case 5:
				g.drawImage(cballEffects[5], 64-cballEffects[5].getWidth()/2, 80-cballEffects[5].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				g.drawImage(cballEffects[0], 64-cballEffects[0].getWidth()/2, 80-cballEffects[0].getHeight()/2-1, Graphics.TOP|Graphics.LEFT);
				break;
			case 9: case 11:
				g.drawImage(cballEffects[4], 64-cballEffects[4].getWidth()/2, 80-cballEffects[4].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				g.drawImage(cballEffects[6], 13, 67, Graphics.TOP|Graphics.LEFT);
				break;
			case 10:
				g.drawImage(cballEffects[5], 64-cballEffects[5].getWidth()/2, 80-cballEffects[5].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				g.drawImage(cballEffects[7], 13, 67, Graphics.TOP|Graphics.LEFT);
				break;
			case 12: case 14: case 16:
				g.drawImage(cballEffects[7], 13, 67, Graphics.TOP|Graphics.LEFT);
				break;
			case 13: case 15: case 17:
				g.drawImage(cballEffects[6], 13, 67, Graphics.TOP|Graphics.LEFT);
				break;
			case 18: case 20:
				g.drawImage(cballEffects[4], 64-cballEffects[4].getWidth()/2, 80-cballEffects[4].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				break;
			case 19: case 21:
				g.drawImage(cballEffects[5], 64-cballEffects[5].getWidth()/2, 80-cballEffects[5].getHeight()/2, Graphics.TOP|Graphics.LEFT);
				break;
			// Frame 22 redraws the whole crystal ball at its background position, covering the
			// earlier effects.
			case 22: g.drawImage(crystalBall, 0, 17, Graphics.TOP|Graphics.LEFT); break;
			}
		}
		catch(Exception ex)
			{ex.printStackTrace();}
	}
	
	public void drawScrollFrame(Graphics g, int frame)
	{
		// Unlike drawBallFrame there is no try here, so a missing scene 9 image throws to the
		// caller. Frames outside 1 to 14 draw nothing, not even the hands.
		switch(frame)
		{
		case 1: case 3:
			drawClosedScroll(g);
			break;
		case 2: case 4:
			drawHandsPoseB(g);
			break;
		case 5: case 7: case 9:
			drawClosedScroll(g);
			// Effect 0 at y 71 on frames 5, 7 and 9 alternates with effect 1 at y 70 on frames 6,
			// 8 and 10, both centred on x 64.
			g.drawImage(wizardEffects[0], 64-wizardEffects[0].getWidth()/2, 71, Graphics.TOP|Graphics.LEFT);
			break;
		case 6: case 8: case 10:
			drawClosedScroll(g);
			g.drawImage(wizardEffects[1], 64-wizardEffects[1].getWidth()/2, 70, Graphics.TOP|Graphics.LEFT);
			break;
		case 11:
			drawClosedScroll(g);
			// Frames 11 to 14 unroll the paper. The top piece moves up 6 pixels per frame and the
			// bottom piece moves down 6. The middle piece's clip grows by 12 until frame 14 draws
			// it whole.
			g.drawImage(wizPapers[0], 33, 92, Graphics.TOP|Graphics.LEFT);
			g.drawImage(wizPapers[2], 33, 101+0, Graphics.TOP|Graphics.LEFT);
			break;
		case 12:
			drawClosedScroll(g);
			g.drawImage(wizPapers[0], 33, 86+0, Graphics.TOP|Graphics.LEFT);
			g.setClip(34, 95, 60, 12);
			// Clip y 95 and height 12, with the image at y 83, show middle rows 12 to 23.
			g.drawImage(wizPapers[1], 34, 83, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
			g.drawImage(wizPapers[2], 33, 107+0, Graphics.TOP|Graphics.LEFT);
			break;
		case 13:
			drawClosedScroll(g);
			g.drawImage(wizPapers[0], 33, 80, Graphics.TOP|Graphics.LEFT);
			g.setClip(34, 89, 60, 24);
			// The window grows to rows 6 to 29 of the middle piece.
			g.drawImage(wizPapers[1], 34, 83, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
			g.drawImage(wizPapers[2], 33, 113, Graphics.TOP|Graphics.LEFT);
			break;
		case 14:
			drawClosedScroll(g);
			g.drawImage(wizPapers[0], 33, 74, Graphics.TOP|Graphics.LEFT);
			// 76 + 5 + 2 is 83, the same y used under the clips, so the whole piece lines up with
			// the partial views.
			g.drawImage(wizPapers[1], 34, 76+5+2, Graphics.TOP|Graphics.LEFT);
			g.drawImage(wizPapers[2], 33, 119, Graphics.TOP|Graphics.LEFT);
			break;
		}
	}
	
	public void drawHint(Graphics g, int i)
	{
		// Shows rows 0 to 4 of arrowImage in a 7 by 5 window, at 61, 38 for screen 13 and at 62,
		// 76 otherwise.
		if(i == 13)
		{
			g.setClip(61, 38, 7, 5);
			g.drawImage(arrowImage, 61, 38, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		else
		{
			g.setClip(62, 76, 7, 5);
			g.drawImage(arrowImage, 62, 76, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
	}
	
	public void drawTip(Graphics g, int i)
	{
		if(i == 13)
		{
			// Screen 13 puts the down arrow at y 127, other screens at y 121.
			g.setClip(61, 127, 7, 5);
			// The clip is 5 pixels below the image origin, so the down arrow shows rows 5 to 9 of
			// the arrow image. The up arrow shows rows 0 to 4.
			g.drawImage(arrowImage, 61, 122, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		else
		{
			g.setClip(62, 121, 7, 5);
			g.drawImage(arrowImage, 62, 116, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
	}
	
	public void drawTextBox(Graphics g)
	{
		// msgBox comes from scene 8 or 9 and is drawn with its top at y 85.
		g.drawImage(msgBox, 0, 85, Graphics.TOP|Graphics.LEFT);
		// The box is drawn once, then its rows 41 to 57 are drawn again into the bottom 17 pixels,
		// extending it to the screen edge.
		g.setClip(0, 143, 128, 17);
		g.drawImage(msgBox, 0, 102, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,128, 160);
	}
	
	public void drawClosedScroll(Graphics g)
	{
		// The closed-scroll pose puts the left hand at 10, 78 and the right at 95, 75.
		g.drawImage(wizardHands[0], 10, 78, Graphics.TOP|Graphics.LEFT);
		g.drawImage(wizardHands[1], 95, 75, Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawHandsPoseB(Graphics g)
	{
		// The second pose moves the left hand 1 right and 8 up, and the right hand 7 down.
		g.drawImage(wizardHands[0], 11, 70, Graphics.TOP|Graphics.LEFT);
		g.drawImage(wizardHands[1], 95, 82, Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawFullVersionNotice(Graphics g)
	{
		// A black band runs from y 55 to 104, and pay1Image goes 5 pixels below its top, at y 60.
		int [] pos = {0, 55};
		g.setColor(0,0,0);
		g.fillRect(pos[0], pos[1], 128, 50);
		pos[1] += 5;
		g.setColor(0xFFFFFF);
		g.drawImage(pay1Image, pos[0], pos[1], Graphics.TOP|Graphics.LEFT);
		// The footer needs menuBars[1], which scene 22 reloads.
		drawMenuFooter(g);
	}
	
	public void drawFullVersionOffer(Graphics g)
	{
		int [] pos = {0, 55};
		g.setColor(0,0,0);
		g.fillRect(pos[0], pos[1], 160, 50);
		pos[1] += 5;
		g.setColor(0xFFFFFF);
		g.drawImage(pay2Image, pos[0], pos[1], Graphics.TOP|Graphics.LEFT);
		// The two parts go in the bottom corners, y 143 to 154, at the left and right edges.
		g.setClip(0, 143, 27, 12);
		// The clips pick two parts of yesNoImage. The left one shows image columns 7 to 33, and
		// the right one shows columns 31 to 44.
		g.drawImage(yesNoImage, -7, 143, Graphics.TOP|Graphics.LEFT);
		g.setClip(114, 143, 14, 12);
		g.drawImage(yesNoImage, 83, 143, Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawDownloadBackground(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0,0, 128, 160);
		if((BundledMIDlet.f() != BundledMIDlet.p ||
				BundledMIDlet.f() != BundledMIDlet.d_2) && (waitFlag == 0))
		{
			// The image is centred on x 64 with its bottom edge 4 pixels above y 80, so a height
			// of 20 gives y 56.
			g.drawImage(waitImage, 64-waitImage.getWidth()/2,
				80-waitImage.getHeight()-4,
				Graphics.TOP|Graphics.LEFT);
		}
	}
	
	public void drawDownloadProgress(Graphics g)
	{
		// Draws only when BundledMIDlet.f() equals BundledMIDlet.p or BundledMIDlet.d_2; any other
		// value leaves the area as it was.
		if(BundledMIDlet.f() == BundledMIDlet.p)
		{
			g.setClip(39, 80, 51, 12);
			// Clip and image share y 80, so rows 0 to 11 show.
			g.drawImage(payResultImage, 39, 80, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
		else if(BundledMIDlet.f() == BundledMIDlet.d_2)
		{
			g.setClip(39, 80, 51, 12);
			// payResultImage holds two 12-pixel rows. Success shows row 0 and failure shows row
			// 12.
			g.drawImage(payResultImage, 39, 68, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,128, 160);
		}
	}
	
	public static int estimateTextWidth(String s)
	{
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Every character is counted as wide as one CJK glyph. A 6-character string measures 6
		// times that glyph's width.
		return f.stringWidth("请")*s.length();
	}
	
	public Vector wrapText(String text2wrap, Font sFont, int TextWidth, String breakchar)
	{
		// Returns the lines in order. Empty text gives an empty Vector, and any exception, such as
		// one from null text, ends wrapping with the lines found so far.
		Vector textvector = new Vector();
		int N, nLast, tempp, endOfText, skip;
		String subsection = text2wrap;
		String spacesub;
		boolean found = false;
   
		// nLast seeds the width search, so a value of 1 grows the first line from a single
		// character.
		nLast = 1;
		try
		{
			while (!subsection.equals(""))
			{
				found = false;
				tempp = subsection.indexOf("\n");
				// ignore a newline that lies beyond the box width
				if(tempp>0)
				{
					// The width check measures the text up to the character before the newline. If
					// that text is already too wide, the newline is ignored and the line is
					// wrapped by width. A newline at index 0 passes unchecked and gives an empty
					// first line.
					if (sFont.stringWidth(subsection.substring(0,tempp-1)) >= TextWidth) tempp = -1;
				}
				// A newline that passed the width check becomes the break, so the line holds the
				// text before it.
				N = tempp;
				if(tempp==-1)
				{
					// When the remainder is no longer than the previous line, it becomes the last
					// line without being measured.
					if(nLast > subsection.length())
					{
						N = subsection.length();
					}
					else
					{
						// Trace with 10-pixel characters, width 35 and text abcdef: N grows 1, 2,
						// 3 and stops, since 30 fits and 40 does not. The first line is abc; def
						// then fits whole at nLast 3.
						N = nLast;
						// The search starts from the previous line's length. It steps down if that
						// prefix overflows and up if it fits, so lines of similar width are found
						// in few steps.
						if (sFont.stringWidth(subsection.substring(0,N))>TextWidth) skip = -1;
						else skip = 1;
						if (N<subsection.length())
						{
							do
							{
								// This stops at the longest prefix that fits, where adding one
								// more character would overflow. It also stops when N reaches the
								// end of the remainder.
								if ((sFont.stringWidth(subsection.substring(0,N))<=TextWidth)&&(sFont.stringWidth(subsection.substring(0,N+1))>TextWidth)) break;
								N += skip;
							}
							while (N!=subsection.length());
						}
					}
					// This walks N back to just after the nearest break character. If none is
					// found before the start, the width-based break is kept.
					if (!breakchar.equals("")) //allow breaking on chars set in breakchar
					{
						// drawText passes an empty breakchar, so this pass never runs for drawn
						// text.
						endOfText = N;
						if (N<subsection.length())
						{
							do
							{
								// The character before N is tested, so a found break keeps the
								// break character at the end of this line.
								if(breakchar.indexOf(subsection.substring(N-1,N)) != -1)
								{
									found = true;
									break;
								}
							}
							while(--N != 0);
						}
						if (!found)//restore the original break position if no breaking char found
						{
							N = endOfText;
						}
					}
				}            
				// Remembers this line's length as the starting guess for the next line.
				nLast = N;
				textvector.addElement(subsection.substring(0,N));
				if (N==subsection.length()) //EndOfString
				{
					subsection = "";
				}
				else
				{
					// The rest starts exactly at N, so no character is lost between lines; only a
					// leading newline is dropped.
					subsection = subsection.substring(N);
					spacesub = subsection.substring(0,1);
					// A newline that ended a line is dropped so the next line does not start with
					// it.
					if (spacesub.equals("\n")) subsection = subsection.substring(1); //skip a leading newline
				}
			}
		}
		catch(Exception ex){System.out.println("getsubsection:" + ex);}
		return textvector;
	}
	
	public void drawText(Graphics g, String message, int xpos, int ypos, int boxWidth, int boxHeight, int startline)
	{
		// The font height sets the row pitch: lines are drawn textheight apart, and visibleLines
		// counts whole rows.
		Font scrFonts = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int textheight = scrFonts.getHeight();
		Vector ReturnedVector = wrapText(message, scrFonts, boxWidth, "");
		// Static, so each call overwrites the counts of the previous text.
		totalLines = ReturnedVector.size();
		// Integer division counts full rows only. For example, 63 pixels with a 13-pixel font
		// gives 4.
		visibleLines = boxHeight/textheight;
		for (int i=0;i<ReturnedVector.size();i++)
		{
			// estimateTextWidth gives every character the width of one CJK glyph. A message that
			// fits by that estimate is drawn whole and centred on the first row, and the wrapped
			// lines are not used.
			int linelength = estimateTextWidth(message);
			// The clip is the box itself, so lines scrolled above ypos or past the box bottom are
			// cut off.
			g.setClip(xpos, ypos, boxWidth, boxHeight);
			if(linelength<=boxWidth)
			{
				g.drawString(message, xpos+(boxWidth-linelength)/2, ypos, Graphics.TOP|Graphics.LEFT);
			}
			else
			{
				// startline is zero or negative and shifts all lines up by whole rows to scroll.
				// With startline -2, the third line lands at ypos.
				g.drawString((String)ReturnedVector.elementAt(i), xpos, ypos+textheight*i+startline*textheight, Graphics.TOP|Graphics.LEFT);
			}
			// Resetting the clip keeps it from limiting whatever is drawn after the text.
			g.setClip(0, 0, 128, 160);
			// If all lines fit, both flags are cleared. Otherwise, startline 0 is the top of the
			// text and 1-lineCount puts the last line at the top row; each sets one flag, and any
			// other offset sets both.
			if((totalLines*textheight)<=boxHeight)
			{
				GameScreen.hintShown = false;
				GameScreen.tipShown = false;
			}
			else
			{
				if(startline == 1-totalLines)
				{
					GameScreen.hintShown = true;
					GameScreen.tipShown = false;
				}
				else if(startline == 0)
				{
					GameScreen.hintShown = false;
					GameScreen.tipShown = true;
				}
				else
				{
					GameScreen.hintShown = true;
					GameScreen.tipShown = true;
				}
			}
		}
		ReturnedVector = null;
	}
	
	/**
	 * Eighteen answers, indexed 0 to 17 by drawBallAnswer; entries 3 and 14 hold the same text.
	 */
	String [] messages = {
	  "是", //0
	  "否",
	  "外型那么如此",
	  "绝对是",
	  "来源不清", //4
	  "肯定是",
	  "非常怀疑的",
	  "大概是",
	  "忘记这些吧", //8
	  "您是在跟我说笑吗\ufe56",
	  "努力争取", //10
	  "不是现在这个时间",
	  "看来不错",
	  "有谁会知道呢", //13
	  "绝对是",
	  "您需要等一会", //15
	  "正确，这是一个适当的时间",
	  "我有我的疑虑", //17
	};
	
	/**
	 * The answer box spans x 29 to 103 and y 72 to 134.
	 */
	public void drawBallAnswer(Graphics g, int msgID, int startline)
	{
		// msgID must be a valid index into messages, from 0 to 17. Other values throw.
		drawText(g, messages[msgID], 29, 72, 75, 63, startline);
	}
	
	/**
	 * Eighteen quotes, indexed 0 to 17 by drawScrollAnswer.
	 */
	String [] quotes = {
	  "您是独特的，有别于其它人。", //0
	  "任何免费的东西，都值得您一试。",
	  "生命是珍贵的，请认真看待。",
	  "凡事都并非没可能，只有是未确实的。", //3
	  "时间是讨人喜欢的。",
	  "金钱是一切财富的根据。", //5
	  "兴奋的活动是容易让人了解和不可被取代的。",
	  "精神食粮是不能被取替的。", //7
	  "您未能控制风向，但能调整您的风帆。",
	  "事情未到最后，您还是可以尽力的。", 
	  "投票只是大多数人意见的反映。",
	  "现实就是为哪些不可能面对科学的人所想象出来的。",
	  "今天做一些非同凡响的事吧。付一张票据。",
	  "不论您认为可能或不可能,也都是正确的。",
	  "愤怒是对事情没有正面帮助的。", 
	  "每人都具有天赋的才能，只是有些人还未能充分发挥出来罢了。",
	  "常识不是那么共同的。", //16
	  "只要有生命，凡事就有希望。",
	};
	
	/**
	 * The box is 58 by 34 at 40, 84; with a 13-pixel font, 34 / 13 gives 2 visible rows.
	 */
	public void drawScrollAnswer(Graphics g, int quoteID, int startline)
	{
		// quoteID must be a valid index into quotes. The quote box is narrower than the message
		// box, so quotes wrap sooner.
		drawText(g, quotes[quoteID], 40, 84, 58, 34, startline);
	}
}
