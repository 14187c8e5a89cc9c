/*
 * Draws each frame of the game off screen: the backdrop, rockets from MissileSet, the centred
 * Kaymon sprite, two towers, meteors from MeteorSet, a blinking level-up image, explosions from
 * ExplosionSet as coloured circles, the status panel and, at the end, the game-over screen. Frames
 * are drawn into Temp and then copied into BACKGROUND. The four set methods must be called before
 * run(), and reset() must come before run() because it creates the images and g. run() draws a
 * frame about every 60 ms and rebuilds the panel every 500 ms. All text uses a bitmap font cut
 * from a strip of 41 glyphs.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

		/**
		 * Draws each frame into the offscreen image Temp and copies it into BACKGROUND; run()
		 * repeats this on its own thread while running stays true.
		 */
		public class graphicsbuilder implements Runnable
		{
		    /**
		     * Cleared by painter at game over, which ends the loop in run(); reset sets it back to
		     * true.
		     */
		    boolean running = true;
		    public Image Kaymon, BACKGROUND;
		    /**
		     * Tower health from 0 to 100; a value of zero or less draws the destroyed frame and
		     * counts toward game over.
		     */
		    public int tower1=100,tower2=100;
                    public Image viewP1,LU,GO,tower,Alpha1,Dash,das[],Pannel,PannelBase,Rocket,RocketHead,money,Temp;
		    /**
		     * rtype is the selected rocket slot (0 to 2), shown in red by drawstatus; trucklife is
		     * Kaymon's health, and zero or less ends the game.
		     */
		    public int	rtype=0,trucklife=0;
                    MissileSet MS;
                    MeteorSet  MeS;
                    Missile mama;
                    ExplosionSet XX;
                    public int S_width,S_height;
                    /**
                     * Graphics of Temp, set up in reset; painter and its helpers draw through it.
                     */
                    Graphics g;

		    public void drawAlife(Graphics g, int life, int x, int y)
                    {
		        int size1=12,size2=3;
			// Number of empty pixels at the top of the 11-pixel fill. For life 50: 1000*50/100 =
			// 500, 11*500/1000 = 5, so the fill starts 5 pixels down and is 6 pixels tall. For
			// life 100 the fill is a full 11 pixels.
			int jump_size=(size1-1)*(1000*(100-life)/100)/1000;
			int red=0,green=0,blue=0;
			// Above 60 the bar is green, from 36 to 60 it is red plus green (yellow), and 35 or
			// less it is red.
			if(life>60)
			{
		            green=200;
			}
			else if(life>35)
			{
			    red=200;
			    green=200;
			}
			else
			    red=200;
			g.setColor(255,255,255);
			g.drawRect(x,y,size2,size1);
			g.setColor(red,green,blue);
			g.fillRect(x+1,y+1+jump_size,size2-1,size1-jump_size-1);
		    }
		    public void drawtowers(Graphics g)
                    {
			    // tower.png is cut into quarter-width frames. The clip shows one frame, and the x
			    // at which the image is drawn picks which one: the left tower shows frame 0 while
			    // alive and frame 1 when destroyed.
			    g.setClip(5        				       ,S_height-tower.getHeight()-4,tower.getWidth()/4,tower.getHeight());
			    if(tower1>0)
                            {
	           		g.drawImage(tower,5                                    ,S_height-tower.getHeight()-4,g.TOP | g.LEFT);
	           		// The clip is reset before the life bar, which is drawn 2 px to the right of
	           		// the tower frame. The destroyed branch leaves the clip narrowed, and painter
	           		// resets it afterwards.
	           		g.setClip(0,0,S_width,S_height);
				drawAlife(g, tower1, 7 + tower.getWidth()/4, S_height - tower.getHeight());
			    }
			    else
	           		g.drawImage(tower,5-tower.getWidth()/4                 ,S_height-tower.getHeight()-4,g.TOP | g.LEFT);

			    // The right tower's clip is 5 px from the right edge. Drawing at -3w/4 shows frame
			    // 2 while alive, and drawing at -w/2 shows the same frame 1 as the left tower when
			    // destroyed.
			    g.setClip(S_width-5-tower.getWidth()/4         ,S_height-tower.getHeight()-4,tower.getWidth()/4,tower.getHeight());
			    if(tower2>0)
			    {
	           		g.drawImage(tower,S_width-5-3*tower.getWidth()/4       ,S_height-tower.getHeight()-4,g.TOP | g.LEFT);
	           		g.setClip(0,0,S_width,S_height);
				drawAlife(g, tower2, S_width - 11 - tower.getWidth() /4, S_height - tower.getHeight());
			    }
			    else
	           		g.drawImage(tower,S_width-5-tower.getWidth()/2 ,S_height-tower.getHeight()-4,g.TOP | g.LEFT);
		    }
		    public void reset()
		    {
		      trucklife=100;rtype=0;
		      tower1=tower2=100;
		      // Both full-screen images are created before loadImages, and PannelBase must be
		      // loaded before Pannel, because Pannel's height is taken from it.
		      BACKGROUND = Image.createImage(S_width,S_height);
		      Temp = Image.createImage(S_width,S_height);
		      g=Temp.getGraphics();
		      loadImages();
		      Pannel = Image.createImage(S_width,PannelBase.getHeight());
		      createPannel();
		      running=true;
		    }
		    public void remove()
		    {
		      // Drops most sprite references; reset must run again before anything is drawn.
		      Temp=
		      Pannel=PannelBase=viewP1=null;
		      das=null;
		      money=Rocket =RocketHead=PannelBase=Alpha1=LU=GO=null;
		    }
                    public graphicsbuilder(int sw,int sh)
		    {
                        S_width=sw;S_height=sh;
		    }

		    public void drawKaymon(Graphics g)
		    {
		      // The sprite sits centred on the bottom edge; its life bar starts at its right edge,
		      // 4 px above its top.
		      int pos = S_height-Kaymon.getHeight();
                      g.drawImage(Kaymon,(S_width-Kaymon.getWidth())/2,pos,g.TOP | g.LEFT);
		      drawAlife(g,trucklife,(S_width+Kaymon.getWidth())/2,S_height-Kaymon.getHeight()-4);
		    }

                    public void run()
                    {
				// Starting at zero makes the first frame rebuild the panel at once.
				long told2=0;
                        // Loops until running is cleared, which painter does at game over.
                        while(running)
			{
                          // While the game is paused, the loop keeps checking the flag and draws
                          // nothing.
                          if(!mama.paused)
			  {
			    try{Thread.sleep(60);}catch(InterruptedException IE){}
                            painter();
			    long tnew2 = System.currentTimeMillis();
			    // The panel is rebuilt at most every 500 ms: createPannel paints the blank tiles
			    // over the old text, then drawstatus writes the counters into Pannel's own
			    // Graphics, which painter copies into every frame.
			    if(tnew2-told2>500)
			    {
			      told2=tnew2;
			      createPannel();
			      drawstatus(Pannel.getGraphics());
			    }
                          }
                        }
                    }
                    public void loadImages() 
                    {
                        try
			{
			    // Five meteor sizes, indexed by MeS.base[i].vsize; screens wider than 110 px map
			    // sizes to a different set of files. An IOException leaves the remaining images
			    // unloaded.
			    das=new Image[5];
                            viewP1 = Image.createImage("/bg1.png");
			    tower = Image.createImage("/tower.png");
                            if(S_width > 110)
			    {
			      das[1]= Image.createImage("/das.png");
			      das[0]= Image.createImage("/das3.png");
			      das[2]= Image.createImage("/das2.png");
			      das[3]= Image.createImage("/das4.png");
			      das[4]= Image.createImage("/das5.png");
			    }
			    else
			    {
			      das[0]= Image.createImage("/dasm.png");
                              das[1]= Image.createImage("/das3.png");
			      das[2]= Image.createImage("/das.png");
			      das[3]= Image.createImage("/das4.png");
			      das[4]= Image.createImage("/das5.png");
			    }
			    Rocket = Image.createImage("/rocketfull.png");
			    RocketHead = Image.createImage("/roketHead.png");
			    PannelBase = Image.createImage("/Pannel.png");
			    Alpha1 = Image.createImage("/alphabet.png");
			    LU = Image.createImage("/LevelUP.png");
			    GO = Image.createImage("/GameOver.png");
                            Kaymon = Image.createImage("/kaymon.png");
			}catch(IOException IO){}
                    }
          
		    public void drawstatus(Graphics g)
		    {
		      int lastpos=0;
		      // RocketHead is split into five slots: three rocket counts, meteors left, and
		      // points.
		      int space = RocketHead.getWidth()/5;
		      g.drawImage(RocketHead,0,2,g.TOP | g.LEFT);
		      String R1="";
		      for(int i = 0 ; i<3 ; i++)
		      {
			// Reset on each pass because pngstring leaves the clip narrowed to the last glyph,
			// which would cut off the next box.
			g.setClip(0,0,S_width,S_height);
			if(rtype == i)
			  g.setColor(255,0,0);
			else
			  g.setColor(150,180,186);
			g.drawRect(i*space+1,1,space-2,7);
			// Counts are padded to three digits, e.g. 7 becomes "007"; points are padded to two.
			R1 = String.valueOf(MS.RTypes[i]);
				while(R1.length()<3)
				  R1 = "0"+R1;
			pngstring(g,R1,12+i*space,3);
		      }
		      String life = String.valueOf(MeS.Mleft);
		      pngstring(g,life,12+space*3,3);
		      life = String.valueOf(MeS.userpoints);
		      while(life.length()<2)
			life="0"+life;
		      pngstring(g,life,space*4+8,3);
		    }

                    public void setmama(Missile mam)
                    {
			mama=mam;
                    }

                    public void setexplosionset(ExplosionSet explosionSet)
                    {
                        XX = explosionSet;
                    }

                    public void setmissileset(MissileSet MissSet)
                    {
			MS = MissSet;
                    }
		    public void setmeteorset(MeteorSet meteorSet)
                    {
                        MeS = meteorSet;
                    }

		    public void pngstring(Graphics g,String Str,int x,int y)
		    {
			byte[] bites = Str.getBytes();
			// Width of one glyph cell in the 41-glyph strip.
			int clipw=Alpha1.getWidth()/41;
			char ca;int kayma=0;
			for(int i = 0 ; i<bites.length ; i++)
			{
			    ca= Str.charAt(i);
			    drawchar(g,returncharpos(ca),x+i*clipw+kayma,y);
			    // Each 'N' shifts every later glyph one extra pixel to the right.
			    if(ca == 'N')
			      kayma++;
			}

		    }
		    public int returncharpos(char thischar)
		    {
		      // Returns the glyph's cell index in alphabet.png: capitals A–Z except Q, W and X,
		      // lowercase c, i, o and u, the digits, and . : - %.
		      if(thischar == 'A')
			return 0;
		        else if(thischar == 'B')
			return 1;
		        else if(thischar == 'C')
			return 2;
		        else if(thischar == 'c')
			return 3;
			else if(thischar == 'D')
			return 4;
		        else if(thischar == 'E')
			return 5;
		        else if(thischar == 'F')
			return 6;
		        else if(thischar == 'G')
			return 7;
			else if(thischar == 'H')
			return 8;
		        else if(thischar == 'I')
			return 9;
			else if(thischar == 'i')
			return 10;
			else if(thischar == 'J')
			return 11;
		        else if(thischar == 'K')
			return 12;
		        else if(thischar == 'L')
			return 13;
		        else if(thischar == 'M')
			return 14;
		        else if(thischar == 'N')
			return 15;
			else if(thischar == 'O')
				return 16;
			else if(thischar == 'o')
				return 17;

			else if(thischar == 'P')
				return 18;
			else if(thischar == 'R')
				return 19;
			else if(thischar == 'S')
				return 20;
			else if(thischar == 'T')
				return 21;
			else if(thischar == 'U')
				return 22;
			else if(thischar == 'u')
                                return 23;
			else if(thischar == 'V')
				return 24;
			else if(thischar == 'Y')
				return 25;
			else if(thischar == 'Z')
				return 26;

			else if(thischar == '0')
				return 27;
			else if(thischar == '1')
				return 28;
			else if(thischar == '2')
				return 29;
			else if(thischar == '3')
				return 30;
			else if(thischar == '4')
				return 31;
			else if(thischar == '5')
				return 32;
			else if(thischar == '6')
				return 33;
			else if(thischar == '7')
				return 34;
			else if(thischar == '8')
				return 35;
			else if(thischar == '9')
				return 36;

			else if(thischar == '.')
				return 37;
			else if(thischar == ':')
				return 38;
			else if(thischar == '-')
				return 39;
			else if(thischar == '%')
				return 40;

		      // Any other character gives -5; drawchar then draws the strip to the right of the
		      // clip, so that slot stays blank.
		      return -5;
		    }
		    public void drawchar(Graphics g,int character,int x,int y)
		    {
		      int cliph= Alpha1.getHeight();
		      // Clips to one cell at x and moves the strip left by index times cell width, e.g.
		      // '3' (index 30) with 6 px cells is drawn at x-180.
		      int charloc=Alpha1.getWidth()/41;
		      g.setClip(x,y,charloc,cliph);
		      g.drawImage(Alpha1,x-character*charloc,y,g.TOP | g.LEFT);
		    }

		    public void drawrocket(Graphics g)
		    {
                        for(int i =0; i < MS.left;i++)
                        {
		          // Rocket.png is a grid of 5 columns by 3 rows. The clip is one cell, placed so
		          // the rocket's coordinate falls half a cell from the left and a third of a cell
		          // from the top.
		          g.setClip(MS.Xcordinate(i)-Rocket.getWidth()/10,MS.Ycordinate(i)-Rocket.getHeight()/9,
						Rocket.getWidth()/5,Rocket.getHeight()/3);
			  // vstate picks the column, and 3-Speed picks the row: Speed 3 gives row 0 and Speed
			  // 1 gives row 2.
			  int sta = MS.base[i].vstate ,RT = 3-MS.base[i].Speed;
			  int XPOS = MS.Xcordinate(i) - Rocket.getWidth()/10 - sta*(Rocket.getWidth()/5);
			  int YPOS = MS.Ycordinate(i) - Rocket.getHeight()/9 - RT *(Rocket.getHeight()/3);

			  g.drawImage(Rocket,XPOS,YPOS,g.TOP | g.LEFT);

                        }
		    }
                    public void painter()
                    {
			g.setColor(0,0,0);
                        // Every helper may leave the clip narrowed, so it is reset to the full
                        // screen between steps.
                        g.setClip(0,0,S_width,S_height);

                        g.drawImage(viewP1,0,0,g.TOP | g.LEFT);

                	drawrocket(g);
			g.setClip(0,0,S_width,S_height);
			drawKaymon(g);
			g.setClip(0,0,S_width,S_height);
			drawtowers(g);
			g.setClip(0,0,S_width,S_height);


                        // Each meteor sprite is centred on its coordinate.
                        for(int i =0; i < MeS.left;i++)
                        {
			  Dash = das[MeS.base[i].vsize];
                          g.drawImage(Dash,MeS.Xcordinate(i)-Dash.getWidth()/2,MeS.Ycordinate(i)-Dash.getHeight()/2,g.TOP | g.LEFT);

                        }
			g.setClip(0,0,S_width,S_height);
                        if(MeS.levelup  > 0)
                        {
			  // Shown only on odd counts and counted down once per frame. Starting at 4, it shows
			  // at 3 and at 1, giving two blinks.
			  if(MeS.levelup % 2 ==1)
			  {
			    g.setColor(255,255,255);
			    g.drawImage(LU,(S_width-LU.getWidth())/2,(S_height-LU.getHeight())/2,g.TOP | g.LEFT);
			  }
			  MeS.levelup --;
                        }

                        for(int i =0; i < XX.left;i++)
                        {
			  {
			    // Green fades by 10 per state step. Once it goes negative, red drops by the same
			    // amount, e.g. state 30 gives red 200 and green 50.
			    int greenval = 250-XX.base[i].state*10;
			    int redval = 250;
			    if(greenval < 0)
			    {
			      redval+= greenval;
			      redval %= 255;
			      greenval = Math.abs(greenval)%255;
			    }

                              g.setColor(redval,greenval,0);

				int x = S_OBJECT.UnrealX(S_width, XX.base[i].posX), y = S_OBJECT.UnrealY(S_height, XX.base[i].posY);
				// Equal width, height and arc draw a filled circle of radius state around the
				// converted position.
				g.fillRoundRect(x-XX.base[i].state,y-XX.base[i].state,
				XX.base[i].state*2,XX.base[i].state*2,XX.base[i].state*2,
				XX.base[i].state*2);
			  }
			}
			

                        // The panel is drawn last so the status row lies on top of the scene.
                        g.drawImage(Pannel,0,0,g.TOP | g.LEFT);
			// At game over, clearing every running flag ends all the loops after this frame.
			if((trucklife <= 0) || (tower1<=0 && tower2<=0))
			{
			  g.drawImage(GO,(S_width-GO.getWidth())/2,(S_height-GO.getHeight())/2,g.TOP | g.LEFT);
			  // Centres the score, assuming about 5 px per digit, just below the middle of the
			  // screen.
			  pngstring(g,String.valueOf(MeS.userpoints),(S_width-5*String.valueOf(MeS.userpoints).length())/2,S_height/2+6);
			  g.setClip(0,0,S_width,S_height);
			  XX.running=false;
			  MS.running=false;
			  MeS.running=false;
			  running=false;
			}
			

                        // BACKGROUND is written only here, once per frame, with the finished
                        // picture.
                        BACKGROUND.getGraphics().drawImage(Temp,0,0,g.TOP | g.LEFT);

		    }
		    public void createPannel()
		    {
		      // One more tile than fits whole, so the last gap is covered; e.g. 176/50 = 3 gives 4
		      // tiles over 200 px, and the image edge cuts off the excess.
		      int times = 1+Pannel.getWidth()/PannelBase.getWidth();
		      Graphics K = Pannel.getGraphics();
		      for(int i = 0 ; i<times ; i++)
                      {
			K.drawImage(PannelBase,i*PannelBase.getWidth(),0,K.TOP | K.LEFT);
		      }
		    }
                }
