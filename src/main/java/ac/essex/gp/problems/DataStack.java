/*
 * Carries everything one program run reads and writes: the value the last node produced, the pixel
 * position, the image, and named values that a problem stores for its nodes. Problem's default
 * evaluation makes a new stack for each individual, so nothing carries over from one individual to
 * the next.
 */
package ac.essex.gp.problems;

import ac.essex.ooechs.imaging.commons.PixelLoader;

import java.util.Hashtable;

/**
 * What a program reads while it runs: the current x and y, the image, and named values.
 */
public class DataStack {

    /**
     * The value the last node computed.
     */
    public double value;

    /**
     * Set by nodes that read the image or the pixel position.
     */
    public boolean usesImaging;

    public int x;
    public int y;

    /**
     * Nodes read the image through getImage. It stays null until setImage is called.
     */
    protected PixelLoader image;

    /**
     * Hashtable rejects null names and null values with a NullPointerException, so add needs both
     * to be non-null.
     */
    protected Hashtable<String, Object> data = new Hashtable<String, Object>();

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * x has a setter, but y is set through its public field.
     */
    public void setX(int x) {
        this.x = x;
    }

    public PixelLoader getImage() {
        return image;
    }

    public void setImage(PixelLoader image) {
        this.image = image;
    }

    public void add(String name, Object value) {
        // A second add under the same name replaces the earlier value.
        data.put(name, value);
    }

    public Object get(String name) {
        // The result is null when nothing was added under the name. Callers cast it to the type
        // they stored.
        return data.get(name);
    }
}
