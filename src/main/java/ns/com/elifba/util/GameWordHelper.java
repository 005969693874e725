/*
 * Builds a word quiz: createGame picks wordCount words with distinct keywords from one section, or
 * from all sections when the tag is empty. It then marks one of the picked words at random as the
 * answer. Words from all sections are gathered once into the static allWords cache and reused by
 * every later call.
 */
package ns.com.elifba.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import ns.com.elifba.helper.AppUtils;
import ns.com.elifba.model.EnglishMenuDetailModel;
import ns.com.elifba.model.EnglishMenuModel;
import ns.com.elifba.model.GameModel;
import ns.com.elifba.model.WordsModel;

public class GameWordHelper {

    /**
     * Returns 0 to maxIndex inclusive: randomIndex(3) calls nextInt(4). maxIndex must be at least
     * 0, so createGame needs a wordCount of 1 or more.
     */
    public static int randomIndex(int maxIndex){
        Random random=new Random();
        int minIndex=0;
        return minIndex+random.nextInt(maxIndex-minIndex+1);
    }

    public  static Boolean containsKeyword(ArrayList<WordsModel> words , WordsModel word){
        for(WordsModel w:words){
            if(w.Keyword.equals(word.Keyword)){
                return true;
            }
        }
        return false;
    }


    public static ArrayList<WordsModel> allWords;
    public static ArrayList<WordsModel> getAllWords(Context c){
        if(allWords==null){
            allWords=new ArrayList<WordsModel>();
            ArrayList<EnglishMenuModel> models=AppUtils.getMenus(c);
            // The loop starts at 1, so the first menu's words never enter the cache.
            for (int i=1;i<models.size();i++){
                EnglishMenuModel selectedModel=models.get(i);
                EnglishMenuDetailModel detailModel=AppUtils.getDetailByTag(c,selectedModel.Tag);
                allWords.addAll(detailModel.Words);
            }
        }

        return allWords;

    }


    public static GameModel createGame(Context context, String detailTag,int wordCount){
        GameModel gameModel=new GameModel();
        gameModel.Words =new ArrayList<WordsModel>();

        ArrayList<WordsModel> words;
        if(detailTag.isEmpty()){
            words=getAllWords(context);
        }else{
            words= AppUtils.getDetailByTag(context,detailTag).Words;
        }
        for(int i=0;i<wordCount ;i++){
            WordsModel newWord=pickNewWord(gameModel.Words,words);
            gameModel.Words.add(newWord);
        }

        int answerIndex=randomIndex(gameModel.Words.size()-1);
        gameModel.AnswerWord =gameModel.Words.get(answerIndex);

        return gameModel;

    }

    /**
     * With no match the first word is returned, so an empty list throws.
     */
    public static WordsModel findByKeyword(String keyword,ArrayList<WordsModel> words){
        for(int i=0;i<words.size();i++){
            WordsModel word = words.get(i);
            if(word.Keyword.equals(keyword))
                return word;
        }
        return words.get(0);
    }

    /**
     * Retries by recursion until a word with an unused keyword comes up, so words must have more
     * distinct keywords than used holds, or it never returns.
     */
    public static WordsModel pickNewWord(ArrayList<WordsModel> used,ArrayList<WordsModel> words ){

        int answerIndex=randomIndex(words.size() - 1);
        WordsModel newWord= words.get(answerIndex);

        if(containsKeyword(used,newWord)){
            return pickNewWord(used,words);
        }else{
            return newWord;
        }


    }
}
