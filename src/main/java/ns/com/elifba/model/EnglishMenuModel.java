/*
 * Serializable holder for one menu entry: tag, drawable, title, sound and background image names.
 */
package ns.com.elifba.model;

import java.io.Serializable;

public class EnglishMenuModel implements Serializable {

    public String Tag;
    public String Drawable;
    public String Title;
    public String Sound;
    public String BackgroundImage;
}
