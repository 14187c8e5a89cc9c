import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas: moves the crosshair from the direction flags, draws the crosshair and score, passes
 * health values to GB and handles key input.
 */
public class kanvas extends Canvas implements Runnable{
    public hlpvs Top10;
    Missile mama;
    MissileSet MS;
    graphicsbuilder GB;
    
    public int trucklife=100;
    public int tower1=100;
    public int tower2=100;
    public int rtype=0;
    public int crosshair_up=0,crosshair_down=0,crosshair_Left=0,crosshair_Rigth=0;
    //initialize crosshair location
    int S_width=getWidth(); // Screen Width
    int S_height=getHeight();//Screen Height
    /**
     * The crosshair starts at the screen centre, and reset() puts it back there.
     */
    public int crosshair[]={S_width/2,S_height/2};
    //initialize truck or laucher location
    int roket[]={S_width/2,S_height}; //center
  
	public	Image[] crosshairImages; // crosshair image
    public	int kaymonside=0;
	
    public volatile boolean running=true;
    
    public S_OBJECT spaceobj;
    


    

   /**
    * Restores the state of a new round; running must be true again or run() exits at once.
    */
   public void reset(){
		running=true;
		trucklife=100;
		tower1=100;
		tower2=100;
		rtype=0;
		kaymonside=0;
        crosshair_up=0;
        crosshair_down=0;
        crosshair_Left=0;
        crosshair_Rigth=0;
        crosshair[0]=S_width/2;
        crosshair[1]=S_height/2;
	}
    
    
    public void setmama(Missile mam) {
		mama =mam;
	}
    
     public void SetMS(MissileSet ms) {
		MS =ms;
	}
    public void SetGB(graphicsbuilder gb) {
		GB =gb;
	}
	public void drawcrosshair(Graphics g){
 		// Centres the image on the crosshair point, using its height for both offsets: a 16-pixel
 		// image at (60,80) is drawn from (52,72).
 		int size=crosshairImages[rtype].getHeight();
		g.drawImage(crosshairImages[rtype],  crosshair[0]-size/2, crosshair[1]-size/2, Graphics.LEFT | Graphics.TOP); //crosshair
		
	}
    public void loadImages() {
		try {
			// One crosshair image per missile type; the index is rtype, 0 to 2.
			crosshairImages = new Image[3];
			crosshairImages[0] = Image.createImage("/CH.png"); // crosshair for missile type 0
			crosshairImages[1] = Image.createImage("/CH2.png"); // crosshair for missile type 1
			crosshairImages[2] = Image.createImage("/CH3.png"); // crosshair for missile type 2
		} catch (IOException IO) {
		}
	}
    public void run() {
		// Loops until running is cleared; each unpaused frame moves the crosshair and repaints.
		while(running) {//while not game over
 		if(!mama.paused){ //if GAME is not paused
		 	//waitng between each frame
			try {
				Thread.sleep(30);
		 	}catch(InterruptedException IE) {/*ignore*/}
            
            //move crosshair
            crosshair[1]=crosshair[1]+(crosshair_up+crosshair_down)*(2+S_height/144);
            // Flags are -1, 0 or 1. The step grows with screen size: a 176-wide screen moves
            // 2+176/174 = 3 pixels, and a 208-high screen moves 2+208/144 = 3.
            crosshair[0]=crosshair[0]+(crosshair_Left+crosshair_Rigth)*(2+S_width/174);
        
            //check integrity
            if(crosshair[0]>S_width)
                crosshair[0]=S_width;
            if(crosshair[0]<0)
                crosshair[0]=0;
            // Vertical range is 12 to S_height-20, while horizontal uses the full width.
            if(crosshair[1]>S_height-20)
                crosshair[1]=S_height-20;
            if(crosshair[1]<12)
                crosshair[1]=12;
         
            repaint();
        } 
		
		}
	}
    
    
    
