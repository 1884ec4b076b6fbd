/*
 * Shows a contact screen whose click handlers open a website in a browser, compose an email, or
 * open the dialer. It also hides extra contact details until the logo has been tapped enough
 * times. The tap counter is static, so the reveal holds for every later instance of this fragment
 * while the process lives. onCreateView reveals the details straight away once the threshold has
 * been passed.
 */
package com.belritro.mobilebargh.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactUsFragment extends Fragment {
    /**
     * Static rather than per instance, so the count survives view re-creation and is shared by
     * every ContactUsFragment for the life of the process.
     */
    private static int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_contact_us, null);
        setupView(rootView);
        // Re-applies the reveal to a freshly inflated layout, which starts with the extra views in
        // their layout-defined state.
        if (count > 7) revealViews(rootView);
        return rootView;
    }


    private void setupView(final View rootView) {

        // Tapping the logo more than seven times reveals the hidden contact details.
        ((CircleImageView) rootView.findViewById(R.id.pecco_logo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ++count;
                // The eighth tap is the first to pass the threshold. Every later tap calls
                // revealViews again, which only sets the same views VISIBLE again.
                if (count > 7) revealViews(rootView);
            }
        });

        ((TextView) rootView.findViewById(R.id.andc_website)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getResources().getString(R.string.andc_website)));
                startActivity(intent);
            }
        });
        ((TextView) rootView.findViewById(R.id.andc_email)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto: URI lets only email apps handle the intent, and the
                // subject line is prefilled.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:support@company.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "خدمات مشترکین");

                startActivity(emailIntent);

            }
        });
        ((TextView) rootView.findViewById(R.id.pecco_website)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getResources().getString(R.string.pecco_website)));
                startActivity(intent);

            }
        });
        ((TextView) rootView.findViewById(R.id.pecco_number)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number from the tel: data URI but does not
                // place the call, so no call permission is required.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.putExtra(Intent.EXTRA_PHONE_NUMBER,
                        getResources().getString(R.string.pecco_contact_number));
                callIntent.setData(Uri.parse("tel:5550100"));

                startActivity(callIntent);
            }
        });
    }


    /**
     * Makes eight views visible. Nothing in this class sets them back, so they stay shown for the
     * life of this view.
     */
    public void revealViews(View rootView) {
        rootView.findViewById(R.id.andc_logo).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.contact_us_title).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.contact_us_title_detail).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.contact_us_sub_title).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.contact_us_extra_divider).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.contact_us_description).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.andc_website).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.andc_email).setVisibility(View.VISIBLE);
    }
}
