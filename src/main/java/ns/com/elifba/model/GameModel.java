/*
 * Holds one game round: candidate words plus the answer word. Unlike the other models, it is not
 * Serializable.
 */
package ns.com.elifba.model;

import java.util.ArrayList;

public class GameModel {

    public ArrayList<WordsModel> Words;
    public WordsModel AnswerWord;
}
