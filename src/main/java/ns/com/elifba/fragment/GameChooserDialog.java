/*
 * Shows a dialog at the bottom of the screen with a selectable menu list and four buttons, each
 * opening a game activity. The tag argument passed to newInstance marks the menu selected at
 * first, and tapping a list item moves the selection through the adapter. The first two buttons
 * pass the selected menu's Tag to their activity under SelectedMenu; the alphabet and memory
 * buttons pass nothing. Each launch clears the activities above the target and plays the push-up
 * transition.
 */
package ns.com.elifba.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import ns.com.elifba.Application;
import ns.com.elifba.Game2Activity;
import ns.com.elifba.GameActivity;
import ns.com.elifba.GameAlphabetActivity;
import ns.com.elifba.GameMemoryActivity;
import ns.com.elifba.R;
import ns.com.elifba.adapter.MenuAdapter;
import ns.com.elifba.helper.AppUtils;
import ns.com.elifba.model.EnglishMenuModel;

public class GameChooserDialog extends DialogFragment {

    Application app;
    /**
     * Tag of the menu to select first, read from the arguments in onCreateView.
     */
    String tag;
    ArrayList<EnglishMenuModel> menuItems;
    MenuAdapter adapter;
    ListView listView;

    /**
     * Opens the memory game, which takes no menu selection.
     */
    private void openMemoryGame(){
        Intent i = new Intent(getContext(), GameMemoryActivity.class);
        // With CLEAR_TOP, an instance already in the back stack is brought forward and the
        // activities above it are closed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        // Runs right after startActivity so that the push-up animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public static GameChooserDialog newInstance(String tag){
        GameChooserDialog fragment = new GameChooserDialog();
        Bundle b = new Bundle();

        b.putString("tag",tag);
        fragment.setArguments(b);
        return fragment;
    }


    public void openGame(){
        // Uses the row the adapter reports as selected. menuItems and adapter are set in
        // onViewCreated, so this works only once the view exists.
        EnglishMenuModel model=menuItems.get(adapter.getSelectedPosition());
        Intent i = new Intent(getContext(), GameActivity.class);
        i.putExtra("SelectedMenu", model.Tag);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public void openGame2(){
        EnglishMenuModel model=menuItems.get(adapter.getSelectedPosition());
        Intent i = new Intent(getContext(), Game2Activity.class);
        i.putExtra("SelectedMenu", model.Tag);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public void openAlphabetGame(){
        Intent i = new Intent(getContext(), GameAlphabetActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The tag is read here because onViewCreated, which runs afterwards, passes it to the
        // adapter.
        tag=getArguments().getString("tag");
        View rootView = inflater.inflate(R.layout.game_choose_layout,container);

        return rootView ;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom theme supplies the look.
        setStyle(STYLE_NORMAL, R.style.CustomDialogTheme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and the click handler share menuItems, so list positions map directly to
        // menu entries.
        menuItems =AppUtils.getMenus(getActivity());
        listView=(ListView)view.findViewById(R.id.listview_chooseMenu);


        adapter = new MenuAdapter(menuItems,getActivity(),R.layout.choose_game_menu_data);
        adapter.setSelectedTag(tag);
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored as the menu's Tag, and the list is redrawn to move the
                // highlight.
                adapter.setSelectedTag(menuItems.get(position).Tag);
                adapter.notifyDataSetChanged();

            }
        } );

        // Four buttons, one for each game activity.
        LinearLayout btnGame1= (LinearLayout)view.findViewById(R.id.lnGame1);
        LinearLayout btnGame2= (LinearLayout)view.findViewById(R.id.lnGame2);
        LinearLayout btnGame3= (LinearLayout)view.findViewById(R.id.lnGame3);
        LinearLayout btnGame4= (LinearLayout)view.findViewById(R.id.lnGame4);

        btnGame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGame();
            }
        });
        btnGame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openGame2();
            }
        });
        btnGame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 openAlphabetGame();
            }
        });

        btnGame4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemoryGame();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Keeps the application object in app.
        app = (Application) getActivity().getApplicationContext();

        Dialog dlg =super.onCreateDialog(savedInstanceState);
        Rect displayRectangle = new Rect();
        Window win  = getActivity().getWindow();
        // Measures the part of the host window visible on screen; the dialog height below is taken
        // from it.
        win.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        dlg.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER);
        // A transparent window background lets the layout's own background show.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // bottom sheet style: full width, 70% of the visible height
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Example: a visible frame 1800 px tall gives a dialog 1260 px tall.
        params.height=(int)(displayRectangle.height() * 0.7);
        // Asks for the soft keyboard to be shown whenever the dialog gets input focus.
        params.softInputMode= WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;


        // The changed attributes take effect only once they are written back to the window.
        dlg.getWindow().setAttributes(params);
        return dlg;
    }
}
