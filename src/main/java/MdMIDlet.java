/*
 * Shows the game canvas and drives it from a background thread that repaints it about ten times a
 * second. startApp makes the canvas current and starts a new thread. run loops only while its
 * thread is still the one stored in t, so assigning t another thread ends the loop. The
 * constructor sets the static instance, which destroyApp notifies.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MdMIDlet extends MIDlet implements Runnable  {

  Display display = Display.getDisplay(this);
  GameCanvas canvas = new GameCanvas(this);
  Thread t;
  private static MdMIDlet instance;
  
  public MdMIDlet() {
    instance = this;
  }

  protected void startApp() throws IllegalArgumentException {
    try {
	  display.setCurrent(canvas);
	  t=new Thread(this);
	  t.start();
	 } catch(Exception e) {
		System.out.println(e.getMessage());
	 }   
  }

  protected void pauseApp() throws IllegalArgumentException {
    notifyPaused();
  }

  protected void destroyApp(boolean unconditional) throws IllegalArgumentException {
    MdMIDlet.instance.notifyDestroyed();
    
  }
  
  
  
  public void run()
  {
    Thread t = Thread.currentThread();

    try
    {
      // runs until another thread replaces this.t
      while (t == this.t)
      { 
    	long T1=System.currentTimeMillis();
        canvas.repaint();
        canvas.serviceRepaints();
        System.gc();
        long T2=System.currentTimeMillis();
        // serviceRepaints blocks until the paint finishes, so the sleep fills the rest of the 100
        // ms slot: a 30 ms frame sleeps 70 ms, while a slower frame only yields.
        if (T2-T1 <= 100)
        	Thread.sleep(100-(T2-T1)); // frame time of 100 ms
	    else  	
	    	Thread.sleep(0);
      }
    } catch (Exception ex)
    {
    }
    
  }

  
  
  
  
  
  
}