    public void paint(Graphics g) {
        //draws different parts of the GAME scene
       
        g.drawImage(GB.BACKGROUND,0,0,Graphics.LEFT | Graphics.TOP); //draws backhround
        
      
        // The crosshair is hidden once the truck is destroyed.
        if(trucklife>0)
            drawcrosshair( g);
        
        // Only narrow screens draw the score here.
        if (S_width<=101){ //if screen width is not bigger than 101, draw counter in top left corener
			g.setColor(255,255,255); 
			g.setFont(Font.getFont(Font.FACE_MONOSPACE ,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString(String.valueOf(mama.MeS.userpoints) ,0,10, Graphics.LEFT | Graphics.TOP);	
		}
		
        // GB sees health values as of the last paint.
        GB.trucklife=trucklife; // pass health status of turck to graphicsbuilder 
        GB.tower1=tower1; // pass health status of tower1 graphicsbuilder 
        GB.tower2=tower2;// pass health status of tower2 graphicsbuilder 
        
    }
    
    
    //initalize top 10 and crosshair images, and create the launcher object
    public kanvas(){
        init();
        spaceobj=new S_OBJECT(S_width,S_height, S_width/2, S_height,20,80,1);
        
    }
    
    /**
     * mama must still be set through setmama before run() or any key press, since both dereference
     * it.
     */
    public kanvas(MissileSet X,graphicsbuilder Gb){
        init();
        spaceobj=new S_OBJECT(S_width,S_height, S_width/2, S_height,20,80,1);
        MS=X;
        GB=Gb;
    }
    
    public void init(){
        Top10 =new hlpvs(); // initialize top10 variable
        loadImages(); // load crosshair images
        
    }
    
    
	
    
    //define the Mouvement of CrossHair (UP DOWN LEFT RIGTH)
    //and which kind of missile is selected
   protected void keyPressed(int keyCode) { 
        // Keys are ignored while paused or after running is cleared.
        if(running && !mama.paused) {
           if (trucklife>0 && (tower1>0 || tower2>0)){   // if truck is alive and at least one tower stands
                    
               // Each direction key clears the other flags, so movement stays on one axis.
               if (getGameAction(keyCode)==UP){ //up
                        crosshair_up=-1;
                        crosshair_down=0;
                        crosshair_Rigth=0;
                        crosshair_Left=0;
                    }
                    if (getGameAction(keyCode)==DOWN){ //down
                        crosshair_down=1;
                        crosshair_up=0;
                        crosshair_Rigth=0;
                        crosshair_Left=0;
                    }
                    if (getGameAction(keyCode)==LEFT){//left
                        crosshair_Left=-1;
                        crosshair_Rigth=0;
                        crosshair_up=0;
                        crosshair_down=0;
                        // kaymonside records the last horizontal key: 0 for left, 1 for right.
                        kaymonside=0;
                    }
                    if (getGameAction(keyCode)==RIGHT){//rigth
                        crosshair_Rigth=1;
                        crosshair_Left=0;
                        crosshair_up=0;
                        crosshair_down=0;
                        kaymonside=1;
                    }
                    if(keyCode == KEY_NUM7 || keyCode == KEY_NUM1) { //7 or 1: previous missile type
                        rtype--;
                        // This wraps below zero: 0 - 1 gives -1, and 3 + -1 = 2.
                        if (rtype<0)
                            rtype=3+rtype;
						GB.rtype=rtype;
                    }
    		        // After type 2 comes type 0.
    		        if(keyCode == KEY_NUM9 || keyCode == KEY_NUM3) { //9 or 3: next missile type
                        rtype=(rtype+1)%3;
						GB.rtype=rtype;
                    }
					
                    // A missile is fired only while MS.left is below MS.size and the selected type
                    // has stock in MS.RTypes.
                    if (getGameAction(keyCode)==FIRE  && MS.left<MS.size) {
                        //if there's a missile availabe
                       
                        
                        
                        if (MS.RTypes[rtype]>0){
                            
                            // The last argument maps types 0, 1, 2 to 3, 2, 1.
                            S_OBJECT tx=new S_OBJECT(S_width,S_height, S_width/2, S_height,20,80, 3-rtype);
                            
                            tx.alive=true;
                            // The missile starts at bottom centre and aims at the crosshair as it
                            // is now; later crosshair moves don't change it.
                            tx.changeLocation(S_width,S_height,S_width/2, S_height);
                            tx.changedestination(S_width, S_height,crosshair[0], crosshair[1]);
                            MS.addrocket(tx);
                            
                        }
                        else{
                            // An empty type is skipped to the next one without firing.
                            rtype=(rtype+1)%3;
							GB.rtype=rtype;
                        }
                            
                    }
                    
                }
				
				else{    // game over
						// With the truck destroyed or both towers down, any key ends the round;
						// the score decides between the top-10 screen and the menu.
						running=false; // ends run(), so each round keeps one crosshair thread
						Top10.score=mama.MeS.userpoints; //pass current score to Top10
                        if (Top10.checkIfTopTenScore()){ //check if current score is bigger than at least one hight score in Top10
                            mama.totoptenform(); //top 10 is called
                            GB.remove();// remove graphicsbuilder
                        }
                        else{
                            GB.remove(); // remove graphicsbuilder
                            mama.tothemenu();//top 10 is not called
                            
                        }
				
				}
		}
	}

   
     // switch to the next missile type when available ammo of the current type is zero
    protected void keyReleased(int keyCode) {
        
        
        
        // Releasing a key clears only its own direction flag.
        if (getGameAction(keyCode)==UP){
            crosshair_up=0;
        }
        if (getGameAction(keyCode)==DOWN){
            crosshair_down=0;
        }
        if (getGameAction(keyCode)==LEFT){
            crosshair_Left=0;
       
        }
        if (getGameAction(keyCode)==RIGHT){
            crosshair_Rigth=0;
        }

        // Releasing FIRE while the current type is empty moves to the next type; this runs even
        // when paused.
        if (getGameAction(keyCode)==FIRE  && MS.RTypes[rtype]==0) {
            rtype=(rtype+1)%3;
            GB.rtype=rtype;
        }
    }
}
