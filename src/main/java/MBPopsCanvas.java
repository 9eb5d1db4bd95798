/*
 * Runs the whole game screen as a state machine keyed on the integer status. A background thread
 * loads resources and times frames, paint draws whatever the current status calls for, and key
 * events move between states. The run loop handles the loading statuses 0 to 5: each loads images,
 * positions sprites and then sets a new status. For later statuses the loop measures frame time
 * into the current level before asking for a repaint. paint also makes transitions of its own,
 * such as turning a won or lost level (17, 18) into a result screen and resetting everything on
 * 25. Fields such as status, loaded, currentLevel and punteggio are shared by the loop thread,
 * paint and the key handlers without any locking.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Status values used here: 0 startup, 1 menu loading, 2 to 5 loading levels 1 to 4, 7 play, 8 to
 * 11 won-level screens, 12 to 15 lost-level screens, 16 menu, 17 and 18 won or lost transitions,
 * 19 to 23 the screens reached from the menu, 24 exit, 25 full reset.
 */
public class MBPopsCanvas extends Canvas implements Runnable {

	/**
	 * Owning MIDlet. This class uses it for the music player, the audio level, removing the OK
	 * command and destroyApp on exit.
	 */
	MBPops midlet;

	// controlla il battito del cuore di tutto
	Thread thread;

	/**
	 * currentTime and startTime here only pace the System.gc() call in paint. They are separate
	 * from the per-level fields of the same names, which time play and the counter bar.
	 */
	long currentTime;

	long startTime;

	// dimensioni schermo
	int width, height;

	// distanza percorsa
	int distance;

	// quale frame visualizzare
	int whichFrame;

	// quanto ancora resta da caricare
	int loaded;

	// punteggio col pops
	int punteggio;

	// stati e comandi temporanei
	int keyStates = 0;
	/**
	 * Index into level: 0 to 3 during play. After the last result screen keyPressed raises it to
	 * 4, and paint's status 25 branch sets it back to 0.
	 */
	int currentLevel = 0;
	int oggettoColpito = 0;
	int status = 0;
	int move = 26;
	/**
	 * Line spacing for stacked text: the font height plus 2 pixels.
	 */
	int fontHeight = 0;
	/**
	 * Last key pressed and its game action. keyReleased sets both to -100, so they stop matching
	 * any key this class checks.
	 */
	int keyCode, gameCode;

	/**
	 * Toggled on the options screen (20). It is read when a level finishes loading, to choose
	 * audio level 20 or 0.
	 */
	boolean suonoAttivo = true;

	// menu
	MBPopsAnimImg menu = null;

	// splash e credits
	MBPopsAnimImg splash = null;

	LayerManager theLM;

	Font font;

	/**
	 * Four levels, created in initMenu and filled by the loadLevel and initLevel methods. Every
	 * slot is null until the menu has been loaded once.
	 */
	MBPopsLevel level[] = new MBPopsLevel[4];

