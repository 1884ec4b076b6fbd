/*
 * Shows the about-us screen and makes one of its text views open an email composer. A click builds
 * a send intent with a fixed recipient, subject and body, then lets the user pick a mail app
 * through a chooser.
 */
package com.belritro.mobilebargh.view_.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

public class AboutUsFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView tv = (TextView) rootView.findViewById(R.id.emailtavanir);
        tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ارتباط مشترک");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "پیام مشترک");
                // The rfc822 message type narrows the chooser to apps that handle email rather
                // than any app that accepts shared text.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "انتخاب پست ارسالی مشترک :"));
            }
        });
        return rootView;
    }
}
