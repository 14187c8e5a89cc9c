/**
 * A moving object in game coordinates whose origin is the bottom centre of the screen, with Y
 * counting upward. The static helpers convert to and from screen pixels and take integer square
 * roots for distances.
 */
public class S_OBJECT {
	
	public int Loc_X;
	public int Loc_Y;

	public int Des_X;
	public int Des_Y;
	public int vstate=0;
	public int vsize=0;
	public int Xstep;
	public int Ystep;
	public static int squareRoot(int square)
	{
	    // Uses Newton iteration on integers and returns the floor of the root: 50 steps through
	    // 25, 13, 8, 7 and 7, and returns 7.
	    int guess = square;
	    if (square < 0)
	    {
	        throw new IllegalArgumentException("Negative argument to squareRoot");
	    }
	    else if (square != 0)
	    {
	        int oldGuess;
	        do
	        {
	            oldGuess = guess;
	            guess = (oldGuess + (square / oldGuess)) >> 1;
	        } while (guess < oldGuess && guess >0);
	        // The last step may rise past the root, e.g. 8 ends 2 then 3, so the guess before it is kept.
	        guess = oldGuess;
	    }
	    return guess;
	}
	public boolean alive =false;
	
	public int Speed;
	/**
	 * With width 240, screen x 0 maps to -120 and screen x 240 to 120. realY flips Y, so it is its
	 * own inverse.
	 */
	public static int realX(int S_width, int LocX){
		return (LocX - S_width /2 );
	}
	public static int realY(int S_Height, int LocY){
		return (S_Height - LocY );
	}
	public static int UnrealX(int S_width, int LocX){
		return (LocX + S_width /2);
	}
	public static int UnrealY(int S_Height, int LocY){
		return (S_Height - LocY	);
	}
	public S_OBJECT(int SW, int SH, int LX, int LY, int DX, int DY , int speed){
		Loc_X = realX(SW,LX);
		Loc_Y = realY(SH,LY);
		Des_X = realX(SW,DX);
		Des_Y = realY(SH,DY);
		Speed=speed;
	}
	public int PosX(int SW){
		return UnrealX(SW,Loc_X);
	}
	public int PosY(int SH){
		return UnrealY(SH,Loc_Y);
	}
	public void move(){
		
		int xToGo = Des_X - Loc_X;
		int yToGo = Des_Y - Loc_Y;
	
		int dest =squareRoot(xToGo*xToGo + yToGo*yToGo);
	
		// Each step covers about Speed*5/2 units along the straight line: Speed 2 toward an offset
		// of 30, 40 moves 3 and 4.
		Loc_X = Loc_X + (Speed*5*xToGo/dest/2);
		Loc_Y = Loc_Y + (Speed*5*yToGo/dest/2);
	}
	public void move(int x,int y){
		Loc_X+=x;
		Loc_Y+=y;
	}
	public void changedestination(int SW, int SH,int DesX,int DesY){
		Des_X = realX(SW,DesX);
		Des_Y = realY(SH,DesY);
	}
	public void changeLocation(int SW, int SH,int LocX,int LocY){
		Loc_X = realX(SW,LocX);
		Loc_Y = realY(SH,LocY);
	}
}
