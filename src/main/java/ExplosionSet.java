/**
 * Holds a fixed pool of 100 blasts whose live entries stay packed at the front of base, at indexes
 * 0 to left-1. While the game is not paused, its thread runs every 40 ms. Each run advances each
 * blast one state step and kills those past their power. It then tests each blast against the
 * meteors and against three ground points: the origin, and x = -sw/2 and x = sw/2 at y 0, which
 * drain cnv.trucklife, tower1 and tower2. Meteor and missile threads add blasts through
 * addexplosion.
 */
public class ExplosionSet implements Runnable {
	public volatile boolean running = true;
	public explosion[] base;
	public int sw;
	public int sh;
	public int size=100;
	public int left=0;
	MissileSet MS;
	MeteorSet MeS;
	kanvas cnv;
	Missile mama;
	public void setmama(Missile mam){
		mama= mam;
	}
	
	public void reset(){
		base = new explosion[size];
		for (int i=0;i<size;i++)
		{
			base[i]= new explosion(0,0,0);
		}
		left=0;
		running = true;
	}
	
	public void setcanvas(kanvas cn){
		cnv =cn;
	}
	public void setmissileset(MissileSet MissSet){
		MS =MissSet;
	}
	public void setmeteorset(MeteorSet MSet){
		MeS =MSet;
	}
	public synchronized void killexplosion(int index){
		base[index].alive=false;
		left--;
		reindex();
	}
	public void evalExplosion(int i){
		base[i].state++;
		if(base[i].state>base[i].power){
			this.killexplosion(i);
		}
	}
	public ExplosionSet(int SW,int SH){
		sw=SW;
		sh=SH;
		base = new explosion[size];
		for (int i=0;i<size;i++)
		{
			base[i]= new explosion(0,0,0);
		}
	}
	public synchronized void addexplosion(explosion x){
		if(left<size) {
			// Narrow screens cut power to four fifths in integer steps, so 25 becomes 20 and 13
			// becomes 8. A blast starts at half its power, so a 20 blast lives from state 10 until
			// it passes 20, which takes eleven ticks.
			if(sw <110) x.power =x.power /5*4;
			
			x.state=x.power/2;
			base[left]=x;
			left++;
		}
	}
	public void chkexplosion(){
		for (int i=0;i<left;i++)
		{
			
			// The radius is the state times root two, rounded down: state 10 gives
			// squareRoot(200), which is 14.
			int statesqr = S_OBJECT.squareRoot(2*base[i].state*base[i].state);
			try{
			
			// The meteor thread moves and kills meteors under the same lock.
			synchronized(MeS){
			for (int i2=0;i2<MeS.left;i2++){
				int Xd=MeS.base[i2].Loc_X-base[i].posX;
				int Yd=MeS.base[i2].Loc_Y-base[i].posY;
				int distance= S_OBJECT.squareRoot(Xd*Xd+Yd*Yd);
				if((distance< statesqr+MeS.base[i2].vsize)){
					MeS.killmeteor(i2);
				}
			}
			}
				{
					
					int Xd=0-base[i].posX;
					int Yd=0-base[i].posY;
					int distance= S_OBJECT.squareRoot(Xd*Xd+Yd*Yd);
					if((distance< statesqr+mama.GB.Kaymon.getWidth()/2)){
						
						cnv.trucklife-=3;		
					}
				}
				{
					
					int Xd=		0-sw/2-base[i].posX;
					int Yd=		0-base[i].posY;
					int distance= S_OBJECT.squareRoot(Xd*Xd+Yd*Yd);
					if((distance< statesqr+mama.GB.tower.getWidth()/2)){
						
						cnv.tower1-=3;	
					}
				}
				{
					
					int Xd=		sw/2-base[i].posX;
					int Yd=		0-base[i].posY;
					int distance= S_OBJECT.squareRoot(Xd*Xd+Yd*Yd);
					if((distance< statesqr +mama.GB.tower.getWidth()/2)){
						
						cnv.tower2 -=3;		
					}
				}
			}catch(NullPointerException NE){
			}
		}
				
			}
	public void reindex() {
		boolean changed = true;
		//Little bubble sort to reindex the base array, repeated until nothing changes
		while(changed){
			changed = false;
			for (int i = 1; i < left +1; i++){
				if((base[i-1].alive == false) && base[i].alive == true){
					explosion temp = base[i-1];
					base[i-1]= base[i];
					base[i] = temp;
					changed = true;
				}
			}
		}
	}
	public void run(){
		while(running){
			if(!mama.paused)
			{	
				try {
				Thread.sleep(40);	
				}
				catch (InterruptedException IE){}
				// When a blast dies here, the next one slides into slot i and is not advanced
				// until the next tick.
				for(int i = 0; i <left   ; i++){
					evalExplosion(i);
				}
				chkexplosion();
			}

		}
		
	}
}
