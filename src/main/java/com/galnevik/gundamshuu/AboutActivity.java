package com.galnevik.gundamshuu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mikepenz.aboutlibraries.LibsBuilder;

public class AboutActivity extends AppCompatActivity {

    @InjectView(R.id.disclaimer)
    TextView disclaimer;

    @InjectView(R.id.libraries)
    TextView libraries;

    @InjectView(R.id.about)
    TextView about;

    /**
     * Shows the about texts and opens the about-libraries screen over them; the string resource
     * fields are passed so the library can read its configuration from string resources.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);

        // now create the FragmentBuilder and supply your configuration
        new LibsBuilder()
                .withFields(R.string.class.getFields())
                .start(this);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
}
