/*
 * Animates a banner scene: a background thread ticks about every 15 ms, moves four sprites
 * horizontally, redraws the whole scene into an offscreen image and asks for a repaint, while
 * paint only copies that image to the screen. The sprite positions and the buffer are shared
 * between the animation thread and paint. init must run before start, because run draws into
 * gBuffer.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

public class virtualbanner extends Applet
     implements Runnable {

     /**
      * The thread that is currently allowed to animate; run keeps looping only while it is this
      * thread, so clearing it ends the loop.
      */
     volatile Thread runner;
     private Image Buffer;
     private Graphics gBuffer;
     Image thyplane1, thyplane2, strain1,
     newcity1, station1, bridge, plane1,
     tree;
     int x, x1;
     int x2 = -200;
     int x3 = 668;
     boolean moveRight = true;
     boolean moveLeft = true;

      public void init(){
        // The buffer keeps the size the applet had at init, even though the wrap limits in run
        // read size() again on every tick.
        Buffer = createImage(size().width, size().height);
        gBuffer = Buffer.getGraphics();
        thyplane1 = getImage(getCodeBase(), "thyplane1.gif");
        thyplane2 = getImage(getCodeBase(), "thyplane2.gif");
        strain1 = getImage(getCodeBase(), "strain1.gif");
        newcity1 = getImage(getCodeBase(), "newcity1.jpg");
        station1 = getImage(getCodeBase(), "station1.gif");
        plane1 = getImage(getCodeBase(), "plane1.gif");
        bridge = getImage(getCodeBase(), "bridge.gif");
        tree = getImage(getCodeBase(), "tree.gif");
        }

      public void start() {
        if (runner == null) {
            runner = new Thread(this);
            runner.start();
        }
    }

    public void stop() {
        if (runner != null) {
            // interrupt cuts the sleep short; its exception is swallowed in run, and the loop then
            // exits because runner no longer matches.
            runner.interrupt();
            runner = null;
        }
    }

    public void run() {
        while (runner == Thread.currentThread()) {
            try{
                Thread.sleep(15);
            }
                catch (Exception e){}
                x++;
                if (x > size().width) {
                   x = -500;
                     }
                // x1 starts at 0, moves 5 px left each tick and jumps back to the right edge once
                // it passes -1200.
                x1 -= 5;
                if (x1 < -1200){
                   x1 = (size().width);
                    }
                if (true ==  moveRight){
                   if (x2 < (size().width + 200)){
                      x2++;
                       }else{
                          moveRight = (false);
                           }
                            }
                if (true ==  moveLeft){
                   if (x3 > -200){
                      x3-=2;
                       }else{
                          moveLeft = (false);
                           }
                            }
                // When a flag has just dropped, its sprite is reset and the flag is raised again
                // within the same tick. For example, at width 468, x2 climbs from -200 to 668 and
                // then jumps back to -200, while x3 falls by 2 from 668 to -200 and then jumps
                // back to 668.
                if (false ==  moveRight){
                   x2 = -200;
                    }
                if (x2 < (size().width + 200)){
                   moveRight = (true);
                    }
                if (false ==  moveLeft){
                   x3 = 668;
                    }
                if (x3 > -200){
                   moveLeft = (true);
                    }
                // Draw order sets the layering: trees drawn before strain1 appear behind the
                // train, and those drawn after the station appear in front of it.
                gBuffer.drawImage(newcity1, 0, 0, this);
                gBuffer.drawImage(thyplane2, x2, 2, this);
                gBuffer.drawImage(thyplane1, x3, 42, this);
                gBuffer.drawImage(plane1, x1, 90, this);
                gBuffer.drawImage(tree, 49, 181, this);
                gBuffer.drawImage(tree, 80, 180, this);
                gBuffer.drawImage(tree, 105, 182, this);
                gBuffer.drawImage(tree, 285, 180, this);
                gBuffer.drawImage(strain1, x, 207, this);
                gBuffer.drawLine(0, 230, 468, 230);
                gBuffer.drawImage(bridge, 0, 231, this);
                gBuffer.drawImage(station1, 185, 198, this);
                gBuffer.drawImage(tree, 26, 180, this);
                gBuffer.drawImage(tree, 58, 180, this);
                gBuffer.drawImage(tree, 359, 184, this);
                gBuffer.drawImage(tree, 429, 188, this);
                gBuffer.drawImage(tree, 258, 185, this);
                gBuffer.drawImage(tree, 306, 180, this);
                repaint();
                    }
                }

    // paint straight from the offscreen buffer without clearing first, to avoid flicker
    public void update (Graphics g){
                paint(g);
                    }

    public void paint (Graphics g){
                g.drawImage(Buffer, 0, 0, this);
                    }
                }
