/**
 * Plain record of one blast: centre, power, growth state, liveness.
 */
public class explosion {

	public int posX ;
	public int posY ;
	public int power;
	public int state=0;
	public boolean alive ;
	public explosion(int x, int y, int pow){
		posX=x;
		posY=y;
		power=pow;
		alive=false;
	}
}
