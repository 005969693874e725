/*
 * Shows one main-menu page: the menu's picture with a looping zoom and a tap that opens the menu,
 * its title, and back and next buttons that move the host activity's pager by one page.
 */
package ns.com.elifba.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ns.com.elifba.MainActivity;
import ns.com.elifba.R;
import ns.com.elifba.model.EnglishMenuModel;
import ns.com.elifba.util.AnimationHelper;

public class MenuFragment extends Fragment {

    public static MenuFragment newInstance(EnglishMenuModel menuModel) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("menu_section_number", menuModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the model stored by newInstance under the same key; the host must be a
        // MainActivity for the click handlers' casts to succeed.
        EnglishMenuModel menuModel = (EnglishMenuModel) getArguments().getSerializable("menu_section_number");
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);


        // With a null type, the Drawable string must carry its own type, as in "drawable/name";
        // when no such resource exists the picture is left untouched, with no animation and no
        // click handler.
        int resId = getResources().getIdentifier(menuModel.Drawable, null, getActivity().getPackageName());
        if(resId>0) {
            ImageView imgPic = (ImageView) rootView.findViewById(R.id.imgMenuPicture);
            imgPic.setImageResource(resId);
            AnimationHelper.playZoomCycle(imgPic, getActivity());
            imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).openMenu();
                }
            });
        }

        ImageView imgBack = (ImageView) rootView.findViewById(R.id.imgBackButton);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target index comes from the pager's current item at click time, with no
                // bounds check here: on the first page back passes -1, and on the last page next
                // passes the page count.
                int index = ((MainActivity) getActivity()).viewPager.getCurrentItem();
               ((MainActivity) getActivity()).goToPage(index - 1);
            }
        });

        ImageView imgNext = (ImageView) rootView.findViewById(R.id.imgNextButton);
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = ((MainActivity) getActivity()).viewPager.getCurrentItem();
                ((MainActivity) getActivity()).goToPage(index + 1);
            }
        });

        TextView txtMenuTitle = (TextView) rootView.findViewById(R.id.txtMenuTitle);
        txtMenuTitle.setText(menuModel.Title);

        return rootView;
    }


}
