// Stands in for the JDK's appletviewer (removed in JDK 11): shows the applet of a page's <applet> tag in a Frame of
// its size, as its stub and context, then calls init() and start(); closing the window calls stop() and destroy().
import java.applet.*;
import java.awt.*;
import java.awt.event.*;
import java.io.InputStream;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class AppletViewer extends Frame implements AppletStub, AppletContext {
    final URL page, codeBase;
    final Applet applet;

    public AppletViewer(String path) throws Exception {
        page = Paths.get(path).toUri().toURL();
        codeBase = new URL(page, ".");
        String tag = Files.readString(Paths.get(path));
        applet = (Applet) new URLClassLoader(new URL[] {codeBase}).loadClass(attribute(tag, "code"))
            .getDeclaredConstructor().newInstance();
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(Integer.parseInt(attribute(tag, "width")),
            Integer.parseInt(attribute(tag, "height"))));
        add(applet);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                dispose();
            }
        });
        pack();
        setVisible(true);
        applet.init();
        applet.start();
    }

    static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"?(\\w+)").matcher(tag);
        m.find();
        return m.group(1); // code="virtualbanner.class" gives the class's name
    }

    public static void main(String[] args) throws Exception {
        new AppletViewer(args[0]);
    }

    public boolean isActive() { return isShowing(); }
    public URL getDocumentBase() { return page; }
    public URL getCodeBase() { return codeBase; }
    /**
     * Always returns null in this stub, unlike the JDK appletviewer, which returns the values of
     * the page's param tags.
     */
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * Always returns null here, where the JDK appletviewer loads the clip.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Set.of(applet)); }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
