/*
 * Runs one level of the game, one tick at a time. gameKeyProcessLevel moves the aim sprite from
 * the canvas key state. Unless Mister Pops is in status 32, 33 or 34, it then runs the update
 * method that matches canvas.currentLevel, with 0 to 3 selecting updateLevel1 to updateLevel4.
 * Each level update calls moveMisterPops, which walks Mister Pops toward the aim or scrolls the
 * background and characters. It then turns a fire press into either a collect (+15 points) or a
 * hit (-3 points, clamped at 0, and 5 off maxTime), and patrols characters that left the screen.
 * gameRenderProcess separately calls aggiorna on each sprite the current level uses; detachLevel
 * releases those sprites.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

public class MBPopsLevel {
	/**
	 * Canvas that supplies the screen size, the current keyCode and gameCode, the level index, the
	 * score (punteggio) and the code of the last object hit (oggettoColpito).
	 */
	MBPopsCanvas canvas;
	/**
	 * MIDlet used for the 500 ms vibration on a hit and for restarting the music player when it is
	 * not active.
	 */
	MBPops midlet;
	/**
	 * currentTime, lastTime and startTime all take the construction instant; the waits that turn
	 * characters around use each sprite's own currentTime and lastTime fields instead.
	 */
	long currentTime;
	long lastTime;
	long renderTime;
	long startTime;
	/**
	 * Starts at 180 and drops by 5 on every obstacle hit in any level, so 36 hits bring it to 0;
	 * these methods do not clamp it.
	 */
	long maxTime = 180;
	/**
	 * width and height are cached once in the constructor; distance and whichFrame are scratch
	 * values written by moveMisterPops.
	 */
	int width, height, distance, whichFrame;
	/**
	 * Base step for aim movement and for character and scroll speeds, divided by 2, 3 or 5 with
	 * integer division, e.g. 10/3 = 3.
	 */
	int moveDelta;
	/**
	 * Incremented once for each fire press that lands on a collectable, in every level.
	 */
	int popsRaccolti;
	/**
	 * Static, so one value is shared by every MBPopsLevel instance.
	 */
	static int minPopsDaRaccogliere = 0;
	/**
	 * Walk state used by moveMisterPops: 26 when the aim is within 5 px, 28 or 29 when the aim is
	 * to the right or left and near, and 31 or 30 while scrolling right or left.
	 */
	int move=26;
	
	/**
	 * The sprite fields are filled from outside the constructor and must be non-null for the
	 * sprites the current level uses before update or gameRenderProcess runs.
	 */
	MBPopsAnimImg misterPops=null;
	MBPopsAnimImg personaggio1=null;
	MBPopsAnimImg personaggio2=null;
	MBPopsAnimImg personaggio3=null;
	MBPopsAnimImg personaggio4=null;
	MBPopsAnimImg personaggio5=null;
	/**
	 * Pinned to misterPops on every render; none of the level logic moves it.
	 */
	MBPopsAnimImg oggetti=null;
	MBPopsAnimImg mirino=null;
	MBPopsAnimImg sfondo=null;
	
	/**
	 * Records only the canvas, MIDlet, screen size and start instant; every sprite field stays
	 * null here.
	 */
	public MBPopsLevel(MBPopsCanvas c, MBPops m) {
		try {
			canvas=c;
			midlet=m;
			// Screen size is read once, so the edge tests in the level methods use the size the
			// canvas had at construction.
			width=canvas.getWidth();
			height=canvas.getHeight();
			currentTime=System.currentTimeMillis();
			lastTime=currentTime;
			startTime=currentTime;
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			
	}

	/**
	 * Per-tick entry point; all input handling and level logic are in gameKeyProcessLevel.
	 */
	public void update() {
		try {
			gameKeyProcessLevel();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	//riempie la scena...
	public void gameRenderProcess() {
		// The sack is placed at a fixed offset from misterPops before any aggiorna call, so it
		// follows him in the same frame; e.g. misterPops at (100, 80) puts it at (75, 125).
		try {
			// Posiziona opportunamente il sacco degli oggetti dietro a Mr. Pops
			oggetti.posX=misterPops.posX-25;
			oggetti.posY=misterPops.posY+45;
			oggetti.status=26;
			// aggiorna runs on the aim, the sack and misterPops, then on the characters of the
			// current level in a fixed order, and on sfondo last. A null character throws, and the
			// remaining calls for that frame are skipped by the catch.
			mirino.aggiorna();
			oggetti.aggiorna();
			misterPops.aggiorna();
			if(canvas.currentLevel==0) {
				personaggio1.aggiorna();
				personaggio4.aggiorna();
				personaggio3.aggiorna();
				personaggio2.aggiorna();
			}
			else if(canvas.currentLevel==1) {
				personaggio1.aggiorna();
				personaggio5.aggiorna();
				personaggio4.aggiorna();
				personaggio3.aggiorna();
				personaggio2.aggiorna();
			}
			else if(canvas.currentLevel==2) {
				personaggio4.aggiorna();
				personaggio5.aggiorna();
				personaggio2.aggiorna();
				personaggio1.aggiorna();
				personaggio3.aggiorna();
			}
			else if(canvas.currentLevel==3) {
				// Level index 3 has only personaggio1, matching updateLevel4.
				personaggio1.aggiorna();
			}
			sfondo.aggiorna();
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// Aggiorna il primo livello
	public void updateLevel1() {
		// muoviamo il ragazzotto skating
		if(personaggio3.posX < -personaggio3.width) {
			//prende l'ultimo timestamp
			if(personaggio3.status != 31) {
				// On the first frame past the left edge, status is not yet 31, so lastTime is
				// reset to the sprite's currentTime; this starts the wait.
				personaggio3.lastTime = personaggio3.currentTime;
			}
			// The turn fires only after more than 8000 ms off-screen in status 31. E.g. leaving at
			// currentTime 5000 sets lastTime to 5000, and the turn fires once currentTime reaches
			// 13001. The turn repeats each frame until posX is back above -width.
			if(personaggio3.currentTime - personaggio3.lastTime > 8000 && personaggio3.status == 31) {
				personaggio3.setTransform(Sprite.TRANS_MIRROR);
				personaggio3.settaMovimento(moveDelta/3,0);
			}
			// Status 31 marks off the left side and 30 off the right. Writing it after the test
			// limits the lastTime reset above to the first frame only.
			personaggio3.status=31;
		}
		else if(personaggio3.posX > width + personaggio3.width) {
			// Mirror case for the right edge: the wait starts once posX passes width plus the
			// sprite width, and after 8000 ms the sprite heads left at moveDelta/3 with
			// TRANS_NONE.
			if(personaggio3.status != 30) {
				personaggio3.lastTime = personaggio3.currentTime;
			}
			if(personaggio3.currentTime - personaggio3.lastTime > 8000 && personaggio3.status == 30) {
				personaggio3.setTransform(Sprite.TRANS_NONE);
				personaggio3.settaMovimento(-moveDelta/3,0);
			}
			personaggio3.status=30;
		}
		// muoviamo il ragazzino con lo spinone
		if(personaggio4.posX < -personaggio4.width) {
			//prende l'ultimo timestamp
			if(personaggio4.status != 31) {
				// Same patrol as personaggio3, but with a 3000 ms wait and a moveDelta/2 speed;
				// e.g. moveDelta 12 gives 6 px steps against 4.
				personaggio4.lastTime = personaggio4.currentTime;
			}
			if(personaggio4.currentTime - personaggio4.lastTime > 3000 && personaggio4.status == 31) {
				personaggio4.setTransform(Sprite.TRANS_MIRROR);
				personaggio4.settaMovimento(moveDelta/2,0);
			}
			personaggio4.status=31;
		}
		else if(personaggio4.posX > width + personaggio4.width) {
			if(personaggio4.status != 30) {
				personaggio4.lastTime = personaggio4.currentTime;
			}
			if(personaggio4.currentTime - personaggio4.lastTime > 3000 && personaggio4.status == 30) {
				personaggio4.setTransform(Sprite.TRANS_NONE);
				personaggio4.settaMovimento(-moveDelta/2,0);
			}
			personaggio4.status=30;
		}
		// Walking and scrolling run before the fire check, so any scroll shift of the characters
		// this frame is applied before the collision tests.
		moveMisterPops();
		// Tasto 5 o fuoco premuto...
		if((canvas.keyCode==Canvas.KEY_NUM5) || (canvas.gameCode == Canvas.FIRE)) {
			// A fire press first stops misterPops. The else-if chain then allows at most one
			// outcome per press, and collectable tests (collideCon) take priority over obstacle
			// tests (isAnchorWithin) on the same character.
			misterPops.settaMovimento(0,0);
			// Collect: one more pop and 15 points. misterPops enters status 32 with nextStatus 33,
			// which halts level updates in gameKeyProcessLevel until its status leaves 32 to 34.
			if(mirino.collideCon(personaggio1)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);
			}
			else if(mirino.collideCon(personaggio4)) {
				popsRaccolti++;
				canvas.punteggio+=15;				
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);
			}
		   
			else if(mirino.collideCon(personaggio3)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);
			}
			
			else if(mirino.isAnchorWithin(personaggio1) && personaggio1.status!= 35) {
				// Obstacle hit, allowed only while the character is not already in status 35. It
				// takes 3 points off (clamped at 0 below, e.g. 2 becomes -1, then 0) and 5 off
				// maxTime, sets the canvas hit code, and vibrates for 500 ms.
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=1;
				if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);	
				// personaggio1 gets horizontal movement -moveDelta and is held in status 35 with
				// nextStatus 30 and animTime 500; status 35 keeps this branch from firing again
				// meanwhile.
				personaggio1.settaMovimento(-moveDelta,0);
				personaggio1.settaIntervalloAnim(10,13);
				personaggio1.vaiA(10);
				personaggio1.settaNextIntervalloAnim(10,13);
				personaggio1.status=35;
				personaggio1.nextStatus=30;
				personaggio1.animTime=500;
				
				// proietta mister pops
				misterPops.status=32;
				// After a hit, misterPops uses nextStatus 34 and interval 34-44, in place of the
				// 33 and 28-33 used after a collect.
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
				
			}
			// controlla se ha colpito il secondo nemico
			
		    else if(mirino.isAnchorWithin(personaggio4) && personaggio4.status!= 35) {
		    	canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=4;
				if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio4.status != 30 && personaggio4.nextStatus != 27)
					personaggio4.nextStatus=31;
				else
					personaggio4.nextStatus=30;
				
				// nextStatus was chosen above: status 30 gives 30; otherwise 31, unless nextStatus
				// was 27, which gives 30. E.g. status 31 with nextStatus 30 yields 31, while
				// status 31 with nextStatus 27 yields 30. This branch leaves the speed unchanged.
				personaggio4.settaIntervalloAnim(6,7);
				personaggio4.vaiA(6);
				personaggio4.settaNextIntervalloAnim(1,5);
				personaggio4.status=35;
				personaggio4.animTime=2000;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			   
		    }
		    // controllo terzo nemico...
		    else if(mirino.isAnchorWithin(personaggio3) && personaggio3.status!= 35) {
		    	canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=3;
	            if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio3.status != 30 && personaggio3.nextStatus != 27)
					personaggio3.nextStatus=31;
				else
					personaggio3.nextStatus=30;
				
				// Same hit handling for personaggio3, with interval 10-11 entered at 11 and
				// animTime 2500.
				personaggio3.settaIntervalloAnim(10,11);
				personaggio3.vaiA(11);
				personaggio3.settaNextIntervalloAnim(1,9);
				personaggio3.status=35;
				personaggio3.animTime=2500;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			   
		    }
		    // controllo quarto  nemico...
		    else if(mirino.isAnchorWithin(personaggio2) && personaggio2.status!= 35) {
		    	canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=2;
	            if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				// personaggio2 gets a fixed nextStatus 27 instead of the 30/31 choice, animTime
				// 4000, and no vaiA call.
				personaggio2.settaIntervalloAnim(4,5);
				personaggio2.settaNextIntervalloAnim(1,2);
				personaggio2.status=35;
				personaggio2.nextStatus=27;
				personaggio2.animTime=4000;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			   
		    }
		}					
	}
		
	
	/**
	 * Level index 1 runs walk/scroll first, then fire resolution, then the patrol of all five
	 * characters; here the patrol runs after the fire check, unlike in updateLevel1.
	 */
	public void updateLevel2() {
		moveMisterPops();
		if((canvas.keyCode==Canvas.KEY_NUM5) || (canvas.gameCode == Canvas.FIRE)) {
			// Collectables here are personaggio2 to 5, tested in that order; personaggio1 is only
			// an obstacle.
			misterPops.settaMovimento(0,0);
			if(mirino.collideCon(personaggio2)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);

			}
			else if(mirino.collideCon(personaggio3)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);

			}
			else  if(mirino.collideCon(personaggio4)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);

			}
			else  if(mirino.collideCon(personaggio5)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);

			}
			else if(mirino.isAnchorWithin(personaggio1) && personaggio1.status!= 35) {
				// Obstacle tests run in the order 1, 5, 4, 3, 2 with hit codes 5, 9, 8, 7, 6; if
				// the aim qualifies for two characters, the first in this order wins.
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=5;
	            if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio1.status != 30 && personaggio1.nextStatus != 27)
					personaggio1.nextStatus=31;
				else
					personaggio1.nextStatus=30;
				
				personaggio1.settaIntervalloAnim(6,7);
				personaggio1.vaiA(6);
				personaggio1.settaNextIntervalloAnim(6,7);
				personaggio1.status=35;
				personaggio1.animTime=1500;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			}
			else if(mirino.isAnchorWithin(personaggio5) && personaggio5.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=9;
				if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio5.status != 30 && personaggio5.nextStatus != 27)
					personaggio5.nextStatus=31;
				else
					personaggio5.nextStatus=30;
				
				personaggio5.settaIntervalloAnim(6,7);
				personaggio5.vaiA(6);
				personaggio5.settaNextIntervalloAnim(6,7);
				personaggio5.status=35;
				personaggio5.animTime=500;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			}
			else if(mirino.isAnchorWithin(personaggio4) && personaggio4.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=8;
		           if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				
				//cosa in cui era andato? true/false counter
				if(personaggio4.status != 30 && personaggio4.nextStatus != 27)
					personaggio4.nextStatus=31;
				else
					personaggio4.nextStatus=30;
				personaggio4.settaIntervalloAnim(2,3);
				personaggio4.vaiA(2);
				personaggio4.settaNextIntervalloAnim(2,3);
				personaggio4.status=35;
				personaggio4.animTime=3000;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			   
			}
			else if(mirino.isAnchorWithin(personaggio3) && personaggio3.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=7;
	            if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio3.status != 30 && personaggio3.nextStatus != 27)
					personaggio3.nextStatus=31;
				else
					personaggio3.nextStatus=30;
				personaggio3.settaIntervalloAnim(2,5);
				personaggio3.vaiA(2);
				personaggio3.settaNextIntervalloAnim(0,1);
				// This branch sets status to the chosen nextStatus (30 or 31) rather than 35, so
				// the status != 35 guard does not hold off a repeat hit on the next press.
				personaggio3.status=personaggio3.nextStatus;
				personaggio3.animTime=1000;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
						   
			}
			else if(mirino.isAnchorWithin(personaggio2) && personaggio2.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=6;
		           if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio2.status != 30 && personaggio2.nextStatus != 27)
					personaggio2.nextStatus=31;
				else
					personaggio2.nextStatus=30;
				
				personaggio2.settaIntervalloAnim(6,7);
				personaggio2.vaiA(6);
				personaggio2.settaNextIntervalloAnim(6,7);
				personaggio2.status=35;
				personaggio2.animTime=500;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);

			}
		}
		// muoviamo l'antico  Car
		if(personaggio1.posX < -personaggio1.width) {
			//prende l'ultimo timestamp
			if(personaggio1.status != 31) {
				// Off-screen waits in this level differ per character: 30000 ms here, then 1000,
				// 4000, 12000 and 40000 ms for personaggio2 to 5.
				personaggio1.lastTime = personaggio1.currentTime;
			}
			if(personaggio1.currentTime - personaggio1.lastTime > 30000 && personaggio1.status == 31) {
				personaggio1.setTransform(Sprite.TRANS_MIRROR);
				personaggio1.settaMovimento(moveDelta/3,0);
			}
			personaggio1.status=31;
			// These three calls run on every off-screen frame, so the animation is reset with
			// vaiA(1) and interval 1-4 until the sprite is back between the edges.
			personaggio1.vaiA(1);
			personaggio1.settaIntervalloAnim(1,4);
			personaggio1.settaNextIntervalloAnim(1,4);
		}
		else if(personaggio1.posX > width + personaggio1.width) {
			if(personaggio1.status != 30) {
				personaggio1.lastTime = personaggio1.currentTime;
			}
			if(personaggio1.currentTime - personaggio1.lastTime > 30000 && personaggio1.status == 30) {
				personaggio1.setTransform(Sprite.TRANS_NONE);
				personaggio1.settaMovimento(-moveDelta/3,0);
			}
			personaggio1.status=30;
			personaggio1.vaiA(1);
			personaggio1.settaIntervalloAnim(1,4);
			personaggio1.settaNextIntervalloAnim(1,4);
		}
		
		// nemico2 Auto
		if(personaggio2.posX < -personaggio2.width) {
			//prende l'ultimo timestamp
			if(personaggio2.status != 31) {
				personaggio2.lastTime = personaggio2.currentTime;
			}
			// Shortest wait in this level: e.g. leaving at currentTime 20000 turns the sprite
			// around once currentTime passes 21000.
			if(personaggio2.currentTime - personaggio2.lastTime > 1000 && personaggio2.status == 31) {
				personaggio2.setTransform(Sprite.TRANS_MIRROR);
				personaggio2.settaMovimento(moveDelta/3,0);
			}
			personaggio2.status=31;
			personaggio2.vaiA(1);
			personaggio2.settaIntervalloAnim(1,5);
			personaggio2.settaNextIntervalloAnim(1,5);

		}
		else if(personaggio2.posX > width + personaggio2.width) {
			if(personaggio2.status != 30) {
				personaggio2.lastTime = personaggio2.currentTime;
			}
			if(personaggio2.currentTime - personaggio2.lastTime > 1000 && personaggio2.status == 30) {
				personaggio2.setTransform(Sprite.TRANS_NONE);
				personaggio2.settaMovimento(-moveDelta/3,0);
			}
			personaggio2.status=30;
			personaggio2.vaiA(1);
			personaggio2.settaIntervalloAnim(1,5);
			personaggio2.settaNextIntervalloAnim(1,5);
		}
		// Gestione del nemico skateboarder
		if(personaggio3.posX < -personaggio3.width) {
			//prende l'ultimo timestamp
			if(personaggio3.status != 31) {
				personaggio3.lastTime = personaggio3.currentTime;
			}
			if(personaggio3.currentTime - personaggio3.lastTime > 4000 && personaggio3.status == 31) {
				personaggio3.setTransform(Sprite.TRANS_MIRROR);
				// personaggio3 returns at moveDelta/2; the other characters in this level return
				// at moveDelta/3.
				personaggio3.settaMovimento(moveDelta/2,0);
			}
			personaggio3.status=31;
			personaggio3.vaiA(1);
			personaggio3.settaIntervalloAnim(0,1);
			personaggio3.settaNextIntervalloAnim(0,1);
		}
		else if(personaggio3.posX > width + personaggio3.width) {
			if(personaggio3.status != 30) {
				personaggio3.lastTime = personaggio3.currentTime;
			}
			if(personaggio3.currentTime - personaggio3.lastTime > 4000 && personaggio3.status == 30) {
				personaggio3.setTransform(Sprite.TRANS_NONE);
				personaggio3.settaMovimento(-moveDelta/2,0);
			}
			personaggio3.status=30;
			personaggio3.vaiA(1);
			personaggio3.settaIntervalloAnim(0,1);
			personaggio3.settaNextIntervalloAnim(0,1);
		}
		
		// Gestione della vecchietta con la scopa
		if(personaggio4.posX < -personaggio4.width) {
			//prende l'ultimo timestamp
			if(personaggio4.status != 31) {
				personaggio4.lastTime = personaggio4.currentTime;
			}
			if(personaggio4.currentTime - personaggio4.lastTime > 12000 && personaggio4.status == 31) {
				personaggio4.setTransform(Sprite.TRANS_MIRROR);
				personaggio4.settaMovimento(moveDelta/3,0);
			}
			personaggio4.status=31;
			personaggio4.vaiA(1);
			personaggio4.settaIntervalloAnim(0,1);
			personaggio4.settaNextIntervalloAnim(0,1);

		}
		else if(personaggio4.posX > width + personaggio4.width) {
			if(personaggio4.status != 30) {
				personaggio4.lastTime = personaggio4.currentTime;
			}
			if(personaggio4.currentTime - personaggio4.lastTime > 12000 && personaggio4.status == 30) {
				personaggio4.setTransform(Sprite.TRANS_NONE);
				personaggio4.settaMovimento(-moveDelta/3,0);
			}
			personaggio4.status=30;
			personaggio4.vaiA(1);
			personaggio4.settaIntervalloAnim(0,1);
			personaggio4.settaNextIntervalloAnim(0,1);
		}
		
		// Gestione del franchino
		if(personaggio5.posX < -personaggio5.width) {
			//prende l'ultimo timestamp
			if(personaggio5.status != 31) {
				personaggio5.lastTime = personaggio5.currentTime;
			}
			// Longest wait, 40000 ms, so personaggio5 stays off-screen the longest after each
			// crossing.
			if(personaggio5.currentTime - personaggio5.lastTime > 40000 && personaggio5.status == 31) {
				personaggio5.setTransform(Sprite.TRANS_MIRROR);
				personaggio5.settaMovimento(moveDelta/3,0);
			}
			personaggio5.status=31;
			personaggio5.vaiA(1);
			personaggio5.settaIntervalloAnim(1,5);
			personaggio5.settaNextIntervalloAnim(1,5);

		}
		else if(personaggio5.posX > width + personaggio5.width) {
			if(personaggio5.status != 30) {
				personaggio5.lastTime = personaggio5.currentTime;
			}
			if(personaggio5.currentTime - personaggio5.lastTime > 40000 && personaggio5.status == 30) {
				personaggio5.setTransform(Sprite.TRANS_NONE);
				personaggio5.settaMovimento(-moveDelta/3,0);
			}
			personaggio5.status=30;
			personaggio5.vaiA(1);
			personaggio5.settaIntervalloAnim(1,5);
			personaggio5.settaNextIntervalloAnim(1,5);
		}
	}
	/**
	 * Level index 2 has the same structure as updateLevel2, with hit codes 10 to 14, different
	 * waits, and personaggio5 patrolling at full moveDelta.
	 */
	public void updateLevel3() {
		moveMisterPops();
		if((canvas.keyCode==Canvas.KEY_NUM5) || (canvas.gameCode == Canvas.FIRE)) {
			misterPops.settaMovimento(0,0);
			if(mirino.collideCon(personaggio2)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);
				
			}
			else if(mirino.collideCon(personaggio3)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);
				
			}
			else if(mirino.collideCon(personaggio4)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);
				
			}
			else  if(mirino.collideCon(personaggio5)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);
				
			}
			
			else if(mirino.isAnchorWithin(personaggio1) && personaggio1.status!= 35) {
				// Code 10 is for personaggio1; the later obstacle branches use 14, 13, 12 and 11
				// in test order.
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=10;
		           if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio1.status != 30 && personaggio1.nextStatus != 27)
					personaggio1.nextStatus=31;
				else
					personaggio1.nextStatus=30;
				
				personaggio1.settaIntervalloAnim(2,3);
				personaggio1.vaiA(2);
				personaggio1.settaNextIntervalloAnim(2,3);
				personaggio1.status=35;
				personaggio1.animTime=500;				
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			}
			else if(mirino.isAnchorWithin(personaggio5) && personaggio5.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
			   canvas.oggettoColpito=14;
			   if(canvas.punteggio<0)
					canvas.punteggio=0;
			   midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio5.status != 30 && personaggio5.nextStatus != 27)
					personaggio5.nextStatus=31;
				else
					personaggio5.nextStatus=30;
				
				// This branch and the personaggio3 one below leave status and animTime unchanged,
				// so the status != 35 guard does not block repeat hits on these two.
				personaggio5.settaIntervalloAnim(2,5);
				personaggio5.vaiA(4);
				personaggio5.settaNextIntervalloAnim(5,6);
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			}
			else if(mirino.isAnchorWithin(personaggio4) && personaggio4.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=13;
		           if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio4.status != 30 && personaggio4.nextStatus != 27)
					personaggio4.nextStatus=31;
				else
					personaggio4.nextStatus=30;
				
				personaggio4.settaIntervalloAnim(2,3);
				personaggio4.vaiA(4);
				personaggio4.settaNextIntervalloAnim(2,3);
				personaggio4.status=35;
				personaggio4.animTime=1000;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
			   
			}
			else if(mirino.isAnchorWithin(personaggio3) && personaggio3.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=12;
			   if(canvas.punteggio<0)
					canvas.punteggio=0;
			   midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio3.status != 30 && personaggio3.nextStatus != 27)
					personaggio3.nextStatus=31;
				else
					personaggio3.nextStatus=30;
				
				personaggio3.settaIntervalloAnim(2,3);
				personaggio3.vaiA(5);
				personaggio3.settaNextIntervalloAnim(2,3);
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
						   
			}
			else if(mirino.isAnchorWithin(personaggio2) && personaggio2.status!= 35) {
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=11;
	            if(canvas.punteggio<0)
					canvas.punteggio=0;
				midlet.display.vibrate(500);
				//cosa in cui era andato? true/false counter
				if(personaggio2.status != 30 && personaggio2.nextStatus != 27)
					personaggio2.nextStatus=31;
				else
					personaggio2.nextStatus=30;

				personaggio2.settaIntervalloAnim(3,7);
				personaggio2.vaiA(3);
				personaggio2.settaNextIntervalloAnim(3,7);
				personaggio2.status=35;
				personaggio2.animTime=500;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
				
			}
		}
		// Muove il primo nemico
		if(personaggio1.posX < -personaggio1.width) {
			//prende l'ultimo timestamp
			if(personaggio1.status != 31) {
				personaggio1.lastTime = personaggio1.currentTime;
			}
			// Waits here are 10000 ms for personaggio1, then 4000, 8000, 5000 and 3000 ms for
			// personaggio2 to 5.
			if(personaggio1.currentTime - personaggio1.lastTime > 10000 && personaggio1.status == 31) {
				personaggio1.setTransform(Sprite.TRANS_MIRROR);
				personaggio1.settaMovimento(moveDelta/3,0);
			}
			personaggio1.status=31;
			personaggio1.vaiA(1);
			personaggio1.settaIntervalloAnim(0,1);
			personaggio1.settaNextIntervalloAnim(0,1);
		}
		else if(personaggio1.posX > width + personaggio1.width) {
			if(personaggio1.status != 30) {
				personaggio1.lastTime = personaggio1.currentTime;
			}
			if(personaggio1.currentTime - personaggio1.lastTime > 10000 && personaggio1.status == 30) {
				personaggio1.setTransform(Sprite.TRANS_NONE);
				personaggio1.settaMovimento(-moveDelta/3,0);
			}
			personaggio1.status=30;
			personaggio1.vaiA(1);
			personaggio1.settaIntervalloAnim(0,1);
			personaggio1.settaNextIntervalloAnim(0,1);

		}
		//secondo nemico
		if(personaggio2.posX < -personaggio2.width) {
			//prende l'ultimo timestamp
			if(personaggio2.status != 31) {
				personaggio2.lastTime = personaggio2.currentTime;
			}
			if(personaggio2.currentTime - personaggio2.lastTime > 4000 && personaggio2.status == 31) {
				personaggio2.setTransform(Sprite.TRANS_MIRROR);
				personaggio2.settaMovimento(moveDelta/3,0);
			}
			personaggio2.status=31;
			personaggio2.vaiA(1);
			personaggio2.settaIntervalloAnim(0,2);
			personaggio2.settaNextIntervalloAnim(0,2);

		}
		else if(personaggio2.posX > width + personaggio2.width) {
			if(personaggio2.status != 30) {
				personaggio2.lastTime = personaggio2.currentTime;
			}
			if(personaggio2.currentTime - personaggio2.lastTime >4000 && personaggio2.status == 30) {
				personaggio2.setTransform(Sprite.TRANS_NONE);
				personaggio2.settaMovimento(-moveDelta/3,0);
			}
			personaggio2.status=30;
			personaggio2.vaiA(1);
			personaggio2.settaIntervalloAnim(0,2);
			personaggio2.settaNextIntervalloAnim(0,2);
		}
		//terzo  nemico
		if(personaggio3.posX < -personaggio3.width) {
			//prende l'ultimo timestamp
			if(personaggio3.status != 31) {
				personaggio3.lastTime = personaggio3.currentTime;
			}
			if(personaggio3.currentTime - personaggio3.lastTime > 8000 && personaggio3.status == 31) {
				personaggio3.setTransform(Sprite.TRANS_MIRROR);
				personaggio3.settaMovimento(moveDelta/2,0);
			}
			personaggio3.status=31;
			personaggio3.vaiA(1);
			personaggio3.settaIntervalloAnim(0,1);
			personaggio3.settaNextIntervalloAnim(0,1);
		}
		else if(personaggio3.posX > width + personaggio3.width) {
			if(personaggio3.status != 30) {
				personaggio3.lastTime = personaggio3.currentTime;
			}
			if(personaggio3.currentTime - personaggio3.lastTime >8000 && personaggio3.status == 30) {
				personaggio3.setTransform(Sprite.TRANS_NONE);
				personaggio3.settaMovimento(-moveDelta/2,0);
			}
			personaggio3.status=30;
			personaggio3.vaiA(1);
			personaggio3.settaIntervalloAnim(0,1);
			personaggio3.settaNextIntervalloAnim(0,1);
		}
		//quarto nemico
		if(personaggio4.posX < -personaggio4.width) {
			//prende l'ultimo timestamp
			if(personaggio4.status != 31) {
				personaggio4.lastTime = personaggio4.currentTime;
			}
			if(personaggio4.currentTime - personaggio4.lastTime > 5000 && personaggio4.status == 31) {
				personaggio4.setTransform(Sprite.TRANS_MIRROR);
				personaggio4.settaMovimento(moveDelta/3,0);
			}
			personaggio4.status=31;
			personaggio4.vaiA(1);
			personaggio4.settaIntervalloAnim(0,1);
			personaggio4.settaNextIntervalloAnim(0,1);

		}
		else if(personaggio4.posX > width + personaggio4.width) {
			if(personaggio4.status != 30) {
				personaggio4.lastTime = personaggio4.currentTime;
			}
			if(personaggio4.currentTime - personaggio4.lastTime > 5000 && personaggio4.status == 30) {
				personaggio4.setTransform(Sprite.TRANS_NONE);
				personaggio4.settaMovimento(-moveDelta/3,0);
			}
			personaggio4.status=30;
			personaggio4.vaiA(1);
			personaggio4.settaIntervalloAnim(0,1);
			personaggio4.settaNextIntervalloAnim(0,1);
			
			
		}
		//quint nemico
		if(personaggio5.posX < -personaggio5.width) {
			//prende l'ultimo timestamp
			if(personaggio5.status != 31) {
				personaggio5.lastTime = personaggio5.currentTime;
			}
			if(personaggio5.currentTime - personaggio5.lastTime > 3000 && personaggio5.status == 31) {
				personaggio5.setTransform(Sprite.TRANS_MIRROR);
				// The only character that returns at full moveDelta, e.g. 12 px steps against 4
				// for the moveDelta/3 characters.
				personaggio5.settaMovimento(moveDelta,0);
			}
			personaggio5.status=31;
			personaggio5.vaiA(1);
			personaggio5.settaIntervalloAnim(0,1);
			personaggio5.settaNextIntervalloAnim(0,1);
			

		}
		else if(personaggio5.posX > width + personaggio5.width) {
			if(personaggio5.status != 30) {
				personaggio5.lastTime = personaggio5.currentTime;
			}
			if(personaggio5.currentTime - personaggio5.lastTime > 3000 && personaggio5.status == 30) {
				personaggio5.setTransform(Sprite.TRANS_NONE);
				personaggio5.settaMovimento(-moveDelta,0);
			}
			personaggio5.status=30;
			personaggio5.vaiA(1);
			personaggio5.settaIntervalloAnim(0,1);
			personaggio5.settaNextIntervalloAnim(0,1);

		}
	}
	
	/**
	 * Level index 3 has one character, personaggio1, which is both the only collectable and the
	 * only obstacle. It bounces between the screen edges instead of waiting off-screen.
	 */
	public void updateLevel4() {
		moveMisterPops();
		if((canvas.keyCode==Canvas.KEY_NUM5) || (canvas.gameCode == Canvas.FIRE)) {
			misterPops.settaMovimento(0,0);
			if(mirino.collideCon(personaggio1)) {
				popsRaccolti++;
				canvas.punteggio+=15;
				misterPops.status=32;
				misterPops.nextStatus=33;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(28,33);

			}
			else if(mirino.isAnchorWithin(personaggio1) && personaggio1.status!= 35) {
				// Hit with no vibration and oggettoColpito 0; the score and maxTime penalties
				// match the other levels.
				canvas.punteggio-=3;
				maxTime-=5;
				canvas.oggettoColpito=0;
	            if(canvas.punteggio<0)
					canvas.punteggio=0;
				// sta osservando queste sorgenti di luce...
				if(personaggio1.status ==27) {
					// Only status 27 triggers this switch; in any other status the hit still costs
					// points, and only animTime below changes on the character.
					personaggio1.status=32;
					personaggio1.nextStatus=32;
					//scolpo sta invisibile in questa zona x un secondo!
					personaggio1.waitTime=1000;
					//cosi non prende collisioni in questa zona
					personaggio1.defineCollisionRectangle(17, 17, 5, 5);
				}
				// non puo mai sparire del tutto, deve sempre essere in qualunque stato nella scena
				personaggio1.animTime=100000;
				// proietta mister pops
				misterPops.status=32;
				misterPops.nextStatus=34;
				misterPops.settaIntervalloAnim(45,49);
				misterPops.settaNextIntervalloAnim(34,44);
				
			}
		}
		// Bounce: past width minus half the sprite width it heads left, below minus half the
		// sprite width it heads right, at moveDelta/5. E.g. with screen 240 and sprite 60 it turns
		// left beyond 210 and right below -30; moveDelta 12 gives 2 px steps.
		if(personaggio1.posX > width-personaggio1.width/2) {
			personaggio1.settaMovimento(-moveDelta/5,0);
		}
		else if(personaggio1.posX < -personaggio1.width/2) {
			personaggio1.settaMovimento(moveDelta/5,0);
		}
	}	
	
	/**
	 * Measures the horizontal gap between misterPops and the aim. A small gap picks a facing
	 * frame; a large one switches to scrolling the world.
	 */
	public void moveMisterPops() {
		distance=Math.abs(misterPops.posX-mirino.posX);
		// whichFrame becomes distance divided by one thirtieth of the screen width. With width 240
		// the unit is 8, so a gap of 30 gives 3 and a gap of 40 or more gives 5 or more. A width
		// below 30 makes the unit 0, and the division throws ArithmeticException, ending the frame
		// in gameKeyProcessLevel's catch.
		whichFrame=width/30;
		whichFrame=distance/whichFrame;
		// Reset on each call to status 26 with no motion; the scroll branches below set both
		// again.
		misterPops.status=26;		
		misterPops.settaMovimento(0,0);
		// 5 px dead zone around misterPops. Outside it, the aim's side sets move to 28 (right) or
		// 29 (left), unless scrolling toward that side (31 or 30) is already on; that keeps
		// scrolling going even after the gap shrinks.
		if(mirino.posX > misterPops.posX+5) {
			if(move!=31)
				move=28;
		}
		else if(mirino.posX < misterPops.posX-5){
			if(move!=30)
				move=29;
		}
		else {
			// Within the dead zone any scrolling stops and vaiA(5) is applied.
			move=26;
			misterPops.vaiA(5);
		}
		// Near the aim the frame follows the gap: move 28 with whichFrame 3 gives vaiA(8), and
		// move 29 gives vaiA(2). Farther away, 28 and 29 become 31 and 30 and scrolling starts.
		if(whichFrame<5) {
			if(move==28)
				misterPops.vaiA(5+whichFrame);
			else if(move==29)
				misterPops.vaiA(5-whichFrame);				
		}
		else {
			if(move==28)
				move=31;
			else if(move==29)
				move=30;
		}
		// Scroll right: misterPops moves right by (moveDelta/3)*2 while sfondo and every non-null
		// character shift left by the same amount; e.g. moveDelta 10 gives 3*2 = 6 px.
		// personaggio1 and sfondo are used without a null check.
		if(move==31) {
			misterPops.status=31;
			misterPops.settaIntervalloAnim(21,26);
			misterPops.settaMovimento(((moveDelta/3)*2),0);
			sfondo.muovi(-1*((moveDelta/3)*2), 0);
			personaggio1.muovi(-1*((moveDelta/3)*2),0);
			if(personaggio2!=null) personaggio2.muovi(-1*((moveDelta/3)*2),0);
			if(personaggio3!=null) personaggio3.muovi(-1*((moveDelta/3)*2),0);
			if(personaggio4!=null) personaggio4.muovi(-1*((moveDelta/3)*2),0);
			if(personaggio5!=null) personaggio5.muovi(-1*((moveDelta/3)*2),0);
			// If the background no longer passes isEntroBordiEsattiSxDx, the shift of sfondo and
			// the characters is reversed, so the world stops while misterPops keeps its own
			// movement.
			if(!sfondo.isEntroBordiEsattiSxDx()) {
				// Lo sfondo e' fuori dai bordi: annulla lo spostamento
				sfondo.muovi((moveDelta/3)*2, 0);
				personaggio1.muovi((moveDelta/3)*2,0);
				if(personaggio2!=null) personaggio2.muovi((moveDelta/3)*2,0);
				if(personaggio3!=null) personaggio3.muovi((moveDelta/3)*2,0);
				if(personaggio4!=null) personaggio4.muovi((moveDelta/3)*2,0);
				if(personaggio5!=null) personaggio5.muovi((moveDelta/3)*2,0);				
			}			
		}
		else if(move==30) {
			misterPops.status=30;
			misterPops.settaIntervalloAnim(1,5);
			misterPops.settaMovimento(-1*((moveDelta/3)*2),0);
			sfondo.muovi((moveDelta/3)*2, 0);
			personaggio1.muovi((moveDelta/3)*2,0);
			if(personaggio2!=null) personaggio2.muovi((moveDelta/3)*2,0);
			if(personaggio3!=null) personaggio3.muovi((moveDelta/3)*2,0);
			if(personaggio4!=null) personaggio4.muovi((moveDelta/3)*2,0);
			if(personaggio5!=null) personaggio5.muovi((moveDelta/3)*2,0);				
			if(!sfondo.isEntroBordiEsattiSxDx()) {
				// Lo sfondo e' fuori dai bordi: annulla lo spostamento
				sfondo.muovi(-1*((moveDelta/3)*2), 0);
				personaggio1.muovi(-1*((moveDelta/3)*2),0);
				if(personaggio2!=null) personaggio2.muovi(-1*((moveDelta/3)*2),0);
				if(personaggio3!=null) personaggio3.muovi(-1*((moveDelta/3)*2),0);
				if(personaggio4!=null) personaggio4.muovi(-1*((moveDelta/3)*2),0);
				if(personaggio5!=null) personaggio5.muovi(-1*((moveDelta/3)*2),0);				
			}			
		}
	}
	
	
	// rilascia lo schermo 
	public void detachLevel() {
		try
		{
			// Each non-null sprite gets staccaNodo and then delete; an exception stops the
			// sequence at that point, and the fields are not cleared.
			if(mirino!=null){
				mirino.staccaNodo();
				mirino.delete();
				}
			if(misterPops!=null){
				misterPops.staccaNodo();
				misterPops.delete();
			}
			if(personaggio5!=null){
				personaggio5.staccaNodo();
				personaggio5.delete();
			}
			if(personaggio1!=null){
				personaggio1.staccaNodo();
				personaggio1.delete();
			}
			if(personaggio4!=null){
				personaggio4.staccaNodo();
				personaggio4.delete();
			}
			if(personaggio3!=null){
				personaggio3.staccaNodo();
				personaggio3.delete();
			}
			if(personaggio2!=null){
			    personaggio2.staccaNodo();
			    personaggio2.delete();
			}
			if(sfondo!=null){
				 sfondo.staccaNodo();
				 sfondo.delete();
				}
			// Once cleared, update and gameRenderProcess reach null fields and only print stack
			// traces until the sprites are assigned again.
			mirino=null;
			misterPops=null;
			personaggio5=null;
			personaggio4=null;
			personaggio3=null;
			personaggio2=null;
			personaggio1=null;
			sfondo=null;
			System.gc();
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Per-frame input and dispatch. The aim is moved and clamped even while misterPops is in
	 * status 32 to 34, but the level logic is skipped then.
	 */
	public void gameKeyProcessLevel() {
		try {
			// costruiamo i vari eventi di gioco relativamente 
			// al livello da cui si trova
			// e ad eseguire l'update degli oggetti in scena
			mirino.muovi(0, 0);
			if(canvas.gameCode==Canvas.LEFT)
				mirino.muovi(-moveDelta,0);
			if(canvas.gameCode==Canvas.RIGHT)
				mirino.muovi(moveDelta,0);
			if(canvas.gameCode==Canvas.UP)
				mirino.muovi(0,-moveDelta);
			if(canvas.gameCode==Canvas.DOWN)
				mirino.muovi(0,moveDelta);
			// Both sprites are clamped before the level update, so moveMisterPops and the hit
			// tests see the positions left by controllaEntroBordi.
			mirino.controllaEntroBordi();
			
			misterPops.controllaEntroBordi();
			// durante le animazioni di raccolta o di dolore il livello non viene aggiornato
			if(misterPops.status!=32 && misterPops.status!=33 && misterPops.status!=34) {
				// Controlla se la musica e' attiva e riparte...
				if(!midlet.musicPlayer.isActive) {
					// Checked on every frame that passes the status gate, so a stopped player
					// restarts on the next such frame but never during status 32 to 34.
					midlet.musicPlayer.parti();
				}
				// currentLevel 0 to 3 selects updateLevel1 to updateLevel4; any other value runs
				// no level logic.
				if(canvas.currentLevel==0){
					updateLevel1();
				}
				else if(canvas.currentLevel==1) {
					updateLevel2();
				}
				else if(canvas.currentLevel==2) {
					updateLevel3();
				}
				else if(canvas.currentLevel==3) {
					updateLevel4();
				}
			}
		}
        catch(Exception ex) {
        	ex.printStackTrace();
        }
	}

}
