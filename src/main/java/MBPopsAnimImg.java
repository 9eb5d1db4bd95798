/*
 * Wraps one MIDP Sprite with seven image slots, keyed by the codes 27, 35, 31, 30, 32, 33 and 34,
 * and drives it as a small state machine over game time. The order of setup is the constructor,
 * then loadAnimImg, which builds the sprite, then loadOtherImg for the other slots. After that,
 * aggiorna runs once per update. It applies the movement step, and updateAnimation then advances
 * frames, swaps the sheet when status changes and adds the sprite to the canvas layer manager or
 * removes it. The frame counter whichFrame follows the sprite's own frame, bounded by minFrame and
 * maxFrame.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class MBPopsAnimImg
{
	MBPopsCanvas canvas;
			
	/**
	 * Timestamp of the current update, read by updateAnimation to pace frames and timed states.
	 */
	long currentTime;
	/**
	 * Time a timed state began; the colpito state ends animTime ms after it.
	 */
	long lastTime;
	long animTime;
	/**
	 * Time of the last frame advance, compared with waitTime spread over the frame range.
	 */
	long lastRenderTime;
	
	/**
	 * Mirrors the sprite's frame index so range checks do not need to query the sprite.
	 */
	int whichFrame = 1;
	int minFrame = 1;
	int maxFrame = 9999;
	/**
	 * Range applied by settaIntervalloAnim when a status is entered but its image slot is empty.
	 */
	int nextMinFrame = 1;
	int nextMaxFrame = 9999;
	
	int posX;
	int posY;
	int dx;
	int dy;
	int width;
	int height;
	/**
	 * Current state code, as labelled in updateAnimation; nextStatus is where the risucchio and
	 * colpito states go when they finish.
	 */
	int status;
	int nextStatus;
	/**
	 * Code of the sheet shown last, so a status change swaps the image only once.
	 */
	int lastImg;
	/**
	 * Time for one pass of the frame range; a range of 10 frames gives a step every 50 ms.
	 */
	int waitTime = 500;
	
	Image normaleImage = null;
	Image colpitoImage = null;
	Image corsaDxImage = null;
	Image corsaSxImage = null;
	Image risucchioImage = null;
	Image successoImage = null;
	Image fallimentoImage = null;
	
	Sprite theSprite = null;

	public MBPopsAnimImg (MBPopsCanvas canvas, int w, int h)
	{
		try
		{
			this.canvas = canvas;
			
			width = w;
			height = h;
			dy = 0;
			dx = 0;
			status = 27; //normale
			nextStatus = 27; //normale
			lastImg = 27; //normale
			animTime = 1000L;
			
			// Sets a start position for the sprite; loadAnimImg later moves it to the canvas
			// centre.
			posX = canvas.width / 2 - w / 2;
			posY = canvas.height - h;
			
			currentTime = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void sposta (int x, int y)
	{
		try
		{
			posX = x;
			posY = y;
			
			// Needs theSprite, so before loadAnimImg this throws NullPointerException, which is
			// only printed.
			theSprite.setRefPixelPosition(posX, posY);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The parameters shadow the dx and dy fields. The horizontal step is clamped to plus or minus
	 * 3, so 7 becomes 3, while the vertical step is used as given.
	 */
	public void muovi (int dx, int dy)
	{
		try
		{
			if (dx > 0)
			{
				if (dx > 3)
					dx = 3;
			}
			else if (dx < 0)
			{
				if (dx < -3)
					dx= -3;
			}
			posX += dx;
			posY += dy;
							
			theSprite.setRefPixelPosition(posX, posY);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the step that aggiorna applies through muovi on each update.
	 */
	public void settaMovimento (int x, int y)
	{
		try
		{
			dx = x;
			dy = y;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the reference pixel, which is the sprite centre, at least half a sprite from each
	 * edge. With width 40 on a 240-wide canvas, posX stays in 20 to 220.
	 */
	public void controllaEntroBordi ()
	{
		try
		{
			if (posX < width / 2)
				sposta (width / 2, posY);
			
			if (posX > canvas.width - width / 2)
				sposta (canvas.width - width / 2, posY);
				 
			if (posY < height / 2)
				sposta (posX, height / 2);
				 		
			if (posY > canvas.height - height / 2)
				sposta (posX, canvas.height - height / 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same horizontal bounds as controllaEntroBordi but only tests them; both ends are
	 * inclusive.
	 */
	public boolean isEntroBordiEsattiSxDx ()
	{
		if (posX > canvas.width - width / 2)
			return false;
			 
	    if (posX < width / 2)
	    	return false;
	    
	    return true;
	}
	
	public boolean isAnchorWithin (MBPopsAnimImg other)
	{
		// Strict test of this sprite's reference point against the other's box, which is built
		// from its top-left corner and stored size, so a point exactly on an edge is outside.
		if ((posX > other.theSprite.getX ()) && (posX < (other.theSprite.getX() + other.width)))
			if ((posY > other.theSprite.getY ()) && (posY < (other.theSprite.getY() + other.height)))
				return true;
			else 
				return false;
		else
			return false;
	}
	
	public void defineCollisionRectangle (int x, int y, int w, int h)
	{
		try
		{
			theSprite.defineCollisionRectangle(x, y, w, h);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean collideCon (MBPopsAnimImg other)
	{
		// The true flag asks for a pixel-level test, in which only opaque pixels inside the
		// collision rectangles count.
		if (theSprite.collidesWith(other.theSprite, true))
			return true;
		else
			return false;
	}
	
	public void settaAncoraggio (int x, int y)
	{
		try
		{
			theSprite.defineReferencePixel(x, y);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Any frame at or above maxFrame goes back to minFrame. With 4 frames, maxFrame is 4, so
	 * vaiA(4) shows frame 0.
	 */
	public void vaiA (int frame)
	{
		try
		{
			if (frame < maxFrame)
			{
				whichFrame = frame;
				theSprite.setFrame(frame);
			}
			else
			{
				whichFrame = minFrame;
				theSprite.setFrame(minFrame);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public int getFrame ()
	{
		return whichFrame;
	}
	
	public void nextFrame ()
	{
		try
		{
			// The counter and the sprite step together. The sprite wraps at its own sequence
			// length, and the counter is brought back to minFrame once it passes maxFrame.
			++whichFrame;
			
			theSprite.nextFrame();
			
			if (whichFrame > maxFrame)
			{
				whichFrame = minFrame;
				vaiA (whichFrame);
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void prevFrame ()
	{
		try
		{
			--whichFrame;
			
			theSprite.prevFrame();
			
			// Only the counter is wrapped here; the sprite's own prevFrame wraps the sprite.
			if (whichFrame < minFrame)
				whichFrame = maxFrame;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Changes only the bounds and leaves the current frame alone. An empty range, where first
	 * equals last, makes the frame interval in updateAnimation divide by zero.
	 */
	public void settaIntervalloAnim (int firstFrame, int lastFrame)
	{
		try
		{
			minFrame = firstFrame;
			maxFrame = lastFrame;	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void settaNextIntervalloAnim (int firstFrame, int lastFrame)
	{
		try
		{
			nextMinFrame = firstFrame;
			nextMaxFrame = lastFrame;	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void attaccaNodo ()
	{
		try
		{
			// Removed first, so the manager keeps a single entry for it: not every host's append
			// removes a layer that is already there.
			canvas.theLM.remove(theSprite);
			canvas.theLM.append(theSprite);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void staccaNodo ()
	{
		try
		{
			// Resets to the first frame before removal, so the sprite shows frame 0 when added
			// again.
			vaiA(0);
			canvas.theLM.remove(theSprite);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void loadImage (String path, int which)
	{
		InputStream in = null;
		try
		{
			in = getClass ().getResourceAsStream(path);
			// Each code fills only its own slot. An unknown code loads nothing but still closes
			// the stream.
			if (which == 27) {
				while (normaleImage == null)
					normaleImage = Image.createImage (in);
			}
			else if (which == 35) {
				while (colpitoImage == null)
					colpitoImage = Image.createImage (in);
			}
			else if (which == 31) {
				while (corsaDxImage == null)
					corsaDxImage = Image.createImage (in);
			}
			else if (which == 30) {
				while (corsaSxImage == null)
					corsaSxImage = Image.createImage (in);
			}
			else if (which == 32) {
				while (risucchioImage == null)
					risucchioImage = Image.createImage (in);
			}
			else if (which == 33) {
				while (successoImage == null)
					successoImage = Image.createImage (in);
			}
			else if (which == 34) {
				while (fallimentoImage == null)
					fallimentoImage = Image.createImage (in);
			}
			
			System.gc();
		}
		catch (Exception e)
		{
			System.out.println ("Unable to load Image: " + path);
			e.printStackTrace();
			// Both callers shown here catch this and print it, so a failed load leaves the slot
			// null instead of stopping the game.
			throw new RuntimeException("Unable to load Image: " + path);
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
			}
		}
	}
	
	public void loadAnimImg (String path, int which)
	{
		try
		{
			loadImage(path, which);
			
			// The sprite is always built from the normale slot, so that slot must be loaded by
			// now, with code 27 here or earlier. Otherwise construction fails, the error is
			// printed and theSprite stays null.
			theSprite = new Sprite (normaleImage, width, height);
			// Puts the reference pixel at the centre, so positions throughout refer to the sprite
			// centre.
			theSprite.defineReferencePixel(width / 2, height / 2);
			posX = canvas.width / 2;
			posY = canvas.height / 2;
			theSprite.setRefPixelPosition(posX, posY);
			whichFrame = 1;
			minFrame = 0; 
			// maxFrame equals the frame count, which is one past the last valid index, and the
			// limit checks in vaiA and nextFrame depend on this.
			maxFrame = theSprite.getFrameSequenceLength();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void loadOtherImg (String path, int which)
	{
		try
		{
			loadImage(path, which);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Changes the frame size as well as the image. A code with no slot keeps the old image but
	 * still records lastImg and resets the frames.
	 */
	public void swapImg (int w, int h, int which)
	{
		try
		{
			width = w;
			height = h;
			lastImg = which;
			
			if (which == 27)
				theSprite.setImage(normaleImage, width, height);
			else if (which == 35)
				theSprite.setImage (colpitoImage, width, height);
			else if (which == 31)
				theSprite.setImage (corsaDxImage, width, height);
			else if (which == 30)
				theSprite.setImage (corsaSxImage, width, height);
			else if (which == 32)
				theSprite.setImage (risucchioImage, width, height);
			else if (which == 33)
				theSprite.setImage (successoImage, width, height);
			else if (which == 34)
				theSprite.setImage (fallimentoImage, width, height);
			
			whichFrame = 1;
			// Runs before maxFrame is recomputed below, so frame 0 is checked against the previous
			// range.
			vaiA (0);
			minFrame = 0; 
			maxFrame = theSprite.getFrameSequenceLength();			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setTransform (int transform)
	{
		try
		{
			theSprite.setTransform(transform);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void delete () 
	{
		try
		{
			// After this, every method that uses theSprite fails and only prints until loadAnimImg
			// builds a new sprite.
			normaleImage = null;
			colpitoImage = null;
			corsaDxImage = null;
			corsaSxImage = null;
			risucchioImage = null;
			successoImage = null;
			fallimentoImage = null;
			theSprite = null;
			
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
			
	/**
	 * The slot named by to receives the image of the slot named by from. Only the reference is
	 * shared, and equal codes leave the slot as it was.
	 */
	public void copyImg (int to, int from)
	{
		try
		{
			// Only the slot reference changes; the sprite keeps its current image until swapImg
			// picks the slot again.
			if (to == 27) {
				if (from == 27)  //normale
					this.normaleImage = this.normaleImage;
				else if (from == 35)  //colpito
					this.normaleImage = this.colpitoImage;
				else if (from == 31)	//corsadx
					this.normaleImage = this.corsaDxImage;
				else if (from == 30)	//corsasx
					this.normaleImage = this.corsaSxImage;
				else if (from == 32)	//risucchio
					this.normaleImage = this.risucchioImage;
				else if (from == 33)	//successo
					this.normaleImage = this.successoImage;
				else if (from == 34)	//fallimento
					this.normaleImage = this.fallimentoImage;
			}
			else if (to == 35) {
				if (from == 27)  //normale
					this.colpitoImage = this.normaleImage;
				else if (from == 35)  //colpito
					this.colpitoImage = this.colpitoImage;
				else if (from == 31)	//corsadx
					this.colpitoImage = this.corsaDxImage;
				else if (from == 30)	//corsasx
					this.colpitoImage = this.corsaSxImage;
				else if (from == 32)	//risucchio
					this.colpitoImage = this.risucchioImage;
				else if (from == 33)	//successo
					this.colpitoImage = this.successoImage;
				else if (from == 34)	//fallimento
					this.colpitoImage = this.fallimentoImage;
			}
			else if (to == 31) {
				if (from == 27)  //normale
					this.corsaDxImage = this.normaleImage;
				else if (from == 35)  //colpito
					this.corsaDxImage = this.colpitoImage;
				else if (from == 31)	//corsadx
					this.corsaDxImage = this.corsaDxImage;
				else if (from == 30)	//corsasx
					this.corsaDxImage = this.corsaSxImage;
				else if (from == 32)	//risucchio
					this.corsaDxImage = this.risucchioImage;
				else if (from == 33)	//successo
					this.corsaDxImage = this.successoImage;
				else if (from == 34)	//fallimento
					this.corsaDxImage = this.fallimentoImage;
			}
			else if (to == 30) {
				if (from == 27)  //normale
					this.corsaSxImage = this.normaleImage;
				else if (from == 35)  //colpito
					this.corsaSxImage = this.colpitoImage;
				else if (from == 31)	//corsadx
					this.corsaSxImage = this.corsaDxImage;
				else if (from == 30)	//corsasx
					this.corsaSxImage = this.corsaSxImage;
				else if (from == 32)	//risucchio
					this.corsaSxImage = this.risucchioImage;
				else if (from == 33)	//successo
					this.corsaSxImage = this.successoImage;
				else if (from == 34)	//fallimento
					this.corsaSxImage = this.fallimentoImage;
			}
			else if (to == 32) {
				if (from == 27)  //normale
					this.risucchioImage = this.normaleImage;
				else if (from == 35)  //colpito
					this.risucchioImage = this.colpitoImage;
				else if (from == 31)	//corsadx
					this.risucchioImage = this.corsaDxImage;
				else if (from == 30)	//corsasx
					this.risucchioImage = this.corsaSxImage;
				else if (from == 32)	//risucchio
					this.risucchioImage = this.risucchioImage;
				else if (from == 33)	//successo
					this.risucchioImage = this.successoImage;
				else if (from == 34)	//fallimento
					this.risucchioImage = this.fallimentoImage;
			}
			else if (to == 33) {
				if (from == 27)  //normale
					this.successoImage = this.normaleImage;
				else if (from == 35)  //colpito
					this.successoImage = this.colpitoImage;
				else if (from == 31)	//corsadx
					this.successoImage = this.corsaDxImage;
				else if (from == 30)	//corsasx
					this.successoImage = this.corsaSxImage;
				else if (from == 32)	//risucchio
					this.successoImage = this.risucchioImage;
				else if (from == 33)	//successo
					this.successoImage = this.successoImage;
				else if (from == 34)	//fallimento
					this.successoImage = this.fallimentoImage;
			}
			else if (to == 34) {
				if (from == 27)  //normale
					this.fallimentoImage = this.normaleImage;
				else if (from == 35)  //colpito
					this.fallimentoImage = this.colpitoImage;
				else if (from == 31)	//corsadx
					this.fallimentoImage = this.corsaDxImage;
				else if (from == 30)	//corsasx
					this.fallimentoImage = this.corsaSxImage;
				else if (from == 32)	//risucchio
					this.fallimentoImage = this.risucchioImage;
				else if (from == 33)	//successo
					this.fallimentoImage = this.successoImage;
				else if (from == 34)	//fallimento
					this.fallimentoImage = this.fallimentoImage;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void aggiorna ()
	{
		try
		{
			currentTime = System.currentTimeMillis();
				
			// Applied before the state logic, so the colpito state can cancel it by moving back by
			// the same step.
			muovi (dx, dy);
			
			// When the canvas status is 7, any object that is not the level's sfondo, mirino or
			// misterPops is animated only inside the background's width, less half its own width
			// on each side.
			if (canvas.status == 7 && this != canvas.level[canvas.currentLevel].sfondo && this != canvas.level[canvas.currentLevel].mirino && this != canvas.level[canvas.currentLevel].misterPops)
			{
				// only objects inside the background area are animated
				if ((posX < ((canvas.width / 2) + (canvas.level[canvas.currentLevel].sfondo.width / 2) - (width / 2))) && (posX > ((canvas.width / 2) - (canvas.level[canvas.currentLevel].sfondo.width / 2) + (width / 2))))
					updateAnimation();
				else
					staccaNodo();
			}
			else
				updateAnimation();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void updateAnimation ()
	{
		try
		{
			// Outside this band, for example posX from -39 to 279 for width 40 on a 240-wide
			// canvas, the sprite is set to frame 1 and then removed, and that removal resets it to
			// frame 0.
			if (posX < canvas.width + width && posX > -width)
			{
				// Called on every update. attaccaNodo removes the sprite first if it is already
				// there, so the manager keeps a single entry for it.
				attaccaNodo();
				
				if (status != 26) {
					// The interval is waitTime divided by the frame range, so a full range takes
					// about waitTime ms whatever the frame count. Status 26 never advances frames
					// here.
					if ((currentTime - lastRenderTime) > (waitTime / (maxFrame - minFrame)))
					{
						lastRenderTime = currentTime;
						nextFrame();
					}
				}
				
				// Status 26 is handled like normale without the frame advance, then changes to 27.
				if (status == 27 || status == 26)  //normale
				{
					if (lastImg != 27) {
						// With no normale image loaded, the sheet stays as it is and only the
						// frame range changes.
						if (normaleImage != null)
							swapImg(width, height, 27);
						else {
							lastImg = 27;
							settaIntervalloAnim(nextMinFrame, nextMaxFrame);
						}
					}
					
					status = 27;
				}
				else if (status == 30) {	//corsasx
					if (lastImg != 30 && corsaSxImage != null) {
						// Restarting both clocks on the swap stops the first run frame from
						// advancing at once.
						lastTime = currentTime;
						lastRenderTime = currentTime; 
						swapImg(width, height, 30);
					}
					else if (lastImg != 30) {
						lastImg = 30;
						settaIntervalloAnim(nextMinFrame, nextMaxFrame);
					}
				}
				else if (status == 31) {	//corsadx
					if (lastImg != 31 && corsaDxImage != null)
					{
						lastTime = currentTime;
						lastRenderTime = currentTime;
						swapImg(width, height, 31);
					}
					else if (lastImg != 31) {
						lastImg = 31;
						settaIntervalloAnim(nextMinFrame, nextMaxFrame);
					}
				}
				else if (status == 32) {	//risucchio
					if (lastImg != 32) {
						if (risucchioImage != null)
							swapImg(width, height, 32);						
						else {
							lastImg = 32;
						}
						
						// Runs once on entry: it rewinds the animation, stops the music if it
						// plays and starts the suction sound when sound is on.
						vaiA(minFrame);
						
						if (canvas.midlet.musicPlayer.isActive)
							canvas.midlet.musicPlayer.stoppa();
						if (!canvas.midlet.aspirazionePlayer.isActive && canvas.suonoAttivo)
							canvas.midlet.aspirazionePlayer.parti();
					}
					
					// The state lasts one pass of the frames and then moves to nextStatus.
					if (whichFrame >= maxFrame)
						status = nextStatus;
				}
				else if (status == 35) {	//colpito
					if (lastImg != 35)
					{
						lastTime = System.currentTimeMillis();
						
						if (colpitoImage != null)
							swapImg(width, height, 35);
						else {
							lastImg = 35;
						}
					}
					
					// The step is clamped the same way in both directions, so this undoes the move
					// made in aggiorna and the sprite stays still while colpito.
					muovi (-dx, -dy);
					
					// Ends after animTime ms, counted from entry, and rewinds to the first frame
					// of the range.
					if ((currentTime - lastTime) > animTime) {
						status = nextStatus;
						vaiA(minFrame);
					}
				}
				else if (status == 33 || status == 34)	//successo, fallimento
				{
					if (lastImg != status)
					{
						if (status == 33) {
							// Each sound starts only if it is not already playing and sound is on,
							// so repeated entries do not restart it.
							if (!canvas.midlet.gnamPlayer.isActive && canvas.suonoAttivo)
								canvas.midlet.gnamPlayer.parti();
							
							if (successoImage != null)
								swapImg(width, height, 33);
							else {
								lastImg = 33;
								settaIntervalloAnim(nextMinFrame, nextMaxFrame);
								vaiA(minFrame);
							}
						}
						else if (status == 34) {
							if (!canvas.midlet.sputoPlayer.isActive && canvas.suonoAttivo)
								canvas.midlet.sputoPlayer.parti();
							
							if (fallimentoImage != null)
								swapImg(width, height, 34);
							else {
								lastImg = 34;
								settaIntervalloAnim(nextMinFrame, nextMaxFrame);
								vaiA(minFrame);
							}
						}
					}
					
					// Once past the sixth frame of the failure range, the level's oggetti sprite
					// shows the canvas's oggettoColpito frame.
					if (status == 34 && whichFrame > (minFrame + 5))
						canvas.level[canvas.currentLevel].oggetti.vaiA(canvas.oggettoColpito);
					
					// At the end of the pass, success or failure clears the oggetti frame to 0 and
					// returns to normale, whatever nextStatus is.
					if (whichFrame >= maxFrame) {
						canvas.level[canvas.currentLevel].oggetti.vaiA(0);
						status = 27;
						vaiA(minFrame);
					}
				}
			}
			else {
				vaiA(1);
				staccaNodo();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
