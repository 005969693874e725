/*
 * Serializable holder for a menu detail page: title, image, tag, back image and its word list.
 */
package ns.com.elifba.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EnglishMenuDetailModel implements Serializable {

    public String Title;
    public String Image;
    public String Tag;
    public String BackImage;
    public ArrayList<WordsModel> Words;
}
