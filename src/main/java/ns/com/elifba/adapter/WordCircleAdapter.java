/*
 * RecyclerView adapter that gives one circle per word of the list it was built with. Every bind
 * resets the circle to the empty drawable, so a circle that was filled reverts whenever its row is
 * bound again.
 */
package ns.com.elifba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import ns.com.elifba.R;
import ns.com.elifba.model.WordsModel;

/**
 * One circle a word; LearnPagerFragment fills the circle of the current word.
 */
public class WordCircleAdapter extends RecyclerView.Adapter<WordCircleAdapter.CircleHolder> {

    Context context;
    ArrayList<WordsModel> words;

    public WordCircleAdapter(Context context, ArrayList<WordsModel> words) {
        this.context = context;
        this.words = words;
    }

    /**
     * The holder keeps no view references; onBindViewHolder looks up imgCircle again on each bind.
     */
    public static class CircleHolder extends RecyclerView.ViewHolder {
        public CircleHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleHolder(LayoutInflater.from(context).inflate(R.layout.word_circle_item, parent, false));
    }

    /**
     * Binding ignores the position: every row gets circle_empty.
     */
    @Override
    public void onBindViewHolder(CircleHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.imgCircle)).setImageResource(R.drawable.circle_empty);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