	/**
	 * Sets full-screen mode before reading the size, so width and height cover the whole display.
	 * The thread is started last, so run() sees every field already set.
	 */
	public MBPopsCanvas(MBPops m) {

		super();

		super.setFullScreenMode(true);

		width = this.getWidth();
		height = this.getHeight();

		midlet = m;

		theLM = new LayerManager();

		loaded = 0;

		// font
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

		fontHeight = font.getHeight() + 2;

		status = 0;

		currentTime = System.currentTimeMillis();

		startTime = currentTime;

		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Each pass takes the 50 ms sleep plus its own work. The loading statuses call the load and
	 * init methods directly on this thread, so the repaints they request show the bar advancing
	 * while images are read.
	 */
	public void run() {

		while (true) {

			// carica la prima animazione
			if (status == 0) {

				// preload
				try {

					// qualche prova
					System.gc();

					// se c'è musica la blocca
					if (midlet.musicPlayer.isActive)
						midlet.musicPlayer.stoppa();

					preload();

					// Only status 0 gets this extra 200 ms. preload has already moved status to 1,
					// so it just delays the first menu load.
					Thread.sleep(200);

				} catch (InterruptedException ex) {
				}
			} else if (status == 1) {
				// preload
				try {

					// qualche prova
					System.gc();

					// se c'è musica la blocca
					if (midlet.musicPlayer.isActive)
						midlet.musicPlayer.stoppa();

					// loaded is zeroed before and after each loading run, so every loading screen
					// starts with an empty bar.
					loaded = 0;

					repaint();

					loadMenu();

					// initMenu sets status 16, which ends this branch. loadMenu catches its own
					// exceptions, so initMenu runs even if an image failed to load.
					initMenu();

					loaded = 0;

					repaint();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (status == 2) {
				// preload

				try {

					loaded = 0;

					repaint();

					loadLevel1();

					// Sprite positions and speeds need the images loaded first, so load always
					// comes before init.
					initLevel1();

					// avvia il porello
					status = 7;

					// Music is started only when level 1 loads. The later loading branches just
					// set the volume, and the won and lost transitions only set it to 0 rather
					// than stopping the player.
					if (suonoAttivo) {

						if (!midlet.musicPlayer.isActive)
							midlet.musicPlayer.parti();

						midlet.setAudioLevel(20);
					} else {

						midlet.setAudioLevel(0);
					}

					loaded = 0;

					repaint();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (status == 3) {
				// preload

				try {

					// The new level's own moveDelta has not been measured yet, because this loop
					// only times level[currentLevel] once status is 7 or higher. Copying the
					// previous level's value gives initLevel2 a real frame step for its sprite
					// speeds.
					level[1].moveDelta = level[0].moveDelta;

					loaded = 0;

					repaint();

					loadLevel2();

					initLevel2();

					// avvia il porello
					status = 7;

					if (suonoAttivo) {

						midlet.setAudioLevel(20);
					} else {

						midlet.setAudioLevel(0);
					}

					loaded = 0;

					repaint();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (status == 4) {
				// preload

				try {

					// Carries the frame step into level 3 before initLevel3 derives speeds from
					// it.
					level[2].moveDelta = level[1].moveDelta;

					loaded = 0;

					repaint();

					loadLevel3();

					initLevel3();

					// avvia il porello
					status = 7;

					if (suonoAttivo) {

						midlet.setAudioLevel(20);
					} else {

						midlet.setAudioLevel(0);
					}

					loaded = 0;

					repaint();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (status == 5) {
				// preload

				try {

					// Carries the frame step into level 4 before initLevel4 derives its single
					// sprite's speed from it.
					level[3].moveDelta = level[2].moveDelta;

					loaded = 0;

					repaint();

					loadLevel4();

					initLevel4();

					// avvia il porello
					status = 7;

					if (suonoAttivo) {

						midlet.setAudioLevel(20);
					} else {

						midlet.setAudioLevel(0);
					}

					loaded = 0;

					repaint();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// game process; status 25 is left to the plain repaint below, where paint resets
			else if ((status > 1) && (status != 25)) {

				// Status 25 must stay out of this branch: keyPressed has already raised
				// currentLevel to 4, past the end of level. This branch also runs on the menu,
				// info and result screens, keeping the current level's clock updated there.
				try {

					// Frame step is the milliseconds since the previous pass divided by 15. A pass
					// of about 60 ms (50 ms sleep plus work) gives renderTime 60 and moveDelta 4;
					// the init methods derive sprite speeds from this value.
					level[currentLevel].currentTime = System
							.currentTimeMillis();
					level[currentLevel].renderTime = level[currentLevel].currentTime
							- level[currentLevel].lastTime;
					level[currentLevel].moveDelta = (int) (level[currentLevel].renderTime / 15);

					repaint();

					// lastTime is taken after repaint() returns. repaint only queues a paint, so
					// the measured interval is the loop period, not the drawing time.
					level[currentLevel].lastTime = level[currentLevel].currentTime;

				} catch (Exception ex1) {
					ex1.printStackTrace();
				}

			} 
			else {
				try {
					repaint();
				}
				catch(Exception p) {
					p.printStackTrace();
				}
			}

			try {

				// Fixed pause between passes, which sets the upper bound of the loop rate.
				Thread.sleep(50);

			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Draws in three layers. First an orange full-screen fill with status-specific text or state
	 * changes, then the LayerManager's layers over it, then a top overlay for play and the info
	 * screens. Any exception is printed and the rest of that frame is skipped.
	 */
	public void paint(Graphics g) {
		// preload

		try {


			// alimenta la barra di caricamento

			// schermata arancione
			g.setFont(font);
			g.setColor(0x00FF9637);
			g.fillRect(0, 0, width, height);

			g.setColor(0x00FFFFFF);

			if ((status == 0) || (status == 1) || (status == 2)
					|| (status == 3) || (status == 4) || (status == 5)) {

				// On the level loading screens (2 to 5) the title uses currentLevel, which
				// keyPressed has already moved to the level being loaded.
				if ((status != 0) && (status != 1))
					g.drawString("LIVELLO " + (currentLevel + 1), width / 2,
							height / 4, Graphics.HCENTER | Graphics.TOP);

				g.drawString("CARICAMENTO IN CORSO...", width / 2, height / 2,
						Graphics.HCENTER | Graphics.TOP);
				g.setColor(0x00FFCB53);
				// The bar scales loaded (0 to 100) to width minus 20. On a 176-pixel screen,
				// loaded 40 gives 40 * 156 / 100 = 62 pixels. The outline drawn next sits one
				// pixel outside the full bar on every side.
				g
						.fillRect(10, height / 4 * 3, loaded * (width - 20)
								/ 100, 10);
				g.setColor(0x00FFFFFF);
				g.drawRect(9, height / 4 * 3 - 1, (width - 20) + 1, 11);
			}
			// livello completato
			else if ((status == 8) || (status == 9) || (status == 10)
					|| (status == 11)) {

				g.setColor(0x00FFFFFF);

				if ((status != 0) && (status != 1)) {
					// currentLevel 3 is the last level. Its result screen shows GAME OVER and
					// offers exiting instead of a next level.
					if (currentLevel < 3)
						g.drawString("LIVELLO " + (currentLevel + 1),
								width / 2, height / 4, Graphics.HCENTER
										| Graphics.TOP);
					else
						g.drawString("GAME OVER", width / 2, height / 4,
								Graphics.HCENTER | Graphics.TOP);
				}
				g.drawString("COMPLIMENTI!!!", width / 2, height / 2
						- fontHeight, Graphics.HCENTER | Graphics.TOP);

				g.drawString("PUNTI: " + punteggio, width / 2, height / 2,
						Graphics.HCENTER | Graphics.TOP);
				// popsRaccolti comes from the level just played. keyPressed advances currentLevel
				// only when the player leaves this screen.
				g.drawString("POPS: " + level[currentLevel].popsRaccolti, width / 2,
						height / 2 + fontHeight, Graphics.HCENTER
								| Graphics.TOP);

				g.drawString("Premi il joystick o '5' per", width / 2,
						height / 4 * 3, Graphics.HCENTER | Graphics.TOP);

				if (currentLevel < 3)
					g.drawString("passare al livello " + (currentLevel + 2),
							width / 2, height / 4 * 3 + fontHeight,
							Graphics.HCENTER | Graphics.TOP);
				else
					g.drawString("uscire ", width / 2, height / 4 * 3
							+ fontHeight, Graphics.HCENTER | Graphics.TOP);
			} else if ((status == 12) || (status == 13) || (status == 14)
					|| (status == 15)) {

				g.setColor(0x00FFFFFF);

				if ((status != 0) && (status != 1)) {
					if (currentLevel < 3)
						g.drawString("LIVELLO " + (currentLevel + 1),
								width / 2, height / 4, Graphics.HCENTER
										| Graphics.TOP);
					else
						g.drawString("GAME OVER", width / 2, height / 4,
								Graphics.HCENTER | Graphics.TOP);
				}
				g.drawString("AHI AHI AHI!!!", width / 2, height / 2
						- fontHeight, Graphics.HCENTER | Graphics.TOP);

				g.drawString("PUNTI: " + punteggio, width / 2, height / 2,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("POPS: " + level[currentLevel].popsRaccolti, width / 2,
						height / 2 + fontHeight, Graphics.HCENTER
								| Graphics.TOP);

				g.drawString("Premi il joystick o '5' per", width / 2,
						height / 4 * 3, Graphics.HCENTER | Graphics.TOP);

				if (currentLevel < 3)
					g.drawString("passare al livello " + (currentLevel + 2),
							width / 2, height / 4 * 3 + fontHeight,
							Graphics.HCENTER | Graphics.TOP);
				else
					g.drawString("uscire ", width / 2, height / 4 * 3
							+ fontHeight, Graphics.HCENTER | Graphics.TOP);
			} else if (status == 16) {

				// The pops and credits screens (21, 23) swap the splash to images 30 and 31, so
				// the menu switches it back to image 27 on every frame.
				splash.swapImg(splash.width, splash.height, 27);
				splash.status = 27;

				menuRenderProcess();

			} else if (status == 17) {

				// Won level: the volume is dropped, the level's sprites are detached, and status
				// moves to this level's won screen, 8 plus currentLevel (currentLevel 2 gives 10).
				midlet.setAudioLevel(0);

				level[currentLevel].detachLevel();

				if (currentLevel == 0)
					status = 8;
				else if (currentLevel == 1)
					status = 9;
				else if (currentLevel == 2)
					status = 10;
				else if (currentLevel == 3)
					status = 11;
			} else if (status == 18) {

				// Lost level: same steps as a win, but status becomes 12 plus currentLevel
				// (currentLevel 1 gives 13).
				midlet.setAudioLevel(0);

				level[currentLevel].detachLevel();

				if (currentLevel == 0)
					status = 12;
				else if (currentLevel == 1)
					status = 13;
				else if (currentLevel == 2)
					status = 14;
				else if (currentLevel == 3)
					status = 15;
			} else if (status == 7) {

				// The level draws its sprites, then update() advances its logic. update() runs
				// once per paint, so game logic moves on only when a queued repaint is served.
				level[currentLevel].gameRenderProcess();

				level[currentLevel].update();
			} else if (status == 25) {

				// Reset after the last result screen. level[3] is named directly because
				// currentLevel is 4 here. Status 0 makes run() reload the menu, which recreates
				// all four levels.
				midlet.setAudioLevel(0);

				level[3].detachLevel();

				distance = 0;
				whichFrame = 0;
				loaded = 0;
				punteggio = 0;
				keyStates = 0;
				currentLevel = 0;
				oggettoColpito = 0;
				status = 0;
				move = 26;
			}
			currentTime = System.currentTimeMillis();

			// esegui un garbage ogni tot
			if (currentTime - startTime > 3000) {

				System.gc();

				startTime = currentTime;
			}

			// The view window is the whole screen at the origin, so layers are drawn at their own
			// coordinates with no scrolling.
			theLM.setViewWindow(0, 0, width, height);
			theLM.paint(g, 0, 0);




			// ----------- GAME OVERLAY ------------- //


			// game
			if (status == 7) {

				// schermata gioco
				g.setColor(0x00FF9637);
				// This 30-pixel band covers the top of the layers and carries the score, pops
				// count and time bar.
				g.fillRect(0, 0, width, 30);

				g.setColor(0x00FFFFFF);
				// The win check just below uses a strict greater-than. With minPopsDaRaccogliere
				// 17 the level ends on the 18th pop, and the pops counter is not drawn on that
				// frame.
				g.drawString("PUNTI: " + punteggio, 2, 5,
						Graphics.LEFT | Graphics.TOP);

				// raccolti abbastanza pops: livello completato
				if (level[currentLevel].popsRaccolti > level[currentLevel].minPopsDaRaccogliere)
					status = 17;
				else
					g.drawString("POPS: " + level[currentLevel].popsRaccolti,
							width - 55, 5, Graphics.LEFT | Graphics.TOP);

				// animazione counter
				g.setColor(0x000074E8);
				// The time bar shrinks from (width / 8) * 2 pixels. maxTime is in seconds, so
				// elapsed milliseconds are also divided by 1000. With width 176 the full bar is 44
				// pixels; on level 4 (maxTime 360) after 180000 ms it is 44 - 180000 * 44 / 360 /
				// 1000 = 22.
				g.fillRect(width / 2 - (width / 8), 4, (int) ((width / 8) * 2
						- (((level[currentLevel].currentTime - level[currentLevel].startTime) * (width / 8) * 2)
								/ level[currentLevel].maxTime / 1000)), 10);

				g.setColor(0x00FFFFFF);
				g.drawRect(width / 2 - (width / 8), 4, (width / 8) * 2 + 1, 10);

				// Time runs out when fewer than one whole second remains, with elapsed seconds
				// rounded down. If the win and loss checks both fire on the same frame, the loss
				// wins because it is set last. The next paint handles status 18.
				if (level[currentLevel].maxTime
						- ((level[currentLevel].currentTime - level[currentLevel].startTime) / 1000) < 1)
					status = 18;

			}
			// se vede le istruzioni
			else if (status == 19) {

				// The instruction lines are stacked fontHeight apart around the screen centre,
				// from five lines above it to four below.
				g.setColor(0x00FFFFFF);
				g.drawString("ISTRUZIONI", width / 2, 5, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("Usa il joystick per muovere", width / 2, height
						/ 2 - 5 * fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("quell'infame di Mister Pops", width / 2, height
						/ 2 - 4 * fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("e il joystick o il '5' per", width / 2, height
						/ 2 - 3 * fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("aiutarlo a rubare alla gente", width / 2, height
						/ 2 - 2 * fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("i Maxibon Pops, ", width / 2, height / 2
						- fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("aumentando il tuo punteggio.", width / 2, height
						/ 2, Graphics.HCENTER | Graphics.TOP);
				g.drawString("Se risucchi qualsiasi", width / 2, height / 2
						+ fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("altro oggetto, Mister Pops lo ", width / 2, height
						/ 2 + 2 * fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("sputerà abbassando tempo", width / 2, height / 2
						+ 3 * fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("e punteggio. Good Suck!",
						width / 2,
						height / 2 + 4 * fontHeight,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("Premi il joystick o '5'", width / 2, height
						- fontHeight, Graphics.HCENTER | Graphics.TOP);
			} else if (status == 20) {
				g.setColor(0x00FFFFFF);
				g.drawString("OPZIONI", width / 2, 5, Graphics.HCENTER
						| Graphics.TOP);

				// Shows the sound flag, which keyPressed flips on any direction key while this
				// screen is open.
				if (suonoAttivo)
					g.drawString("Suono attivato:   SI", width / 2, height / 2
							- fontHeight, Graphics.HCENTER | Graphics.TOP);
				else
					g.drawString("Suono attivato:   NO", width / 2, height / 2
							- fontHeight, Graphics.HCENTER | Graphics.TOP);

				g.drawString("Premi il joystick o '5'", width / 2, height
						- fontHeight, Graphics.HCENTER | Graphics.TOP);
			} else if (status == 21) {

				// Pops screen: splash switches to image 30, loaded by loadMenu. aggiorna and
				// attaccaNodo are called on every paint of this screen.
				splash.swapImg(splash.width, splash.height, 30);
				splash.status = 30;

				splash.aggiorna();
				splash.attaccaNodo();

				g.setColor(0x00FFFFFF);
				g.drawString("MAXIBON POPS", width / 2, 5, Graphics.HCENTER
						| Graphics.TOP);

				g.drawString("Premi il joystick o '5'", width / 2, height
						- fontHeight, Graphics.HCENTER | Graphics.TOP);
			} else if (status == 22) {
				// Static text only; FIRE or '5' returns to the menu.
				g.setColor(0x00FFFFFF);
				g.drawString("CONCORSO", width / 2, 5, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("Gioca e vinci su", width / 2, height / 2 - 4
						* fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("http://www.concorso.example(*)", width / 2, height
						/ 2 - 3 * fontHeight, Graphics.HCENTER | Graphics.TOP);

				g.drawString("Partecipa anche tu al concorso", width / 2,
						height / 2 - 2 * fontHeight, Graphics.HCENTER
								| Graphics.TOP);
				g.drawString("più figo dell'estate, puoi", width / 2, height
						/ 2 - fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("vincere ogni settimana una", width / 2, height
						/ 2, Graphics.HCENTER | Graphics.TOP);
				g.drawString("fantastica Nintendo WII!", width / 2, height / 2
						+ fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("*regolamento completo su", width / 2, height / 2
						+ 2 * fontHeight, Graphics.HCENTER | Graphics.TOP);
				g.drawString("http://www.concorso.example", width / 2, height / 2
						+ 3 * fontHeight, Graphics.HCENTER | Graphics.TOP);

				g.drawString("Premi il joystick o '5'", width / 2, height
						- fontHeight, Graphics.HCENTER | Graphics.TOP);

			} else if (status == 23) {

				// Credits screen: splash switches to image 31, loaded by loadMenu, and is
				// refreshed and attached on every paint.
				splash.swapImg(splash.width, splash.height, 31);
				splash.status = 31;

				splash.aggiorna();
				splash.attaccaNodo();

				g.setColor(0x00FFFFFF);
				g.drawString("CREDITS", width / 2, 5, Graphics.HCENTER
						| Graphics.TOP);

				g.drawString("http://www.studio.example", width / 2, height
						- 4 * fontHeight, Graphics.HCENTER | Graphics.TOP);

				g.drawString("Premi il joystick o '5'", width / 2, height
						- fontHeight, Graphics.HCENTER | Graphics.TOP);
			} 

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Held keys repeat through keyPressed, so holding a direction keeps stepping the menu or
	 * flipping the sound flag.
	 */
	public void keyRepeated(int key) {
		keyPressed(key);

	}

	/**
	 * Marks that no key is held, so checks that read keyCode or gameCode later do not see the
	 * released key.
	 */
	public void keyReleased(int key) {

		keyCode = -100;
		gameCode = -100;

	}

	/**
	 * Runs on the event thread and only changes state. Loading and drawing happen later, when
	 * run() and paint see the new status.
	 */
	public void keyPressed(int key) {

		// blocca il menu
		try {

			keyCode = key;
			gameCode = this.getGameAction(keyCode);

			// menu
			if (status == 16) {

				// '5' or FIRE chooses the entry. UP and LEFT move back, and RIGHT and DOWN move
				// forward.
				if ((keyCode == KEY_NUM5) || (gameCode == FIRE)) {
					// vai al gioco
					if (menu.getFrame() == 0) {
						// The menu's current frame picks the entry. Frames 0 to 6 match the
						// animation interval set in initMenu.
						status = 2;
					}
					// istruzioni
					else if (menu.getFrame() == 1) {
						status = 19;
					}
					// opzioni
					else if (menu.getFrame() == 2) {
						status = 20;
					}
					// pops
					else if (menu.getFrame() == 3) {
						status = 21;
					}
					// concorso
					else if (menu.getFrame() == 4) {
						status = 22;
					}
					// credits
					else if (menu.getFrame() == 5) {
						status = 23;
					}
					// esci
					else if (menu.getFrame() == 6) {
						// Exit: status 24 matches no branch in paint, so only the background fill
						// and the layers are drawn until the midlet is gone.
						status = 24;
						thread = null;
						midlet.destroyApp(false);
					}

					// Both menu sprites are detached on every confirmation, whichever entry was
					// chosen.
					splash.staccaNodo();
					menu.staccaNodo();

				} else if ((gameCode == UP) || (gameCode == LEFT))
					menu.prevFrame();
				else if ((gameCode == DOWN) || (gameCode == RIGHT))
					menu.nextFrame();
			}
			// se è in pausa
			else if ((status == 19) || (status == 20) || (status == 22)
					|| (status == 21) || (status == 23)) {

				// On options, any direction flips the sound flag. The new value takes effect only
				// when the next level finishes loading.
				if ((status == 20)
						&& ((gameCode == DOWN) || (gameCode == LEFT) || (gameCode == UP) || (gameCode == RIGHT)))
					suonoAttivo = !suonoAttivo;

				if ((keyCode == KEY_NUM5) || (gameCode == FIRE)) {
					status = 16;
				}
			}
			// se ha completato o ha perso
			else if ((status == 8) || (status == 9) || (status == 10)
					|| (status == 11) || (status == 12) || (status == 13)
					|| (status == 14) || (status == 15)) {

				// Confirming a result screen picks the next loading status (or 25 after the last
				// level) and increments currentLevel. For example, from status 10 status becomes 5
				// and currentLevel goes from 2 to 3.
				if ((keyCode == KEY_NUM5) || (gameCode == FIRE)) {
					if ((status == 8) || (status == 12))
						status = 3;
					else if ((status == 9) || (status == 13))
						status = 4;
					else if ((status == 10) || (status == 14))
						status = 5;
					else if ((status == 11) || (status == 15))
						status = 25;

					currentLevel++;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called from paint on every menu frame. menu.status is set to 26 each time, the same value
	 * loadMenu gives it, then both menu sprites advance.
	 */
	private void menuRenderProcess() {
		try {

			// fa partire l'animazione del menu
			menu.status = 26;

			menu.aggiorna();
			splash.aggiorna();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Re-reads the screen size and moves to menu loading. This path runs at startup and again
	 * after every reset.
	 */
	private void preload() {
		try {

			width = this.getWidth();
			height = this.getHeight();

			// mostra la grafica (passa allo status 1)

			status = 1;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the splash images under ids 27, 30 and 31 and then the menu strip, raising loaded from
	 * 10 to 100 with a repaint after each step. The sprite sizes 169x200 and 150x20 are fixed
	 * whatever the screen size.
	 */
	private void loadMenu() {
		try {

			width = this.getWidth();
			height = this.getHeight();

			loaded = 10;

			repaint();

			// splash
			splash = new MBPopsAnimImg(this, 169, 200);

			splash.loadAnimImg("/fondali/splash.png", 27);

			loaded = 30;

			repaint();

			splash.loadOtherImg("/UI/pops.png", 30);
			loaded = 40;
			repaint();
			splash.loadOtherImg("/UI/credits.png", 31);	
			loaded = 60;
			repaint();

			// menu
			menu = new MBPopsAnimImg(this, 150, 20);

			menu.loadAnimImg("/UI/menu.png", 27);
			menu.status = 26;

			// imposta status caricato
			loaded = 100;

			repaint();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Places the menu at the bottom centre, y = height - menu.height / 2 - 2; on a 208-pixel
	 * screen with the 20-pixel menu that is 196. Setting status 16 before the levels exist does no
	 * harm: run() calls this method itself and does not test status until it returns, and paint's
	 * menu branch does not touch level.
	 */
	private void initMenu() {
		try {

			width = this.getWidth();
			height = this.getHeight();

			// setta il menù in basso al centro
			menu.sposta(width / 2, height - menu.height / 2 - 2);

			menu.vaiA(0);
			menu.settaIntervalloAnim(0, 6);

			status = 16;

			// crea i livelli
			level[0] = new MBPopsLevel(this, midlet);
			level[1] = new MBPopsLevel(this, midlet);
			level[2] = new MBPopsLevel(this, midlet);
			level[3] = new MBPopsLevel(this, midlet);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Frees the splash and menu before loading level 1. They stay null until a reset reloads them
	 * through status 1, which is also the only way back to the menu screens.
	 */
	public void loadLevel1() {
		try {

			// cancello il menu e le immagini
			splash.staccaNodo();
			splash.delete();
			splash = null;

			menu.staccaNodo();
			menu.delete();
			menu = null;

			System.gc();

			loaded = 10;

			repaint();

			// personaggio principale
			level[0].misterPops = new MBPopsAnimImg(this, 35, 42);

			level[0].misterPops.loadAnimImg("/personaggi/mrpops_fermo.png", 27);
			level[0].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsasx.png", 30);
			level[0].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsadx.png", 31);
			level[0].misterPops.loadOtherImg(
					"/personaggi/mrpops_risucchio.png", 32);
			level[0].misterPops.loadOtherImg("/personaggi/mrpops_gnam.png", 33);
			level[0].misterPops
					.loadOtherImg("/personaggi/mrpops_sputo.png", 34);

			level[0].misterPops.status = 26;

			loaded = 20;

			repaint();

			// oggetto
			level[0].oggetti = new MBPopsAnimImg(this, 20, 20);

			level[0].oggetti.loadAnimImg("/oggetti/oggetti.png", 27);

			level[0].oggetti.status = 26;

			loaded = 30;

			repaint();

			// carica i finti personaggi
			level[0].personaggio1 = new MBPopsAnimImg(this, 25, 25);

			level[0].personaggio1.loadAnimImg("/personaggi/secchia.png", 27);

			loaded = 40;

			repaint();

			level[0].personaggio2 = new MBPopsAnimImg(this, 18, 30);

			level[0].personaggio2.loadAnimImg("/personaggi/maestra.png", 27);

			loaded = 50;

			repaint();

			level[0].personaggio3 = new MBPopsAnimImg(this, 29, 29);

			level[0].personaggio3.loadAnimImg("/personaggi/bullo.png", 27);
			// personaggio3 and personaggio4 start with status 31; the first two keep whatever
			// default the class gives them.
			level[0].personaggio3.status = 31;

			loaded = 65;

			repaint();

			level[0].personaggio4 = new MBPopsAnimImg(this, 21, 27);

			level[0].personaggio4.loadAnimImg("/personaggi/fighetta.png", 27);
			level[0].personaggio4.status = 31;

			loaded = 70;

			repaint();

			// mirino
			level[0].mirino = new MBPopsAnimImg(this, 10, 10);

			level[0].mirino.loadAnimImg("/oggetti/mirino.png", 27);

			loaded = 80;

			repaint();

			// sfondo
			level[0].sfondo = new MBPopsAnimImg(this, 169, 200);

			level[0].sfondo.loadAnimImg("/fondali/aula.png", 27);

			loaded = 100;

			repaint();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Positions every level-1 sprite from the level's own width and height, so loadLevel1 must
	 * have filled every sprite first. moveDelta at this point was measured while the menu was
	 * showing.
	 */
	public void initLevel1() {
		try {

			// setta il pops
			level[0].misterPops.vaiA(14);
			// With the anchor at its centre, placing it at height - misterPops.height / 2 (height
			// - 21 for the 42-pixel sprite) puts its bottom edge on the bottom of the level area.
			level[0].misterPops.settaAncoraggio(level[0].misterPops.width / 2,
					level[0].misterPops.height / 2);
			level[0].misterPops.sposta(level[0].width / 2, level[0].height
					- level[0].misterPops.height / 2);

			// setta lo sfondo
			level[0].sfondo.settaAncoraggio(level[0].sfondo.width / 2,
					level[0].sfondo.height);
			level[0].sfondo.sposta(level[0].width / 2, level[0].height);

			level[0].mirino.sposta(level[0].width / 2, level[0].height / 4 * 3);

			// setta i personaggi
			level[0].personaggio1.sposta(level[0].width / 2 + 45, level[0].height - 26);
			level[0].personaggio2.sposta(level[0].width / 2 - 5, level[0].height - 68);
			// personaggio3 starts just past the right edge and personaggio4 just past the left
			// edge, so both enter from off screen.
			level[0].personaggio3.sposta(level[0].width
					+ level[0].personaggio3.width, level[0].height - 42);
			level[0].personaggio4.sposta(-level[0].personaggio4.width,
					level[0].height - 35);

			level[0].personaggio1.settaIntervalloAnim(1, 8);
			level[0].personaggio2.settaIntervalloAnim(0, 1);
			level[0].personaggio3.settaIntervalloAnim(1, 9);
			level[0].personaggio4.settaIntervalloAnim(1, 5);

			level[0].personaggio2.settaNextIntervalloAnim(0, 1);
			level[0].personaggio3.settaNextIntervalloAnim(1, 9);
			level[0].personaggio4.settaNextIntervalloAnim(1, 5);

			// personaggi
			level[0].personaggio1.defineCollisionRectangle(4, 14, 10, 10);
			level[0].personaggio2.defineCollisionRectangle(
					level[0].personaggio2.width, level[0].personaggio2.height,
					0, 0);
			level[0].personaggio3.defineCollisionRectangle(0, 14, 20, 10);
			level[0].personaggio4.defineCollisionRectangle(0, 12, 10, 10);

			// movimenti relativi del personaggio
			level[0].personaggio3.settaMovimento(-level[0].moveDelta / 2, 0);
			level[0].personaggio4.settaMovimento(-level[0].moveDelta / 2, 0);

			// il tempo di inizio
			level[0].startTime = System.currentTimeMillis();

			// regola oggetto
			level[0].minPopsDaRaccogliere = 17;

			// elimina l'ok command
			midlet.removeOKcommand();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No menu needs freeing here, so the first progress value is 30, set after the main character
	 * and the object strip are loaded.
	 */
	public void loadLevel2() {
		try {

			System.gc();

			// personaggio principale
			level[1].misterPops = new MBPopsAnimImg(this, 35, 42);

			level[1].misterPops.loadAnimImg("/personaggi/mrpops_fermo.png", 27);
			level[1].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsasx.png", 30);
			level[1].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsadx.png", 31);
			level[1].misterPops.loadOtherImg(
					"/personaggi/mrpops_risucchio.png", 32);
			level[1].misterPops.loadOtherImg("/personaggi/mrpops_gnam.png", 33);
			level[1].misterPops
					.loadOtherImg("/personaggi/mrpops_sputo.png", 34);

			level[1].misterPops.status = 26;

			// oggetto
			level[1].oggetti = new MBPopsAnimImg(this, 20, 20);

			level[1].oggetti.loadAnimImg("/oggetti/oggetti.png", 27);

			level[1].oggetti.status = 26;

			loaded = 30;

			repaint();

			// carica i finti personaggi
			level[1].personaggio1 = new MBPopsAnimImg(this, 21, 20);

			level[1].personaggio1.loadAnimImg("/personaggi/cocco.png", 27);
			level[1].personaggio1.status = 30;

			loaded = 40;

			repaint();

			level[1].personaggio2 = new MBPopsAnimImg(this, 25, 30);

			level[1].personaggio2.loadAnimImg("/personaggi/muscolo.png", 27);
			level[1].personaggio2.status = 30;

			loaded = 50;

			repaint();

			level[1].personaggio3 = new MBPopsAnimImg(this, 33, 25);

			level[1].personaggio3.loadAnimImg("/personaggi/skater.png", 27);
			level[1].personaggio3.status = 30;

			loaded = 65;

			repaint();

			level[1].personaggio4 = new MBPopsAnimImg(this, 42, 35);

			level[1].personaggio4.loadAnimImg("/personaggi/nonna.png", 27);
			level[1].personaggio4.status = 31;

			loaded = 70;

			repaint();

			level[1].personaggio5 = new MBPopsAnimImg(this, 17, 35);

			level[1].personaggio5.loadAnimImg("/personaggi/travone.png", 27);
			level[1].personaggio5.status = 31;

			loaded = 75;

			repaint();

			// mirino
			level[1].mirino = new MBPopsAnimImg(this, 10, 10);

			level[1].mirino.loadAnimImg("/oggetti/mirino.png", 27);

			loaded = 80;

			repaint();

			// sfondo
			level[1].sfondo = new MBPopsAnimImg(this, 169, 200);

			level[1].sfondo.loadAnimImg("/fondali/spiaggia.png", 27);

			loaded = 100;

			repaint();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The five extras start at multiples of their own widths near the bottom. personaggio4 moves
	 * at half the frame step and the others at a third.
	 */
	public void initLevel2() {
		try {

			// setta il pops
			level[1].misterPops.vaiA(14);
			level[1].misterPops.settaAncoraggio(level[1].misterPops.width / 2,
					level[1].misterPops.height / 2);
			level[1].misterPops.sposta(level[1].width / 2, level[1].height
					- level[1].misterPops.height / 2);

			// setta lo sfondo
			level[1].sfondo.settaAncoraggio(level[1].sfondo.width / 2,
					level[1].sfondo.height);
			level[1].sfondo.sposta(level[1].width / 2, level[1].height);

			level[1].mirino.sposta(level[1].width / 2, level[1].height / 4 * 3);

			// setta i personaggi
			level[1].personaggio1.sposta(level[1].personaggio1.width * 2,
					level[1].height - 27);
			level[1].personaggio2.sposta(level[1].personaggio2.width * 4,
					level[1].height - 50);
			level[1].personaggio3.sposta(level[1].personaggio3.width * 5,
					level[1].height - 40);
			level[1].personaggio4.sposta(level[1].personaggio4.width * 4,
					level[1].height - 35);
			level[1].personaggio5.sposta(level[1].personaggio5.width * 3,
					level[1].height - 30);

			level[1].personaggio1.settaIntervalloAnim(1, 4);
			level[1].personaggio2.settaIntervalloAnim(1, 5);
			level[1].personaggio3.settaIntervalloAnim(0, 1);
			level[1].personaggio4.settaIntervalloAnim(0, 1);
			level[1].personaggio5.settaIntervalloAnim(1, 5);

			level[1].personaggio1.settaNextIntervalloAnim(1, 4);
			level[1].personaggio2.settaNextIntervalloAnim(1, 5);
			level[1].personaggio3.settaNextIntervalloAnim(0, 1);
			level[1].personaggio4.settaNextIntervalloAnim(0, 1);
			level[1].personaggio5.settaNextIntervalloAnim(1, 5);

			// personaggi
			level[1].personaggio1.defineCollisionRectangle(
					level[1].personaggio1.width, level[1].personaggio1.height,
					0, 0);
			level[1].personaggio2.defineCollisionRectangle(0, 10, 6, 6);
			level[1].personaggio3.defineCollisionRectangle(17, 8, 6, 6);
			level[1].personaggio4.defineCollisionRectangle(0, 25, 6, 6);
			level[1].personaggio5.defineCollisionRectangle(1, 16, 6, 6);

			// movimenti relativi del personaggio
			level[1].personaggio1.settaMovimento(-level[1].moveDelta / 3, 0);
			level[1].personaggio2.settaMovimento(-level[1].moveDelta / 3, 0);
			level[1].personaggio3.settaMovimento(-level[1].moveDelta / 3, 0);
			level[1].personaggio4.settaMovimento(-level[1].moveDelta / 2, 0);
			level[1].personaggio5.settaMovimento(-level[1].moveDelta / 3, 0);

			// il tempo di inizio
			level[1].startTime = System.currentTimeMillis();

			// regola oggetto
			level[1].minPopsDaRaccogliere = 17;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same loading order as level 2, with five different extras and the night background; the bar
	 * again starts at 30.
	 */
	public void loadLevel3() {
		try {

			System.gc();

			// personaggio principale
			level[2].misterPops = new MBPopsAnimImg(this, 35, 42);

			level[2].misterPops.loadAnimImg("/personaggi/mrpops_fermo.png", 27);
			level[2].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsasx.png", 30);
			level[2].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsadx.png", 31);
			level[2].misterPops.loadOtherImg(
					"/personaggi/mrpops_risucchio.png", 32);
			level[2].misterPops.loadOtherImg("/personaggi/mrpops_gnam.png", 33);
			level[2].misterPops
					.loadOtherImg("/personaggi/mrpops_sputo.png", 34);

			level[2].misterPops.status = 26;

			// oggetto
			level[2].oggetti = new MBPopsAnimImg(this, 20, 20);

			level[2].oggetti.loadAnimImg("/oggetti/oggetti.png", 27);

			level[2].oggetti.status = 26;

			loaded = 30;

			repaint();

			// carica i finti personaggi
			level[2].personaggio1 = new MBPopsAnimImg(this, 15, 31);

			level[2].personaggio1.loadAnimImg("/personaggi/rosaro.png", 27);
			level[2].personaggio1.status = 30;

			loaded = 40;

			repaint();

			level[2].personaggio2 = new MBPopsAnimImg(this, 23, 30);

			level[2].personaggio2.loadAnimImg("/personaggi/coppia.png", 27);
			level[2].personaggio2.status = 30;

			loaded = 50;

			repaint();

			level[2].personaggio3 = new MBPopsAnimImg(this, 20, 20);

			level[2].personaggio3.loadAnimImg("/personaggi/tamarro.png", 27);
			level[2].personaggio3.status = 30;

			loaded = 65;

			repaint();

			level[2].personaggio4 = new MBPopsAnimImg(this, 15, 28);

			level[2].personaggio4.loadAnimImg("/personaggi/punk.png", 27);
			level[2].personaggio4.status = 31;

			loaded = 70;

			repaint();

			level[2].personaggio5 = new MBPopsAnimImg(this, 45, 33);

			level[2].personaggio5.loadAnimImg("/personaggi/moto.png", 27);
			level[2].personaggio5.status = 31;

			loaded = 75;

			repaint();

			// mirino
			level[2].mirino = new MBPopsAnimImg(this, 10, 10);

			level[2].mirino.loadAnimImg("/oggetti/mirino.png", 27);

			loaded = 80;

			repaint();

			// sfondo
			level[2].sfondo = new MBPopsAnimImg(this, 169, 200);

			level[2].sfondo.loadAnimImg("/fondali/notte.png", 27);

			loaded = 100;

			repaint();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Extras use shorter animation intervals here. personaggio2 and personaggio4 start beyond the
	 * left edge, one and three of their widths out.
	 */
	public void initLevel3() {
		try {

			// setta il pops
			level[2].misterPops.vaiA(14);
			level[2].misterPops.settaAncoraggio(level[2].misterPops.width / 2,
					level[2].misterPops.height / 2);
			level[2].misterPops.sposta(level[2].width / 2, level[2].height
					- level[2].misterPops.height / 2);

			// setta lo sfondo
			level[2].sfondo.settaAncoraggio(level[2].sfondo.width / 2,
					level[2].sfondo.height);
			level[2].sfondo.sposta(level[2].width / 2, level[2].height);

			level[2].mirino.sposta(level[2].width / 2, level[2].height / 4 * 3);

			// setta i personaggi
			level[2].personaggio1.sposta(level[2].personaggio1.width * 2,
					level[2].height - 65);
			level[2].personaggio2.sposta(-level[2].personaggio2.width,
					level[2].height - 55);
			level[2].personaggio3.sposta(level[2].personaggio3.width * 6,
					level[2].height - 60);
			level[2].personaggio4.sposta(-level[2].personaggio4.width * 3,
					level[2].height - 20);
			level[2].personaggio5.sposta(level[2].personaggio5.width,
					level[2].height - 35);

			level[2].personaggio1.settaIntervalloAnim(0, 1);
			level[2].personaggio2.settaIntervalloAnim(0, 2);
			level[2].personaggio3.settaIntervalloAnim(0, 1);
			level[2].personaggio4.settaIntervalloAnim(0, 1);
			level[2].personaggio5.settaIntervalloAnim(0, 1);

			level[2].personaggio1.settaNextIntervalloAnim(0, 1);
			level[2].personaggio2.settaNextIntervalloAnim(0, 2);
			level[2].personaggio3.settaNextIntervalloAnim(0, 1);
			level[2].personaggio4.settaNextIntervalloAnim(0, 1);
			level[2].personaggio5.settaNextIntervalloAnim(0, 1);

			// personaggi
			level[2].personaggio1.defineCollisionRectangle(
					level[2].personaggio1.width, level[2].personaggio1.height,
					0, 0);
			level[2].personaggio2.defineCollisionRectangle(0, 14, 5, 5);
			level[2].personaggio3.defineCollisionRectangle(0, 6, 5, 5);
			level[2].personaggio4.defineCollisionRectangle(0, 15, 5, 5);
			level[2].personaggio5.defineCollisionRectangle(22, 18, 5, 5);

			// movimenti relativi del personaggio
			level[2].personaggio1.settaMovimento(-level[2].moveDelta / 3, 0);
			level[2].personaggio2.settaMovimento(-level[2].moveDelta / 3, 0);
			level[2].personaggio3.settaMovimento(-level[2].moveDelta / 3, 0);
			level[2].personaggio4.settaMovimento(-level[2].moveDelta / 2, 0);
			// personaggio5 moves at the full frame step: with moveDelta 4 it travels 4 pixels per
			// step, against 1 for the extras at a third.
			level[2].personaggio5.settaMovimento(-level[2].moveDelta, 0);

			// il tempo di inizio
			level[2].startTime = System.currentTimeMillis();

			// regola oggetto
			level[2].minPopsDaRaccogliere = 17;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Level 4 has a single extra, personaggio1, with a second image under id 32 and waitTime 2000.
	 * The other progress steps are wider to match.
	 */
	public void loadLevel4() {
		try {

			System.gc();

			// personaggio principale
			level[3].misterPops = new MBPopsAnimImg(this, 35, 42);

			level[3].misterPops.loadAnimImg("/personaggi/mrpops_fermo.png", 27);
			level[3].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsasx.png", 30);
			level[3].misterPops.loadOtherImg(
					"/personaggi/mrpops_corsadx.png", 31);
			level[3].misterPops.loadOtherImg(
					"/personaggi/mrpops_risucchio.png", 32);
			level[3].misterPops.loadOtherImg("/personaggi/mrpops_gnam.png", 33);
			level[3].misterPops
					.loadOtherImg("/personaggi/mrpops_sputo.png", 34);

			level[3].misterPops.status = 26;

			// oggetto
			level[3].oggetti = new MBPopsAnimImg(this, 20, 20);

			level[3].oggetti.loadAnimImg("/oggetti/oggetti.png", 27);

			level[3].oggetti.status = 26;

			loaded = 30;

			repaint();

			// carica i mugli

			level[3].personaggio1 = new MBPopsAnimImg(this, 33, 55);

			level[3].personaggio1.loadAnimImg("/personaggi/muglet01.png", 27);
			level[3].personaggio1.loadOtherImg("/personaggi/muglet04.png", 32);

			level[3].personaggio1.waitTime = 2000;

			loaded = 70;

			repaint();

			// mirino
			level[3].mirino = new MBPopsAnimImg(this, 10, 10);

			level[3].mirino.loadAnimImg("/oggetti/mirino.png", 27);

			loaded = 90;

			repaint();

			// sfondo
			level[3].sfondo = new MBPopsAnimImg(this, 169, 200);

			level[3].sfondo.loadAnimImg("/fondali/night.png", 27);

			loaded = 100;

			repaint();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets up level 4, the only level whose maxTime is set in this class: 360 seconds. Winning
	 * needs more than 55 pops, so 56. personaggio1 moves right, unlike the extras of other levels,
	 * at a fifth of the frame step: with moveDelta 4 that is 0, so it only moves once the step
	 * reaches 5.
	 */
	public void initLevel4() {
		try {

			// setta il pops
			level[3].misterPops.vaiA(14);
			level[3].misterPops.settaAncoraggio(level[3].misterPops.width / 2,
					level[3].misterPops.height / 2);
			level[3].misterPops.sposta(level[3].width / 2, level[3].height
					- level[3].misterPops.height / 2);

			// setta lo sfondo
			level[3].sfondo.settaAncoraggio(level[3].sfondo.width / 2,
					level[3].sfondo.height);
			level[3].sfondo.sposta(level[3].width / 2, level[3].height);

			level[3].mirino.sposta(level[3].width / 2, level[3].height / 4 * 3);

			// setta i personaggi
			level[3].personaggio1.sposta(level[3].width / 2 - 20,
					level[3].height - 40);

			// personaggi
			level[3].personaggio1
					.settaMovimento(level[3].moveDelta / 5, 0);

			level[3].personaggio1.defineCollisionRectangle(23, 25, 10, 7);

			// il tempo di inizio
			level[3].startTime = System.currentTimeMillis();

			// regola oggetto
			level[3].minPopsDaRaccogliere = 55;

			// regola il tempo massimo
			level[3].maxTime = 360;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
