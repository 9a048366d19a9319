/*
 * Turns the contact text from the layout into a styled, clickable e-mail link: tapping its first
 * 28 characters opens a mail chooser addressed to the contact address. The styling is applied as
 * spans on a copy of the existing text, which is then written back to the view.
 */
package fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnovio.hindi_jokes.R;

public class ContactUsFragment extends Fragment {

    TextView textView;
    public static final String ARG_POSITION = "position";

    public ContactUsFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_us, container, false);

        textView = (TextView) rootView.findViewById(R.id.email);
        setLinkToGmail();


        return rootView;


    }

    private void setLinkToGmail() {


        String contactText = textView.getText().toString();
        SpannableString ss = new SpannableString(contactText);


        ClickableSpan clickEmail = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                // The intent is limited to one fixed package, so other mail apps are not offered.
                intent.setPackage("com.google.android.gm");

                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"mail.team@quotes-app.example"});
                // This second setType replaces text/html, so the intent goes out with the RFC 822
                // message type.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent,
                        "Choose an Email client :"));
            }
        };
        // the first 28 characters of the text are the e-mail address
        ss.setSpan(clickEmail, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colour, underline and bold all cover the same 0..28 range as the clickable span, so the
        // tappable part looks like a link.
        ForegroundColorSpan c = new ForegroundColorSpan(Color.parseColor("#FF1822F7"));
        ss.setSpan(c, 0, 28, 0);

        UnderlineSpan u = new UnderlineSpan();
        ss.setSpan(u, 0, 28, 0);

        StyleSpan b = new StyleSpan(Typeface.BOLD);
        ss.setSpan(b, 0, 28, 0);

        UnderlineSpan offers = new UnderlineSpan();
        // Underlines from the start through the end of the first "offer" (its index plus the
        // word's 5 letters); if the word is missing, indexOf returns -1 and the range ends at 4.
        ss.setSpan(offers, 0, contactText.indexOf("offer") + 5, 0);

        textView.setLinksClickable(true);

        // LinkMovementMethod delivers taps to the ClickableSpan; without it the span would only be
        // styled.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss, TextView.BufferType.SPANNABLE);

    }
}
