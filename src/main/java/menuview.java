import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash canvas: fades the background from black to white behind bySam.png, then loads and shows
 * Start.png.
 */
public class menuview extends Canvas implements Runnable {
	boolean running=true;
	Missile mama;
	public Image Start;
	/**
	 * States: 0 is fading, 5 is fade done and waiting for the menu image, 2 is the menu shown.
	 */
	public volatile int state=0; 
	public int anim=0; 
	public boolean urgent=false;
	
	/**
	 * Reloads the splash image and restarts the fade.
	 */
	public void reset(){
		try {
		Start = Image.createImage("/bySam.png");
		}catch(IOException IE){
			/*ignore*/
		}
		state=0;
		anim=0;
		running=true;
	}
	
	public void setmama(Missile mam) {
		mama=mam;
	}
    
  
     public void run() {
		while (running) {
			// Once state reaches 2, this loop requests no more repaints.
			if(state!=2){ //while the menu image is not yet shown
				
				//waitng between each frame
				try{
					Thread.sleep(60);
					}catch(InterruptedException IE) {
					//ignore
					}
				
				// If Start.png fails to load, state stays 5 and the load is retried each frame.
				if (state==5){ // when the fade-in is finished, load the game menu image
					try {
						Start = Image.createImage("/Start.png"); // game menu image
						state=2; //state initialized, menu view enbled
					} catch(IOException IE) {
						//ignore
					}
				}
				repaint();
			}
		}
	}
	
	public void paint(Graphics g) {
		if (state==2){// for menu view display only
			g.setColor(0,0,0);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setColor(0,0,0);
			g.drawImage(Start,0,0,Graphics.LEFT | Graphics.TOP);
		}
			
		if (state==0){ // at the begining when the MenuView is first displyed
					//background gradually changes from black to white behind the image
					if (anim<255){ // for 255/5 frames
						anim=anim+5; //gradually changes from black to white
						g.setColor(anim,anim,anim);
						g.fillRect(0,0,getWidth(),getHeight());
						g.drawImage(Start,0,0,Graphics.LEFT | Graphics.TOP);
					}
					
					else{
						// paint sets the state, and run() loads the image on its next pass.
						state=5; //when the fade-in is finished, the menu image gets loaded
					}
					
					
		}
		
	}
    
    protected void keyPressed(int keyCode) {
		//not implemented
	}
 
	public void commandAction(Command comm,Displayable disp) {
		//not implemented
	}
    
	protected void keyRepeated(int keyCode) {
		//not implemented
	}
    
	protected void pointerDragged(int x,int y) {
		//not implemented
	}
    
	protected void pointerPressed(int x,int y) {
		//not implemented
	}
    
	protected void pointerReleased(int x,int y) {
		//not implemented
	}
    
	protected void keyReleased(int keyCode) {
		//not implemented
	}
}
