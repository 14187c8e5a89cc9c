/**
 * Tracks the player's missiles in a ten-slot pool, with live entries packed at the front and a
 * per-type stock count in RTypes. While the game is not paused, its thread moves every missile
 * toward its destination every 100 ms. A missile that arrives or overshoots is removed and leaves
 * a blast in the ExplosionSet, sized by its Speed.
 */
public class MissileSet implements Runnable {

    public int[] RTypes;
    public int size;
    public int sw;
    public int sh;
    public int left;
    int state = 0;
    public volatile boolean running;

    public S_OBJECT[] base;
    ExplosionSet XX;
    Missile mama;

    public void reset() {
        base = new S_OBJECT[10];
        size = 10;
        for (int i = 0; i < size; i++) {
            base[i] = new S_OBJECT(sw, sh, 0, 0, 0, 0, 0);
        }

        left = 0;
        state = 0;
        running = true;
        // RTypes is indexed by 3 - Speed, so slot 0 holds the Speed 3 stock and slot 2 the Speed 1
        // stock; Missile.missilestocks refills it on each level.
        RTypes = new int[3];
        RTypes[0] = 20;
        RTypes[1] = 20;
        RTypes[2] = 20;
    }

    public void setmama(Missile mam) {
        mama = mam;
    }

    public void setexplosionset(ExplosionSet X) {
        XX = X;
    }

    public MissileSet(int SW, int SH, int val) {
        sw = SW;
        sh = SH;
    }

    public void reindex() {
        boolean changed = true;
        //Little bubble sort to reindex the base array, repeated until nothing changes
        while (changed) {
            changed = false;
            for (int i = 1; i < left + 1; i++) {
                if ((base[i - 1].alive == false) && base[i].alive == true) {
                    S_OBJECT temp = base[i - 1];
                    base[i - 1] = base[i];
                    base[i] = temp;
                    changed = true;
                }
            }
        }
    }

    public void killrocket(int index) {
        base[index].alive = false;
        left--;
        // Slower missiles blast bigger: Speed 3 gives 15 and Speed 1 gives 25, before ExplosionSet
        // scales the power for narrow screens.
        int effect = 15 + 5 * (3 - base[index].Speed);
        explosion temp = new explosion(base[index].Loc_X, base[index].Loc_Y, effect);
        temp.alive = true;
        XX.addexplosion(temp);
        reindex();
    }

    public synchronized void addrocket(S_OBJECT newRocket) {

        base[left] = newRocket;
        left++;
        int dec = sw / 5;
        // vstate is the target's screen column band in fifths of the width: with sw 240, a target
        // at screen x 130 gives 130/48 = 2.
        newRocket.vstate = S_OBJECT.UnrealX(sw, newRocket.Des_X) / dec;
        RTypes[3 - newRocket.Speed]--;
    }

    public int Xcordinate(int i) {
        return S_OBJECT.UnrealX(sw, base[i].Loc_X);
    }

    public int Ycordinate(int i) {
        return S_OBJECT.UnrealY(sh, base[i].Loc_Y);
    }

    public synchronized void moverockets() {
        reindex();

        for (int i = 0; i < left; i++) {
            base[i].move();

            int Xclose = Math.abs(base[i].Des_X - base[i].Loc_X);
            int Yclose = Math.abs(base[i].Des_Y - base[i].Loc_Y);

            // A missile detonates within 2*Speed of its target on both axes, or once Loc_Y passes
            // Des_Y, since missiles climb and Y counts upward. The next missile then moves into
            // slot i, so i is taken again.
            if (Xclose < base[i].Speed * 2 && Yclose < base[i].Speed * 2) {
                this.killrocket(i--);
            } else if (base[i].Des_Y < base[i].Loc_Y) {
                this.killrocket(i--);
            }
        }
    }

    public void run() {
        while (running) {
            if (!mama.paused) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException IE) {
                }
                moverockets();
            }

        }
    }
}
