/*
 * A MIDlet that builds the canvas, the three object sets and the graphics builder once in
 * startApp, links them to each other and to itself, and shows the menu. Starting a game resets
 * every component and starts one thread each for the explosions, meteors, missiles, canvas and
 * graphics builder. The three set threads poll the shared volatile paused flag, which the Pause
 * and Resume commands toggle. commandAction routes every command, and the menu, help, top-ten and
 * exit commands swap the current Displayable.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

//Main midlet class all other class is controlled from this class
public class Missile extends MIDlet implements CommandListener
{
	public int S_heigth;
	public int S_width;
	public Thread t;
	public Thread miss;
	public Thread mets;
	public Thread xx;
	public Thread menu;
	public Thread GBT;
	public graphicsbuilder GB;
	public kanvas cnv;
	public menuview Menu=new menuview() ;
	public MissileSet MS;
	public MeteorSet MeS;
	public ExplosionSet XX;
	Form HelpScreen;
	public Command exitCommand= new Command("Exit", Command.SCREEN, 2);
	public Command TopTenOK= new Command("OK", Command.SCREEN, 1);
	public Command TopTenSCOK= new Command("OK", Command.SCREEN, 1);

	public Command Top= new Command("Top 10", Command.SCREEN, 1);
	public Command Gmenu= new Command("Menu", Command.SCREEN, 1);
	public Command StartEasy = new Command("Start", Command.SCREEN, 1);
	public Command Help =new Command("About", Command.SCREEN, 1);
	public Command OK =new Command("Ok", Command.SCREEN, 1);
	public Command pause =new Command("Pause", Command.SCREEN, 1);
	public Command cont =new Command("Resume", Command.SCREEN, 1);


	/**
	 * While this is true, the set threads' loops skip both their sleep and their step.
	 */
	public volatile boolean paused=false;

	/**
	 * Clearing each running flag is what ends the worker loops; nulling Thread references does not
	 * stop a running thread. The catch covers links not yet built.
	 */
	public  void urgetdestroy(){
		try {
			XX.running= false;
			MS.running= false;
			MeS.running= false;
			GB.running=false;
			GB.remove();
		}catch(NullPointerException NE){

		}
		this.destroyApp(false);
		this.notifyDestroyed();
	}

	public  void totoptenform() {
		System.gc();
		cnv.Top10.showTopTenForm();
		cnv.Top10.toptenForm.addCommand(TopTenOK);
		display = Display.getDisplay(this);
		display.setCurrent(cnv.Top10.toptenForm);
		cnv.Top10.toptenForm.setCommandListener(this);
	}

	public  void totoptenscreen() {
		cnv.Top10.showTopTenScreen();
		cnv.Top10.toptenScreen.addCommand(TopTenSCOK);
		display = Display.getDisplay(this);
		display.setCurrent(cnv.Top10.toptenScreen);
		cnv.Top10.toptenScreen.setCommandListener(this);
	}

	public  void  missilestocks (int x,int y,int z)
	{
		// The index follows MissileSet's 3 - Speed rule: x is the Speed 3 stock and z is the Speed
		// 1 stock.
		MS.RTypes[0]=x;MS.RTypes[1]=y;MS.RTypes[2]=z;
	}

	public  void tothegame()
	{
		paused=false;
		Menu.Start =null;
		System.gc();
		// The XX, MeS and MS resets rebuild the arrays their threads read and set running back to
		// true, so they must come before the threads start.
		XX.reset();
		MeS.reset();
		MS.reset();
		GB.reset();
		cnv.reset();
		cnv.setmama(this);
		xx= new Thread(XX);
		mets= new Thread (MeS);
		miss= new Thread (MS);
		t= new Thread(cnv);
		GBT=new  Thread(GB);
		GBT.start();
		t.start();
		mets.start();
		miss.start();
		xx.start();

		display.setCurrent(cnv);
		cnv.setCommandListener(this);
	}
	public  void tothemenu()
	{
		System.gc();
		Menu.reset();
		Menu.addCommand(exitCommand);
		Menu.addCommand(StartEasy);
		Menu.addCommand(Top);
		Menu.addCommand(Help);
		display.setCurrent(Menu);
		Menu.setCommandListener(this);
	}

	/**
	 * Set when the MIDlet is constructed; tothemenu and tothegame use it directly.
	 */
	private Display display=Display.getDisplay (this);		

	public void startApp()
	{
		cnv = new kanvas();
		XX= new ExplosionSet(cnv.getWidth(),cnv.getHeight());
		MS= new MissileSet(cnv.getWidth(),cnv.getHeight(),10);
		MeS= new MeteorSet(cnv.getWidth(), cnv.getHeight() , 10);
		GB=new graphicsbuilder(cnv.getWidth(), cnv.getHeight()) ;
		// All links are made before tothemenu, so game threads started later find mama and the
		// sibling sets in place.
		cnv.SetGB(GB);
		cnv.SetMS(MS);
		MeS.setmama(this);
		cnv.setmama(this);
		XX.setmama(this);
		MS.setexplosionset(XX);
		MS.setmama(this);
		MeS.setexplosionset(XX);
		XX.setmeteorset(MeS);
		XX.setmissileset(MS);
		XX.setcanvas(cnv);
		GB.setmissileset(MS);
		GB.setmeteorset(MeS);
		GB.setexplosionset(XX);
		GB.setmama(this);
		cnv.addCommand(exitCommand);
		cnv.addCommand(pause);
		// This replaces the instance made at construction, so setmama and the menu thread act on
		// the new one.
		Menu=new menuview(); 
		Menu. setmama(this);

		menu =new  Thread (Menu); 
		menu.start();
		tothemenu();

	}

	public void pauseApp()
	{}

	public void destroyApp(boolean unconditional) 
	{

		try {
			t=null;
			miss=null;
			mets=null;
			xx=null;
			menu=null;
			GBT=null;
			System.gc();
			Display.getDisplay(this).setCurrent(null);
		}catch(NullPointerException NE){

		}	
	}	

	public void commandAction(Command c,Displayable s)
	{
		if (c==pause)
		{
			// Pause and Resume swap places on the canvas, so only the one that applies is offered.
			paused = !paused ;
			cnv.removeCommand(pause);
			cnv.addCommand(cont);

		}
		if (c==cont)
		{
			paused = !paused ;
			cnv.removeCommand(cont);
			cnv.addCommand(pause);

		}
		// Exit drops the thread references and asks the platform to open a fixed URL, ignoring any
		// failure. It then destroys the MIDlet.
		if (c==exitCommand)
		{
			t=null;
			miss=null;
			mets=null;
			xx=null;
			menu=null;
			GBT=null;
			String url="http://ads.example/adz.php";  
			try {
				this.platformRequest(url);
			} 
			catch(Exception e)
			{}
			this.destroyApp(false);
			this.notifyDestroyed();
			
		}
		if (c==StartEasy)
		{
			// Start only acts when the menu's state is 2.
			if (Menu.state==2) this.tothegame();
		}	
		if(c==Help){
			// The help form is built on first use and dropped by OK, so each visit builds it
			// again.
			if (HelpScreen== null){
				HelpScreen = new Form("Help");
				HelpScreen.append("* In this shotemup try hitting astroids coming along.\n");
				HelpScreen.append("* In every level theres a certain number of astroids you must hit .\n");
				HelpScreen.append("* Use arrow keys to move target  , 5 or fire to fire rockets, you can change rocket type with 7 or 9\n");
				HelpScreen.append("* different rockets has various speed and explosive power \n");
				HelpScreen.append("* do not forget to protect your base \n");
				
				
			}
			HelpScreen.addCommand(OK);
			HelpScreen.setCommandListener(this);
			Display.getDisplay(this).setCurrent(HelpScreen);
		}
		if(c==OK){

			tothemenu();
			HelpScreen =null;
		}

		if (c==Gmenu)
		{
			// The Menu command ends the application rather than returning to the menu.
			this.urgetdestroy();
		}
		if (c==TopTenOK){
			// Stores the typed nickname through setRecord, shows the table, then drops the entry
			// form.
			cnv.Top10.setRecord( cnv.Top10.nickInput.getString());
			totoptenscreen();
			cnv.Top10.toptenForm=null;
		}	

		if (c==TopTenSCOK){
			tothemenu();
			cnv.Top10.toptenScreen=null;
		}	
		if (c==Top){
			totoptenscreen();
		}


	}
}
