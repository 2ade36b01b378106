package it.neokree.materialnavigationdrawer;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

/**
 * Stand-in for the MaterialNavigationDrawer library (not served by any registry): an activity
 * whose DrawerLayout holds a content frame and a drawer with a header image, then the sections,
 * subheaders and dividers in the order they are added. onCreate calls init, then shows the first
 * section; the action bar's home button opens and closes the drawer.
 */
public abstract class MaterialNavigationDrawer extends AppCompatActivity {

    private DrawerLayout layout;
    private LinearLayout drawer;
    private ImageView header;
    private int contentId;
    private MaterialSection firstSection;
    private boolean learningPattern = true;

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        layout = new DrawerLayout(this);
        FrameLayout content = new FrameLayout(this);
        contentId = View.generateViewId();
        content.setId(contentId);
        layout.addView(content, new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        drawer = new LinearLayout(this);
        drawer.setOrientation(LinearLayout.VERTICAL);
        header = new ImageView(this);
        header.setScaleType(ImageView.ScaleType.CENTER_CROP);
        drawer.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (140 * density)));
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(drawer);
        layout.addView(scroll, new DrawerLayout.LayoutParams((int) (280 * density), LayoutParams.MATCH_PARENT, Gravity.START));
        setContentView(layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init(savedInstanceState);
        if (savedInstanceState == null && firstSection != null) {
            firstSection.select(this);
        }
        // The drawer opens on every creation while this flag is set, unlike the library, which
        // opens it only until the user has opened it once and remembers that in shared
        // preferences.
        if (learningPattern) {
            layout.openDrawer(GravityCompat.START);
        }
    }

    public void setDrawerHeaderImage(int resource) {
        header.setImageResource(resource);
    }

    /**
     * Keeps the drawer from opening by itself when the activity starts.
     */
    public void disableLearningPattern() {
        learningPattern = false;
    }

    public MaterialSection newSection(String title, Fragment fragment) {
        return new MaterialSection(title, fragment);
    }

    public MaterialSection newSection(String title, MaterialSectionListener listener) {
        return new MaterialSection(title, listener);
    }

    public MaterialSection newSection(String title, Intent intent) {
        return new MaterialSection(title, intent);
    }

    public void addSection(final MaterialSection section) {
        if (firstSection == null) {
            firstSection = section;
        }
        TextView row = text(section.getTitle(), 16, Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START);
                section.select(MaterialNavigationDrawer.this);
            }
        });
        drawer.addView(row);
    }

    public void addSubheader(String title) {
        drawer.addView(text(title, 14, Color.GRAY));
    }

    public void addDivisor() {
        View divisor = new View(this);
        divisor.setBackgroundColor(Color.LTGRAY);
        drawer.addView(divisor, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
    }

    /**
     * Shows the fragment in the content frame and its title in the action bar.
     */
    public void setFragment(Fragment fragment, String title) {
        getFragmentManager().beginTransaction().replace(contentId, fragment).commit();
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (layout.isDrawerOpen(GravityCompat.START)) {
                layout.closeDrawer(GravityCompat.START);
            } else {
                layout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private TextView text(String title, int size, int color) {
        TextView view = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(title);
        view.setTextSize(size);
        view.setTextColor(color);
        return view;
    }
}
