/*
 * Collects typed feedback in a title-less dialog on a transparent window and hands it to an email
 * app. The yes button plays its animation, waits 500 ms, then checks the text field. Empty text
 * shows a toast and keeps the dialog open. Any other text dismisses the dialog and opens a chooser
 * for an email to a fixed address, with a fixed subject and the typed text as its body. The no
 * button plays its animation and dismisses after 300 ms.
 */
package com.ralnovio.hindi_jokes;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EmailDialog extends DialogFragment {

    // Widget ref
    Button yes_btn,no_btn;
    EditText editText;


    // btn animation
    Animation animation_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mail_dialog, null, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        yes_btn=(Button)v.findViewById(R.id.yes_btn);
        no_btn=(Button)v.findViewById(R.id.no_btn);
        editText=(EditText)v.findViewById(R.id.editText);

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                animation_btn = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.btn_animation);
                view.startAnimation(animation_btn);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        // Only the exact empty string is rejected; text made only of spaces passes
                        // and is sent as it is.
                        if(editText.getText().toString().equals("")){
                            Toast.makeText(getActivity(),"Please enter proper keywords",Toast.LENGTH_SHORT).show();
                        }else{
                            dismiss();
                            // ACTION_SENDTO with a mailto URI limits the choice to apps that
                            // handle mailto links, and the field is read again here to fill the
                            // body.
                            Intent send=new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto","feedback@mail.example", null));
                            send.putExtra(android.content.Intent.EXTRA_SUBJECT, "Tamil Quotes App");
                            send.putExtra(android.content.Intent.EXTRA_TEXT, editText.getText().toString());
                            // createChooser makes the user pick the mail app each time, instead of
                            // a default one being used silently.
                            startActivity(Intent.createChooser(send, "Send Email..."));
                        }

                    }
                },500);
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                animation_btn = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.btn_animation);
                view.startAnimation(animation_btn);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Nothing is sent on this path, and the typed text is dropped along with
                        // the dialog.
                        dismiss();
                    }
                },300);
            }
        });



        return v;
    }

}
