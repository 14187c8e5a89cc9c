/*
 * Spawns, moves and removes falling meteors, keeping the live ones packed at the front of base.
 * Its thread sleeps metspeed ms per tick, adds a meteor on a level-dependent cadence and moves all
 * meteors. A meteor dies when it reaches the ground or when an explosion catches it. Either way,
 * killmeteor leaves a blast in the ExplosionSet, and hits advance the score and level.
 */
import java.util.Random;

public class MeteorSet implements Runnable {
	public S_OBJECT [] base;
	ExplosionSet XX;
	Missile mama;
	Random Rnd;
	int state = 0;
	public int metspeed=200;
	public int sw;
	public int sh;
	public int size;
	public int left=0;
	public int Mleft=20;
	public int userpoints =0;
	public int level =0;
	public int levelup =0 ;
	public volatile boolean running = true;

	/**
	 * Multiplies two fresh random ints, adds a third, flips the sign if negative and reduces
	 * modulo ul, so ul must not be zero.
	 */
	public int getarandomval(int ul){
		boolean fault =true;
		int val=0;
		int val1=0;
		int val2=0;
		int val3 =0 ;
		while (fault){
			fault=false;
			try{
				Rnd=new Random();
				val1= Rnd.nextInt();
				val2=  Rnd.nextInt();
				val3=Rnd.nextInt();
				val= val1*val2+val3;
				if(val<0) val=val*-1;
			}catch(ArithmeticException I){
				fault =true;
			}
		}
		return val%ul;
	}
	public void reset(){
		left=0;
		Mleft=20;
		userpoints=0;
		level = 0;
		levelup =0 ;
		size =10 ;
		base = new S_OBJECT[50];
		for (int i=0;i<base.length;i++)
		{
			base[i]= new S_OBJECT(sw,sh,0,0,0,0,0);
		}
		// Narrow screens start at 250 ms per tick instead of 200.
		if (sw>128){
			metspeed = 200;

		}
		else{
			metspeed=250;

		}
		running=true;
	}
	public void setmama(Missile mam){
		mama= mam;
	}
	public void setexplosionset(ExplosionSet X){
		XX =X;
	}
	public int Xcordinate(int i){
		return S_OBJECT.UnrealX(sw,base[i].Loc_X);
	}
	public int Ycordinate(int i){
		return S_OBJECT.UnrealY(sh,base[i].Loc_Y);
	}

	public S_OBJECT createameteor(){
		S_OBJECT TX= new S_OBJECT(sw,sh,0,0,0,0,0);
		boolean hata= true;
		while(hata){
			hata= false ;
			try{
				TX.alive= true;
				// Meteors start on the top row at a random column and drift toward the centre,
				// because Xstep is minus the sign of Loc_X. A column of exactly 0 makes that
				// division throw, and the loop then draws again.
				TX.Loc_X=S_OBJECT.realX(sw,getarandomval(sw));
				TX.Loc_Y=S_OBJECT.realY(sh,0);
				TX.Ystep= -1*(1+getarandomval(3));
				TX.Xstep= -1*(TX.Loc_X/Math.abs(TX.Loc_X));
				if(TX.Ystep==0) TX.Ystep=-1;
			}catch(ArithmeticException AE){
				hata =true;
			}

		}
		TX.vstate=getarandomval(20);

		TX.vsize=getarandomval(3);
		// roll runs from 0 to 100: 99 or 100 gives size 4, 98 gives size 3, and anything else
		// keeps the size at 0 to 2.
		int roll = getarandomval(101);
		if (roll >=99 ){
			TX.vsize=4;
		}else if (roll >=98 ){
			TX.vsize=3;	
		}
		return  TX;
	}
	public MeteorSet(int SW,int SH,int val ){
		sw =SW;
		sh =SH;
	}

	public void reindex() {
		boolean changed = true;
		//Little bubble sort to reindex the base array, repeated until nothing changes
		while(changed){
			changed = false;
			for (int i = 1; i < left +1; i++){
				if((base[i-1].alive == false) && base[i].alive == true){
					S_OBJECT temp = base[i-1];
					base[i-1]= base[i];
					base[i] = temp;
					changed = true;
				}
			}
		}
	}
	public void killall(){
		reindex();
		while(left!=0){
			killmeteor(0);		
		}

	}



	public void killmeteor(int index){
		// Meteors that movemeteors removes at the ground score nothing, but they still explode
		// there.
		if(base[index].Loc_Y>=6){
			Mleft--;
			userpoints+=1+2*level;
		}
		// Reaching level 1, for instance, sets Mleft to 20, cuts metspeed from 200 to 175, raises
		// size from 10 to 11 and restocks missiles to 22, 22 and 21.
		if(Mleft<=0){
			level++;
			int halflevel = level /2;
			Mleft=20+5*halflevel;
			levelup = 20;
			metspeed = metspeed-metspeed/8;
			size = (size+level%2)%51;
			mama.missilestocks(20+level*2,20+level*2,20+level*3/2);
			mama.cnv.trucklife+= 10;
			if (mama.cnv.trucklife >100) mama.cnv.trucklife = 100;
		}
		base[index].alive=false;
		left--;
		// Power is 10 plus 3 per vsize step, with vsize 3 raised to 29; vsize 4 gives 22.
		int explosionpower =base[index].vsize*3;
		if(base[index].vsize==3)explosionpower =base[index].vsize*3+10;
		explosion temp =  new explosion(base[index].Loc_X,base[index].Loc_Y,10+explosionpower);
		temp.alive=true;
		XX.addexplosion(temp);
		// killall reorders base, so it waits until this meteor's blast is placed.
		if(base[index].vsize==4 && base[index].Loc_Y>6) killall();
		reindex();
	}
	public synchronized void addmeteor(S_OBJECT newRocket){
		if(left<size) {
			base[left]=newRocket;
			left++;
		}
	}
	public synchronized void movemeteors(){
		reindex();
		for (int i=0;i<left;i++)
		{
			base[i].move(base[i].Xstep,base[i].Ystep);
			if(base[i].Loc_Y<=5){
				this.killmeteor(i);
			}

		}
	}

	public void run(){
		int tick=0;
		while(running){

			if(!mama.paused){	
				try {
				Thread.sleep(metspeed);	
				}
				catch (InterruptedException IE){}
				// One new meteor every 20-level ticks, e.g. every 18 at level 2, and every tick from
				// level 19 on.
				tick =(tick+1)%Math.max(1,20-level);
				if(tick==0){
					addmeteor(this.createameteor());
				}
				movemeteors();	
			}

		}
	}
}
