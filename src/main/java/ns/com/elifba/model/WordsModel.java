/*
 * Serializable word entry of keyword, level, value, image and sound, all held as strings,
 * including Level.
 */
package ns.com.elifba.model;

import java.io.Serializable;

public class WordsModel implements Serializable {

    public String Keyword;
    public String Level;
    public String Value;
    public String Image;
    public String Sound;

}
