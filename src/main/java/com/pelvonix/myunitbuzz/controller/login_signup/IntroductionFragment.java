/*
 * Fragment for an introduction screen with a back control and a create-account button. The back
 * control imitates a hardware back press on the host activity. The create-account button replaces
 * this fragment with RegistrationFragment in the activity's base container. Views are looked up in
 * onCreateView before their listeners are attached.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;

public class IntroductionFragment extends Fragment
{
    private Context mContext;
    private View viewToLoad;
    private Button createAccountBtn;
    private ImageView backBtn;


    /**
     * Keeps the given context for building RegistrationFragment later.
     */
    public IntroductionFragment(Context context)
    {
        this.mContext = context;
    }

    public IntroductionFragment()
    {
        // Stores whatever getActivity() returns at construction time; the create-account handler
        // falls back to getActivity() when this is null.
        this.mContext= getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        viewToLoad = inflater.inflate(R.layout.fragment_introduction, container,false);
        initialization();
        setOnClickListeners();
        return viewToLoad;
    }

    private void setOnClickListeners()
    {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });
        createAccountBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the stored context when it is set, otherwise the host activity at click
                // time.
                RegistrationFragment registrationFragment = new RegistrationFragment(mContext != null ? mContext : getActivity());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Adding to the back stack lets a back press undo the replace and restore this
                // fragment with the pop animations given above.
                fragmentTransaction.replace(R.id.mainActivityBaseContainer, registrationFragment).addToBackStack(null).commit();
            }
        });
    }
    /**
     * Sends a down event and then an up event for the back key to the host activity, the same pair
     * a physical key press produces, so the activity's usual back handling runs. The fragment must
     * be attached, because getActivity() is dereferenced directly.
     */
    public void pressBack() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void initialization()
    {
        createAccountBtn=(Button)viewToLoad.findViewById(R.id.createAccountBtn);
        backBtn= (ImageView)viewToLoad.findViewById(R.id.backBtn);
    }
}
